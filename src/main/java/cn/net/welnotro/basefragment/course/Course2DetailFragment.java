/*
 * Shows the detail page for a course product. The arguments carry a CourseBean, and its product ID
 * is used to load a ProductBean from the server. That result drives the name, price, cover image,
 * trial video, coupon strip, first child tab and the bottom action buttons. initUI binds views,
 * then loads data and registers a receiver, then wires clicks. Most click handlers depend on
 * mProductBean, which stays null until the detail request succeeds. Purchases build a one-item
 * order list and pass it, with a computed discount, to an order activity; a popup redeems an
 * open-class card; and a "courses" broadcast receiver lets other screens start playback, jump to
 * the study tab or start an order.
 */
package cn.net.welnotro.basefragment.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.activity.onefrag.goods.PaySuccessActivity;
import cn.net.welnotro.adapter.ProductDetailCouponAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.activity.onefrag.special.FullVideoActivity;
import cn.net.welnotro.bean.onefrag.goods.ActivityBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.newactivity.WebViewActivity;
import cn.net.welnotro.activity.onefrag.goods.xueji.MianShouXueJiActivity;
import cn.net.welnotro.activity.onefrag.goods.xueji.SignUpActivity;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Hosts a SuperPlayerView for the trial video and three tab fragments swapped inside
 * R.id.frag_course. It handles the clicks of its own fixed views in onClick; buttons whose role
 * depends on the loaded product get their own listeners in product().
 */
public class Course2DetailFragment extends BaseFragment implements View.OnClickListener {
    private SimpleDraweeView headIv;
    //试听视频
    private SuperPlayerView playerView;

    private RelativeLayout vipRl;
    private TextView vipTv;
    private TextView priceTv;
    private TextView buyNowTv;
    private TextView iconTv;
    private ImageView playIv;

    /**
     * Reassigned to a fresh child-fragment transaction on every click and in setData. Only the
     * three tab branches of onClick and setData commit it.
     */
    private FragmentTransaction transaction;
    private NoScrollRecyclerView couponRv;
    private TextView oneTv, twoTv, threeTv;
    private View oneV, twoV, threeV;
    /**
     * Discount amount written by initDiscountMoney and sent as the "discountMoney" extra. It keeps
     * its previous value when no activity rule matches, and starts at 0.
     */
    private float mDiscountMoney;
    private RelativeLayout couponRl;
    private ImageView jvIv;
    private TextView nameTv, numTv;

    /**
     * Coupons from the latest getProductCoupon success, handed to CouponPickerView when the coupon
     * row is tapped; empty until that request returns.
     */
    private List<ProductCouponBean> couponBeans = new ArrayList<>();

    private TextView finishTv, addStudyTv, addTv, openTv, opensTv;
    /**
     * Holds the product's VIP price once setData runs. An order built before that carries -2.0.
     */
    private Double vipPrice = -2.0;
    /**
     * Quantity used for order items and for the discount thresholds; nothing in this class changes
     * it from 1.
     */
    private int mProductNumber = 1;

    /**
     * closeTime and createDate hold the product's close time and today's formatted date as strings
     * for the enrollment-deadline checks in product().
     */
    private String closeTime;
    private String createDate;
    private PopupWindow popupWindow;
    private EditText mOpeanClassEditCode;
    private EditText mOpeanClassEditLifeCode;
    private TextView mOpeanClassYes;
    private ImageView mOpeanClassDetete;

    /**
     * Null until getProdcutData succeeds; onClick ignores the product-dependent views while it is
     * null.
     */
    private ProductBean mProductBean;
    private CourseBean mCourseBean;
    private UserBean mUserBean;

    public CourseBean getProductBean() {
        return mCourseBean;
    }

    /**
     * Stores the course and also puts it into the arguments Bundle under "courseBean", because
     * initDatas reads it back from there. Call it before the fragment is added; it returns this so
     * it can be chained onto the constructor.
     */
    public Course2DetailFragment setProductBean(CourseBean mCourseBean) {
        this.mCourseBean = mCourseBean;
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseBean", mCourseBean);
        setArguments(bundle);

        return this;
    }

    /**
     * Created and registered in initDatas, unregistered in onDestroy, so it lives exactly as long
     * as the fragment's created state.
     */
    private VideoReceiver receiver;

