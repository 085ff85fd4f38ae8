/*
 * Wires CourseDetailFragment's fields to the views of an inflated layout. The constructor looks up
 * each view by id in source, checks its class and stores it in the matching fragment field. For
 * eleven of these views it also installs a click listener that forwards to the fragment's
 * onViewClick method, and it keeps its own reference to each of those views. unbind undoes all of
 * this and may run only once. After it runs, every bound field is null and those eleven views have
 * no listener, so fragment code must not read the fields after that.
 */
package cn.net.welnotro.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;
import cn.net.welnotro.R;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Each instance serves one fragment and one view tree. It is bound once by its constructor and
 * released once by unbind, and is never reused for another target.
 */
public class CourseDetailFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind. It also acts as the flag that tells unbind whether it has
     * already run.
     */
    private CourseDetailFragment target;

    /**
     * Keeps a view that received a click listener so that unbind can remove the listener later.
     * Each of the view fields below does the same for one of the eleven listeners installed in the
     * constructor.
     */
    private View view2131297489;

    private View view2131296941;

    private View view2131296917;

    private View view2131296937;

    private View view2131297452;

    private View view2131297530;

    private View view2131297429;

    private View view2131297528;

    private View view2131297337;

    private View view2131296911;

    private View view2131297431;

    /**
     * source must be the root of a view tree that contains every id used here. A missing id or a
     * view of the wrong class makes the lookup throw IllegalStateException with the field
     * description, so this constructor never leaves a bound field null. target is final because
     * the anonymous listeners capture it.
     */
    public CourseDetailFragment_ViewBinding(final CourseDetailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds the view and casts it to the requested class in one step.
        // It is used wherever no listener is needed.
        target.mImgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'mImgVideo'", SimpleDraweeView.class);
        target.mImgVideo2 = Utils.findRequiredViewAsType(source, R.id.img_video2, "field 'mImgVideo2'", JZVideoPlayerStandard.class);
        target.mTxtPrice = Utils.findRequiredViewAsType(source, R.id.txt_course_price, "field 'mTxtPrice'", TextView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
        target.mTxtFinishstudy = Utils.findRequiredViewAsType(source, R.id.txt_finishstudy, "field 'mTxtFinishstudy'", TextView.class);
        target.mTxtSystemBackground = Utils.findRequiredViewAsType(source, R.id.txt_system_background, "field 'mTxtSystemBackground'", TextView.class);
        target.mTxtBook = Utils.findRequiredViewAsType(source, R.id.txt_book, "field 'mTxtBook'", TextView.class);
        target.mTxtSystem = Utils.findRequiredViewAsType(source, R.id.txt_system, "field 'mTxtSystem'", TextView.class);
        target.mTxtTeacher = Utils.findRequiredViewAsType(source, R.id.txt_teacher, "field 'mTxtTeacher'", TextView.class);
        target.mTxtBuyNumber = Utils.findRequiredViewAsType(source, R.id.txt_buy_number, "field 'mTxtBuyNumber'", TextView.class);
        // The check here is against LinearLayout, so the layout must hold a LinearLayout at this
        // id whatever the field name suggests.
        target.mTxtOnlyClass = Utils.findRequiredViewAsType(source, R.id.txt_onlyclass, "field 'mTxtOnlyClass'", LinearLayout.class);
        // Views that also get a listener are fetched as a plain View first and cast separately.
        // The same reference can then be stored on the fragment and kept here for unbind. The
        // description names both the field and the method, so a failure reports both uses.
        view = Utils.findRequiredView(source, R.id.txt_like_number, "field 'mTxtLikeNumber' and method 'onViewClick'");
        target.mTxtLikeNumber = Utils.castView(view, R.id.txt_like_number, "field 'mTxtLikeNumber'", TextView.class);
        view2131297489 = view;
        // DebouncingOnClickListener filters out a click that follows another before clicking is
        // re-enabled on the main loop, so a quick double tap reaches onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All eleven listeners call this same method with the clicked view, so the
                // fragment can tell them apart only from that argument, for example by its id.
                target.onViewClick(v);
            }
        });
        target.mTxtCloseTime = Utils.findRequiredViewAsType(source, R.id.txt_closetime, "field 'mTxtCloseTime'", TextView.class);
        target.mTxtCloseTimes = Utils.findRequiredViewAsType(source, R.id.txt_closetimes, "field 'mTxtCloseTimes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_selected, "field 'mRlSelected' and method 'onViewClick'");
        target.mRlSelected = Utils.castView(view, R.id.rl_selected, "field 'mRlSelected'", RelativeLayout.class);
        view2131296941 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mTxtCourseName = Utils.findRequiredViewAsType(source, R.id.txt_course_name, "field 'mTxtCourseName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'mRlCoupon' and method 'onViewClick'");
        target.mRlCoupon = Utils.castView(view, R.id.rl_coupon, "field 'mRlCoupon'", RelativeLayout.class);
        view2131296917 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // These lists are checked against the app's NoScrollRecyclerView class. A view at these
        // ids that is not an instance of it makes binding throw.
        target.mRecCoupon = Utils.findRequiredViewAsType(source, R.id.rec_coupon, "field 'mRecCoupon'", NoScrollRecyclerView.class);
        target.mOnlyclassCoupon = Utils.findRequiredViewAsType(source, R.id.onlyclass_coupon, "field 'mOnlyclassCoupon'", NoScrollRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_promotion, "field 'mRlPromotion' and method 'onViewClick'");
        target.mRlPromotion = Utils.castView(view, R.id.rl_promotion, "field 'mRlPromotion'", RelativeLayout.class);
        view2131296937 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mTxtPromotionAct = Utils.findRequiredViewAsType(source, R.id.txt_promotion_activity, "field 'mTxtPromotionAct'", TextView.class);
        target.mRgBookCourse = Utils.findRequiredViewAsType(source, R.id.rg_course_book, "field 'mRgBookCourse'", RadioGroup.class);
        target.mRbBook = Utils.findRequiredViewAsType(source, R.id.rb_book, "field 'mRbBook'", RadioButton.class);
        target.mRbCourse = Utils.findRequiredViewAsType(source, R.id.rb_course, "field 'mRbCourse'", RadioButton.class);
        target.mRecBookCourse = Utils.findRequiredViewAsType(source, R.id.rec_book_course, "field 'mRecBookCourse'", NoScrollRecyclerView.class);
        // The WebView is only stored here; nothing in this class configures or loads it.
        target.mWebImg = Utils.findRequiredViewAsType(source, R.id.webView_img, "field 'mWebImg'", WebView.class);
        view = Utils.findRequiredView(source, R.id.txt_customer_server, "field 'mTxtCustomerServer' and method 'onViewClick'");
        target.mTxtCustomerServer = Utils.castView(view, R.id.txt_customer_server, "field 'mTxtCustomerServer'", TextView.class);
        view2131297452 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mTxtClassHour = Utils.findRequiredViewAsType(source, R.id.txt_class_hour, "field 'mTxtClassHour'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_shop_cart, "field 'mTxtShopCart' and method 'onViewClick'");
        target.mTxtShopCart = Utils.castView(view, R.id.txt_shop_cart, "field 'mTxtShopCart'", TextView.class);
        view2131297530 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mRltshopcart = Utils.findRequiredViewAsType(source, R.id.rlt_shop_cart, "field 'mRltshopcart'", RelativeLayout.class);
        target.mTxtAddCart = Utils.findRequiredViewAsType(source, R.id.txt_add_cart, "field 'mTxtAddCart'", TextView.class);
        target.mTxtGoStudy = Utils.findRequiredViewAsType(source, R.id.txt_add_gostudy, "field 'mTxtGoStudy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_buy_now, "field 'mTxtBuyNow' and method 'onViewClick'");
        target.mTxtBuyNow = Utils.castView(view, R.id.txt_buy_now, "field 'mTxtBuyNow'", TextView.class);
        view2131297429 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // The field name and the layout id differ here and on mTxtCartNumber below. The id alone
        // decides which view is bound.
        target.mTxtMode = Utils.findRequiredViewAsType(source, R.id.txt_man_jian, "field 'mTxtMode'", TextView.class);
        target.mLlCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
        target.mLlPromotion = Utils.findRequiredViewAsType(source, R.id.ll_promotion, "field 'mLlPromotion'", LinearLayout.class);
        target.mTxtCartNumber = Utils.findRequiredViewAsType(source, R.id.txt_loaded_number, "field 'mTxtCartNumber'", TextView.class);
        target.mTxtShareRemind = Utils.findRequiredViewAsType(source, R.id.txt_share_remind, "field 'mTxtShareRemind'", TextView.class);
        target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_share_money, "field 'mTxtShareMoney' and method 'onViewClick'");
        target.mTxtShareMoney = Utils.castView(view, R.id.txt_share_money, "field 'mTxtShareMoney'", TextView.class);
        view2131297528 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mTxtShareDate = Utils.findRequiredViewAsType(source, R.id.txt_share_date, "field 'mTxtShareDate'", TextView.class);
        target.jihuomaTv = Utils.findRequiredViewAsType(source, R.id.tv_jihuoma, "field 'jihuomaTv'", TextView.class);
        target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'phoneTv'", TextView.class);
        target.tanchuanRl = Utils.findRequiredViewAsType(source, R.id.rl_tanchuan, "field 'tanchuanRl'", RelativeLayout.class);
        target.finishIv = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'finishIv'", ImageView.class);
        target.textEt = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'textEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'sureTv' and method 'onViewClick'");
        target.sureTv = Utils.castView(view, R.id.tv_sure, "field 'sureTv'", TextView.class);
        view2131297337 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
        target.jvIv = Utils.findRequiredViewAsType(source, R.id.iv_book_jv, "field 'jvIv'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_book_vip, "field 'vipBookRl' and method 'onViewClick'");
        target.vipBookRl = Utils.castView(view, R.id.rl_book_vip, "field 'vipBookRl'", RelativeLayout.class);
        view2131296911 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.vipMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_vip_money, "field 'vipMoneyTv'", TextView.class);
        target.vipMoneyLl = Utils.findRequiredViewAsType(source, R.id.ll_vipmoney, "field 'vipMoneyLl'", LinearLayout.class);
        target.vipdingjiaTv = Utils.findRequiredViewAsType(source, R.id.tv_vipdingjia, "field 'vipdingjiaTv'", TextView.class);
        target.vipdingjiaLl = Utils.findRequiredViewAsType(source, R.id.ll_vipdingjia, "field 'vipdingjiaLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_buy_vip, "field 'vipTv' and method 'onViewClick'");
        target.vipTv = Utils.castView(view, R.id.txt_buy_vip, "field 'vipTv'", TextView.class);
        view2131297431 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.kucunTv = Utils.findRequiredViewAsType(source, R.id.txt_like_kucun, "field 'kucunTv'", TextView.class);
        // serviceV and detailV are taken as plain View with no cast, so any view class at those
        // ids is accepted.
        target.serviceV = Utils.findRequiredView(source, R.id.view_service, "field 'serviceV'");
        target.detailV = Utils.findRequiredView(source, R.id.view_detail, "field 'detailV'");
        target.detailLl = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'detailLl'", LinearLayout.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.txt_teachername, "field 'nameTv'", TextView.class);
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.txt_starttime, "field 'startTimeTv'", TextView.class);
    }

    /**
     * Releases everything the constructor set up. A second call throws instead of silently doing
     * nothing.
     */
    @Override
    public void unbind() {
        CourseDetailFragment target = this.target;
        // The saved target being null is the only sign that unbinding already happened.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so a repeat call is rejected even if a
        // later step in this method throws.
        this.target = null;

        // Nulling each field drops the fragment's references to the old view tree. Any fragment
        // code that reads one of these fields after this point gets null.
        target.mImgVideo = null;
        target.mImgVideo2 = null;
        target.mTxtPrice = null;
        target.mTxtName = null;
        target.mTxtFinishstudy = null;
        target.mTxtSystemBackground = null;
        target.mTxtBook = null;
        target.mTxtSystem = null;
        target.mTxtTeacher = null;
        target.mTxtBuyNumber = null;
        target.mTxtOnlyClass = null;
        target.mTxtLikeNumber = null;
        target.mTxtCloseTime = null;
        target.mTxtCloseTimes = null;
        target.mRlSelected = null;
        target.mTxtCourseName = null;
        target.mRlCoupon = null;
        target.mRecCoupon = null;
        target.mOnlyclassCoupon = null;
        target.mRlPromotion = null;
        target.mTxtPromotionAct = null;
        target.mRgBookCourse = null;
        target.mRbBook = null;
        target.mRbCourse = null;
        target.mRecBookCourse = null;
        target.mWebImg = null;
        target.mTxtCustomerServer = null;
        target.mTxtClassHour = null;
        target.mTxtShopCart = null;
        target.mRltshopcart = null;
        target.mTxtAddCart = null;
        target.mTxtGoStudy = null;
        target.mTxtBuyNow = null;
        target.mTxtMode = null;
        target.mLlCoupon = null;
        target.mLlPromotion = null;
        target.mTxtCartNumber = null;
        target.mTxtShareRemind = null;
        target.mLlShare = null;
        target.mTxtShareMoney = null;
        target.mTxtShareDate = null;
        target.jihuomaTv = null;
        target.phoneTv = null;
        target.tanchuanRl = null;
        target.finishIv = null;
        target.textEt = null;
        target.sureTv = null;
        target.titleTv = null;
        target.jvIv = null;
        target.vipBookRl = null;
        target.vipMoneyTv = null;
        target.vipMoneyLl = null;
        target.vipdingjiaTv = null;
        target.vipdingjiaLl = null;
        target.vipTv = null;
        target.kucunTv = null;
        target.serviceV = null;
        target.detailV = null;
        target.detailLl = null;
        target.nameTv = null;
        target.startTimeTv = null;

        // Each anonymous listener holds the fragment through the captured target. Removing the
        // listeners means the views no longer reference the fragment, and the binding's own view
        // fields are cleared as well.
        view2131297489.setOnClickListener(null);
        view2131297489 = null;
        view2131296941.setOnClickListener(null);
        view2131296941 = null;
        view2131296917.setOnClickListener(null);
        view2131296917 = null;
        view2131296937.setOnClickListener(null);
        view2131296937 = null;
        view2131297452.setOnClickListener(null);
        view2131297452 = null;
        view2131297530.setOnClickListener(null);
        view2131297530 = null;
        view2131297429.setOnClickListener(null);
        view2131297429 = null;
        view2131297528.setOnClickListener(null);
        view2131297528 = null;
        view2131297337.setOnClickListener(null);
        view2131297337 = null;
        view2131296911.setOnClickListener(null);
        view2131296911 = null;
        view2131297431.setOnClickListener(null);
        view2131297431 = null;
    }
}
