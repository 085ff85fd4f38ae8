/*
 * Shows one course product's detail page: a trial video or cover image, prices, stock, teacher and
 * series lines, coupons, promotions, related items and an HTML introduction. It also decides which
 * purchase or study buttons appear. Data starts from the CourseBean placed in the arguments and
 * passes through a product-detail request. That request's result fills the views in setData, which
 * in turn starts the coupon and related-item requests and builds the promotion text. Product types
 * 3 and 5 get their own button logic in product3 and product5; their handlers lead to order
 * screens, free orders, invite-code or phone submission, or the main screen. Lifecycle callbacks
 * pause, resume and release the embedded SuperPlayerView, leaving playback running in
 * picture-in-picture and floating modes.
 */
package cn.net.welnotro.fragment.onefrag.course;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.fourfrag.car.MineCartActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.activity.onefrag.goods.PaySuccessActivity;
import cn.net.welnotro.activity.onefrag.goods.xueji.MianShouXueJiActivity;
import cn.net.welnotro.activity.onefrag.goods.xueji.SignUpActivity;
import cn.net.welnotro.activity.onefrag.special.FullVideoActivity;
import cn.net.welnotro.activity.onefrag.vip.VipOpenActivity;
import cn.net.welnotro.adapter.onefrag.goods.ProductDetailCouponAdapter;
import cn.net.welnotro.adapter.onefrag.goods.ProductDetailOnlyclassAdapter;
import cn.net.welnotro.adapter.onefrag.goods.ProductDetailRelateAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.onefrag.goods.ActivityBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.OrderSuccessBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.bean.onefrag.goods.SaveOrderBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.util.tcview.CouponPickerView;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import com.bumptech.glide.Glide;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.liteav.demo.superplayer.helper.PictureInPictureHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * The host must be a CourseDetailActivity, because the detail request and the share click both
 * cast getActivity() to it. The fragment itself is the click listener for the views registered in
 * initEvent, and the buy-now button is routed only through that listener.
 */