    @Override
    public void onResume() {
        super.onResume();
        // Play state 1 combined with mode 3 is switched to mode 1 when the fragment comes back to
        // the foreground.
        if (playerView.getPlayState() == 1 &&
                playerView.getPlayMode() == 3) {
            playerView.requestPlayMode(1);
        }
        // In mode 2 the system bars are hidden on resume. From API 12 to 18 only the fullscreen
        // and hide-navigation flags are set; from API 19 the immersive-sticky flag is added so the
        // bars hide again after a swipe. API 11 and lower get no flags.
        if (playerView.getPlayMode() == 2) {
            View decorView = getActivity().getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            // 隐藏虚拟导航栏
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= 19) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * The order matters: initDatas shows and hides views bound by initViews, and initOnclick
     * attaches a callback to the player view, which must already be bound.
     */
    @Override
    public void initUI() {

        initViews();
        initDatas();
        initOnclick();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_course2_detail;
    }

    /**
     * Binds every view through bindView against the layout from getLayoutId; every later method
     * assumes these fields are non-null.
     */
    private void initViews() {

        nameTv = (TextView) bindView(R.id.tv_name);
        oneTv = (TextView) bindView(R.id.tv_one);
        twoTv = (TextView) bindView(R.id.tv_two);
        threeTv = (TextView) bindView(R.id.tv_three);
        oneV = bindView(R.id.view_one);
        twoV = bindView(R.id.view_two);
        threeV = bindView(R.id.view_three);
        priceTv = (TextView) bindView(R.id.tv_price);
        vipRl = (RelativeLayout) bindView(R.id.rl_vip);
        jvIv = (ImageView) bindView(R.id.iv_jv);
        numTv = (TextView) bindView(R.id.tv_number);
        couponRl = (RelativeLayout) bindView(R.id.rl_coupon);
        couponRv = (NoScrollRecyclerView) bindView(R.id.rv_coupon);
        vipTv = (TextView) bindView(R.id.tv_vip);
        buyNowTv = (TextView) bindView(R.id.tv_buy_now);
        finishTv = (TextView) bindView(R.id.tv_finishstudy);
        addStudyTv = (TextView) bindView(R.id.tv_addstudy);
        addTv = (TextView) bindView(R.id.tv_add);
        openTv = (TextView) bindView(R.id.tv_open);
        opensTv = (TextView) bindView(R.id.tv_opens);



        iconTv = (TextView) bindView(R.id.tv_icon);
        playIv = (ImageView) bindView(R.id.iv_play);

        headIv = (SimpleDraweeView) bindView(R.id.iv_video);
        playerView = (SuperPlayerView) bindView(R.id.tx_video);

    }






    /**
     * Reads the course, copies the system brightness onto this window, sets VIP upsell visibility
     * from the cached user, starts the product request and registers the receiver.
     */
    private void initDatas() {
        // setProductBean must have run first, otherwise getArguments returns null here.
        mCourseBean = (CourseBean) getArguments().getSerializable("courseBean");
        //获取屏幕亮度
        try {
            // System brightness uses a 0 to 255 scale and SetSystemLight converts it to the
            // window's 0 to 1 scale. If the setting is missing, the exception is only printed and
            // the window brightness is left unchanged.
            int screenBrightness = android.provider.Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            SetSystemLight(screenBrightness);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // A cached user with isMember 1 sees neither the VIP row nor the two open buttons. Any
        // other member value, or no cached user at all, shows all three.
        mUserBean = SPManager.getInstance(getContext()).getObject("userBean", UserBean.class);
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

        // The request is asynchronous: setData runs later on the main thread, after this method
        // has already returned.
        getProdcutData();
        receiver = new VideoReceiver();
        IntentFilter intentFilter = new IntentFilter("courses");
        // Listens only for action "courses" and, as a not-exported receiver, only for broadcasts
        // sent from within this app.
        getContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);

    }

    /**
     * Every view listed here routes to onClick. addTv and addStudyTv get their own listeners later
     * in product(), depending on the loaded state.
     */
    private void initOnclick() {
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        vipRl.setOnClickListener(this);
        vipTv.setOnClickListener(this);
        couponRl.setOnClickListener(this);
        openTv.setOnClickListener(this);
        buyNowTv.setOnClickListener(this);
        opensTv.setOnClickListener(this);
        playIv.setOnClickListener(this);

        // Player callback that opens FullVideoActivity with the current playback time and the
        // trial URL. If reading the time throws, the same activity is opened from time 0 instead.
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


    /**
     * Trial video URL. setData sets it from the product and a type "0" broadcast replaces it; the
     * play button, the receiver and the full-screen jump all read it.
     */
    private String url = "";

    @Override
    public void onClick(View view) {
        // A transaction is begun for every click, but only the three tab cases commit it.
        transaction = getChildFragmentManager().beginTransaction();
        // tv_one, tv_two, tv_vip and tv_buy_now all dereference mProductBean, so taps on them do
        // nothing until the detail request has succeeded.
        if (mProductBean == null && (view.getId() == R.id.tv_one || view.getId() == R.id.tv_two
                || view.getId() == R.id.tv_vip || view.getId() == R.id.tv_buy_now)) {
            return;
        }
        switch (view.getId()) {

            // Swaps the cover image, play button and badge for the inline player and plays the
            // current url.
            case R.id.iv_play:

                playIv.setVisibility(View.GONE);
                headIv.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                jvIv.setVisibility(View.GONE);

                SuperPlayerModel model = new SuperPlayerModel();
                model.url = url;
                playerView.playWithModel(model);
                break;
            case R.id.rl_coupon:
                // Opens the picker over couponBeans. The chosen coupon's detail ID is cast to int
                // and posted to save the coupon, and the success callback does nothing further.
                CouponPickerView couponPicker = new CouponPickerView(getContext(), R.style.Dialog, couponBeans, R.layout.item_me_coupon1);
                couponPicker.setGetBack(new CouponPickerView.IGetCouponBack() {
                    @Override
                    public void getCouponBack(ProductCouponBean bean) {
                        RetrofitFactory.getInstence().API().postSaveCoupon(HttpPackageParams.PostSaveCoupon((int) bean.getPromotionCouponDetialID()))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<Object>() {
                                    @Override
                                    protected void onSuccess(Object o) throws Exception {

                                    }
                                });
                    }
                });
                couponPicker.show();
                break;
            // Each tab replaces the child fragment in frag_course. It colours its own label
            // 0xFF1FA2F8 with its underline visible, and greys the other two labels with
            // 0xFFa0a0a0 and invisible underlines.
            case R.id.tv_one:
                transaction.replace(R.id.frag_course, new Course2_1Fragment().setProductBean(mProductBean));
                transaction.commit();
                oneTv.setTextColor(0xFF1FA2F8);
                oneV.setVisibility(View.VISIBLE);
                twoTv.setTextColor(0xFFa0a0a0);
                twoV.setVisibility(View.INVISIBLE);
                threeTv.setTextColor(0xFFa0a0a0);
                threeV.setVisibility(View.INVISIBLE);
                break;

            case R.id.tv_two:

                // The second tab needs the class ID and the isStudy flag from the loaded product.
                transaction.replace(R.id.frag_course, new Course2_2Fragment().setCourseId(mProductBean.getEclassID(), mProductBean.getIsStudy()));
                transaction.commit();

                oneTv.setTextColor(0xFFa0a0a0);
                oneV.setVisibility(View.INVISIBLE);
                twoTv.setTextColor(0xFF1FA2F8);
                twoV.setVisibility(View.VISIBLE);
                threeTv.setTextColor(0xFFa0a0a0);
                threeV.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_three:
                // The third tab is created without any product data, so unlike the first two it is
                // not guarded by the null check above.
                transaction.replace(R.id.frag_course, new Course2_3Fragment());
                transaction.commit();

                oneTv.setTextColor(0xFFa0a0a0);
                oneV.setVisibility(View.INVISIBLE);
                twoTv.setTextColor(0xFFa0a0a0);
                twoV.setVisibility(View.INVISIBLE);
                threeTv.setTextColor(0xFF1FA2F8);
                threeV.setVisibility(View.VISIBLE);


                break;

            case R.id.rl_vip:
                // rl_vip, tv_open and tv_opens all open WebViewActivity without extras.
                startActivity(new Intent(getContext(), WebViewActivity.class));
                break;
            case R.id.tv_vip:
                // Opens SignUpActivity with the product's class ID as the "id" extra.
                Intent intent = new Intent(getContext(), SignUpActivity.class);
                intent.putExtra("id", mProductBean.getEclassID());
                startActivity(intent);

                break;
            case R.id.tv_buy_now:
                //立即下单
                initDiscountMoney();
                List<ShopCartBean.ProductListBean> orderBeans = new ArrayList<>();
                ShopCartBean.ProductListBean orderBean = new ShopCartBean.ProductListBean();
                // Images, name, course type and price come from the argument CourseBean; the order
                // type and study-card flag come from the loaded ProductBean.
                orderBean.setProductID(mCourseBean.getProductID());
                orderBean.setPreviewImgUrl(mCourseBean.getPreviewImgUrl());
                orderBean.setThumbnailUrl(mCourseBean.getThumbnailUrl());
                orderBean.setVipPrice(vipPrice);
                orderBean.setCourseType(mCourseBean.getCourseType());
                orderBean.setProductName(mCourseBean.getProductName());
                orderBean.setCount(mProductNumber);

                // Product type 2 becomes order type 2; every other product type becomes order type
                // 1.
                if(mProductBean.getProductType()==2){
                    orderBean.setType(2);

                }else {
                    orderBean.setType(1);
                }
                orderBean.setIsStudyCardPay(mProductBean.getIsStudyCardPay());
                orderBean.setPrice(mCourseBean.getBasicPrice());
                orderBeans.add(orderBean);
                // Product type 3 with object type 2 goes to MianShouXueJiActivity with the class
                // ID and "tuijian" 1. All other cases go to OrderConfirmActivity, which gets
                // "tuijian" 1 only when product type 3 comes with object type 3.
                if (mProductBean.getProductType() == 3 && mProductBean.getObjectType() == 2) {
                    Intent intent1 = new Intent(getActivity(), MianShouXueJiActivity.class);
                    intent1.putExtra("id", mProductBean.getEclassID());
                    intent1.putExtra("tuijian", 1);
                    intent1.putExtra("orderBeans", (Serializable) orderBeans);
                    intent1.putExtra("discountMoney", mDiscountMoney);
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(getActivity(), OrderConfirmActivity.class);

                    intent1.putExtra("orderBeans", (Serializable) orderBeans);
                    if (mProductBean.getProductType() == 3 && mProductBean.getObjectType() == 3) {
                        intent1.putExtra("tuijian", 1);
                    }
                    intent1.putExtra("discountMoney", mDiscountMoney);
                    startActivity(intent1);
                }


                break;

            case R.id.tv_open:
                startActivity(new Intent(getContext(), WebViewActivity.class));
                break;
            case R.id.tv_opens:
                startActivity(new Intent(getContext(), WebViewActivity.class));
                break;
            default:
                break;

        }

    }

    //设置当前页面亮度值
    private void SetSystemLight(int value) {
        // Example: value 128 gives 128 / 255.0 ≈ 0.502. The cast to float is needed because
        // integer division would yield 0 for every value below 255.
        Window window = getActivity().getWindow();         //获取窗口引用
        WindowManager.LayoutParams layoutParams = window.getAttributes();  //获取窗口属性
        float mLightness = value / (float) 255;
        layoutParams.screenBrightness = mLightness;       //设置屏幕亮度，0.0f~1.0f区间
        window.setAttributes(layoutParams);         //设置窗口属性
    }


    /**
     * Uses only the first activity in the product's list and walks its rules in order. Each rule
     * whose threshold is met overwrites mDiscountMoney, so the last qualifying rule wins. With a
     * null or empty list it returns and leaves mDiscountMoney as it was.
     */
    private void initDiscountMoney() {
        if (mProductBean.getActivityList() == null || mProductBean.getActivityList().size() <= 0) {
            return;
        }
        ActivityBean bean = mProductBean.getActivityList().get(0);

        for (int i = 0; i < bean.getRuleList().size(); i++) {

            // Rule type 1 compares the item count with the rule's count, and rule type 2 compares
            // count × basic price with the rule's total price. Mode 1 derives the amount from the
            // rule's discount rate; mode 2 takes the rule's fixed price. Other type and mode pairs
            // change nothing.
            if (bean.getRuleType() == 1 && bean.getMode() == 1) {
                if (mProductNumber >= bean.getRuleList().get(i).getCount()) {
                    // Example: basic price 100, count 1 and rate 8 give 100 × 1 × (10 − 8) × 10 /
                    // 100 = 20.
                    mDiscountMoney = mProductBean.getBasicPrice() * mProductNumber * (10 - bean.getRuleList().get(i).getDiscountRate()) * 10 / 100;

                }
            } else if (bean.getRuleType() == 1 && bean.getMode() == 2) {
                if (mProductNumber >= bean.getRuleList().get(i).getCount()) {
                    mDiscountMoney = bean.getRuleList().get(i).getPrice();
                }
            } else if (bean.getRuleType() == 2 && bean.getMode() == 1) {
                // Example: count 1 at price 100 meets a rule total of 80, so with rate 9 the
                // amount becomes 100 × (10 − 9) × 10 / 100 = 10.
                if (mProductNumber * mProductBean.getBasicPrice() >= bean.getRuleList().get(i).getTotalPrice()) {
                    mDiscountMoney = mProductNumber * mProductBean.getBasicPrice() * (10 - bean.getRuleList().get(i).getDiscountRate()) * 10 / 100;

                }
            } else if (bean.getRuleType() == 2 && bean.getMode() == 2) {
                if (mProductNumber * mProductBean.getBasicPrice() >= bean.getRuleList().get(i).getTotalPrice()) {
                    mDiscountMoney = bean.getRuleList().get(i).getPrice();
                }
            }
        }

    }

    /**
     * Requests the product by the course's product ID. On success it stores the product, passes it
     * to the host activity and fills the UI. The cast means the host must be
     * IndexCourseDetailActivity.
     */
    private void getProdcutData() {
        RetrofitFactory.getInstence().API().getProductDetail(mCourseBean.getProductID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductBean>() {
                    @Override
                    protected void onSuccess(ProductBean productBean) throws Exception {
                        mProductBean = productBean;
                        ((IndexCourseDetailActivity)getActivity()).setProductBean(productBean);
                        setData();

                    }
                });
    }

    /**
     * Requires mProductBean to be set. It adds Course2_1Fragment as the initial tab, which later
     * tab clicks replace.
     */
    private void setData() throws ParseException {
        nameTv.setText(mProductBean.getProductName());
        transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.frag_course, new Course2_1Fragment().setProductBean(mProductBean));
        transaction.commit();
        priceTv.setText(mProductBean.getBasicPrice() + "");
        // Shows the buy count followed by a fixed suffix.
        numTv.setText(mProductBean.getBuyCount() + "人已学");
        vipPrice = mProductBean.getVipPrice();
        // Course type 1 gets the VIP badge and every other course type gets the alternate badge.
        if (mProductBean.getCourseType() == 1) {

            jvIv.setImageResource(R.mipmap.kecheng_vip_sign);
        } else {
            jvIv.setImageResource(R.mipmap.kecheng_jingpin_sign);
        }
        // A negative VIP price, including the -2.0 default, hides the icon label.
        if (mProductBean.getVipPrice() < 0) {
            iconTv.setVisibility(View.GONE);
        } else {
            iconTv.setVisibility(View.VISIBLE);
        }
        Glide.with(getContext()).load(mProductBean.getPreviewImgUrl()).into(headIv);
        // A null or empty trial URL hides the play button and leaves url unchanged; otherwise url
        // takes the product's trial address.
        if (mProductBean.getTrySeeVideoUrl() == null || mProductBean.getTrySeeVideoUrl().matches("")) {
            playIv.setVisibility(View.GONE);
        } else {
            playIv.setVisibility(View.VISIBLE);
            url = mProductBean.getTrySeeVideoUrl();


        }

        playerView.setType();
        // Buttons are set first and coupons are requested after; the coupon request returns later
        // on the main thread.
        product(mProductBean);
        initCoupon(mProductBean);
    }

