/*
 * Shows a course product's detail page. It loads the product by the ID in the supplied CourseBean
 * and fills in the header, prices, counts and cover image. It hosts three child tabs in
 * frag_course, plays an optional trial video in SuperPlayerView, and lists the product's coupons.
 * It also chooses which bottom buttons (study, free enrol, add to cart, buy) appear, based on
 * price, stored user and membership. setProductBean must run before initUI, because the detail
 * request reads mCourseBean. The fields mProductBean and url are filled in by asynchronous
 * callbacks and are then shared by click handlers and by a "course" broadcast receiver.
 */
package cn.net.welnotro.basefragment.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.fourfrag.car.MineCartActivity;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.adapter.ProductDetailCouponAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.activity.onefrag.special.FullVideoActivity;
import cn.net.welnotro.bean.onefrag.goods.ActivityBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.OrderSuccessBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.controller.ShopCartController;
import cn.net.welnotro.newactivity.WebViewActivity;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.bean.onefrag.goods.SaveOrderBean;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.widget.CouponPickerView;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every view registered in initOnclick routes its click through onClick below. The add and study
 * buttons instead get their own listeners in product(), because their action depends on the loaded
 * product.
 */
public class Course1DetailFragment extends BaseFragment implements View.OnClickListener {

    private TextView likeTv;
    private TextView buyTv, teacherTv;
    private TextView openTv;
    private RelativeLayout vipRl, cartRl, couponRl;
    private TextView opensTv;
    private LinearLayout vipMoneyLl;
    private TextView vipMoneyTv, addTv, nowTv, studyTv;
    private TextView priceTv, nameTv;
    private TextView oneTv, twoTv, threeTv, numberTv, iconTv;
    private View oneV, twoV, threeV;
    private FragmentTransaction transaction;
    /**
     * Supplied by the caller before the fragment is shown. It supplies the product ID for the
     * detail request and the fields copied into buy-now order items.
     */
    private CourseBean mCourseBean;
    /**
     * Detail returned by the server. It stays null until getProdcutData succeeds, so every path
     * that reads it must run after that.
     */
    private ProductBean mProductBean;
    /**
     * Read from SPManager under key "userBean". Null means no stored user, and product() then
     * takes its no-user branches.
     */
    private UserBean mUserBean;

    /**
     * Despite its name, this returns the CourseBean passed to setProductBean, not the fetched
     * ProductBean.
     */
    public CourseBean getProductBean() {
        return mCourseBean;
    }

    /**
     * Returns this so creation and setup chain, e.g. new
     * Course1DetailFragment().setProductBean(bean).
     */
    public Course1DetailFragment setProductBean(CourseBean productBean) {
        mCourseBean = productBean;
        return this;
    }

    private ImageView playIv, jvIv;
    private SuperPlayerView playerView;
    private SimpleDraweeView headIv;
    /**
     * Registered in initDatas and unregistered in onDestroy, so the two calls stay paired for each
     * view lifecycle.
     */
    private VideoReceiver receiver;
    /**
     * True until a like request succeeds. After that, further like taps on this instance send
     * nothing.
     */
    private boolean checkZan = true;
    /**
     * Holds -2.0 until setData copies the product's VIP price. The value is copied into buy-now
     * order items.
     */
    private Double vipPrice = -2.0;
    private NoScrollRecyclerView couponRv;
    /**
     * Quantity used for discounts and orders. Nothing in this class changes it, so it stays 1.
     */
    private int mProductNumber = 1;
    /**
     * Replaced by the coupon response in initCoupon. The coupon picker reads it when opened, so
     * before the response arrives the picker gets an empty list.
     */
    private List<ProductCouponBean> couponBeans = new ArrayList<>();
    /**
     * Set by initDiscountMoney and sent to OrderConfirmActivity. It starts at 0 and keeps its last
     * value when no rule matches.
     */
    private float mDiscountMoney;