public class CourseDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Course handed in through setProductBean and read back from the arguments in initData. Its
     * product ID drives the detail request, and its name, images, price and course type fill the
     * buy-now order line.
     */
    private CourseBean mCourseBean;
    /**
     * Full product detail from the server. It stays null until getProductDetail succeeds, which is
     * why onClick drops taps on like, sign-up and buy-now while it is missing.
     */
    private ProductBean mProductBean;
    private TextView mTxtName, mTxtPrice, mTxtAddCart, mTxtBuyNow, mTxtMode, mTxtCartNumber,
            mTxtShareRemind, mTxtShareMoney, mTxtShareDate, mTxtBook, mTxtLikeNumber, mTxtClassHour;
    private WebView mWebImg;
    private LinearLayout mTxtOnlyClass, mLlCoupon, mLlPromotion, mLlShare, detailLl;
    private RelativeLayout mRltshopcart, mRlCoupon, mRlPromotion, mRlSelected;
    private SuperPlayerView playerView;
    private ImageView mImgVideo, mOpeanClassDetete, finishIv, jvIv;
    private NoScrollRecyclerView mOnlyclassCoupon, mRecCoupon;
    private NoScrollRecyclerView mRecBookCourse;
    private TextView mTxtFinishstudy, mTxtSystemBackground;
    private EditText mOpeanClassEditCode, mOpeanClassEditLifeCode, textEt;
    private TextView mOpeanClassYes;
    /**
     * Quantity placed in orders and compared against promotion thresholds. This class only reads
     * it, so orders and discount checks always use 1.
     */
    private int mProductNumber = 1;
    private PopupWindow popupWindow;
    private TextView mTxtPromotionAct, jihuomaTv, phoneTv, sureTv, startTimeTv, titleTv;
    private TextView mTxtTeacher, mTxtSystem, nameTv;
    private TextView mTxtShopCart, mTxtBuyNumber, mTxtCloseTime, mTxtCourseName, mTxtCloseTimes;
    private TextView mTxtGoStudy;
    private TextView kucunTv;//库存
    private RelativeLayout vipBookRl;
    private TextView vipTv;
    private RadioButton mRbBook, mRbCourse;
    private View serviceV, detailV;
    private RadioGroup mRgBookCourse;
    private TextView vipdingjiaTv;
    private LinearLayout vipMoneyLl, vipdingjiaLl;
    private TextView vipMoneyTv;
    private UserBean mUserBean;
    /**
     * True until a like request succeeds; afterwards taps on the like count send nothing more.
     */
    private boolean checkZan = true;
    /**
     * Discount written by initDiscountMoney and passed to the order screens as an extra. It is
     * only assigned when a rule matches, so otherwise it keeps its earlier value, which starts at
     * 0.
     */
    private float mDiscountMoney;//减免的钱数
    /**
     * Coupons shown in the picker. initCoupon replaces the list with the server result, so a
     * picker opened before that request returns starts from an empty list.
     */
    private List<ProductCouponBean> couponBeans = new ArrayList<>();
    /**
     * Product ID copied in setData. It is sent along with the invite code or phone number typed
     * into the overlay.
     */
    private int id;
    private String createDate, closeTime, url;
    private RelativeLayout tanchuanRl;
    /**
     * Chooses what the overlay's confirm button sends. Opening the overlay from the invite-code
     * entry sets 0 and from the phone entry sets 1; onClick then passes the typed text to yqmPhone
     * either as code or as phoneNum.
     */
    private int i;

    /**
     * Member price copied into the buy-now order line. It holds -2.0 until setData copies the
     * server value.
     */
    private Double vipPrice = -2.0;

    public CourseBean getProductBean() {
        return mCourseBean;
    }

    /**
     * Stores the course in the arguments bundle as well as in the field, so initData can read it
     * back after the framework recreates the fragment. It returns this, which lets the call chain
     * right after construction. This must run before the fragment is attached, since initData
     * reads the bundle unconditionally.
     */
    public CourseDetailFragment setProductBean(CourseBean mCourseBean) {
        this.mCourseBean = mCourseBean;
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseBean", mCourseBean);
        setArguments(bundle);
        return this;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Resumes playback if the activity is already in picture-in-picture mode when the fragment
        // starts. isInPictureInPictureMode exists only from API 24, so the version check has to
        // come before that call.
        if (PictureInPictureHelper.hasPipPermission(getActivity()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                getActivity().isInPictureInPictureMode()) {
            playerView.onResume();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared here and set again in onPause. onStop therefore treats the fragment as being in
        // picture-in-picture only when the latest pause happened in that mode.
        mIsEnteredPIPMode = false;
        // Only a player that was playing or paused is resumed. Playback that onPause found already
        // paused, recorded in mIsManualPause, stays paused, and so does a player showing its VIP
        // prompt.
        if (playerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING || playerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            if (!playerView.isShowingVipView() && !mIsManualPause) {
                playerView.onResume();
            }
            //悬浮窗模式回到前台时切回窗口模式
            if (playerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
                playerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
        }
        // Full-screen playback needs the system bars hidden again after returning. API 12 to 18
        // gets plain full-screen with hidden navigation; API 19 and above adds immersive sticky,
        // so bars the user swipes in hide again by themselves.
        if (playerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            View decorView = getActivity().getWindow().getDecorView();
            if (decorView == null) return;
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= 19) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }

        // Clears the flag that onPause sets to true, once the foreground state has been restored.
        playerView.setNeedToPause(false);

    }

    @Override
    protected void initView() {
        // Binds each layout view once. The activation popup's views are bound later in
        // initPopupWindowdata, because they live in a separately inflated layout.
        mImgVideo = (ImageView) bindView(R.id.img_video);
        startTimeTv = (TextView) bindView(R.id.txt_starttime);
        mTxtName = (TextView) bindView(R.id.txt_name);
        nameTv = (TextView) bindView(R.id.txt_teachername);
        mTxtPrice = (TextView) bindView(R.id.txt_course_price);
        playerView = (SuperPlayerView) bindView(R.id.tx_video);
        mTxtAddCart = (TextView) bindView(R.id.txt_add_cart);
        mTxtGoStudy = (TextView) bindView(R.id.txt_add_gostudy);

        mTxtBuyNow = (TextView) bindView(R.id.txt_buy_now);
        mTxtMode = (TextView) bindView(R.id.txt_man_jian);
        mTxtCartNumber = (TextView) bindView(R.id.txt_loaded_number);
        mTxtShareRemind = (TextView) bindView(R.id.txt_share_remind);
        mTxtShareMoney = (TextView) bindView(R.id.txt_share_money);
        mTxtShareDate = (TextView) bindView(R.id.txt_share_date);
        jihuomaTv = (TextView) bindView(R.id.tv_jihuoma);
        phoneTv = (TextView) bindView(R.id.tv_phone);
        sureTv = (TextView) bindView(R.id.tv_sure);
        titleTv = (TextView) bindView(R.id.tv_title);
        vipMoneyTv = (TextView) bindView(R.id.tv_vip_money);
        vipdingjiaTv = (TextView) bindView(R.id.tv_vipdingjia);
        vipTv = (TextView) bindView(R.id.txt_buy_vip);
        kucunTv = (TextView) bindView(R.id.txt_like_kucun);
        mTxtFinishstudy = (TextView) bindView(R.id.txt_finishstudy);
        mTxtSystemBackground = (TextView) bindView(R.id.txt_system_background);

        mTxtBook = (TextView) bindView(R.id.txt_book);
        mTxtSystem = (TextView) bindView(R.id.txt_system);
        mTxtTeacher = (TextView) bindView(R.id.txt_teacher);
        mTxtOnlyClass = (LinearLayout) bindView(R.id.txt_onlyclass);
        mLlCoupon = (LinearLayout) bindView(R.id.ll_coupon);
        mLlPromotion = (LinearLayout) bindView(R.id.ll_promotion);
        mLlShare = (LinearLayout) bindView(R.id.ll_share);

        mTxtBuyNumber = (TextView) bindView(R.id.txt_buy_number);
        detailLl = (LinearLayout) bindView(R.id.ll_detail);
        vipMoneyLl = (LinearLayout) bindView(R.id.ll_vipmoney);
        vipdingjiaLl = (LinearLayout) bindView(R.id.ll_vipdingjia);
        mTxtLikeNumber = (TextView) bindView(R.id.txt_like_number);
        mTxtCloseTime = (TextView) bindView(R.id.txt_closetime);
        mTxtCloseTimes = (TextView) bindView(R.id.txt_closetimes);
        finishIv = (ImageView) bindView(R.id.iv_finish);
        jvIv = (ImageView) bindView(R.id.iv_book_jv);

        //优惠券
        mRlSelected = (RelativeLayout) bindView(R.id.rl_selected);
        mRlCoupon = (RelativeLayout) bindView(R.id.rl_coupon);
        textEt = (EditText) bindView(R.id.et_text);
        mRecCoupon = (NoScrollRecyclerView) bindView(R.id.rec_coupon);
        mOnlyclassCoupon = (NoScrollRecyclerView) bindView(R.id.onlyclass_coupon);

        //优惠活动
        mRlPromotion = (RelativeLayout) bindView(R.id.rl_promotion);
        mTxtPromotionAct = (TextView) bindView(R.id.txt_promotion_activity);

        //购物车
        mRltshopcart = (RelativeLayout) bindView(R.id.rlt_shop_cart);
        tanchuanRl = (RelativeLayout) bindView(R.id.rl_tanchuan);
        vipBookRl = (RelativeLayout) bindView(R.id.rl_book_vip);

        mTxtShopCart = (TextView) bindView(R.id.txt_shop_cart);
        mTxtClassHour = (TextView) bindView(R.id.txt_class_hour);
        mTxtCourseName = (TextView) bindView(R.id.txt_course_name);

        //推荐书籍
        mRecBookCourse = (NoScrollRecyclerView) bindView(R.id.rec_book_course);
        mRbBook = (RadioButton) bindView(R.id.rb_book);
        mRbCourse = (RadioButton) bindView(R.id.rb_course);
        serviceV = bindView(R.id.view_service);
        detailV = bindView(R.id.view_detail);
        mRgBookCourse = (RadioGroup) bindView(R.id.rg_course_book);
        
        //详情
        mWebImg = (WebView) bindView(R.id.webView_img);

    }

    @Override
    protected void initData() {
        // Reads the course written by setProductBean; every later step depends on its product ID.
        mCourseBean = (CourseBean) getArguments().getSerializable("courseBean");
        //保持亮度不变
        try {
            // Reads the current system brightness (0 to 255) and pins the window to that value. If
            // the setting is missing, the exception is only printed and the window keeps its
            // default brightness.
            int old = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            SetSystemLight(old);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // The rest of the page waits for this request; views stay in their layout state until it
        // succeeds.
        getProductDetail();


    }

    /**
     * Converts the 0 to 255 system value to the window's 0 to 1 fraction: 128 gives 128 / 255 ≈
     * 0.50, and 255 gives 1.0. The float cast keeps integer division from truncating every value
     * below 255 to 0.
     */
    private void SetSystemLight(int n) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        float light = n / (float) 255;
        lp.screenBrightness = light;
        window.setAttributes(lp);

    }

    private void getProductDetail() {
        // On success the result is stored in mProductBean before setData runs, because setData
        // reads both its parameter and the field. The result is also handed to the host activity.
        // Only the success path is overridden here.
        RetrofitFactory.getInstence().API().getProductDetail(mCourseBean.getProductID()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductBean>() {
                    @Override
                    protected void onSuccess(ProductBean productBean) throws Exception {
                        mProductBean = productBean;
                        ((CourseDetailActivity) getActivity()).setProductBean(mProductBean);
                        setData(productBean);
                    }
                });
    }

    private void setData(ProductBean productBean) {
        // Picks the related-item category from the product type: type 1 asks for 2, types 3 and 5
        // ask for 4, and any other type asks for 17.
        if (mProductBean.getProductType() == 1) {
            reqRelate(mRecBookCourse, 2);
        } else if (mProductBean.getProductType() == 3 || mProductBean.getProductType() == 5) {
            reqRelate(mRecBookCourse, 4);

        } else {
            reqRelate(mRecBookCourse, 17);
        }
        id = productBean.getProductID();
        vipPrice = mProductBean.getVipPrice();
        // Logged-in user from shared preferences. Null means nobody is logged in, which shows the
        // membership banner and leads to the non-member button texts in product3 and product5.
        mUserBean = (UserBean) SPManager.getInstance(getContext()).getObject("userBean", UserBean.class);
        //库存
        if (productBean.getStock() - productBean.getBuyCount() > 0)
            kucunTv.setText("库存" + (productBean.getStock() - productBean.getBuyCount()));
        else kucunTv.setText("库存0");
        // Stock is shown as stock minus bought, floored at 0: stock 10 with 3 bought shows 7, and
        // stock 3 with 5 bought shows 0. The label is only made visible for type 2; other types
        // keep the layout's visibility.
        if (productBean.getProductType() == 2) {
            kucunTv.setVisibility(View.VISIBLE);
        }
        if (productBean.getCourseType() == 1) {
            jvIv.setImageResource(R.mipmap.kecheng_vip_sign);
        } else {
            jvIv.setImageResource(R.mipmap.kecheng_jingpin_sign);
        }
        // The membership banner is hidden only for a saved user whose member flag is 1; it is
        // shown both for non-members and when nobody is logged in.
        if (mUserBean != null) {
            if (mUserBean.getIsMember() == 1) {
                vipBookRl.setVisibility(View.GONE);
            } else vipBookRl.setVisibility(View.VISIBLE);
        } else vipBookRl.setVisibility(View.VISIBLE);
        // A negative VIP price or original price hides its row. The original price text is drawn
        // struck through whether or not its row is visible.
        if (productBean.getVipPrice() < 0) {
            vipMoneyLl.setVisibility(View.GONE);
        } else {
            vipMoneyLl.setVisibility(View.VISIBLE);
            vipMoneyTv.setText("¥ " + productBean.getVipPrice());
        }
        if (productBean.getOriginalPrice() < 0) {
            vipdingjiaLl.setVisibility(View.GONE);
        } else {
            vipdingjiaLl.setVisibility(View.VISIBLE);
            vipdingjiaTv.setText("" + productBean.getOriginalPrice());
        }
        vipdingjiaTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//中线
        // Only types 3 and 5 rewrite the action buttons. If product3 cannot parse a close date,
        // the ParseException is rethrown unchecked and the rest of setData does not run.
        if (productBean.getProductType() == 3) {
            try {
                product3(productBean);
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
        } else if (productBean.getProductType() == 5) {
            product5(productBean);

        }

        // The price, name and info lines substitute 无 for a missing certificate authority,
        // organisation, teacher, lesson count or close time.
        mTxtPrice.setText("￥" + productBean.getBasicPrice());
        mTxtName.setText(productBean.getProductName());
        mTxtBook.setText("证书：" + (productBean.getCertificateAuthority() == null ? "无" : productBean.getCertificateAuthority()));
        mTxtSystem.setText("所属机构：" + (mProductBean.getOpeningName() == null ? "无" : mProductBean.getOpeningName()));
        mTxtTeacher.setText("主讲老师：" + (mProductBean.getTeachersName() == null ? "无" : mProductBean.getTeachersName()));
        mTxtClassHour.setText("课时数：" + (productBean.getCourseCount() == null ? "无" : productBean.getCourseCount()));
        // For type 1 the first info line shows the teacher instead of the close time; the second
        // line shows the close time for every type.
        if (mProductBean.getProductType() == 1) {
            mTxtCloseTime.setText("教师：" + (productBean.getTeacherName() == null ? "无" : productBean.getTeacherName()));
        } else {
            mTxtCloseTime.setText("截止时间：" + (productBean.getCloseTime() == null ? "无" : productBean.getCloseTime()));
        }
        mTxtCloseTimes.setText("截止时间：" + (productBean.getCloseTime() == null ? "无" : productBean.getCloseTime()));

        // matches("") is true only for an empty string, so a null or empty trial URL shows the
        // cover image. Otherwise the URL is saved in url for the full-screen jump, and playback
        // starts right away.
        if (productBean.getTrySeeVideoUrl() == null || productBean.getTrySeeVideoUrl().matches("")) {
            mImgVideo.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            Glide.with(getContext()).load(productBean.getPreviewImgUrl()).into(mImgVideo);
        } else {
            mImgVideo.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            url = productBean.getTrySeeVideoUrl();

            SuperPlayerModel model = new SuperPlayerModel();
            model.url = productBean.getTrySeeVideoUrl();
            playerView.playWithModelNeedLicence(model);
        }
        // Characteristics arrive as one comma-separated string and are shown in a two-column grid:
        // "a,b,c" becomes three cells. An empty or null string hides the grid.
        GridLayoutManager newGridLayoutManager = new GridLayoutManager(getContext(), 2);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), 0);
        newGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mOnlyclassCoupon.addItemDecoration(spaceItemDecoration);
        mOnlyclassCoupon.setLayoutManager(newGridLayoutManager);
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(productBean.getCharacteristicList())) {
            list = Arrays.asList(productBean.getCharacteristicList().split(","));
            ProductDetailOnlyclassAdapter productDetailOnlyclassAdapter = new ProductDetailOnlyclassAdapter(getContext());
            productDetailOnlyclassAdapter.setList(list);
            mOnlyclassCoupon.setAdapter(productDetailOnlyclassAdapter);
        } else mOnlyclassCoupon.setVisibility(View.GONE);

        // Series line: parent A with no series name reads 体系：A, and parent A with series B reads
        // 体系：A-B. A missing parent reads 体系：无 even when a series name exists.
        if (productBean.getSeriesName() == null) {
            mTxtSystemBackground.setText("体系：" + (productBean.getParentSeriesName() != null ? productBean.getParentSeriesName() : "无"));
        } else
            mTxtSystemBackground.setText("体系：" + (productBean.getParentSeriesName() != null ? productBean.getParentSeriesName() + "-" + productBean.getSeriesName() : "无"));

        mTxtBuyNumber.setText(productBean.getBuyCount() + "人购买");
        mTxtLikeNumber.setText(productBean.getLikeCount() + "人喜欢");

        // Wide viewport with overview mode scales the introduction page down to the WebView's
        // width.
        mWebImg.getSettings().setUseWideViewPort(true);
        mWebImg.getSettings().setLoadWithOverviewMode(true);


        initWebView(productBean.getWebIntroduce());

        // The activity strip needs an activity map that has a category name; otherwise it is
        // hidden. When shown, the strip's amount text also acts as the share trigger.
        if (productBean.getActivityMap() == null || productBean.getActivityMap().getActivityCategoryName() == null) {
            mLlShare.setVisibility(View.GONE);
        } else {
            mLlShare.setVisibility(View.VISIBLE);
            mTxtShareRemind.setText(productBean.getActivityMap().getActivityCategoryName());
            mTxtShareMoney.setText(productBean.getActivityMap().getActivityAbbreviation());
            mTxtShareDate.setText("截止时间:" + productBean.getActivityMap().getActivityEndDate());
        }
        // Coupons load asynchronously, while the promotion text is built synchronously from the
        // activity list already contained in the product.
        initCoupon(productBean);
        initActivity(productBean);
    }

    /**
     * Gives the list a horizontal layout with 10dp spacing and an empty adapter, then fills that
     * adapter when the related-item request returns. Decorations accumulate, so each call on the
     * same list adds another 10dp gap.
     */
    public void reqRelate(NoScrollRecyclerView noScrollRecyclerView, int type) {
        LinearLayoutManager newGridLayoutManager = new LinearLayoutManager(getContext());
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), 0);
        newGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        noScrollRecyclerView.addItemDecoration(spaceItemDecoration);
        noScrollRecyclerView.setLayoutManager(newGridLayoutManager);
        ProductDetailRelateAdapter productDetailRelateAdapter = new ProductDetailRelateAdapter(getContext());
        noScrollRecyclerView.setAdapter(productDetailRelateAdapter);
        getProductRelate(type, productDetailRelateAdapter);
    }

    private void getProductRelate(int type, ProductDetailRelateAdapter productDetailRelateAdapter) {
        // Requests related items for the chosen category with the fixed arguments 1 and 5. When
        // the request returns no rows, setTuijian hides both the related list and its tab group.
        RetrofitFactory.getInstence().API().getProductRelate(type, 1, 5).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageProductBean>() {
                    @Override
                    protected void onSuccess(PageProductBean productBean) throws Exception {
                        if (productBean != null) {
                            productDetailRelateAdapter.setList(productBean.getRows());
                            setTuijian(productBean);
                        }
                    }
                });
    }

    @Override
    protected void initEvent() {
        // Only these views route through onClick. product3 and product5 attach their own listeners
        // to the add-cart, go-study, invite-code, phone and overlay-close views, but buy-now
        // always lands in onClick.
        vipBookRl.setOnClickListener(this);
        mTxtLikeNumber.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        mRlCoupon.setOnClickListener(this);
        vipTv.setOnClickListener(this);
        mTxtShopCart.setOnClickListener(this);
        mTxtBuyNow.setOnClickListener(this);
        mTxtShareMoney.setOnClickListener(this);
        // The player's jump callback opens FullVideoActivity at the current progress. If reading
        // the progress throws, it opens from time 0 with the same URL.
        playerView.setSetT(new SuperPlayerView.setT() {
            @Override
            public void jump() {
                try {
                    Intent intent = new Intent(getContext(), FullVideoActivity.class);
                    intent.putExtra("time", playerView.getProgress());
                    intent.putExtra("url", url);
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(getContext(), FullVideoActivity.class);
                    intent.putExtra("time", 0);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }


            }
        });
    }

    /**
     * 弹窗
     */
    private void initPopupWindowdata() {
        // With no saved user, the login screen opens instead of the popup.
        mUserBean = (UserBean) SPManager.getInstance(getContext()).getObject("userBean", UserBean.class);
        if (mUserBean == null) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            // Dims the page while the popup is open. The dismiss listener restores full opacity,
            // so any code that closes the popup must go through dismiss.
            bgAlpha(0.5f);  //设置屏幕透明度

            popupWindow = new PopupWindow();
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // A transparent background together with outside-touchable and focusable lets a tap
            // outside the popup, or the back key, close it. Both of these also fire the dismiss
            // listener.
            popupWindow.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.popup_opeanclass_card, null));
            //设置背景
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //设置点击外部的时候可以关闭
            popupWindow.setOutsideTouchable(true);
            //设置可以获取焦点
            popupWindow.setFocusable(true);
            //显示的位置
            popupWindow.showAtLocation(mTxtPrice, Gravity.CENTER, 0, 0);
            //设置关闭时的回调
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);  //恢复屏幕透明度
                }
            });
            //设置控件
            mOpeanClassDetete = popupWindow.getContentView().findViewById(R.id.opeanclass_delete);
            mOpeanClassEditCode = popupWindow.getContentView().findViewById(R.id.opeanclass_editCode);
            mOpeanClassEditLifeCode = popupWindow.getContentView().findViewById(R.id.opeanclass_editLifeCode);
            mOpeanClassYes = popupWindow.getContentView().findViewById(R.id.opeanclass_yes);

            mOpeanClassDetete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            // Confirm passes the product ID and the text of both fields to reqActiviteClassCard.
            // On success the payment-success screen opens; the popup itself is not dismissed here.
            mOpeanClassYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reqActiviteClassCard(mProductBean.getProductID(), mOpeanClassEditCode.getText().toString(), mOpeanClassEditLifeCode.getText().toString());
                }
            });

        }

    }

    /**
     * Sends productID and, under the key code, the Id argument, which is the second field's text.
     * On success it opens the payment-success screen with the product's QR code, WeChat number and
     * type.
     */
    public void reqActiviteClassCard(int productID, String code, String Id) {
        Map<String, String> map = new HashMap<>();
        map.put("productID", String.valueOf(productID));
        map.put("code", Id);
        RetrofitFactory.getInstence().API().postActiviteClassCard(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        setReqActiviteClassCardSuccess();
                    }
                });
    }


    @Override
    public void onClick(View view) {
        // Like, sign-up and buy-now read mProductBean, so taps on them are ignored until the
        // detail has loaded. The other cases do not need the detail.
        if (mProductBean == null && (view.getId() == R.id.txt_like_number || view.getId() == R.id.txt_buy_vip
                || view.getId() == R.id.txt_buy_now)) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_book_vip:
                startActivity(new Intent(getContext(), VipOpenActivity.class));
                break;
            case R.id.txt_like_number:
                // Sends the like at most once per page. A failed request leaves checkZan true, so
                // the user can tap again.
                if (checkZan) {

                    Map<String, String> map = new HashMap<>();
                    map.put("productID", mProductBean.getProductID() + "");
                    RetrofitFactory.getInstence().API().postCheckZan(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver() {
                                @Override
                                protected void onSuccess(Object o) throws Exception {
                                    checkZan = false;
                                    // Swaps in the liked icon and shows the loaded count plus one,
                                    // without fetching the count again. For example, 41 likes
                                    // becomes 42人喜欢.
                                    Drawable drawable = getResources().getDrawable(R.mipmap.dears_h);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
                                    mTxtLikeNumber.setCompoundDrawables(drawable, null, null, null);
                                    mTxtLikeNumber.setText(mProductBean.getLikeCount() + 1 + "人喜欢");
                                }
                            });
                }
                break;
            case R.id.rl_coupon:
                // Builds the picker from couponBeans as they stand. Picking a coupon sends its
                // detail ID to postSaveCoupon.
                CouponPickerView couponPickerView = new CouponPickerView(getContext(), R.style.Dialog, couponBeans);
                couponPickerView.setGetBack(new CouponPickerView.IGetCouponBack() {
                    @Override
                    public void getCouponBack(ProductCouponBean couponBean) {
                        reqGetCoupon(couponBean);
                    }
                });
                couponPickerView.show();
                break;
            case R.id.txt_share_money:
                // Sharing is handled entirely by the host activity.
                CourseDetailActivity courseDetailActivity = (CourseDetailActivity) getActivity();
                courseDetailActivity.clickShare();
                break;
            case R.id.txt_shop_cart:
                Intent intent = new Intent(getActivity(), MineCartActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.txt_buy_vip:
                // Opens sign-up with the product's eclassID rather than its product ID.
                Intent intentSign = new Intent(getContext(), SignUpActivity.class);
                intentSign.putExtra("id", mProductBean.getEclassID());
                startActivity(intentSign);
                break;
            case R.id.tv_sure:
                // The overlay's confirm sends the typed text as the code when i is 0, or as the
                // phone number otherwise. The product ID goes in both cases.
                if (i == 0) {
                    yqmPhone(textEt.getText().toString(), "", id + "");
                } else {
                    yqmPhone("", textEt.getText().toString(), id + "");
                }
                break;

            case R.id.txt_buy_now:
                // The discount is computed first, so the intent extra carries the value for the
                // current quantity.
                initDiscountMoney();//筛选减免的钱

                List<ShopCartBean.ProductListBean> bean = new ArrayList<>();
                // The order line takes its name, images, base price and course type from the
                // course passed in. Its VIP price, order type and study-card flag come from the
                // loaded product.
                ShopCartBean.ProductListBean productListBean = new ShopCartBean.ProductListBean();
                productListBean.setProductID(mCourseBean.getProductID());
                productListBean.setPreviewImgUrl(mCourseBean.getPreviewImgUrl());
                productListBean.setThumbnailUrl(mCourseBean.getThumbnailUrl());
                productListBean.setVipPrice(vipPrice);
                productListBean.setCourseType(mCourseBean.getCourseType());
                productListBean.setProductName(mCourseBean.getProductName());
                productListBean.setCount(mProductNumber);
                // Type 2 products are sent as order type 2; every other product type is sent as 1.
                if (mProductBean.getProductType() == 2) {
                    productListBean.setType(2);
                } else {
                    productListBean.setType(1);
                }
                productListBean.setIsStudyCardPay(mProductBean.getIsStudyCardPay());
                productListBean.setPrice(mCourseBean.getBasicPrice());
                bean.add(productListBean);


                // Type 3 with object type 2 goes to MianShouXueJiActivity with the eclassID.
                // Everything else goes to order confirmation, and type 3 with object type 3
                // additionally gets the tuijian flag.
                if (mProductBean.getProductType() == 3 && mProductBean.getObjectType() == 2) {
                    Intent intent1 = new Intent(getActivity(), MianShouXueJiActivity.class);
                    intent1.putExtra("id", mProductBean.getEclassID());
                    intent1.putExtra("tuijian", 1);
                    intent1.putExtra("orderBeans", (Serializable) bean);
                    intent1.putExtra("discountMoney", mDiscountMoney);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(getActivity(), OrderConfirmActivity.class);
                    intent1.putExtra("orderBeans", (Serializable) bean);
                    if (mProductBean.getProductType() == 3 && mProductBean.getObjectType() == 3) {
                        intent1.putExtra("tuijian", 1);
                    }
                    intent1.putExtra("discountMoney", mDiscountMoney);
                    startActivity(intent1);
                }

                break;
        }
    }

    public void reqGetCoupon(ProductCouponBean couponBean) {
        Map<String, String> map = new HashMap<>();
        // The detail ID is cast to int before it is turned into text, so any fraction is dropped:
        // 12.0 is sent as "12". The success callback does nothing.
        map.put("promotionCouponDetialID", (int) couponBean.getPromotionCouponDetialID() + "");
        RetrofitFactory.getInstence().API().postSaveCoupon(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {

                    }
                });
    }

    /**
     * One of code and phoneNum carries the typed text and the other is empty, as chosen by i in
     * onClick. On success the main screen opens, and then a broadcast with action P and index 5 is
     * sent.
     */
    public void yqmPhone(String code, String phoneNum, String productID) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        map.put("phoneNum", phoneNum);
        map.put("productID", productID);
        RetrofitFactory.getInstence().API().postYQMPhone(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        Intent intentMain = new Intent(getContext(), MainActivity.class);
                        intentMain.putExtra("fromType", "course_detail");
                        startActivity(intentMain);

                        Intent intent = new Intent();
                        intent.putExtra("index", "5");
                        intent.setAction("P");
                        getContext().sendBroadcast(intent);
                    }
                });
    }

    /**
     * Opens the main screen first and then broadcasts action P: with index 3 for type 3 and index
     * 5 for type 5. Other types get no broadcast.
     */
    public void setToLearn() {

        Intent intentMain = new Intent(getActivity(), MainActivity.class);
        intentMain.putExtra("fromType", "course_detail");
        getActivity().startActivity(intentMain);

        if (mProductBean.getProductType() == 3) {
            Intent intent = new Intent();
            intent.putExtra("index", "3");
            intent.setAction("P");
            getContext().sendBroadcast(intent);
        } else if (mProductBean.getProductType() == 5) {
            Intent intent = new Intent();
            intent.putExtra("index", "5");
            intent.setAction("P");
            getContext().sendBroadcast(intent);
        }

    }

    /**
     * Passes the product's QR image URL, WeChat number and type to the success screen. Null values
     * are passed through as they are.
     */
    public void setReqActiviteClassCardSuccess() {
        String qrCodeImageUrl = mProductBean.getQrCodeImageUrl();
        String wechatNumber = mProductBean.getWechatNumber();
        int productType = mProductBean.getProductType();
        Intent intent = new Intent(getContext(), PaySuccessActivity.class);
        intent.putExtra("qrCodeImageUrl", qrCodeImageUrl);
        intent.putExtra("wechatNumber", wechatNumber);
        intent.putExtra("productType", productType);
        startActivity(intent);
    }


    /**
     * Hides the related-items list and its tab group when the response has no rows. A non-empty
     * response leaves their visibility unchanged.
     */
    public void setTuijian(PageProductBean productBean) {
        if (productBean.getRows().size() == 0) {
            mRgBookCourse.setVisibility(View.GONE);
            mRecBookCourse.setVisibility(View.GONE);
        }
    }


    /**
     * 优惠券
     */
    private void initCoupon(ProductBean productBean) {
        // Local copy filled from the response. The labels are built from this copy, while the
        // picker uses couponBeans.
        List<ProductCouponBean> productCouponBeans = new ArrayList<>();
        RetrofitFactory.getInstence().API().getProductCoupon(productBean.getProductID(), productBean.getProductType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductCouponBean>>() {
                    @Override
                    protected void onSuccess(List<ProductCouponBean> productCouponBeanList) throws Exception {
                        // couponBeans becomes the returned list itself, so the picker sees exactly
                        // what the server sent.
                        couponBeans = productCouponBeanList;
                        productCouponBeans.clear();
                        productCouponBeans.addAll(productCouponBeanList);
                        LinearLayoutManager newGridLayoutManager = new LinearLayoutManager(getContext());
                        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), 0);
                        newGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                        // The layout and spacing are set inside the callback, so they are only
                        // applied once coupons arrive.
                        mRecCoupon.addItemDecoration(spaceItemDecoration);
                        mRecCoupon.setLayoutManager(newGridLayoutManager);
                        List<String> coupons = new ArrayList<>();
                        if (productCouponBeans != null && productCouponBeans.size() > 0) {
                            for (int i = 0; i < productCouponBeans.size(); i++) {
                                // Coupon types 1 to 4 each get their own label built from the
                                // total, reduction or rate fields. Any other type is skipped, so
                                // the label list can be shorter than the coupon list. An empty
                                // response hides the whole coupon row.
                                if (productCouponBeans.get(i).getCouponType() == 1) {
                                    coupons.add("满" + productCouponBeans.get(i).getTotalPrice() + "减" + productCouponBeans.get(i).getReductionPrice());

                                } else if (productCouponBeans.get(i).getCouponType() == 2) {
                                    coupons.add("代金券" + productCouponBeans.get(i).getReductionPrice());

                                } else if (productCouponBeans.get(i).getCouponType() == 3) {
                                    coupons.add(productCouponBeans.get(i).getDiscountRate() + "折");

                                } else if (productCouponBeans.get(i).getCouponType() == 4) {
                                    coupons.add("满" + productCouponBeans.get(i).getTotalPrice() + "包邮");
                                }

                            }
                            ProductDetailCouponAdapter productDetailCouponAdapter = new ProductDetailCouponAdapter(getContext());
                            productDetailCouponAdapter.setList(coupons);
                            mRecCoupon.setAdapter(productDetailCouponAdapter);
                        } else {
                            mLlCoupon.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * 优惠活动
     */
    private void initActivity(ProductBean productBean) {
        // Flattens every rule of every activity into one label. Rule type 1 counts items and type
        // 2 counts money; mode 1 gives a rate and mode 2 a fixed reduction.
        List<String> promotionActStr = new ArrayList<>();
        if (productBean.getActivityList() != null && productBean.getActivityList().size() > 0) {
            for (int i = 0; i < productBean.getActivityList().size(); i++) {
                ActivityBean promotionActBean = productBean.getActivityList().get(i);
                for (int j = 0; j < productBean.getActivityList().get(i).getRuleList().size(); j++) {
                    // The size check comes before each add, so up to four labels are kept: adds
                    // happen at sizes 0, 1, 2 and 3, and later rules are dropped.
                    if (promotionActStr.size() <= 3) {
                        if (promotionActBean.getRuleType() == 1 && promotionActBean.getMode() == 1) {
                            promotionActStr.add("满" + promotionActBean.getRuleList().get(j).getCount() + "件" + promotionActBean.getRuleList().get(j).getDiscountRate() + "折");
                        } else if (promotionActBean.getRuleType() == 1 && promotionActBean.getMode() == 2) {
                            promotionActStr.add("满" + promotionActBean.getRuleList().get(j).getCount() + "件减" + promotionActBean.getRuleList().get(j).getPrice() + "元");
                        } else if (promotionActBean.getRuleType() == 2 && promotionActBean.getMode() == 1) {
                            promotionActStr.add("满" + promotionActBean.getRuleList().get(j).getTotalPrice() + "元" + promotionActBean.getRuleList().get(j).getDiscountRate() + "折");
                        } else if (promotionActBean.getRuleType() == 2 && promotionActBean.getMode() == 2) {
                            promotionActStr.add("满" + promotionActBean.getRuleList().get(j).getTotalPrice() + "元减" + promotionActBean.getRuleList().get(j).getPrice() + "元");
                        }
                    }
                }
            }
            // Joins the labels with commas and no trailing separator: two labels x and y become
            // "x,y". A non-empty activity list whose combinations all fall outside the four cases
            // shows an empty string.
            StringBuffer stringBuffer = new StringBuffer();

            for (int i = 0; i < promotionActStr.size(); i++) {
                if (i != promotionActStr.size() - 1) {
                    stringBuffer.append(promotionActStr.get(i));
                    stringBuffer.append(",");
                } else {
                    stringBuffer.append(promotionActStr.get(i));
                }
            }
            mTxtPromotionAct.setText(stringBuffer.toString());
        } else {
            mLlPromotion.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first activity is considered. Every rule whose threshold the quantity or subtotal
     * meets overwrites mDiscountMoney, so the last matching rule in list order wins.
     */
    private void initDiscountMoney() {
        if (mProductBean.getActivityList() != null && mProductBean.getActivityList().size() > 0) {
            ActivityBean promotionActBean = mProductBean.getActivityList().get(0);
            for (int i = 0; i < promotionActBean.getRuleList().size(); i++) {
                if (promotionActBean.getRuleType() == 1 && promotionActBean.getMode() == 1) {
                    if (mProductNumber >= promotionActBean.getRuleList().get(i).getCount()) {
                        // The rate is on a scale of 10. With price 100, quantity 1 and rate 8, the
                        // discount is 100 × 1 × (10 − 8) × 10 / 100 = 20.
                        mDiscountMoney = (float) (mProductBean.getBasicPrice() * mProductNumber * (10 - promotionActBean.getRuleList().get(i).getDiscountRate()) * 10 / 100);
                    }
                } else if (promotionActBean.getRuleType() == 1 && promotionActBean.getMode() == 2) {
                    if (mProductNumber >= promotionActBean.getRuleList().get(i).getCount()) {
                        // Mode 2 takes the rule's fixed amount directly, regardless of price.
                        mDiscountMoney = promotionActBean.getRuleList().get(i).getPrice();
                    }
                } else if (promotionActBean.getRuleType() == 2 && promotionActBean.getMode() == 1) {
                    // Rule type 2 compares the subtotal, not the item count, with the rule's
                    // total. For example, price 100 × 1 passes a total of 50 and then gets the
                    // same rate formula as above.
                    if (mProductNumber * mProductBean.getBasicPrice() >= promotionActBean.getRuleList().get(i).getTotalPrice()) {
                        mDiscountMoney = (float) (mProductNumber * mProductBean.getBasicPrice() * (10 - promotionActBean.getRuleList().get(i).getDiscountRate()) * 10 / 100);
                    }
                } else if (promotionActBean.getRuleType() == 2 && promotionActBean.getMode() == 2) {
                    if (mProductNumber * mProductBean.getBasicPrice() >= promotionActBean.getRuleList().get(i).getTotalPrice()) {
                        mDiscountMoney = promotionActBean.getRuleList().get(i).getPrice();
                    }
                }
            }

        }
    }

    /**
     * 组装免费下单的数据
     */
    private SaveOrderBean checkData() {
        // Builds a zero-priced order for the free-learning buttons: total and discount 0,
        // distribution mode 1, pay channel 2, invoice 0. It holds one product line carrying the
        // current quantity and the product type.
        SaveOrderBean saveOrderBean = new SaveOrderBean();
        saveOrderBean.setTotalPrice(0);
        saveOrderBean.setDiscountPrice(0);
        saveOrderBean.setDistributionMode(1);
        saveOrderBean.setPayChannel(2);
        saveOrderBean.setInvoiceID(0);
        List<ShopCartBean.ProductListBean> productListBeans = new ArrayList<>();
        ShopCartBean.ProductListBean productListBean = new ShopCartBean.ProductListBean();
        productListBean.setProductID(mProductBean.getProductID());
        productListBean.setCount(mProductNumber);
        productListBean.setType(mProductBean.getProductType());
        productListBeans.add(productListBean);
        saveOrderBean.setProductList(productListBeans);

        return saveOrderBean;
    }

    private void product3(ProductBean productBean) throws ParseException {
        // Today's date is formatted in GMT+08. Both dates are then parsed with the default time
        // zone, so the comparison is made at whole-day granularity.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        Date date = new Date(System.currentTimeMillis());
        createDate = df.format(date);
        closeTime = productBean.getCloseTime();
        // An empty or null close time counts as open forever (Long.MAX_VALUE). Any other text must
        // match yyyy-MM-dd, or the ParseException ends product3.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        //创建日期
        long time = TextUtils.isEmpty(closeTime) ? Long.MAX_VALUE : format.parse(closeTime).getTime();
        long timeDate = format.parse(createDate).getTime();
        // The >= means a class whose close date is today is still treated as open.
        if (time >= timeDate) {//使用开始
            // The member branch needs both the member flag and the expiry flag to be 1; any other
            // user, including one not logged in, takes the else branch.
            if (mUserBean != null && mUserBean.getIsMember() == 1 && mUserBean.getIsExpired() == 1) {
                if (productBean.getIsStudy() == 1) {
                    //是否购买
                    mTxtGoStudy.setText("前去学习");
                    mTxtGoStudy.setBackground(getContext().getDrawable(R.color.pred));

                    mTxtGoStudy.setVisibility(View.VISIBLE);
                    mTxtAddCart.setVisibility(View.GONE);
                    mTxtBuyNow.setVisibility(View.GONE);
                    mTxtGoStudy.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intentMain = new Intent(getContext(), MainActivity.class);
                            intentMain.putExtra("fromType1", "course_detail1");
                            startActivity(intentMain);

                            Intent intent = new Intent();
                            intent.putExtra("index", "3");
                            intent.setAction("P");
                            getContext().sendBroadcast(intent);
                        }
                    });
                } else {
                    // Members get free learning when the course type is 1 or the price is 0. The
                    // button appears only if isPay is not 0, and tapping it submits the zero-price
                    // order.
                    if (productBean.getCourseType() == 1 || productBean.getBasicPrice() == 0) {
                        if (mProductBean.getIsPay() == 0) {
                            mTxtAddCart.setVisibility(View.GONE);
                        } else {
                            mTxtAddCart.setVisibility(View.VISIBLE);
                        }
                        mTxtBuyNow.setVisibility(View.GONE);
                        mTxtAddCart.setText("免费学习");
                        mTxtAddCart.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                        mTxtAddCart.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reqSubmitOrder(checkData());
                            }
                        });
                    } else {
                        // For members on a paid course, buy-now reads VIP购买 and keeps its onClick
                        // route, and it is shown only when isPay is not 0.
                        if (mProductBean.getIsPay() == 0) {
                            mTxtBuyNow.setVisibility(View.GONE);
                        } else {
                            mTxtBuyNow.setVisibility(View.VISIBLE);
                        }
                        mTxtAddCart.setVisibility(View.GONE);
                        mTxtBuyNow.setText("VIP购买");
                        mTxtBuyNow.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                    }
                }
            } else {
                // Non-members: isStudy 0 leads to a free or buy button by price, and isStudy 1
                // leads to go-study. Any other isStudy value leaves the buttons as the layout set
                // them.
                if (productBean.getIsStudy() == 0) {
                    if (productBean.getBasicPrice() == 0) {
                        if (mProductBean.getIsPay() == 0) {
                            mTxtAddCart.setVisibility(View.GONE);
                        } else {
                            mTxtAddCart.setVisibility(View.VISIBLE);
                        }
                        mTxtBuyNow.setVisibility(View.GONE);
                        mTxtAddCart.setText("免费学习");
                        mTxtAddCart.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                        mTxtAddCart.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The price is checked again at tap time: 0 submits the free
                                // order, and any other value opens the activation popup instead.
                                if (mProductBean.getBasicPrice() == 0) {
                                    if (checkData() != null) {
                                        reqSubmitOrder(checkData());
                                    }
                                }
                                else
                                    initPopupWindowdata();
                            }
                        });

                    } else {
                        if (mProductBean.getIsPay() == 0) {
                            mTxtBuyNow.setVisibility(View.GONE);
                        } else {
                            mTxtBuyNow.setVisibility(View.VISIBLE);
                        }
                        mTxtBuyNow.setText("立即购买");
                        mTxtBuyNow.setBackground(getContext().getDrawable(R.color.pblue));
                        mTxtAddCart.setVisibility(View.GONE);
                    }

                } else if (productBean.getIsStudy() == 1) {
                    mTxtGoStudy.setVisibility(View.VISIBLE);
                    mTxtGoStudy.setText("前去学习");
                    mTxtGoStudy.setBackground(getContext().getDrawable(R.color.pred));

                    mTxtBuyNow.setVisibility(View.GONE);
                    mTxtAddCart.setVisibility(View.GONE);
                    mTxtGoStudy.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intentMain = new Intent(getContext(), MainActivity.class);
                            intentMain.putExtra("fromType1", "course_detail1");
                            startActivity(intentMain);

                            Intent intent = new Intent();
                            intent.putExtra("index", "3");
                            intent.setAction("P");
                            getContext().sendBroadcast(intent);
                        }
                    });
                }
            }

        } else {//结束
            // Past the close date, both buy buttons are hidden and a grey 班级已结束 label replaces
            // them.
            mTxtAddCart.setVisibility(View.GONE);
            mTxtBuyNow.setVisibility(View.GONE);
            mTxtFinishstudy.setVisibility(View.VISIBLE);
            mTxtFinishstudy.setText("班级已结束");
            mTxtFinishstudy.setBackground(getContext().getDrawable(R.color.pgray));
        }
    }

    /**
     * Type 5 shows teacher and start time instead of the series line. Already enrolled users get
     * go-study; everyone else gets buttons chosen by isPay, price and mode.
     */
    private void product5(ProductBean productBean) {

        nameTv.setVisibility(View.VISIBLE);
        nameTv.setText("教师:" + productBean.getTeacherName());
        mTxtSystemBackground.setVisibility(View.GONE);
        startTimeTv.setVisibility(View.VISIBLE);
        startTimeTv.setText("开始时间:" + productBean.getStartTime());
        // The go-study tap opens the main screen with fromType course_detail and then broadcasts
        // action P with index 5. The type 3 handlers use fromType1 and index 3 instead.
        if (productBean.getIsStudy() == 1) {
            mTxtAddCart.setVisibility(View.GONE);
            mTxtBuyNow.setVisibility(View.GONE);
            jihuomaTv.setVisibility(View.GONE);
            phoneTv.setVisibility(View.GONE);
            jihuomaTv.setVisibility(View.GONE);
            mTxtGoStudy.setVisibility(View.VISIBLE);
            mTxtGoStudy.setText("前去学习");
            mTxtGoStudy.setBackground(getContext().getDrawable(R.color.pred));
            mTxtGoStudy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intentMain = new Intent(getActivity(), MainActivity.class);
                    intentMain.putExtra("fromType", "course_detail");
                    getActivity().startActivity(intentMain);

                    Intent intent = new Intent();
                    intent.putExtra("index", "5");
                    intent.setAction("P");
                    getContext().sendBroadcast(intent);
                }
            });
        } else {
            // The remaining cases are keyed on isPay, price (≤ 0 or > 0) and mode. Mode 1 offers
            // the invite-code entry, mode 2 the phone entry and mode 0 neither. With isPay 1, a
            // free-learning or buy button is added according to price; with isPay 0, only the
            // entry is shown. Any other combination hides every button.
            if (productBean.getIsPay() == 1 && productBean.getBasicPrice() <= 0 && productBean.getMode() == 1) {
                mTxtAddCart.setVisibility(View.VISIBLE);
                jihuomaTv.setVisibility(View.VISIBLE);
                phoneTv.setVisibility(View.GONE);
                mTxtAddCart.setText("免费学习");
                mTxtAddCart.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                mTxtAddCart.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mProductBean.getBasicPrice() == 0) {
                            if (checkData() != null) {
                                reqSubmitOrder(checkData());
                            }
                        }
                    }
                });
                mTxtBuyNow.setVisibility(View.GONE);
                jihuomaTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the inline overlay for an invite code and sets i to 0, so the
                        // overlay's confirm sends the text as the code.
                        tanchuanRl.setVisibility(View.VISIBLE);
                        titleTv.setText("请输入邀请码");
                        i = 0;
                    }
                });
                finishIv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tanchuanRl.setVisibility(View.GONE);
                    }
                });
            } else if (productBean.getIsPay() == 1 && productBean.getBasicPrice() > 0 && productBean.getMode() == 1) {
                mTxtAddCart.setVisibility(View.GONE);
                jihuomaTv.setVisibility(View.VISIBLE);
                phoneTv.setVisibility(View.GONE);
                mTxtGoStudy.setVisibility(View.GONE);
                // Same member rule as product3: both flags must be 1 for the VIP text. The button
                // itself always routes through onClick.
                if (mUserBean != null && mUserBean.getIsMember() == 1 && mUserBean.getIsExpired() == 1) {
                    mTxtBuyNow.setText("VIP购买");
                    mTxtBuyNow.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                } else {
                    mTxtBuyNow.setText("立即购买");
                    mTxtBuyNow.setBackground(getContext().getDrawable(R.color.pblue));
                }
                mTxtBuyNow.setVisibility(View.VISIBLE);
                jihuomaTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tanchuanRl.setVisibility(View.VISIBLE);
                        titleTv.setText("请输入邀请码");
                        i = 0;
                    }
                });
                finishIv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tanchuanRl.setVisibility(View.GONE);
                    }
                });
            } else if (productBean.getIsPay() == 1 && productBean.getBasicPrice() <= 0 && productBean.getMode() == 2) {
                mTxtAddCart.setVisibility(View.VISIBLE);
                jihuomaTv.setVisibility(View.GONE);
                phoneTv.setVisibility(View.VISIBLE);
                mTxtGoStudy.setVisibility(View.GONE);
                mTxtBuyNow.setVisibility(View.GONE);
                mTxtAddCart.setText("免费学习");
                mTxtAddCart.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                mTxtAddCart.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mProductBean.getBasicPrice() == 0) {
                            if (checkData() != null) {
                                reqSubmitOrder(checkData());
                            }
                        }
                    }
                });
                mTxtBuyNow.setVisibility(View.GONE);
                phoneTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting i to 1 makes the overlay's confirm send the typed text as the
                        // phone number.
                        i = 1;
                        tanchuanRl.setVisibility(View.VISIBLE);
                        titleTv.setText("请输入手机号");
                    }
                });
                finishIv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tanchuanRl.setVisibility(View.GONE);
                    }
                });

            } else if (productBean.getIsPay() == 1 && productBean.getBasicPrice() > 0 && productBean.getMode() == 2) {
                mTxtAddCart.setVisibility(View.GONE);
                jihuomaTv.setVisibility(View.GONE);
                phoneTv.setVisibility(View.VISIBLE);
                mTxtGoStudy.setVisibility(View.GONE);
                mTxtBuyNow.setVisibility(View.VISIBLE);
                if (mUserBean != null && mUserBean.getIsMember() == 1 && mUserBean.getIsExpired() == 1) {
                    // An active member on a course of type 1 sees 免费学习 on the buy-now button, yet
                    // tapping it still goes through the buy-now order flow.
                    if (productBean.getCourseType() == 1) {
                        mTxtBuyNow.setText("免费学习");
                    } else mTxtBuyNow.setText("VIP购买");
                    mTxtBuyNow.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                } else {
                    mTxtBuyNow.setText("立即购买");
                    mTxtBuyNow.setBackground(getContext().getDrawable(R.color.pblue));
                }
                phoneTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        i = 1;
                        tanchuanRl.setVisibility(View.VISIBLE);
                        titleTv.setText("请输入手机号");
                    }
                });
                finishIv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tanchuanRl.setVisibility(View.GONE);
                    }
                });

            } else if (productBean.getIsPay() == 1 && productBean.getBasicPrice() <= 0 && productBean.getMode() == 0) {
                mTxtAddCart.setVisibility(View.VISIBLE);
                jihuomaTv.setVisibility(View.GONE);
                phoneTv.setVisibility(View.GONE);
                mTxtGoStudy.setVisibility(View.GONE);
                mTxtBuyNow.setVisibility(View.GONE);
                mTxtAddCart.setText("免费学习");
                mTxtAddCart.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                mTxtAddCart.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mProductBean.getBasicPrice() == 0) {
                            if (checkData() != null) {
                                reqSubmitOrder(checkData());
                            }
                        }
                    }
                });
            } else if (productBean.getIsPay() == 1 && productBean.getBasicPrice() > 0 && productBean.getMode() == 0) {
                mTxtAddCart.setVisibility(View.GONE);
                jihuomaTv.setVisibility(View.GONE);
                phoneTv.setVisibility(View.GONE);
                mTxtGoStudy.setVisibility(View.GONE);
                mTxtBuyNow.setVisibility(View.VISIBLE);
                if (mUserBean != null && mUserBean.getIsMember() == 1 && mUserBean.getIsExpired() == 1) {
                    mTxtBuyNow.setText("VIP购买");
                    mTxtBuyNow.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                } else {
                    mTxtBuyNow.setText("立即购买");
                    mTxtBuyNow.setBackground(getContext().getDrawable(R.color.pblue));
                }
            } else if (productBean.getIsPay() == 0 && productBean.getMode() == 1) {
                mTxtAddCart.setVisibility(View.GONE);
                jihuomaTv.setVisibility(View.VISIBLE);
                phoneTv.setVisibility(View.GONE);
                mTxtGoStudy.setVisibility(View.GONE);
                mTxtBuyNow.setVisibility(View.GONE);
                jihuomaTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        i = 0;
                        tanchuanRl.setVisibility(View.VISIBLE);
                        titleTv.setText("请输入邀请码");
                    }
                });
                finishIv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tanchuanRl.setVisibility(View.GONE);
                    }
                });
            } else if (productBean.getIsPay() == 0 && productBean.getMode() == 2) {
                mTxtAddCart.setVisibility(View.GONE);
                jihuomaTv.setVisibility(View.GONE);
                phoneTv.setVisibility(View.VISIBLE);
                mTxtBuyNow.setVisibility(View.GONE);
                mTxtGoStudy.setVisibility(View.GONE);
                phoneTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        i = 1;
                        tanchuanRl.setVisibility(View.VISIBLE);
                        titleTv.setText("请输入手机号");
                    }
                });
                finishIv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tanchuanRl.setVisibility(View.GONE);
                    }
                });
            } else {
                mTxtAddCart.setVisibility(View.GONE);
                jihuomaTv.setVisibility(View.GONE);
                phoneTv.setVisibility(View.GONE);
                mTxtBuyNow.setVisibility(View.GONE);
                mTxtGoStudy.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Submits the order built by checkData. On success setToLearn opens the main screen and, for
     * types 3 and 5, broadcasts the matching tab index.
     */
    public void reqSubmitOrder(SaveOrderBean saveOrderBean) {
        RetrofitFactory.getInstence().API().postSaveOrder(saveOrderBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderSuccessBean>() {
                    @Override
                    protected void onSuccess(OrderSuccessBean orderSuccessBean) throws Exception {
                        setToLearn();

                    }


                });
    }


    /**
     * Configures the intro WebView and loads the product's HTML. JavaScript is enabled so the page
     * can call the android bridge below.
     */
    public void initWebView(String webContent) {
        WebSettings settings = mWebImg.getSettings();
        settings.setLoadWithOverviewMode(true);

        mWebImg.setVerticalScrollBarEnabled(false);
        mWebImg.setHorizontalScrollBarEnabled(false);
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebImg.getSettings().setJavaScriptEnabled(true);
        mWebImg.setWebViewClient(new WebViewClient());
        // Exposes AndroidJavaScript to the page as window.android. The page can call returnAndroid
        // with a name to open another course detail.
        mWebImg.addJavascriptInterface(new CourseDetailFragment.AndroidJavaScript(getActivity()), "android");

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Prepends a style that forces every image to full width. Together with single-column
        // layout, this keeps wide images inside the view.
        String content = "</Div><head><style>img{ width:100% !important;}</style></head>" + webContent;
        // The null base URL means relative links in the intro have no base to resolve against.
        mWebImg.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

    }

    // JS调用Android时的接口
    private class AndroidJavaScript {
        Context mContxt;

        //构造函数
        public AndroidJavaScript(Context c) {
            mContxt = c;
        }

        @JavascriptInterface
        public void returnAndroid(String name) {
            // An empty name is ignored. Any other name is toasted and opened in a new
            // CourseDetailActivity under the extra name.
            if (name.isEmpty() || name.equals("")) {
                return;
            } else {
                Toast.makeText(getContext(), name, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        }


    }

    /**
     * In picture-in-picture the player keeps running and only the flag is set. Otherwise a
     * non-floating player is paused, and whether it was already paused is recorded so onResume
     * will not restart it.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 非进入PIP模式才能暂停
        if (PictureInPictureHelper.hasPipPermission(getActivity()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && getActivity().isInPictureInPictureMode()) {
            mIsEnteredPIPMode = true;

        } else {
            // A floating player keeps playing while the fragment is paused.
            if (playerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
                // A player already in PAUSE state when the fragment pauses counts as paused by the
                // user.
                if (playerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
                    mIsManualPause = true;
                } else {
                    mIsManualPause = false;
                }
                playerView.onPause();
                playerView.setP();
                playerView.setNeedToPause(true);
            }

        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // 画中画模式下熄屏时暂停播放
        if (PictureInPictureHelper.hasPipPermission(getActivity()) && mIsEnteredPIPMode) {
            // In picture-in-picture, the player pauses only when the screen is off (isInteractive
            // false); otherwise it keeps playing after stop.
            PowerManager mPowerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !mPowerManager.isInteractive()) {
                playerView.onPause();
            }
        }


    }

    /**
     * Pauses a non-floating player on request, using the same two calls as onPause but without
     * touching the pause flags.
     */
    public void onP() {
        if (playerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            playerView.onPause();
            playerView.setP();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player on every destroy, but resets it only when it is not floating, so a
        // floating window outlives the fragment.
        playerView.release();
        if (playerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            playerView.resetPlayer();
        }
    }
    @Override
    protected int setLayout() {
        return R.layout.fragment_course_detail;
    }

    //画中画模式
    private boolean mIsEnteredPIPMode = false;
    /**
     * Set in onPause when the player was already paused, so onResume leaves playback the user
     * stopped alone. The flag above it is true only while the last pause happened in
     * picture-in-picture.
     */
    private boolean mIsManualPause = false;//手动暂停

}
