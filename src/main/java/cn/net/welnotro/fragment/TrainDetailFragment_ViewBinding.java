/*
 * Wires TrainDetailFragment to its inflated layout through Butter Knife. The constructor looks up
 * each view by id, casts it and writes it into the fragment's field. It also routes clicks on
 * twelve views (like count, selection row, plus and minus, coupon and promotion rows, customer
 * service, cart, add to cart, buy now, share money and VIP) to the fragment's single onViewClick
 * method. Construction must run on the UI thread with the layout inflated. unbind clears the
 * fields and detaches the listeners, and may run only once.
 */
package cn.net.welnotro.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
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

public class TrainDetailFragment_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the fragment. It becomes null after unbind, which marks the
     * bindings as cleared.
     */
    private TrainDetailFragment target;

    /**
     * Each clickable view is kept here as well as in the fragment. unbind sets the fragment's
     * fields to null before it removes the listeners, so it needs its own references.
     */
    private View likeNumberClickView;
    private View selectedClickView;
    private View addClickView;
    private View minusClickView;
    private View couponClickView;
    private View promotionClickView;
    private View customerServerClickView;
    private View shopCartClickView;
    private View addCartClickView;
    private View buyNowClickView;
    private View shareMoneyClickView;
    private View vipClickView;

    /**
     * Every lookup is required. A missing id, or a view whose class does not match, throws
     * IllegalStateException with the description string naming the field, so the layout and the
     * fields must change together. When construction succeeds, all twelve click-view fields are
     * non-null, and unbind relies on that.
     */
    @UiThread
    public TrainDetailFragment_ViewBinding(final TrainDetailFragment target, View source) {
        this.target = target;

        // Reused as scratch for each clickable view, because that view is needed twice: once for
        // the field and once for its listener.
        View view;
        target.mImgVideo = Utils.findRequiredViewAsType(source, R.id.img_video, "field 'mImgVideo'", SimpleDraweeView.class);
        // The two video fields differ in type: an image view from Fresco, and a
        // JZVideoPlayerStandard player.
        target.mImgVideo2 = Utils.findRequiredViewAsType(source, R.id.img_video2, "field 'mImgVideo2'", JZVideoPlayerStandard.class);
        target.mTxtBook = Utils.findRequiredViewAsType(source, R.id.txt_book, "field 'mTxtBook'", TextView.class);
        target.mTxtSystemBackground = Utils.findRequiredViewAsType(source, R.id.txt_system_background, "field 'mTxtSystemBackground'", TextView.class);
        target.mTxtPrice = Utils.findRequiredViewAsType(source, R.id.txt_course_price, "field 'mTxtPrice'", TextView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", TextView.class);
        target.mTxtTrainAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'mTxtTrainAddress'", TextView.class);
        target.mTxtTrainDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'mTxtTrainDate'", TextView.class);
        target.mTxtBuyNumber = Utils.findRequiredViewAsType(source, R.id.txt_buy_number, "field 'mTxtBuyNumber'", TextView.class);
        // The lookup and the cast are separate steps here, so the uncast view can receive the
        // listener. The description names both the field and the method, so an error shows which
        // of the two bindings failed.
        view = Utils.findRequiredView(source, R.id.txt_like_number, "field 'mTxtLikeNumber' and method 'onViewClick'");
        target.mTxtLikeNumber = Utils.castView(view, R.id.txt_like_number, "field 'mTxtLikeNumber'", TextView.class);
        likeNumberClickView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous debounced click
        // has been released on the main thread. doClick forwards the clicked view, and onViewClick
        // uses that view to tell the twelve sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // All click handlers call the same onViewClick, so any new clickable view needs its own
        // case there to have an effect.
        view = Utils.findRequiredView(source, R.id.rl_selected, "field 'mRlSelected' and method 'onViewClick'");
        target.mRlSelected = Utils.castView(view, R.id.rl_selected, "field 'mRlSelected'", RelativeLayout.class);
        selectedClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // The plus and minus controls get listeners, while txt_number between them is bound as a
        // plain field.
        view = Utils.findRequiredView(source, R.id.txt_add, "field 'mTxtAdd' and method 'onViewClick'");
        target.mTxtAdd = Utils.castView(view, R.id.txt_add, "field 'mTxtAdd'", TextView.class);
        addClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.mTxtNumber = Utils.findRequiredViewAsType(source, R.id.txt_number, "field 'mTxtNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.txt_minus, "field 'mTxtMinus' and method 'onViewClick'");
        target.mTxtMinus = Utils.castView(view, R.id.txt_minus, "field 'mTxtMinus'", TextView.class);
        minusClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // Only the coupon row is clickable. rec_coupon and ll_coupon are bound without listeners.
        view = Utils.findRequiredView(source, R.id.rl_coupon, "field 'mRlCoupon' and method 'onViewClick'");
        target.mRlCoupon = Utils.castView(view, R.id.rl_coupon, "field 'mRlCoupon'", RelativeLayout.class);
        couponClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // NoScrollRecyclerView is the app's own list class, and the layout must declare that exact
        // class for the cast to succeed.
        target.mRecCoupon = Utils.findRequiredViewAsType(source, R.id.rec_coupon, "field 'mRecCoupon'", NoScrollRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_promotion, "field 'mRlPromotion' and method 'onViewClick'");
        target.mRlPromotion = Utils.castView(view, R.id.rl_promotion, "field 'mRlPromotion'", RelativeLayout.class);
        promotionClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.mTxtPromotionAct = Utils.findRequiredViewAsType(source, R.id.txt_promotion_activity, "field 'mTxtPromotionAct'", TextView.class);
        // The radio group and its two buttons are bound without listeners, so this binding reports
        // no check changes.
        target.mRgBookCourse = Utils.findRequiredViewAsType(source, R.id.rg_course_book, "field 'mRgBookCourse'", RadioGroup.class);
        target.mRbBook = Utils.findRequiredViewAsType(source, R.id.rb_book, "field 'mRbBook'", RadioButton.class);
        target.mRbCourse = Utils.findRequiredViewAsType(source, R.id.rb_course, "field 'mRbCourse'", RadioButton.class);
        target.mRecBookCourse = Utils.findRequiredViewAsType(source, R.id.rec_book_course, "field 'mRecBookCourse'", NoScrollRecyclerView.class);
        // This field is typed as the platform android.webkit.WebView, so the layout element must
        // be that class or a subclass.
        target.mWebImg = Utils.findRequiredViewAsType(source, R.id.webView_img, "field 'mWebImg'", WebView.class);
        view = Utils.findRequiredView(source, R.id.txt_customer_server, "field 'mTxtCustomerServer' and method 'onViewClick'");
        target.mTxtCustomerServer = Utils.castView(view, R.id.txt_customer_server, "field 'mTxtCustomerServer'", TextView.class);
        customerServerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_shop_cart, "field 'mTxtShopCart' and method 'onViewClick'");
        target.mTxtShopCart = Utils.castView(view, R.id.txt_shop_cart, "field 'mTxtShopCart'", TextView.class);
        shopCartClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_add_cart, "field 'mTxtAddCart' and method 'onViewClick'");
        target.mTxtAddCart = Utils.castView(view, R.id.txt_add_cart, "field 'mTxtAddCart'", TextView.class);
        addCartClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_buy_now, "field 'mTxtBuyNow' and method 'onViewClick'");
        target.mTxtBuyNow = Utils.castView(view, R.id.txt_buy_now, "field 'mTxtBuyNow'", TextView.class);
        buyNowClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        // These fields are only looked up and stored, with no click handling.
        target.mTxtFinishstudy = Utils.findRequiredViewAsType(source, R.id.txt_finishstudy, "field 'mTxtFinishstudy'", TextView.class);
        target.mLlCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
        target.mLlPromotion = Utils.findRequiredViewAsType(source, R.id.ll_promotion, "field 'mLlPromotion'", LinearLayout.class);
        target.mTxtCartNumber = Utils.findRequiredViewAsType(source, R.id.txt_loaded_number, "field 'mTxtCartNumber'", TextView.class);
        target.mTxtShareRemind = Utils.findRequiredViewAsType(source, R.id.txt_share_remind, "field 'mTxtShareRemind'", TextView.class);
        target.mLlShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'mLlShare'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.txt_share_money, "field 'mTxtShareMoney' and method 'onViewClick'");
        target.mTxtShareMoney = Utils.castView(view, R.id.txt_share_money, "field 'mTxtShareMoney'", TextView.class);
        shareMoneyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
        target.mTxtShareDate = Utils.findRequiredViewAsType(source, R.id.txt_share_date, "field 'mTxtShareDate'", TextView.class);
        // The view is cast to LinearLayout despite the field's name, so the field's declared type
        // must accept a LinearLayout.
        target.mTxtOnlyClass = Utils.findRequiredViewAsType(source, R.id.txt_onlyclass, "field 'mTxtOnlyClass'", LinearLayout.class);
        target.mTxtClassHour = Utils.findRequiredViewAsType(source, R.id.txt_class_hour, "field 'mTxtClassHour'", TextView.class);
        target.mTxtSystem = Utils.findRequiredViewAsType(source, R.id.txt_system, "field 'mTxtSystem'", TextView.class);
        target.mTxtTeacher = Utils.findRequiredViewAsType(source, R.id.txt_teacher, "field 'mTxtTeacher'", TextView.class);
        target.mTxtGoStudy = Utils.findRequiredViewAsType(source, R.id.txt_add_gostudy, "field 'mTxtGoStudy'", TextView.class);
        target.mTxtCloseTime = Utils.findRequiredViewAsType(source, R.id.txt_closetime, "field 'mTxtCloseTime'", TextView.class);
        target.vipBookRl = Utils.findRequiredViewAsType(source, R.id.rl_book_vip, "field 'vipBookRl'", RelativeLayout.class);
        target.vipMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_vip_money, "field 'vipMoneyTv'", TextView.class);
        target.vipMoneyLl = Utils.findRequiredViewAsType(source, R.id.ll_vipmoney, "field 'vipMoneyLl'", LinearLayout.class);
        target.vipdingjiaTv = Utils.findRequiredViewAsType(source, R.id.tv_vipdingjia, "field 'vipdingjiaTv'", TextView.class);
        target.vipdingjiaLl = Utils.findRequiredViewAsType(source, R.id.ll_vipdingjia, "field 'vipdingjiaLl'", LinearLayout.class);
        target.jvIv = Utils.findRequiredViewAsType(source, R.id.iv_book_jv, "field 'jvIv'", ImageView.class);
        // The VIP text is the last of the twelve click bindings. Each has a matching line at the
        // end of unbind.
        view = Utils.findRequiredView(source, R.id.txt_vip, "field 'vipTv' and method 'onViewClick'");
        target.vipTv = Utils.castView(view, R.id.txt_vip, "field 'vipTv'", TextView.class);
        vipClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClick(clickedView);
            }
        });
    }

    /**
     * Clears the view fields and then the listeners. Calling it twice throws
     * IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        TrainDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before any other work, so a repeated call fails the check above even
        // if a later step throws.
        this.target = null;

        // Nulling these fields keeps the fragment from holding views after its layout is gone. The
        // fragment must not touch them after unbind.
        target.mImgVideo = null;
        target.mImgVideo2 = null;
        target.mTxtBook = null;
        target.mTxtSystemBackground = null;
        target.mTxtPrice = null;
        target.mTxtName = null;
        target.mTxtTrainAddress = null;
        target.mTxtTrainDate = null;
        target.mTxtBuyNumber = null;
        target.mTxtLikeNumber = null;
        target.mRlSelected = null;
        target.mTxtAdd = null;
        target.mTxtNumber = null;
        target.mTxtMinus = null;
        target.mRlCoupon = null;
        target.mRecCoupon = null;
        target.mRlPromotion = null;
        target.mTxtPromotionAct = null;
        target.mRgBookCourse = null;
        target.mRbBook = null;
        target.mRbCourse = null;
        target.mRecBookCourse = null;
        target.mWebImg = null;
        target.mTxtCustomerServer = null;
        target.mTxtShopCart = null;
        target.mTxtAddCart = null;
        target.mTxtBuyNow = null;
        target.mTxtFinishstudy = null;
        target.mLlCoupon = null;
        target.mLlPromotion = null;
        target.mTxtCartNumber = null;
        target.mTxtShareRemind = null;
        target.mLlShare = null;
        target.mTxtShareMoney = null;
        target.mTxtShareDate = null;
        target.mTxtOnlyClass = null;
        target.mTxtClassHour = null;
        target.mTxtSystem = null;
        target.mTxtTeacher = null;
        target.mTxtGoStudy = null;
        target.mTxtCloseTime = null;
        target.vipBookRl = null;
        target.vipMoneyTv = null;
        target.vipMoneyLl = null;
        target.vipdingjiaTv = null;
        target.vipdingjiaLl = null;
        target.jvIv = null;
        target.vipTv = null;

        // Each anonymous listener captures the final target, so removing the listeners stops the
        // views from keeping the fragment reachable. These fields cannot be null here, because the
        // constructor throws before it completes if any view is missing.
        likeNumberClickView.setOnClickListener(null);
        likeNumberClickView = null;
        selectedClickView.setOnClickListener(null);
        selectedClickView = null;
        addClickView.setOnClickListener(null);
        addClickView = null;
        minusClickView.setOnClickListener(null);
        minusClickView = null;
        couponClickView.setOnClickListener(null);
        couponClickView = null;
        promotionClickView.setOnClickListener(null);
        promotionClickView = null;
        customerServerClickView.setOnClickListener(null);
        customerServerClickView = null;
        shopCartClickView.setOnClickListener(null);
        shopCartClickView = null;
        addCartClickView.setOnClickListener(null);
        addCartClickView = null;
        buyNowClickView.setOnClickListener(null);
        buyNowClickView = null;
        shareMoneyClickView.setOnClickListener(null);
        shareMoneyClickView = null;
        vipClickView.setOnClickListener(null);
        vipClickView = null;
    }
}