    /**
     * Loads coupons for this product ID and type, stores them for the picker, and fills the
     * horizontal strip with one text label per recognised coupon.
     */
    private void initCoupon(ProductBean productBean) {
        List<ProductCouponBean> lists = new ArrayList<>();
        RetrofitFactory.getInstence().API().getProductCoupon(productBean.getProductID(), productBean.getProductType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductCouponBean>>() {
                    @Override
                    protected void onSuccess(List<ProductCouponBean> productCouponBeans) throws Exception {
                        // The server list replaces couponBeans, so the picker opened later shows
                        // these coupons.
                        couponBeans = productCouponBeans;
                        lists.clear();
                        lists.addAll(productCouponBeans);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                        SpaceItemDecoration decoration = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), 0);
                        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        couponRv.addItemDecoration(decoration);
                        couponRv.setLayoutManager(mLayoutManager);
                        // Coupon type 1 shows a spend-and-reduce label, type 2 a voucher amount,
                        // type 3 a discount rate and type 4 a free-shipping threshold. Other types
                        // add no label, so the strip can be shorter than the coupon list.
                        List<String> couponDescription = new ArrayList<>();
                        if (lists != null && lists.size() > 0) {

                            for (int i = 0; i < lists.size(); i++) {
                                if (lists.get(i).getCouponType() == 1) {
                                    couponDescription.add("满" + lists.get(i).getTotalPrice() + "减" + lists.get(i).getReductionPrice());

                                } else if (lists.get(i).getCouponType() == 2) {
                                    couponDescription.add("代金券" + lists.get(i).getReductionPrice());

                                } else if (lists.get(i).getCouponType() == 3) {
                                    couponDescription.add(lists.get(i).getDiscountRate() + "折");

                                } else if (lists.get(i).getCouponType() == 4) {
                                    couponDescription.add("满" + lists.get(i).getTotalPrice() + "包邮");
                                }
                            }

                            ProductDetailCouponAdapter adapter = new ProductDetailCouponAdapter(R.layout.item_product_detail_coupon, couponDescription);
                            couponRv.setAdapter(adapter);
                        } else {
                            // An empty coupon list hides the whole coupon row.
                            couponRl.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Chooses the bottom buttons from object type and study state. Only object types 1 and 3 have
     * branches; any other type keeps the layout's initial visibility. Throws ParseException if a
     * close time does not start in yyyy-MM-dd form.
     */
    private void product(ProductBean bean) throws ParseException {
        if (bean.getObjectType() == 1) {

            // Object type 1 hides the buy button and shows addTv, which opens the open-class card
            // popup.
            buyNowTv.setVisibility(View.GONE);
            addTv.setVisibility(View.VISIBLE);
            addTv.setText("前往开课");
            addTv.setBackground(getContext().getDrawable(R.color.pred));
            addTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initPopupWindowdata();
                }
            });
            // isStudy 1 replaces addTv with a study button. That button opens MainActivity and
            // then broadcasts action "P" with index "3".
            if (mProductBean.getIsStudy() == 1) {
                addStudyTv.setVisibility(View.VISIBLE);
                addStudyTv.setBackground(getContext().getDrawable(R.color.pred));
                addStudyTv.setText("前去学习");
                addTv.setVisibility(View.GONE);

                addStudyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        intent.putExtra("fromType1", "course_detail1");
                        startActivity(intent);
                        Intent intent2 = new Intent();
                        intent2.putExtra("index", "3");
                        intent2.setAction("P");
                        getContext().sendBroadcast(intent2);
                    }
                });
            } else if (mProductBean.getIsStudy() == 0) {
                // Today is formatted in GMT+08 with a time part, but df parses only the leading
                // yyyy-MM-dd of each string, so whole days are compared. A null close time maps to
                // Long.MAX_VALUE and never closes, and a close day equal to today still counts as
                // open.
                SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mSdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                createDate = mSdf.format(new Date(System.currentTimeMillis()));
                closeTime = bean.getCloseTime();
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

                if ((closeTime == null ? Long.MAX_VALUE : df.parse(closeTime).getTime()) < df.parse(createDate).getTime()) {
                    addTv.setVisibility(View.GONE);
                    buyNowTv.setVisibility(View.GONE);
                    addStudyTv.setVisibility(View.GONE);
                    finishTv.setBackground(getContext().getDrawable(R.color.pgray));
                    finishTv.setVisibility(View.VISIBLE);
                    finishTv.setText("本次培训班已结束报名");
                } else {
                    addTv.setVisibility(View.VISIBLE);
                    addTv.setText("前往开课");
                    addTv.setBackground(getContext().getDrawable(R.color.pred));
                    addStudyTv.setVisibility(View.GONE);
                    addTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initPopupWindowdata();
                        }
                    });

                }
            }
        } else if (bean.getObjectType() == 3) {
            // The local copy shadows the field. This branch covers a user with both isMember 1 and
            // isExpired 1.
            UserBean mUserBean = this.mUserBean;
            if (mUserBean != null && mUserBean.getIsMember() == 1 && mUserBean.getIsExpired() == 1) {
                if (bean.getIsStudy() == 1) {
                    addStudyTv.setVisibility(View.VISIBLE);
                    vipTv.setVisibility(View.GONE);
                    addTv.setVisibility(View.GONE);
                    buyNowTv.setVisibility(View.GONE);
                    addStudyTv.setText("前去学习");
                    addStudyTv.setBackground(getContext().getDrawable(R.color.pred));
                    addStudyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            intent.putExtra("fromType1", "course_detail1");
                            startActivity(intent);
                            Intent intent2 = new Intent();
                            intent2.putExtra("index", "3");
                            intent2.setAction("P");
                            getContext().sendBroadcast(intent2);
                        }
                    });
                } else if (bean.getIsStudy() == 0) {

                    // Same day comparison as in the object-type-1 branch, but written with the
                    // open case first (>=).
                    SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd");
                    mSdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    createDate = mSdf.format(new Date(System.currentTimeMillis()));
                    closeTime = bean.getCloseTime();
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

                    if ((closeTime == null ? Long.MAX_VALUE : df.parse(closeTime).getTime()) >= df.parse(createDate).getTime()) {
                        vipTv.setVisibility(View.VISIBLE);
                        // Course type 1 or a zero basic price labels the buy button as free study;
                        // otherwise it gets a VIP purchase label. Both variants also show the
                        // open-class button and the VIP sign-up label.
                        if (bean.getCourseType() == 1 || bean.getBasicPrice() == 0) {
                            addStudyTv.setVisibility(View.GONE);
                            addTv.setVisibility(View.VISIBLE);

                            buyNowTv.setVisibility(View.VISIBLE);
                            buyNowTv.setText("免费学习");
                            buyNowTv.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                            addTv.setText("前去开课");
                            addTv.setBackground(getContext().getDrawable(R.color.pred));
                            addTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initPopupWindowdata();
                                }
                            });
                        } else {
                            addStudyTv.setVisibility(View.GONE);
                            addTv.setVisibility(View.VISIBLE);
                            addTv.setText("前去开课");
                            addTv.setBackground(getContext().getDrawable(R.color.pred));
                            addTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initPopupWindowdata();
                                }
                            });
                            buyNowTv.setVisibility(View.VISIBLE);
                            buyNowTv.setText("VIP购买");
                            buyNowTv.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                        }
                    } else {
                        // A close day before today hides both action buttons and shows the greyed
                        // enrollment-ended label instead.
                        addTv.setVisibility(View.GONE);
                        buyNowTv.setVisibility(View.GONE);
                        finishTv.setVisibility(View.VISIBLE);
                        finishTv.setText("本次培训班已结束报名");
                        finishTv.setBackground(getContext().getDrawable(R.color.pgray));
                    }
                }
            } else if (bean.getIsStudy() == 1) {
                addStudyTv.setVisibility(View.VISIBLE);
                addTv.setVisibility(View.GONE);
                vipTv.setVisibility(View.GONE);
                addStudyTv.setText("前去学习");
                addStudyTv.setBackground(getContext().getDrawable(R.color.pred));
                buyNowTv.setVisibility(View.GONE);

                addStudyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        intent.putExtra("fromType1", "course_detail1");
                        startActivity(intent);
                        Intent intent2 = new Intent();
                        intent2.putExtra("index", "3");
                        intent2.setAction("P");
                        getContext().sendBroadcast(intent2);
                    }
                });
            } else if (bean.getIsStudy() == 0) {
                // Same GMT+08 day comparison; here a close day before today ends enrollment and
                // anything else keeps it open.
                SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd");
                mSdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                createDate = mSdf.format(new Date(System.currentTimeMillis()));
                closeTime = bean.getCloseTime();
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

                if ((closeTime == null ? Long.MAX_VALUE : df.parse(closeTime).getTime()) < df.parse(createDate).getTime()) {
                    addTv.setVisibility(View.GONE);
                    buyNowTv.setVisibility(View.GONE);
                    finishTv.setVisibility(View.VISIBLE);
                    finishTv.setText("本次培训班已结束报名");
                    finishTv.setBackground(getContext().getDrawable(R.color.pgray));
                } else {
                    addStudyTv.setVisibility(View.GONE);
                    vipTv.setVisibility(View.VISIBLE);
                    addTv.setVisibility(View.VISIBLE);
                    buyNowTv.setVisibility(View.VISIBLE);

                    // A zero price labels the buy button as free study with the short button
                    // image; any other price uses the buy-now label on the blue colour.
                    if (bean.getBasicPrice() == 0) {
                        buyNowTv.setText("免费学习");
                        buyNowTv.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));

                    } else {
                        buyNowTv.setText("立即购买");
                        buyNowTv.setBackground(getContext().getDrawable(R.color.pblue));
                    }
                    addTv.setText("前去开课");
                    addTv.setBackground(getContext().getDrawable(R.color.pred));
                    addTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initPopupWindowdata();
                        }
                    });

                }
            }
        }

    }

    /**
     * With no cached user it opens LoginActivity. Otherwise it dims the window to half alpha,
     * shows the card popup centred on the window that holds priceTv, and restores full alpha when
     * the popup is dismissed.
     */
    private void initPopupWindowdata() {
        if (mUserBean == null) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {

            bgAlpha(0.5f);
            popupWindow = new PopupWindow();
            //设置PopupWindow的宽和高
            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            //加载PopupWindow的布局文件
            View view = LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_opeanclass_card, null);
            popupWindow.setContentView(view);
            //点击空白处是否消失PopupWindow
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // 展示PopupWindow
            popupWindow.showAtLocation(priceTv, Gravity.CENTER, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    bgAlpha(1.0f);
                }
            });


            // These views exist only inside the popup's inflated layout, so they are looked up
            // there each time the popup is built.
            mOpeanClassDetete = (ImageView) popupWindow.getContentView().findViewById(R.id.opeanclass_delete);
            mOpeanClassEditCode = (EditText) popupWindow.getContentView().findViewById(R.id.opeanclass_editCode);
            mOpeanClassEditLifeCode = (EditText) popupWindow.getContentView().findViewById(R.id.opeanclass_editLifeCode);
            mOpeanClassYes = (TextView) popupWindow.getContentView().findViewById(R.id.opeanclass_yes);

            mOpeanClassDetete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();

                }
            });
            mOpeanClassYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the product ID as a string with the text of mOpeanClassEditLifeCode.
                    // On success it opens PaySuccessActivity with the product's QR image URL,
                    // WeChat number and product type.
                    RetrofitFactory.getInstence().API()
                            .postActiviteClassCard(HttpPackageParams.PostActiviteClassCard(String.valueOf(mProductBean.getProductID()),
                                    mOpeanClassEditLifeCode.getText().toString()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object s) throws Exception {
                                    //添加开课卡成功
                                    String qrCodeImageUrl = mProductBean.getQrCodeImageUrl();
                                    String wechatNumber = mProductBean.getWechatNumber();
                                    int productType = mProductBean.getProductType();
                                    Intent intent = new Intent(getContext(), PaySuccessActivity.class);
                                    intent.putExtra("qrCodeImageUrl", qrCodeImageUrl);
                                    intent.putExtra("wechatNumber", wechatNumber);
                                    intent.putExtra("productType", productType);
                                    startActivity(intent);

                                }
                            });

                }
            });
        }
    }

    /**
     * Sets the alpha of the whole activity window and enables FLAG_DIM_BEHIND. It is called with
     * 0.5 while the popup is open and with 1.0 after the popup is dismissed.
     */
    public void bgAlpha(float v) {
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = v;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(layoutParams);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Unless the player is in mode 3, it is paused and setP is called; onP repeats this step
        // for callers outside the lifecycle.
        if (playerView.getPlayMode() != 3) {
            playerView.onPause();
            playerView.setP();
        }
    }

    public void onP() {
        if (playerView.getPlayMode() != 3) {
            playerView.onPause();
            playerView.setP();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initDatas. The player is then released, and also reset
        // unless it is in mode 3.
        getContext().unregisterReceiver(receiver);

        playerView.release();

        if (playerView.getPlayMode() != 3) {
            playerView.resetPlayer();
        }
    }

    /**
     * Dispatches on the "type" extra: "0" plays a given URL, "2" goes to the study tab, and any
     * other value starts an order.
     */
    class VideoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getStringExtra("type").equals("0")) {
                // The URL is stored before the user-info request, and playback and the view swap
                // happen only after that request succeeds.
                url = intent.getStringExtra("url");
                RetrofitFactory.getInstence().API().getUserInfo()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<UserBean>() {
                            @Override
                            protected void onSuccess(UserBean userBean) throws Exception {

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
                // Same navigation as the study buttons: open MainActivity, then broadcast action
                // "P" with index "3".
                Intent intent1 = new Intent(getContext(), MainActivity.class);
                intent1.putExtra("fromType1","course_detail1");
                startActivity(intent1);
                Intent intent2 = new Intent();
                intent2.putExtra("index", "3");
                intent2.setAction("P");
                getContext().sendBroadcast(intent2);
            } else {

                //立即下单
                initDiscountMoney();
                List<ShopCartBean.ProductListBean> orderBeans = new ArrayList<>();
                ShopCartBean.ProductListBean orderBean = new ShopCartBean.ProductListBean();
                orderBean.setProductID(mCourseBean.getProductID());
                orderBean.setPreviewImgUrl(mCourseBean.getPreviewImgUrl());
                orderBean.setThumbnailUrl(mCourseBean.getThumbnailUrl());
                orderBean.setVipPrice(vipPrice);
                orderBean.setCourseType(mCourseBean.getCourseType());
                orderBean.setProductName(mCourseBean.getProductName());
                orderBean.setCount(mProductNumber);
                orderBean.setType(1);
                orderBean.setIsStudyCardPay(mProductBean.getIsStudyCardPay());

                orderBeans.add(orderBean);
                orderBean.setPrice(mCourseBean.getBasicPrice());
                Intent intent2 = new Intent(getActivity(), OrderConfirmActivity.class);

                intent2.putExtra("orderBeans", (Serializable) orderBeans);
                intent2.putExtra("discountMoney", mDiscountMoney);
                startActivity(intent2);
            }
        }
    }
}