    @Override
    public void onResume() {
        super.onResume();
        // When the player reports state 1 while in mode 3, it is asked to switch to mode 1 on
        // return to this screen.
        if (playerView.getPlayState() == 1 && playerView.getPlayMode() == 3) {
            playerView.requestPlayMode(1);
        }
        // In mode 2 the system bars are hidden again on resume, because returning to the activity
        // can bring them back.
        if (playerView.getPlayMode() == 2) {
            View decorView = getActivity().getWindow().getDecorView();
            // Without a decor view there is nothing to apply flags to, so the method returns
            // early.
            if (decorView == null) {
                return;
            }
            // API 12–18 gets only fullscreen and hide-navigation. IMMERSIVE_STICKY exists from API
            // 19, and it lets bars shown by a swipe hide themselves again.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= 19) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    @Override
    public void initUI() {
        // Order matters: initDatas and initOnclick both use the view fields that initViews binds.
        initViews();
        initDatas();
        initOnclick();
    }

    private void initViews() {
        vipRl = (RelativeLayout) bindView(R.id.rl_vip);
        jvIv = (ImageView) bindView(R.id.iv_jv);
        buyTv = (TextView) bindView(R.id.tv_buy);
        likeTv = (TextView) bindView(R.id.tv_like);
        teacherTv = (TextView) bindView(R.id.tv_teacher);
        oneTv = (TextView) bindView(R.id.tv_one);
        twoTv = (TextView) bindView(R.id.tv_two);
        threeTv = (TextView) bindView(R.id.tv_three);
        oneV = bindView(R.id.view_one);
        twoV = bindView(R.id.view_two);
        threeV = bindView(R.id.view_three);
        cartRl = (RelativeLayout) bindView(R.id.rl_cart);
        addTv = (TextView) bindView(R.id.tv_add);
        studyTv = (TextView) bindView(R.id.tv_study);
        nowTv = (TextView) bindView(R.id.tv_now);
        numberTv = (TextView) bindView(R.id.tv_number);
        couponRl = (RelativeLayout) bindView(R.id.rl_coupon);
        couponRv = (NoScrollRecyclerView) bindView(R.id.rv_coupon);
        vipMoneyTv = (TextView) bindView(R.id.tv_vip_money);
        vipMoneyLl = (LinearLayout) bindView(R.id.ll_vipmoney);
        priceTv = (TextView) bindView(R.id.tv_price);
        nameTv = (TextView) bindView(R.id.tv_name);
        openTv = (TextView) bindView(R.id.tv_open);
        opensTv = (TextView) bindView(R.id.tv_opens);
        iconTv = (TextView) bindView(R.id.tv_icon);
        headIv = (SimpleDraweeView) bindView(R.id.iv_video);
        playIv = (ImageView) bindView(R.id.iv_play);
        // onResume, onPause and onDestroy all call playerView directly, so they assume initViews
        // has already run.
        playerView = (SuperPlayerView) bindView(R.id.tx_video);

    }

    private void initDatas() {
        try {
            // System brightness is read on the 0–255 scale and applied to this window. If the
            // setting is missing, the trace is printed and the window brightness is left alone.
            int brightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System
                    .SCREEN_BRIGHTNESS);
            SetSystemLight(brightness);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        mUserBean = (UserBean) SPManager.getInstance(getContext()).getObject("userBean", UserBean
                .class);
        // The request is asynchronous, so the VIP visibility code below runs before the product
        // data arrives.
        getProdcutData();
        // The VIP promotion row and both "open" buttons are hidden only when a stored user has
        // isMember 1. In every other case, including no stored user, they are shown.
        if (mUserBean != null) {
            if (mUserBean.getIsMember() == 1) {
                vipRl.setVisibility(View.GONE);
                openTv.setVisibility(View.GONE);
                opensTv.setVisibility(View.GONE);
            } else {
                vipRl.setVisibility(View.VISIBLE);
                openTv.setVisibility(View.VISIBLE);
                opensTv.setVisibility(View.VISIBLE);
            }
        } else {
            vipRl.setVisibility(View.VISIBLE);
            openTv.setVisibility(View.VISIBLE);
            opensTv.setVisibility(View.VISIBLE);
        }

        receiver = new VideoReceiver();
        IntentFilter intentFilter = new IntentFilter("course");
        // RECEIVER_NOT_EXPORTED means only broadcasts from this app reach the receiver. It must be
        // unregistered in onDestroy with the same instance.
        getContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

    }

    /**
     * 设置当前屏幕亮度值
     */
    private void SetSystemLight(int brightness) {
        // Changes only this activity window's brightness, not the system setting.
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Converts to the window's 0–1 range. For example, a system value of 128 gives 128 / 255 ≈
        // 0.502.
        float f = brightness / 255.0F;
        layoutParams.screenBrightness = f;
        window.setAttributes(layoutParams);
    }

    /**
     * Trial-video address shared by the play button, the full-screen jump and the receiver. It
     * stays empty until setData finds a trial URL or a type "0" broadcast supplies one.
     */
    private String url = "";

    private void initOnclick() {
        likeTv.setOnClickListener(this);
        vipRl.setOnClickListener(this);
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        cartRl.setOnClickListener(this);
        nowTv.setOnClickListener(this);
        couponRl.setOnClickListener(this);
        openTv.setOnClickListener(this);
        opensTv.setOnClickListener(this);
        playIv.setOnClickListener(this);
        // The player's jump callback opens FullVideoActivity with the current time from getTimes
        // and the shared url.
        playerView.setSetT(new SuperPlayerView.setT() {
            @Override
            public void jump() {
                try {
                    Intent intent = new Intent(getContext(), FullVideoActivity.class);
                    intent.putExtra("time", playerView.getTimes());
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

    @Override
    public void onClick(View v) {
        // A fresh child transaction is begun on every click. Only the three tab branches commit
        // it.
        transaction = getChildFragmentManager().beginTransaction();
        // Like, buy-now and the first two tabs need mProductBean, so their taps are ignored until
        // the detail has loaded. The other buttons work without it.
        if (mProductBean == null && (v.getId() == R.id.tv_like || v.getId() == R.id.tv_now
                || v.getId() == R.id.tv_one || v.getId() == R.id.tv_two)) {
            return;
        }
        switch (v.getId()) {
            // The cover, play button and badge are swapped out for the player, which then plays
            // the current url. If no trial URL has been set, the url is empty.
            case R.id.iv_play:
                playIv.setVisibility(View.GONE);
                headIv.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                jvIv.setVisibility(View.GONE);
                SuperPlayerModel model = new SuperPlayerModel();
                model.url = url;
                playerView.playWithModel(model);
                break;
            case R.id.rl_cart:
                Intent intent = new Intent(getActivity(), MineCartActivity.class);
                getActivity().startActivity(intent);
                break;
            // The picker shows the coupons loaded so far. Choosing one posts a save-coupon request
            // with the detail ID cast to int. Its success callback does nothing, so no visible
            // change follows.
            case R.id.rl_coupon:
                CouponPickerView couponPickerView = new CouponPickerView(getContext(), R.style
                        .Dialog, couponBeans, R.layout.item_me_coupon1);
                couponPickerView.setGetBack(new CouponPickerView.IGetCouponBack() {
                    @Override
                    public void getCouponBack(ProductCouponBean data) {
                        RetrofitFactory.getInstence().API()
                                .postSaveCoupon(HttpPackageParams.PostSaveCoupon((int) data.getPromotionCouponDetialID()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<Object>() {
                                    @Override
                                    protected void onSuccess(Object o) throws Exception {

                                    }
                                });
                    }
                });

                couponPickerView.show();
                break;
            // The VIP row and both open buttons all start WebViewActivity with no extras.
            case R.id.rl_vip:
                startActivity(new Intent(getContext(), WebViewActivity.class));
                break;
            case R.id.tv_like:
                // The like count is updated locally instead of being reloaded. For example,
                // likeCount 5 is displayed as 5 + 1, i.e. "6人喜欢", because the numeric addition
                // happens before the string concatenation.
                if (checkZan) {
                    RetrofitFactory.getInstence().API().postCheckZan(HttpPackageParams
                            .PostCheckZan(mProductBean.getProductID()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) throws Exception {
                                    checkZan = false;
                                    Drawable drawable = getResources().getDrawable(R.mipmap
                                            .dears_h);
                                    // setCompoundDrawables uses the drawable's own bounds, so
                                    // bounds must be set first. Here they are square, sized by the
                                    // minimum width.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable
                                            .getMinimumWidth());
                                    likeTv.setCompoundDrawables(drawable, null, null, null);
                                    likeTv.setText(mProductBean.getLikeCount() + 1 + "人喜欢");
                                }
                            });
                }
                break;
            // Buy now builds a one-item order from mCourseBean fields, the stored vipPrice and the
            // detail's study-card flag, with type fixed at 1. It then opens OrderConfirmActivity
            // with the discount.
            case R.id.tv_now:
                // This must run before the intent is built, since mDiscountMoney is read below.
                initDiscountMoney();
                List<ShopCartBean.ProductListBean> orderBeans = new ArrayList<>();
                ShopCartBean.ProductListBean newbean = new ShopCartBean.ProductListBean();
                newbean.setProductID(mCourseBean.getProductID());
                newbean.setPreviewImgUrl(mCourseBean.getPreviewImgUrl());
                newbean.setThumbnailUrl(mCourseBean.getThumbnailUrl());
                newbean.setVipPrice(vipPrice);
                newbean.setCourseType(mCourseBean.getCourseType());
                newbean.setProductName(mCourseBean.getProductName());
                newbean.setCount(mProductNumber);
                newbean.setType(1);
                newbean.setIsStudyCardPay(mProductBean.getIsStudyCardPay());
                newbean.setPrice(mCourseBean.getBasicPrice());
                orderBeans.add(newbean);
                Intent intent1 = new Intent(getActivity(), OrderConfirmActivity.class);
                intent1.putExtra("orderBeans", (Serializable) orderBeans);
                intent1.putExtra("discountMoney", mDiscountMoney);
                startActivity(intent1);
                break;
            // Each tab replaces the frag_course child and then restyles all three tabs. The chosen
            // tab gets blue text (0xFF1FA2F8) and a visible underline; the others get grey text
            // (0xFFA0A0A0) and an invisible underline.
            case R.id.tv_one:
                Course1_1Fragment course1_1Fragment = new
                        Course1_1Fragment().setProductBean(mProductBean);
                transaction.replace(R.id.frag_course, course1_1Fragment);
                transaction.commit();
                oneTv.setTextColor(0xFF1FA2F8);
                oneV.setVisibility(View.VISIBLE);
                twoTv.setTextColor(0xFFA0A0A0);
                twoV.setVisibility(View.INVISIBLE);
                threeTv.setTextColor(0xFFA0A0A0);
                threeV.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_open:
                Intent intentVip = new Intent(getContext(), WebViewActivity.class);
                startActivity(intentVip);
                break;
            case R.id.tv_opens:
                Intent intentVip1 = new Intent(getContext(), WebViewActivity.class);
                startActivity(intentVip1);
                break;
            case R.id.tv_three:
                // The third tab takes no product data, which is why onClick lets it through before
                // the detail loads.
                transaction.replace(R.id.frag_course, new Course1_3Fragment());
                transaction.commit();
                oneTv.setTextColor(0xFFA0A0A0);
                oneV.setVisibility(View.INVISIBLE);
                twoTv.setTextColor(0xFFA0A0A0);
                twoV.setVisibility(View.INVISIBLE);
                threeTv.setTextColor(0xFF1FA2F8);
                threeV.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_two:
                // The second tab is built from the detail's objectID and isStudy values.
                transaction.replace(R.id.frag_course, new Course1_2Fragment().setCourseId
                        (mProductBean.getObjectID(), mProductBean.getIsStudy()));
                transaction.commit();
                oneTv.setTextColor(0xFFA0A0A0);
                oneV.setVisibility(View.INVISIBLE);
                twoTv.setTextColor(0xFF1FA2F8);
                twoV.setVisibility(View.VISIBLE);
                threeTv.setTextColor(0xFFA0A0A0);
                threeV.setVisibility(View.INVISIBLE);
                break;
        }

    }

    /**
     * Only the first activity in the list is used. Every rule whose threshold is met overwrites
     * mDiscountMoney, so the last qualifying rule in list order wins. ruleType 1 compares the item
     * count with the rule's count; ruleType 2 compares count × basicPrice with the rule's
     * totalPrice. Mode 1 derives the discount from discountRate, and mode 2 takes the rule's price
     * as the discount.
     */
    private void initDiscountMoney() {
        if (mProductBean.getActivityList() != null && mProductBean.getActivityList().size() > 0) {
            ActivityBean activityBean = mProductBean.getActivityList().get(0);
            // The ruleType and mode checks do not depend on i, so every rule in the loop is
            // handled by the same branch.
            for (int i = 0; i < activityBean.getRuleList().size(); i++) {
                if (activityBean.getRuleType() == 1 && activityBean.getMode() == 1) {
                    if (mProductNumber >= activityBean.getRuleList().get(i).getCount()) {
                        // The rate is on a ten-point scale. For example, price 100, count 1 and
                        // rate 8 give 100 × 1 × (10 − 8) × 10 / 100 = 20 off.
                        mDiscountMoney = (mProductBean.getBasicPrice() * mProductNumber *
                                (10 - activityBean
                                        .getRuleList()
                                        .get(i)
                                        .getDiscountRate())) * 10 / 100;
                    }
                } else if (activityBean.getRuleType() == 1 && activityBean.getMode() == 2) {
                    if (mProductNumber >= activityBean.getRuleList().get(i).getCount()) {
                        mDiscountMoney = (activityBean.getRuleList().get
                                (i).getPrice());
                    }
                } else if (activityBean.getRuleType() == 2 && activityBean.getMode() == 1) {
                    // With ruleType 2 the threshold is the order total. For example, 1 × 100 meets
                    // a rule whose totalPrice is 80, but not one whose totalPrice is 150.
                    if (mProductNumber * mProductBean.getBasicPrice() >= activityBean
                            .getRuleList
                                    ().get(i).getTotalPrice()) {
                        mDiscountMoney = (mProductNumber * mProductBean.getBasicPrice() * (10 -
                                activityBean.getRuleList().
                                        get(i).getDiscountRate())) * 10 / 100;
                    }
                } else if (activityBean.getRuleType() == 2 && activityBean.getMode() == 2) {
                    if (mProductNumber * mProductBean.getBasicPrice() >= activityBean.getRuleList
                            ().get(i).getTotalPrice()) {
                        mDiscountMoney = (activityBean.getRuleList().get
                                (i).getPrice());
                    }
                }
            }
        }
    }

    private void getProdcutData() {
        // Needs mCourseBean to be set beforehand.
        RetrofitFactory.getInstence().API().getProductDetail(mCourseBean.getProductID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductBean>() {
                    @Override
                    protected void onSuccess(ProductBean data) throws Exception {
                        // Stored before setData, because setData and every later click read
                        // mProductBean.
                        mProductBean = data;
                        ((IndexCourseDetailActivity) getActivity()).setProductBean(data);
                        setData();
                    }
                });
    }

    private void setData() {
        // Copied here so the buy-now item carries the product's VIP price instead of the initial
        // -2.0.
        vipPrice = mProductBean.getVipPrice();
        // The first tab is added rather than replaced, because this is the first child placed in
        // frag_course. Later tab clicks replace it.
        transaction = getChildFragmentManager().beginTransaction();
        Course1_1Fragment course1_1Fragment = new
                Course1_1Fragment().setProductBean(mProductBean);
        transaction.add(R.id.frag_course, course1_1Fragment);
        transaction.commit();
        // courseType 1 gets the VIP badge; any other value gets the other badge.
        if (mProductBean.getCourseType() == 1) {
            jvIv.setImageResource(R.mipmap.kecheng_vip_sign);
        } else {
            jvIv.setImageResource(R.mipmap.kecheng_jingpin_sign);
        }
        // A negative VIP price hides the VIP price row and icon. Zero or above shows the row with
        // a "¥" prefix.
        if (mProductBean.getVipPrice() < 0) {
            vipMoneyLl.setVisibility(View.GONE);
            iconTv.setVisibility(View.GONE);
        } else {
            vipMoneyLl.setVisibility(View.VISIBLE);
            vipMoneyTv.setText("¥" + mProductBean.getVipPrice());
            iconTv.setVisibility(View.VISIBLE);
        }

        // A null teacher name is shown as "无".
        teacherTv.setText("教师：" + (mProductBean.getTeacherName() == null ? "无" : mProductBean
                .getTeacherName()));
        buyTv.setText(mProductBean.getBuyCount() + "人购买");
        likeTv.setText(mProductBean.getLikeCount() + "人喜欢");
        priceTv.setText("" + mProductBean.getBasicPrice());
        nameTv.setText(mProductBean.getProductName());
        Glide.with(getContext()).load(mProductBean.getPreviewImgUrl())
                .into(headIv);
        // matches("") is true only for an empty string. So the play button appears, and url is
        // set, only for a non-null, non-empty trial URL. Otherwise url keeps its previous value.
        if (mProductBean.getTrySeeVideoUrl() != null && !mProductBean.getTrySeeVideoUrl().matches
                ("")) {
            playIv.setVisibility(View.VISIBLE);
            url = mProductBean.getTrySeeVideoUrl();
        } else {
            playIv.setVisibility(View.GONE);
        }
        playerView.setType();
        // The coupon request finishes later. product() sets the buttons right away from the data
        // already held.
        initCoupon(mProductBean);
        product(mProductBean);
    }

    /**
     * 初始化优惠券
     */
    private void initCoupon(ProductBean prodcutData) {
        // A local copy of the response used to build labels. couponBeans receives the same
        // response for the picker.
        final List<ProductCouponBean> couponItems = new ArrayList<>();
        RetrofitFactory.getInstence().API().getProductCoupon(prodcutData.getProductID(),
                prodcutData.getProductType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductCouponBean>>() {
                    @Override
                    protected void onSuccess(List<ProductCouponBean> data) throws Exception {
                        couponBeans = data;
                        couponItems.clear();
                        couponItems.addAll(data);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager
                                (getContext());
                        // Sets 10 dp of spacing, converted to pixels, between coupon items on a
                        // horizontal row. The decoration is added on every successful response.
                        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10f), 0);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        couponRv.addItemDecoration(spaceItemDecoration);
                        couponRv.setLayoutManager(linearLayoutManager);
                        List<String> list = new ArrayList<>();
                        // Each coupon type produces one label: type 1 spend-X-save-Y, type 2
                        // voucher amount, type 3 discount rate, type 4 free shipping over X. Types
                        // outside 1–4 get no label, so the label list can be shorter than the
                        // response.
                        if (couponItems != null && couponItems.size() > 0) {
                            for (int i = 0; i < couponItems.size(); i++) {
                                if (couponItems.get(i).getCouponType() == 1) {
                                    list.add("满" + couponItems.get(i).getTotalPrice() + "减" + couponItems.get(i).getReductionPrice());
                                } else if (couponItems.get(i).getCouponType() == 2) {
                                    list.add("代金券" + couponItems.get(i).getReductionPrice());
                                } else if (couponItems.get(i).getCouponType() == 3) {
                                    list.add(couponItems.get(i).getDiscountRate() + "折");
                                } else if (couponItems.get(i).getCouponType() == 4) {
                                    list.add("满" + couponItems.get(i).getTotalPrice() + "包邮");
                                }
                            }
                            ProductDetailCouponAdapter productDetailCouponAdapter = new
                                    ProductDetailCouponAdapter(R.layout
                                    .item_product_detail_coupon, list);
                            couponRv.setAdapter(productDetailCouponAdapter);
                        } else {
                            // An empty response hides the whole coupon row, so the picker cannot
                            // be opened.
                            couponRl.setVisibility(View.GONE);
                        }
                    }
                });
    }


    private void product(ProductBean prodcutData) {
        // Six branches combine three facts: whether the price is zero, whether a user is stored,
        // and whether that user has isMember 1 together with isExpired 1. Together they cover
        // every combination, so exactly one branch sets up the buttons.
        if (prodcutData.getBasicPrice() == 0 && mUserBean != null && mUserBean.getIsMember() == 1
                && mUserBean.getIsExpired() == 1) {
            // An isStudy of 1 leaves only the study button. It opens MainActivity with fromType
            // "course_detail", then broadcasts action "P" with index "1".
            if (prodcutData.getIsStudy() == 1) {
                addTv.setVisibility(View.GONE);
                nowTv.setVisibility(View.GONE);
                studyTv.setVisibility(View.VISIBLE);
                studyTv.setBackground(getContext().getDrawable(R.color.pred));
                studyTv.setText("前去学习");
                studyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("fromType", "course_detail");
                        getActivity().startActivity(intent);
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.putExtra("index", "1");
                        broadcastIntent.setAction("P");
                        getContext().sendBroadcast(broadcastIntent);
                    }
                });
            } else {
                // Free enrolment: the add button submits a zero-price order built by checkData.
                addTv.setVisibility(View.VISIBLE);
                nowTv.setVisibility(View.GONE);
                addTv.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                addTv.setText("免费学习");
                addTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // checkData always returns a new bean, so this check always passes and the
                        // order is submitted.
                        if (checkData() != null) {
                            reqSubmitOrder(checkData());

                        }
                    }
                });
            }
        } else if (prodcutData.getBasicPrice() == 0 && mUserBean != null && (mUserBean
                .getIsExpired() != 1 || mUserBean.getIsMember() != 1)) {
            // Any stored user who fails the member test arrives here for a free product. The
            // layout matches the member branch above.
            if (prodcutData.getIsStudy() == 1) {
                addTv.setVisibility(View.GONE);
                nowTv.setVisibility(View.GONE);
                studyTv.setVisibility(View.VISIBLE);
                studyTv.setBackground(getContext().getDrawable(R.color.pred));
                studyTv.setText("前去学习");
                studyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("fromType", "course_detail");
                        getActivity().startActivity(intent);
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.putExtra("index", "1");
                        broadcastIntent.setAction("P");
                        getContext().sendBroadcast(broadcastIntent);
                    }
                });
            } else {
                addTv.setVisibility(View.VISIBLE);
                nowTv.setVisibility(View.GONE);
                addTv.setText("免费学习");
                addTv.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                addTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkData() != null) {
                            reqSubmitOrder(checkData());
                        }

                    }
                });
            }


        } else if (prodcutData.getBasicPrice() == 0 && mUserBean == null) {
            // With no stored user, a free product always shows free enrolment with no isStudy
            // check. The listener re-checks the loaded price before submitting.
            nowTv.setVisibility(View.GONE);
            addTv.setVisibility(View.VISIBLE);
            addTv.setText("免费学习");
            addTv.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
            addTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProductBean.getBasicPrice() == 0) {
                        if (checkData() != null) {
                            reqSubmitOrder(checkData());
                        }
                    }
                }
            });
        } else if (prodcutData.getBasicPrice() != 0 && mUserBean != null && mUserBean
                .getIsMember() == 1 && mUserBean.getIsExpired() == 1) {
            // A paid product for a member who passes the test. Already-studied courses show only
            // the study button.
            if (prodcutData.getIsStudy() == 1) {
                addTv.setVisibility(View.GONE);
                nowTv.setVisibility(View.GONE);
                studyTv.setVisibility(View.VISIBLE);
                studyTv.setBackground(getContext().getDrawable(R.color.pred));
                studyTv.setText("前去学习");
                studyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("fromType", "course_detail");
                        getActivity().startActivity(intent);
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.putExtra("index", "1");
                        broadcastIntent.setAction("P");
                        getContext().sendBroadcast(broadcastIntent);
                    }
                });
            } else {
                // courseType 1 is free to study for this member. Other types show buy now labelled
                // "VIP购买", which follows the tv_now order flow in onClick.
                if (prodcutData.getCourseType() == 1) {
                    addTv.setVisibility(View.VISIBLE);
                    nowTv.setVisibility(View.GONE);
                    addTv.setText("免费学习");
                    addTv.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                    addTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkData() != null) {
                                reqSubmitOrder(checkData());
                            }
                        }
                    });
                } else {
                    addTv.setVisibility(View.GONE);
                    nowTv.setVisibility(View.VISIBLE);
                    nowTv.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                    nowTv.setText("VIP购买");
                }
            }

        } else if (prodcutData.getBasicPrice() != 0 && mUserBean != null && (mUserBean
                .getIsExpired() != 1 || mUserBean.getIsMember() != 1)) {
            // Only isStudy 0 shows the cart, add-to-cart and buy-now buttons. Any other value
            // shows the study button.
            if (prodcutData.getIsStudy() == 0) {
                cartRl.setVisibility(View.VISIBLE);
                addTv.setVisibility(View.VISIBLE);
                addTv.setText("加入购物车");
                studyTv.setVisibility(View.GONE);
                nowTv.setVisibility(View.VISIBLE);
                nowTv.setBackground(getContext().getDrawable(R.color.pblue));
                addTv.setBackground(getContext().getDrawable(R.color.pred));
                addTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adds a quantity of 1, using the course's product ID and the detail's
                        // product type.
                        reqAddCart(mCourseBean.getProductID(), mProductBean.getProductType(), 1);
                    }
                });
            } else {
                addTv.setVisibility(View.GONE);
                nowTv.setVisibility(View.GONE);
                studyTv.setVisibility(View.VISIBLE);
                studyTv.setText("前去学习");
                addTv.setBackground(getContext().getDrawable(R.color.pred));
                studyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("fromType", "course_detail");
                        getActivity().startActivity(intent);
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.putExtra("index", "1");
                        broadcastIntent.setAction("P");
                        getContext().sendBroadcast(broadcastIntent);
                    }
                });
            }
        } else if (prodcutData.getBasicPrice() != 0 && mUserBean == null) {
            // Same layout as the not-yet-studied branch above, for a paid product with no stored
            // user.
            cartRl.setVisibility(View.VISIBLE);
            addTv.setVisibility(View.VISIBLE);
            addTv.setText("加入购物车");
            studyTv.setVisibility(View.GONE);
            nowTv.setVisibility(View.VISIBLE);
            nowTv.setBackground(getContext().getDrawable(R.color.pblue));
            addTv.setBackground(getContext().getDrawable(R.color.pred));
            addTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reqAddCart(mCourseBean.getProductID(), mProductBean.getProductType(), 1);
                }
            });

        }
    }

    /**
     * Builds the order sent by free enrolment: total 0, discount 0, distribution mode 1, pay
     * channel 2, invoice 0. It holds one item with the product ID, mProductNumber and the detail's
     * product type.
     */
    private SaveOrderBean checkData() {
        SaveOrderBean bean = new SaveOrderBean();
        bean.setTotalPrice(0.0);
        bean.setDiscountPrice(0.0);
        bean.setDistributionMode(1);
        bean.setPayChannel(2);
        bean.setInvoiceID(0);
        List<ShopCartBean.ProductListBean> productLists = new ArrayList<>();
        ShopCartBean.ProductListBean productListBean = new ShopCartBean.ProductListBean();
        productListBean.setProductID(mProductBean.getProductID());
        productListBean.setCount(mProductNumber);
        productListBean.setType(mProductBean.getProductType());
        productLists.add(productListBean);
        bean.setProductList(productLists);
        return bean;

    }


    /**
     * After the order is saved, the same navigation as the study button runs: MainActivity opens,
     * then action "P" is broadcast with index "1".
     */
    public void reqSubmitOrder(SaveOrderBean orderJson) {
        RetrofitFactory.getInstence().API().postSaveOrder(orderJson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderSuccessBean>() {
                    @Override
                    protected void onSuccess(OrderSuccessBean data) throws Exception {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("fromType", "course_detail");
                        getActivity().startActivity(intent);
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.putExtra("index", "1");
                        broadcastIntent.setAction("P");
                        getContext().sendBroadcast(broadcastIntent);
                    }
                });
    }


    /**
     * 添加进购物车
     */
    public void reqAddCart(int productId, int productType, int poductNum) {
        // A successful add triggers a cart reload so the badge count is refreshed.
        RetrofitFactory.getInstence().API().postAddCart(HttpPackageParams.PostAddCart(productId, productType, poductNum))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        getCartList();
                    }
                });

    }

    private void getCartList() {
        RetrofitFactory.getInstence().API().getCartList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ShopCartBean>>() {
                    @Override
                    protected void onSuccess(List<ShopCartBean> data) throws Exception {
                        dealData(data);
                    }
                });

    }

    /**
     * Counts product entries across all cart groups, not their quantities. For example, groups
     * holding 2 and 1 products show 3. A total of 0 hides the badge.
     */
    private void dealData(List<ShopCartBean> dataList) {
        int shopCartAllNumber = 0;
        for (int j = 0; j < dataList.size(); j++) {
            shopCartAllNumber += dataList.get(j).getProductList().size();

        }
        if (shopCartAllNumber == 0) {
            numberTv.setVisibility(View.GONE);
        } else {
            numberTv.setVisibility(View.VISIBLE);
            numberTv.setText(shopCartAllNumber + "");
        }
        // The total is written into the ShopCartController singleton before callAll is invoked, so
        // it is already stored when callAll runs.
        ShopCartController.getInstance().setCartNumber(shopCartAllNumber);
        ShopCartController.getInstance().callAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unless the player is in mode 3, playback is paused and setP is called when the fragment
        // pauses.
        if (playerView.getPlayMode() != 3) {
            playerView.onPause();
            playerView.setP();
        }
    }

    /**
     * Same pause logic as onPause, but public so it can run without a lifecycle event.
     */
    public void onP() {
        if (playerView.getPlayMode() != 3) {
            playerView.onPause();
            playerView.setP();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initDatas. The player is then released, and it is also reset
        // unless it is in mode 3.
        getContext().unregisterReceiver(receiver);
        playerView.release();
        if (playerView.getPlayMode() != 3) {
            playerView.resetPlayer();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course1_detail;
    }

    /**
     * Handles "course" broadcasts by their "type" extra. "0" plays a new URL, "2" goes to
     * MainActivity, and any other value opens order confirmation like buy now.
     */
    class VideoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Senders must include a "type" extra, because equals is called on it directly.
            if (intent.getStringExtra("type").equals("0")) {
                // url is replaced before the request, so the success callback plays the new
                // address.
                url = intent.getStringExtra("url");
                RetrofitFactory.getInstence().API().getUserInfo()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<UserBean>() {
                            // The user info returned is not read. Playback only waits for the
                            // request to succeed.
                            @Override
                            protected void onSuccess(UserBean data) throws Exception {

                                SuperPlayerModel model = new SuperPlayerModel();
                                model.url = url;
                                playerView.playWithModel(model);
                                playIv.setVisibility(View.GONE);
                                headIv.setVisibility(View.GONE);
                                playerView.setVisibility(View.VISIBLE);
                                jvIv.setVisibility(View.GONE);
                            }
                        });

            } else if (intent.getStringExtra("type").equals("2")) {
                Intent intent1 = new Intent(getActivity(), MainActivity.class);
                intent1.putExtra("fromType", "course_detail");
                getActivity().startActivity(intent1);
                Intent broadcastIntent = new Intent();
                broadcastIntent.putExtra("index", "1");
                broadcastIntent.setAction("P");
                getContext().sendBroadcast(broadcastIntent);
            } else {
                // Repeats the buy-now flow. It reads mProductBean, so it needs the product detail
                // to have loaded.
                initDiscountMoney();
                List<ShopCartBean.ProductListBean> orderBeans = new ArrayList<>();
                ShopCartBean.ProductListBean newbean = new ShopCartBean.ProductListBean();
                newbean.setProductID(mCourseBean.getProductID());
                newbean.setPreviewImgUrl(mCourseBean.getPreviewImgUrl());
                newbean.setThumbnailUrl(mCourseBean.getThumbnailUrl());
                newbean.setVipPrice(vipPrice);
                newbean.setCourseType(mCourseBean.getCourseType());
                newbean.setProductName(mCourseBean.getProductName());
                newbean.setCount(mProductNumber);
                newbean.setType(1);
                newbean.setIsStudyCardPay(mProductBean.getIsStudyCardPay());
                newbean.setPrice(mCourseBean.getBasicPrice());
                orderBeans.add(newbean);
                Intent intent1 = new Intent(getActivity(), OrderConfirmActivity.class);
                intent1.putExtra("orderBeans", (Serializable) orderBeans);
                intent1.putExtra("discountMoney", mDiscountMoney);
                startActivity(intent1);
            }

        }
    }

}
