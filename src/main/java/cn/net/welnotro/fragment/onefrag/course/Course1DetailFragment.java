/*
 * Shows one course's detail page. It takes the course from setProductBean, fetches the full
 * product by that course's ID, and then fills the price, VIP price, teacher, counts, trial video,
 * coupon row and tab content from the result. product() picks which action buttons to show from
 * the price, the cached user's membership flags and the product's isStudy, isPay, mode and
 * courseType values. Clicks and "course" broadcasts then lead to Retrofit calls (like, claim
 * coupon, add to cart, zero-price order, course card) or to other activities. mProductBean stays
 * null until the fetch succeeds, so most actions depend on that first request. The lifecycle
 * overrides pause and resume the embedded SuperPlayerView, with picture-in-picture and float mode
 * handled as special cases.
 */
package cn.net.welnotro.fragment.onefrag.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.fourfrag.car.MineCartActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.activity.onefrag.goods.PaySuccessActivity;
import cn.net.welnotro.activity.onefrag.special.FullVideoActivity;
import cn.net.welnotro.activity.onefrag.vip.VipOpenActivity;
import cn.net.welnotro.adapter.onefrag.goods.ProductDetailCouponAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.onefrag.goods.ActivityBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.OrderSuccessBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.bean.onefrag.goods.SaveOrderBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for every view wired in initEvent, so onClick dispatches on the view
 * ID. The broadcast receiver and the popup reuse the same order-building and navigation steps.
 */
public class Course1DetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Row containers. vipRl promotes VIP opening, cartRl opens the cart, and couponRl opens the
     * coupon picker and is hidden when no coupons come back.
     */
    private RelativeLayout vipRl, cartRl, couponRl;
    /**
     * jvIv is the course badge, playIv the trial-video play button and headIv the preview image
     * shown until playback starts. mOpeanClassDetete is the close icon inside the course-card
     * popup.
     */
    private ImageView jvIv, playIv, headIv,mOpeanClassDetete;
    /**
     * Tab labels oneTv, twoTv and threeTv pair with the underline views oneV, twoV and threeV. The
     * active tab is drawn in blue and the others in grey.
     */
    private TextView buyTv, addTv, studyTv, likeTv, teacherTv, nowTv, nameTv, priceTv, openTv, opensTv, numberTv, oneTv, twoTv, threeTv, iconTv,openCardTv, vipMoneyTv;
    private LinearLayout vipMoneyLl;
    /**
     * Horizontal list of coupon labels built in initCoupon.
     */
    private NoScrollRecyclerView couponRv;
    private View oneV, twoV, threeV;

    /**
     * Starts true and turns false only after a like request succeeds, which stops further like
     * requests from this screen instance.
     */
    private boolean checkZan = true;
    /**
     * Negative sentinel until setData copies the product's VIP price. A negative VIP price also
     * hides the VIP price row in setData.
     */
    private Double vipPrice = -2.0;
    /**
     * The course handed in through setProductBean. Its product ID drives the detail fetch, and its
     * fields fill the order line built for "buy now".
     */
    private CourseBean mCourseBean;
    /**
     * Detail loaded from the server. It is null until getProdcutData succeeds.
     */
    private ProductBean mProductBean;
    /**
     * Quantity used for orders and discount rules. Nothing in this class changes it, so it stays
     * 1.
     */
    private int mProductNumber = 1;
    /**
     * Result of initDiscountMoney, passed to the order confirmation screen. It keeps its previous
     * value, starting at 0, when no rule matches.
     */
    private float mDiscountMoney;
    /**
     * Reassigned on every click and in setData, and committed only by the tab cases.
     */
    private FragmentTransaction transaction;
    /**
     * Filled by initCoupon and handed to the coupon picker. It is empty if the picker opens before
     * coupons have loaded.
     */
    private List<ProductCouponBean> couponBeans = new ArrayList<>();
    /**
     * Course-card popup and the views inside it. They are recreated each time initPopupWindowdata
     * shows the popup.
     */
    private PopupWindow popupWindow;
    private EditText mOpeanClassEditLifeCode;
    private TextView mOpeanClassYes;

    /**
     * Returns the CourseBean passed to setProductBean, not the ProductBean fetched from the
     * server.
     */
    public CourseBean getProductBean() {
        return mCourseBean;
    }

    /**
     * Must be called before initData runs, because getProdcutData reads the course's product ID.
     * It returns this so it can be chained after the constructor.
     */
    public Course1DetailFragment setProductBean(CourseBean mCourseBean) {
        this.mCourseBean = mCourseBean;
        return this;
    }


    /**
     * Trial-video address. It is set by setData when the product has a trial video, or by a type
     * "0" broadcast, and read by the play button and the fullscreen jump.
     */
    private String url = "";

    @Override
    protected int setLayout() {
        return R.layout.fragment_course1_detail;
    }

    /**
     * Binds every widget field from the layout. playerView is bound here as well, even though its
     * field is declared near the end of the class.
     */
    @Override
    protected void initView() {
        vipRl = bindView(R.id.rl_vip);
        jvIv = bindView(R.id.iv_jv);
        buyTv = bindView(R.id.tv_buy);
        likeTv = bindView(R.id.tv_like);

        teacherTv = bindView(R.id.tv_teacher);
        oneTv = bindView(R.id.tv_one);
        twoTv = bindView(R.id.tv_two);
        threeTv = bindView(R.id.tv_three);
        oneV = bindView(R.id.view_one);
        twoV = bindView(R.id.view_two);
        threeV = bindView(R.id.view_three);
        cartRl = bindView(R.id.rl_cart);
        addTv = bindView(R.id.tv_add);
        studyTv = bindView(R.id.tv_study);
        nowTv = bindView(R.id.tv_now);
        numberTv = bindView(R.id.tv_number);
        couponRl = bindView(R.id.rl_coupon);
        couponRv = bindView(R.id.rv_coupon);
        vipMoneyTv = bindView(R.id.tv_vip_money);
        vipMoneyLl = bindView(R.id.ll_vipmoney);
        priceTv = bindView(R.id.tv_price);
        nameTv = bindView(R.id.tv_name);
        openTv = bindView(R.id.tv_open);
        opensTv = bindView(R.id.tv_opens);
        iconTv = bindView(R.id.tv_icon);
        headIv = bindView(R.id.iv_video);
        playIv = bindView(R.id.iv_play);
        playerView = bindView(R.id.tx_video);
        openCardTv = bindView(R.id.tv_opencard);


    }

    /**
     * Needs the views bound and the course set. It syncs brightness, loads the cached user, starts
     * the product fetch, sets the VIP promo visibility and registers the broadcast receiver.
     */
    @Override
    protected void initData() {
        // Copies the system brightness setting onto this window. If the setting cannot be read,
        // the stack trace is printed and the window keeps its default brightness.
        try {
            int light;
            light = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            SetSystemLight(light);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // Cached user, or null when nobody is logged in. product() later reads this same field to
        // choose the buttons.
        mUserBean = (UserBean) SPManager.getInstance(getContext()).getObject("userBean", UserBean.class);
        // Asynchronous: the views that depend on the product are filled later, in setData, once
        // the response arrives.
        getProdcutData();
        // Hides the VIP promo row and both open-VIP labels only for a cached user whose isMember
        // is 1. A non-member or a missing user sees all three.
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
        // Action "course" with RECEIVER_NOT_EXPORTED, so only broadcasts from inside this app
        // reach VideoReceiver. onDestroy unregisters it to balance this call.
        receiver = new VideoReceiver();
        IntentFilter filter = new IntentFilter("course");
        getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void initEvent() {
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
        openCardTv.setOnClickListener(this);
        // The player calls jump() to open the trial video in FullVideoActivity, passing the
        // current progress so playback can continue from there.
        playerView.setSetT(new SuperPlayerView.setT() {
            @Override
            public void jump() {
                // If reading the progress throws, the fallback opens the same URL with time 0,
                // starting from the beginning.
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
     * Converts the 0–255 system brightness into the 0–1 fraction that window attributes use. For
     * example, 255 becomes 1.0 and 51 becomes 0.2.
     */
    private void SetSystemLight(int light) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams windowManagerLP = window.getAttributes();
        // The cast to float before dividing keeps the fraction. Integer division would give 0 for
        // every value below 255.
        windowManagerLP.screenBrightness = (float) light / 255;
        window.setAttributes(windowManagerLP);
    }

    /**
     * Tab, like, buy-now, cart, coupon, VIP, play and course-card clicks all arrive here.
     */
    @Override
    public void onClick(View view) {
        transaction = getChildFragmentManager().beginTransaction();
        // Like, buy now and the first two tabs need the loaded product, so they are ignored until
        // the fetch succeeds. The other buttons stay active.
        if (mProductBean == null && (view.getId() == R.id.tv_like || view.getId() == R.id.tv_now
                || view.getId() == R.id.tv_one || view.getId() == R.id.tv_two)) {
            return;
        }
        switch (view.getId()) {
            // Swaps the preview image, play button and badge for the player view, then plays the
            // trial URL. If no trial video exists, playIv was hidden in setData and cannot be
            // clicked.
            case R.id.iv_play:
                playIv.setVisibility(View.GONE);
                headIv.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                jvIv.setVisibility(View.GONE);
                SuperPlayerModel model = new SuperPlayerModel();
                model.url = url;
                playerView.playWithModelNeedLicence(model);
                break;
            case R.id.rl_cart:
                Intent intent = new Intent(getActivity(), MineCartActivity.class);
                getActivity().startActivity(intent);
                break;
            // The picker shows couponBeans. Choosing one posts its detail ID to save the coupon,
            // and the success callback does nothing further.
            case R.id.rl_coupon:
                CouponPickerView view1 = new CouponPickerView(getContext(), R.style.Dialog, couponBeans);
                view1.setGetBack(new CouponPickerView.IGetCouponBack() {
                    @Override
                    public void getCouponBack(ProductCouponBean bean) {
                        Map<String, String> map1 = new HashMap<>();
                        // The ID is cast to int before being turned into a string, so the request
                        // carries a whole number, for example "57".
                        map1.put("promotionCouponDetialID", (int) bean.getPromotionCouponDetialID() + "");
                        RetrofitFactory.getInstence().API()
                                .postSaveCoupon(map1)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseObserver<Object>() {
                                    @Override
                                    protected void onSuccess(Object o) throws Exception {
                                    }
                                });
                    }

                });
                view1.show();
                break;
            case R.id.rl_vip:
                startActivity(new Intent(getContext(), VipOpenActivity.class));
                break;
            case R.id.tv_like:
                // A like is sent only while checkZan is true. Because the flag changes only on
                // success, taps made before the first response can still send extra requests.
                if (checkZan) {
                    Map<String, String> map = new HashMap<>();
                    map.put("productID", mProductBean.getProductID() + "");
                    RetrofitFactory.getInstence().API()
                            .postCheckZan(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) throws Exception {
                                    // The icon bounds use the minimum width for both sides, so the
                                    // heart is drawn as a square.
                                    checkZan = false;
                                    Drawable drawable = getResources().getDrawable(R.mipmap.dears_h);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
                                    likeTv.setCompoundDrawables(drawable, null, null, null);
                                    // Java adds left to right, so a numeric like count is
                                    // incremented before the text is appended; a count of 41 shows
                                    // "42人喜欢". The server's count itself is not updated.
                                    likeTv.setText(mProductBean.getLikeCount() + 1 + "人喜欢");
                                }
                            });
                }
                break;
            // Builds a one-line order for OrderConfirmActivity. initDiscountMoney runs first so
            // that the discount passed along reflects the current rules and quantity.
            case R.id.tv_now:
                initDiscountMoney();
                List<ShopCartBean.ProductListBean> orderBeans = new ArrayList<>();
                ShopCartBean.ProductListBean rightBean = new ShopCartBean.ProductListBean();
                // Product ID, images, course type, name and base price come from the CourseBean
                // passed in. The VIP price and the study-card flag come from the fetched product.
                rightBean.setProductID(mCourseBean.getProductID());
                rightBean.setPreviewImgUrl(mCourseBean.getPreviewImgUrl());
                rightBean.setThumbnailUrl(mCourseBean.getThumbnailUrl());
                rightBean.setVipPrice(vipPrice);
                rightBean.setCourseType(mCourseBean.getCourseType());
                rightBean.setProductName(mCourseBean.getProductName());
                rightBean.setCount(mProductNumber);
                // This line always uses type 1, while checkData uses the product's own type.
                rightBean.setType(1);
                rightBean.setIsStudyCardPay(mProductBean.getIsStudyCardPay());
                rightBean.setPrice(mCourseBean.getBasicPrice());
                orderBeans.add(rightBean);
                Intent goodsIntent = new Intent(getActivity(), OrderConfirmActivity.class);
                // The list is passed as Serializable, so ShopCartBean.ProductListBean must be
                // serializable for the extra to be stored.
                goodsIntent.putExtra("orderBeans", (Serializable) orderBeans);
                goodsIntent.putExtra("discountMoney", mDiscountMoney);
                startActivity(goodsIntent);
                break;
            // Each tab click replaces the content of frag_course with a new child fragment.
            // setData adds the first one with add().
            case R.id.tv_one:
                transaction.replace(R.id.frag_course, new Course1_1Fragment().setProductBean(mProductBean));
                transaction.commit();
                oneTv.setTextColor(0xff1FA2F8);
                oneV.setVisibility(View.VISIBLE);
                twoTv.setTextColor(0xffA0A0A0);
                twoV.setVisibility(View.INVISIBLE);
                threeTv.setTextColor(0xffA0A0A0);
                threeV.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_two:
                // The third argument to Course1_2Fragment is 2 when isPay is 0 and mode is 0, 1
                // when isPay is 0 and mode is non-zero, and 0 whenever isPay is non-zero.
                if (mProductBean.getIsPay() == 0 && mProductBean.getMode() == 0) {
                    transaction.replace(R.id.frag_course, new Course1_2Fragment().setCourseId(mProductBean.getObjectID(), mProductBean.getIsStudy(), 2));
                } else if (mProductBean.getIsPay() == 0 && mProductBean.getMode() != 0) {
                    transaction.replace(R.id.frag_course, new Course1_2Fragment().setCourseId(mProductBean.getObjectID(), mProductBean.getIsStudy(), 1));
                } else {
                    transaction.replace(R.id.frag_course, new Course1_2Fragment().setCourseId(mProductBean.getObjectID(), mProductBean.getIsStudy(), 0));
                }
                transaction.commit();
                oneTv.setTextColor(0xffA0A0A0);
                oneV.setVisibility(View.INVISIBLE);
                twoTv.setTextColor(0xff1FA2F8);
                twoV.setVisibility(View.VISIBLE);
                threeTv.setTextColor(0xffA0A0A0);
                threeV.setVisibility(View.INVISIBLE);
                break;
            // The third tab needs no product, so the guard above lets it through even before
            // loading finishes.
            case R.id.tv_three:
                transaction.replace(R.id.frag_course, new Course1_3Fragment());
                transaction.commit();
                oneTv.setTextColor(0xffA0A0A0);
                oneV.setVisibility(View.INVISIBLE);
                twoTv.setTextColor(0xffA0A0A0);
                twoV.setVisibility(View.INVISIBLE);
                threeTv.setTextColor(0xff1FA2F8);
                threeV.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_open://vip
                startActivity(new Intent(getContext(), VipOpenActivity.class));
                break;
            case R.id.tv_opens://vip
                startActivity(new Intent(getContext(), VipOpenActivity.class));
                break;
            // The course-card popup. It is also reachable from a type "3" broadcast.
            case R.id.tv_opencard:
                initPopupWindowdata();
                break;
        }
    }

    /**
     * Reloads the cached user so that a login made since initData is noticed. Without a user it
     * opens the login screen; otherwise it dims the background and shows the card popup in the
     * center.
     */
    private void initPopupWindowdata() {
        mUserBean = (UserBean) SPManager.getInstance(getContext()).getObject("userBean", UserBean.class);
        if (mUserBean == null) {
            Intent intent = new Intent(getContext(), LoginActivity.class);
            startActivity(intent);
        } else {
            //半透明效果
            bgAlpha(0.5f);

            //实例化一个popuWindow
            popupWindow = new PopupWindow();

            //设置点击弹窗外隐藏自身
            popupWindow.setOutsideTouchable(true);
            // Focusable lets the popup's edit field take keyboard input and lets outside taps
            // dismiss it, together with setOutsideTouchable.
            popupWindow.setFocusable(true);

            //设置布局和宽高
            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // No parent view is given, so the layout's root layout parameters are not applied, and
            // WRAP_CONTENT on the popup decides its size.
            popupWindow.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.popup_opeanclass_card, null));  //设置布局
            // A background drawable is set, which some Android versions need before outside
            // touches can dismiss a PopupWindow. Transparent keeps the layout's own look.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // priceTv only supplies a window token. Gravity.CENTER places the popup in the middle
            // of the screen.
            popupWindow.showAtLocation(priceTv, Gravity.CENTER, 0, 0);  //显示位置
            // Every way of dismissing the popup restores full opacity here, which undoes the 0.5
            // dimming applied above.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);
                }
            });
            TextView titleTV = popupWindow.getContentView().findViewById(R.id.tv_title);
            // Mode 1 asks for an invite code and mode 2 for a phone number. Any other mode keeps
            // the title from the layout.
            if (mProductBean.getMode() == 1) {
                titleTV.setText("请输入邀请码");
            } else if (mProductBean.getMode() == 2) {
                titleTV.setText("请输入手机号");
            }
            mOpeanClassDetete = popupWindow.getContentView().findViewById(R.id.opeanclass_delete);
            mOpeanClassEditLifeCode = popupWindow.getContentView().findViewById(R.id.opeanclass_editLifeCode);
            mOpeanClassYes = popupWindow.getContentView().findViewById(R.id.opeanclass_yes);
            mOpeanClassDetete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            // Sends the entered text under the key that matches the mode. For modes other than 1
            // and 2, only productID is sent.
            mOpeanClassYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> map = new HashMap<>();
                    // Stored as a long boxed in the Object map, unlike the string values used by
                    // the other requests in this class.
                    map.put("productID", (long) mProductBean.getProductID());
                    if (mProductBean.getMode() == 1) {
                        map.put("code", mOpeanClassEditLifeCode.getText().toString());
                    } else if (mProductBean.getMode() == 2) {
                        map.put("phoneNum", mOpeanClassEditLifeCode.getText().toString());
                    }
                    RetrofitFactory.getInstence().API()
                            .postCourseCard(map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) throws Exception {
                                    // A successful card request goes to PaySuccessActivity,
                                    // passing the product's QR image, WeChat number and product
                                    // type for that screen to show.
                                    String qrCodeImageUrl = mProductBean.getQrCodeImageUrl();
                                    String wechatNumber = mProductBean.getWechatNumber();
                                    int productType = mProductBean.getProductType();
                                    Intent intent=new Intent(getContext(), PaySuccessActivity.class);
                                    intent.putExtra("qrCodeImageUrl",qrCodeImageUrl);
                                    intent.putExtra("wechatNumber",wechatNumber);
                                    intent.putExtra("productType",productType);
                                    startActivity(intent);
                                }

                                // Only calls the base handling. The popup stays open after an
                                // error.
                                @Override
                                protected void onCodeError(int code, String msg) throws Exception {
                                    super.onCodeError(code, msg);

                                }
                            });
                }
            });


        }
    }


    /**
     * Computes mDiscountMoney from the first activity of the product only. Later activities are
     * ignored.
     */
    private void initDiscountMoney() {
        if (mProductBean.getActivityList() != null && mProductBean.getActivityList().size() > 0) {
            ActivityBean bean = mProductBean.getActivityList().get(0);
            // The loop visits every rule, and each match overwrites mDiscountMoney, so the last
            // matching rule in list order wins, not the largest one.
            for (int i = 0; i < bean.getRuleList().size(); i++) {
                // Rule type 1 compares the item count against each rule's count with >=. Rule type
                // 2 compares the order total against each rule's total price with >= too. Mode
                // 1 applies a rate, mode 2 applies a fixed amount.
                if (bean.getRuleType() == 1 && bean.getMode() == 1) {
                    if (mProductNumber >= bean.getRuleList().get(i).getCount()) {
                        // A rate of 8 on a base price of 100 with quantity 1 gives (100 × 1 × (10
                        // − 8) × 10) / 100 = 20 as the discount.
                        mDiscountMoney = (mProductBean.getBasicPrice() * mProductNumber * (10 - bean.getRuleList().get(i).getDiscountRate()) * 10) / 100;
                    }
                } else if (bean.getRuleType() == 1 && bean.getMode() == 2) {
                    if (mProductNumber >= bean.getRuleList().get(i).getCount()) {
                        // Fixed-amount mode uses the rule's price directly as the discount,
                        // whatever the quantity beyond the threshold.
                        mDiscountMoney = (float) bean.getRuleList().get(i).getPrice();
                    }
                } else if (bean.getRuleType() == 2 && bean.getMode() == 1) {
                    // The threshold here is the order total, quantity × base price. With a base
                    // price of 100 and a rule total of 150, a quantity of 1 does not qualify.
                    if (mProductNumber * mProductBean.getBasicPrice() >= bean.getRuleList().get(i).getTotalPrice()) {
                        mDiscountMoney = (mProductNumber * mProductBean.getBasicPrice() * (10 - bean.getRuleList().get(i).getDiscountRate()) * 10) / 100;
                    }
                } else if (bean.getRuleType() == 2 && bean.getMode() == 2) {
                    if (mProductNumber * mProductBean.getBasicPrice() >= bean.getRuleList().get(i).getTotalPrice()) {
                        mDiscountMoney = (float) bean.getRuleList().get(i).getPrice();
                    }
                }
            }

        }
    }


    /**
     * Fetches the product by the course's ID. On success it stores the result, shares it with the
     * host activity and fills the screen.
     */
    private void getProdcutData() {
        RetrofitFactory.getInstence().API()
                .getProductDetail(mCourseBean.getProductID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductBean>() {
                    @Override
                    protected void onSuccess(ProductBean bean) throws Exception {
                        // Must come before setData and before the host activity is given the
                        // product, because both read mProductBean.
                        mProductBean = bean;
                        ((CourseDetailActivity) getActivity()).setProductBean(mProductBean);
                        // The cast above requires this fragment to be hosted by
                        // CourseDetailActivity; any other host would throw a ClassCastException
                        // here.
                        setData();
                    }

                });


    }

    /**
     * Runs once per successful fetch. It fills the header, the first tab, the trial video and the
     * prices, then starts the coupon load and chooses the buttons.
     */
    private void setData() {
        // From here on, orders built by "buy now" carry the server's VIP price instead of the
        // sentinel.
        vipPrice = mProductBean.getVipPrice();
        transaction = getChildFragmentManager().beginTransaction();
        // Uses add() for the first tab. Later tab clicks replace this fragment.
        transaction.add(R.id.frag_course, new Course1_1Fragment().setProductBean(mProductBean));
        transaction.commit();
        // Course type 1 shows the VIP badge, and every other type shows the other badge.
        if (mProductBean.getCourseType() == 1) {
            jvIv.setImageResource(R.mipmap.kecheng_vip_sign);
        } else {
            jvIv.setImageResource(R.mipmap.kecheng_jingpin_sign);
        }
        // Product type 7 keeps only the first tab.
        if (mProductBean.getProductType() == 7) {
            twoTv.setVisibility(View.GONE);
            threeTv.setVisibility(View.GONE);
        }
        // A negative VIP price hides the VIP price row and its icon. Zero or above shows it with a
        // "¥" prefix.
        if (mProductBean.getVipPrice() < 0) {
            vipMoneyLl.setVisibility(View.GONE);
            iconTv.setVisibility(View.GONE);
        } else {
            vipMoneyLl.setVisibility(View.VISIBLE);
            vipMoneyTv.setText("¥" + mProductBean.getVipPrice());
            iconTv.setVisibility(View.VISIBLE);
        }
        // Shows "无" when the product has no teacher name.
        teacherTv.setText("教师：" + (mProductBean.getTeacherName() == null ? "无" : mProductBean.getTeacherName()));
        buyTv.setText(mProductBean.getBuyCount() + "人购买");
        likeTv.setText(mProductBean.getLikeCount() + "人喜欢");
        priceTv.setText(mProductBean.getBasicPrice() + "");
        nameTv.setText(mProductBean.getProductName());
        Glide.with(getContext()).load(mProductBean.getPreviewImgUrl()).into(headIv);
        // The play button appears and url is set only for a non-null, non-empty trial URL.
        // Otherwise url keeps its previous value.
        if (mProductBean.getTrySeeVideoUrl() != null && !mProductBean.getTrySeeVideoUrl().matches("")) {
            playIv.setVisibility(View.VISIBLE);
            url = mProductBean.getTrySeeVideoUrl();
        } else {
            playIv.setVisibility(View.GONE);
        }
        // Applied after the trial URL is chosen and before the buttons are configured.
        playerView.setType();
        // The coupons load asynchronously, while product() runs immediately on the data already
        // loaded.
        initCoupon(mProductBean);
        product(mProductBean);
    }

    /**
     * Loads the product's coupons, keeps them for the picker, and shows one short label per coupon
     * in the horizontal list. The coupon row is hidden when the list is empty.
     */
    private void initCoupon(ProductBean bean) {
        // A local copy of the response. It is captured by the callback, which is why it is
        // effectively final.
        List<ProductCouponBean> list = new ArrayList<>();
        RetrofitFactory.getInstence().API()
                .getProductCoupon(bean.getProductID(), bean.getProductType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductCouponBean>>() {
                    @Override
                    protected void onSuccess(List<ProductCouponBean> beans) throws Exception {
                        // The picker opened from onClick uses this field, so it sees the server
                        // list only after this runs.
                        couponBeans = beans;
                        list.clear();
                        list.addAll(beans);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        // Items are separated by 10dp, converted to pixels for the current screen
                        // density.
                        SpaceItemDecoration decoration = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), 0);
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        // Adds a new decoration each time this callback runs, so a second load
                        // would add to the spacing already in place.
                        couponRv.addItemDecoration(decoration);
                        couponRv.setLayoutManager(layoutManager);
                        List<String> strings = new ArrayList<>();
                        // The empty case hides the whole coupon row. The list itself is left
                        // without an adapter.
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // Type 1 gives "满X减Y" (for example "满100减20"), type 2 a voucher
                                // amount, type 3 a rate followed by "折", and type 4 free shipping
                                // over a total. Other types add no label.
                                if (list.get(i).getCouponType() == 1) {
                                    strings.add("满" + list.get(i).getTotalPrice() + "减" + list.get(i).getReductionPrice());
                                } else if (list.get(i).getCouponType() == 2) {
                                    strings.add("代金券" + list.get(i).getReductionPrice());
                                } else if (list.get(i).getCouponType() == 3) {
                                    strings.add(list.get(i).getDiscountRate() + "折");
                                } else if (list.get(i).getCouponType() == 4) {
                                    strings.add("满" + list.get(i).getTotalPrice() + "包邮");
                                }

                            }
                            // The label list can be shorter than the coupon list when unknown
                            // types are skipped.
                            ProductDetailCouponAdapter adapter = new ProductDetailCouponAdapter(getContext());
                            adapter.setList(strings);
                            couponRv.setAdapter(adapter);
                        } else {
                            couponRl.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Chooses the action buttons. The first split is free and logged in, paid and logged in, or
     * not logged in. A user with both isMember and isExpired at 1 is then told apart from everyone
     * else, and isStudy, isPay, mode and courseType decide the rest. For example, a free course
     * for that user with isStudy 0, isPay 1 and mode 0 shows only the "免费学习" button.
     */
    private void product(ProductBean bean) {
        if (bean.getBasicPrice() == 0 && mUserBean != null) {
            // Counts as the member case only when both flags equal 1. Any other combination falls
            // to the else branch.
            if (mUserBean.getIsMember() == 1 && mUserBean.getIsExpired() == 1) {
                // An isStudy of 1 shows only the study button. It opens MainActivity and
                // broadcasts action "P" with index "1".
                if (bean.getIsStudy() == 1) {
                    addTv.setVisibility(View.GONE);
                    nowTv.setVisibility(View.GONE);
                    studyTv.setVisibility(View.VISIBLE);
                    studyTv.setBackgroundColor(getContext().getColor(R.color.pred));
                    studyTv.setText("前去学习");
                    // The same listener appears in every study branch and in reqSubmitOrder. The
                    // broadcast is sent after the activity has been started.
                    studyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("fromType", "course_detail");
                            getActivity().startActivity(intent);
                            Intent intent2 = new Intent();
                            intent2.putExtra("index", "1");
                            intent2.setAction("P");
                            getContext().sendBroadcast(intent2);
                        }
                    });
                } else {
                    // An isPay of 0 hides the free-study button; a non-zero mode shows the
                    // course-card button.
                    if (bean.getIsPay() == 0) {
                        addTv.setVisibility(View.GONE);
                    } else {
                        addTv.setVisibility(View.VISIBLE);
                    }
                    if (bean.getMode() != 0) {
                        openCardTv.setVisibility(View.VISIBLE);
                    } else {
                        openCardTv.setVisibility(View.GONE);
                    }

                    nowTv.setVisibility(View.GONE);
                    addTv.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                    addTv.setText("免费学习");
                    // The click submits a zero-price order. checkData never returns null, so the
                    // check always passes, and it builds a second bean for the actual request.
                    addTv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (checkData() != null) {
                                reqSubmitOrder(checkData());
                            }
                        }
                    });
                }
            } else {
                // A free course for a non-member follows the same rules as for a member.
                if (bean.getIsStudy() == 1) {
                    addTv.setVisibility(View.GONE);
                    nowTv.setVisibility(View.GONE);
                    studyTv.setVisibility(View.VISIBLE);
                    studyTv.setBackgroundColor(getContext().getColor(R.color.pred));
                    studyTv.setText("前去学习");
                    studyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("fromType", "course_detail");
                            getActivity().startActivity(intent);
                            Intent intent2 = new Intent();
                            intent2.putExtra("index", "1");
                            intent2.setAction("P");
                            getContext().sendBroadcast(intent2);
                        }
                    });
                } else {
                    if (bean.getIsPay() == 0) {
                        addTv.setVisibility(View.GONE);
                    } else {
                        addTv.setVisibility(View.VISIBLE);
                    }
                    if (bean.getMode() != 0) {
                        openCardTv.setVisibility(View.VISIBLE);
                    } else {
                        openCardTv.setVisibility(View.GONE);
                    }

                    nowTv.setVisibility(View.GONE);
                    addTv.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                    addTv.setText("免费学习");
                    addTv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (checkData() != null) {
                                reqSubmitOrder(checkData());
                            }
                        }
                    });
                }
            }
        } else if (bean.getBasicPrice() != 0 && mUserBean != null) {
            // For a paid course, the member case differs only when the user is not yet studying:
            // courseType 1 turns it into free study, and other types offer the VIP purchase
            // button.
            if (mUserBean.getIsMember() == 1 && mUserBean.getIsExpired() == 1) {
                if (bean.getIsStudy() == 1) {
                    addTv.setVisibility(View.GONE);
                    nowTv.setVisibility(View.GONE);
                    studyTv.setVisibility(View.VISIBLE);
                    studyTv.setBackgroundColor(getContext().getColor(R.color.pred));
                    studyTv.setText("前去学习");
                    studyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("fromType", "course_detail");
                            getActivity().startActivity(intent);
                            Intent intent2 = new Intent();
                            intent2.putExtra("index", "1");
                            intent2.setAction("P");
                            getContext().sendBroadcast(intent2);
                        }
                    });
                } else {
                    // A VIP course is free for members, so it gets the zero-price order button
                    // instead of a purchase.
                    if (bean.getCourseType() == 1) {
                        if (bean.getIsPay() == 0) {
                            addTv.setVisibility(View.GONE);
                        } else {
                            addTv.setVisibility(View.VISIBLE);
                        }
                        if (bean.getMode() != 0) {
                            openCardTv.setVisibility(View.VISIBLE);
                        } else {
                            openCardTv.setVisibility(View.GONE);
                        }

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
                        // The "VIP购买" button has no listener set here. Its click goes through
                        // onClick's tv_now case into the order confirmation flow.
                        if (bean.getIsPay() == 0) {
                            nowTv.setVisibility(View.GONE);
                        } else {
                            nowTv.setVisibility(View.VISIBLE);
                        }
                        if (bean.getMode() != 0) {
                            openCardTv.setVisibility(View.VISIBLE);
                        } else {
                            openCardTv.setVisibility(View.GONE);
                        }
                        addTv.setVisibility(View.GONE);
                        nowTv.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                        nowTv.setText("VIP购买");
                    }

                }
            } else {
                // Paid course for a non-member. Unlike the other branches, this one tests isStudy
                // == 0, so any non-zero value shows the study button.
                if (bean.getIsStudy() == 0) {

                    // An isPay of 0 hides buy now, the cart and add-to-cart together.
                    if (bean.getIsPay() == 0) {
                        nowTv.setVisibility(View.GONE);
                        cartRl.setVisibility(View.GONE);
                        addTv.setVisibility(View.GONE);
                    } else {
                        nowTv.setVisibility(View.VISIBLE);
                        cartRl.setVisibility(View.VISIBLE);
                        addTv.setVisibility(View.VISIBLE);
                    }
                    if (bean.getMode() != 0) {
                        openCardTv.setVisibility(View.VISIBLE);
                    } else {
                        openCardTv.setVisibility(View.GONE);
                    }
                    addTv.setText("加入购物车");
                    studyTv.setVisibility(View.GONE);
                    nowTv.setBackgroundColor(getContext().getColor(R.color.pblue));
                    addTv.setBackgroundColor(getContext().getColor(R.color.pred));
                    // Adds one unit to the cart using the course's product ID and the fetched
                    // product's type, then refreshes the badge.
                    addTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reqAddCart(mCourseBean.getProductID(), mProductBean.getProductType(), 1);
                        }
                    });
                } else {
                    // addTv is both hidden and recoloured, so a later branch that shows it again
                    // keeps the red background.
                    addTv.setVisibility(View.GONE);
                    nowTv.setVisibility(View.GONE);
                    studyTv.setVisibility(View.VISIBLE);
                    studyTv.setBackgroundColor(getContext().getColor(R.color.pred));
                    addTv.setBackgroundColor(getContext().getColor(R.color.pred));
                    studyTv.setText("前去学习");
                    studyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("fromType", "course_detail");
                            getActivity().startActivity(intent);
                            Intent intent2 = new Intent();
                            intent2.putExtra("index", "1");
                            intent2.setAction("P");
                            getContext().sendBroadcast(intent2);
                        }
                    });
                }

            }
        } else {
            // No cached user. A free course still offers the zero-price order button and a paid
            // one offers cart and buy.
            if (bean.getBasicPrice() == 0) {
                if (bean.getIsPay() == 0) {
                    addTv.setVisibility(View.GONE);
                } else {
                    addTv.setVisibility(View.VISIBLE);
                }
                if (bean.getMode() != 0) {
                    openCardTv.setVisibility(View.VISIBLE);
                } else {
                    openCardTv.setVisibility(View.GONE);
                }

                nowTv.setVisibility(View.GONE);
                // Repeats the isPay visibility rule set just above, with the same result.
                addTv.setVisibility(bean.getIsPay() == 0 ? View.GONE : View.VISIBLE);
                addTv.setText("免费学习");
                addTv.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                addTv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Checks the loaded product's price again at click time, so the order is
                        // sent only while the product is still free.
                        if (mProductBean.getBasicPrice() == 0) {
                            if (checkData() != null) {
                                reqSubmitOrder(checkData());
                            }
                        }


                    }
                });
            } else if (bean.getBasicPrice() != 0) {
                // Same layout as the paid non-member case, but it uses setBackground with colour
                // resources instead of setBackgroundColor.
                if (bean.getIsPay() == 0) {
                    nowTv.setVisibility(View.GONE);
                    cartRl.setVisibility(View.GONE);
                    addTv.setVisibility(View.GONE);
                } else {
                    nowTv.setVisibility(View.VISIBLE);
                    cartRl.setVisibility(View.VISIBLE);
                    addTv.setVisibility(View.VISIBLE);
                }
                if (bean.getMode() != 0) {
                    openCardTv.setVisibility(View.VISIBLE);
                } else {
                    openCardTv.setVisibility(View.GONE);
                }
                // The add-to-cart listener does not check for a login first.
                addTv.setText("加入购物车");
                studyTv.setVisibility(View.GONE);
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
    }


    /**
     * Builds the zero-price order request: total and discount 0, distribution mode 1, pay channel
     * 2, invoice 0, and one item at the current quantity. It always returns a new bean.
     */
    private SaveOrderBean checkData() {

        SaveOrderBean saveOrderBean = new SaveOrderBean();
        saveOrderBean.setTotalPrice(0);
        saveOrderBean.setDiscountPrice(0);
        saveOrderBean.setDistributionMode(1);
        saveOrderBean.setPayChannel(2);
        saveOrderBean.setInvoiceID(0);
        List<ShopCartBean.ProductListBean> list = new ArrayList<>();
        ShopCartBean.ProductListBean productListBean = new ShopCartBean.ProductListBean();
        // Unlike the buy-now line, this one uses the fetched product's ID and product type.
        productListBean.setProductID(mProductBean.getProductID());
        productListBean.setCount(mProductNumber);
        productListBean.setType(mProductBean.getProductType());
        list.add(productListBean);
        saveOrderBean.setProductList(list);
        return saveOrderBean;
    }

    /**
     * Posts the order. On success it opens MainActivity and broadcasts action "P" with index "1",
     * the same steps as the study button.
     */
    public void reqSubmitOrder(SaveOrderBean saveOrderBean) {

        // The request runs on an IO thread and the result is delivered on the main thread, so the
        // success code can start activities and send broadcasts directly.
        RetrofitFactory.getInstence().API().postSaveOrder(saveOrderBean).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<OrderSuccessBean>() {
                    @Override
                    protected void onSuccess(OrderSuccessBean bean) throws Exception {
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        intent.putExtra("fromType", "course_detail");
                        getActivity().startActivity(intent);
                        Intent intent2 = new Intent();
                        intent2.putExtra("index", "1");
                        intent2.setAction("P");
                        getContext().sendBroadcast(intent2);
                    }

                });
    }

    /**
     * All three values are sent as strings. On success the cart is fetched again so that the badge
     * shows the new count.
     */
    public void reqAddCart(int productId, int productType, int count) {
        Map<String, String> map = new HashMap<>();
        map.put("productID", productId + "");
        map.put("type", productType + "");
        map.put("count", count + "");

        RetrofitFactory.getInstence().API().postAddCart(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<Object>() {

                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        // Chains a second request instead of adding to the badge locally, so the
                        // badge always comes from the server's cart.
                        getCartList();
                    }

                });

    }

    /**
     * Fetches the cart only to update the item-count badge.
     */
    private void getCartList() {
        RetrofitFactory.getInstence().API().getCartList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<List<ShopCartBean>>() {

                    @Override
                    protected void onSuccess(List<ShopCartBean> beans) throws Exception {
                        dealData(beans);
                    }

                });
    }

    /**
     * Counts cart lines, not quantities. Two groups with 2 and 3 products show "5", and an empty
     * cart hides the badge.
     */
    private void dealData(List<ShopCartBean> beans) {
        int number = 0;
        for (int i = 0; i < beans.size(); i++) {
            number = number + beans.get(i).getProductList().size();
        }
        if (number == 0) {
            numberTv.setVisibility(View.GONE);
        } else {
            numberTv.setVisibility(View.VISIBLE);
            numberTv.setText(number + "");
        }

    }

    /**
     * Lets other screens trigger this page's actions through "course" broadcasts. The "type" extra
     * selects play, go to main, the card popup, or buy now.
     */
    class VideoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a type is ignored.
            String type = intent.getStringExtra("type");
            if (type == null) {
                return;
            }
            // Type "0" stores the new URL and plays it only after a user-info request succeeds.
            // The returned user is not used, and a failed request means no playback.
            if (type.equals("0")) {
                url = intent.getStringExtra("url");
                RetrofitFactory.getInstence().API().getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new BaseObserver<UserBean>() {

                            @Override
                            protected void onSuccess(UserBean bean) throws Exception {
                                SuperPlayerModel model;
                                model = new SuperPlayerModel();
                                model.url = url;
                                playerView.playWithModelNeedLicence(model);
                                playIv.setVisibility(View.GONE);
                                headIv.setVisibility(View.GONE);
                                playerView.setVisibility(View.VISIBLE);
                                jvIv.setVisibility(View.GONE);
                            }

                        });

            } else if (type.equals("2")) {
                // Type "2" does the same navigation and "P" broadcast as a finished order.
                Intent intent1 = new Intent(getActivity(), MainActivity.class);
                intent1.putExtra("fromType", "course_detail");
                getActivity().startActivity(intent1);
                Intent intent2 = new Intent();
                intent2.putExtra("index", "1");
                intent2.setAction("P");
                getContext().sendBroadcast(intent2);
            }else if (type.equals("3")) {
                // Type "3" opens the course-card popup, which sends the user to login when nobody
                // is logged in.
                initPopupWindowdata();
            } else {
                // Any other non-null type repeats the buy-now flow from onClick, but without the
                // check that the product has loaded.
                initDiscountMoney();
                List<ShopCartBean.ProductListBean> orderBeans = new ArrayList<>();
                ShopCartBean.ProductListBean rightBean = new ShopCartBean.ProductListBean();
                rightBean.setProductID(mCourseBean.getProductID());
                rightBean.setPreviewImgUrl(mCourseBean.getPreviewImgUrl());
                rightBean.setThumbnailUrl(mCourseBean.getThumbnailUrl());
                rightBean.setVipPrice(vipPrice);
                rightBean.setCourseType(mCourseBean.getCourseType());
                rightBean.setProductName(mCourseBean.getProductName());
                rightBean.setCount(mProductNumber);
                rightBean.setType(1);
                rightBean.setIsStudyCardPay(mProductBean.getIsStudyCardPay());
                rightBean.setPrice(mCourseBean.getBasicPrice());

                orderBeans.add(rightBean);
                Intent goodsIntent = new Intent(getActivity(), OrderConfirmActivity.class);
                goodsIntent.putExtra("orderBeans", (Serializable) orderBeans);
                goodsIntent.putExtra("discountMoney", mDiscountMoney);
                startActivity(goodsIntent);
            }

        }
    }

    /**
     * Created in initData and unregistered in onDestroy.
     */
    private VideoReceiver receiver;
    private SuperPlayerView playerView;


    /**
     * Loaded from SPManager in initData and reloaded when the card popup opens. product() reads
     * whatever value it holds at that moment.
     */
    private UserBean mUserBean;

    /**
     * Set in onPause when the activity is in picture-in-picture and cleared in onResume. onStop
     * reads it to decide whether to pause.
     */
    private boolean mIsEnteredPIPMode = false;
    /**
     * Records in onPause whether the player was already paused, so onResume does not restart video
     * the user stopped.
     */
    private boolean mIsManualPause = false;

    /**
     * Resumes playback when the activity starts again while already in picture-in-picture, on
     * Android N and later with PiP permission.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (PictureInPictureHelper.hasPipPermission(getActivity()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (getActivity().isInPictureInPictureMode()) {
                playerView.onResume();
            }
        }
    }

    /**
     * Resumes the player unless the user paused it or a VIP view is showing, returns float mode to
     * the inline window, and reapplies the fullscreen flags if needed.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsEnteredPIPMode = false;


        // Only a player that has started, playing or paused, is touched. A player that has not
        // started is left alone.
        if (playerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING || playerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            if (!playerView.isShowingVipView() && !mIsManualPause) {
                playerView.onResume();
            }
            if (playerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
                playerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
        }

        // The system can bring the status and navigation bars back while the screen is away, so
        // fullscreen mode hides them again here.
        if (playerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            View decorView = getActivity().getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            // Sticky immersive mode exists only from API 19, so older versions get plain
            // fullscreen and hide-navigation flags.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= 19) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
        playerView.setNeedToPause(false);

    }

    /**
     * Pauses the player when leaving the screen, except in picture-in-picture or float mode, where
     * playback is left running.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Entering picture-in-picture also calls onPause, so the player keeps playing and only the
        // flag is set.
        if (PictureInPictureHelper.hasPipPermission(getActivity()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (getActivity().isInPictureInPictureMode()) {
                mIsEnteredPIPMode = true;
                return;
            }
        }

        if (playerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
            return;
        }

        // A player that is already paused here was paused by the user, and onResume uses this to
        // leave it paused.
        if (playerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            mIsManualPause = true;
        } else {
            mIsManualPause = false;
        }
        playerView.onPause();
        playerView.setP();
        playerView.setNeedToPause(true);
    }

    /**
     * With the screen off (not interactive) after entering picture-in-picture, playback is paused
     * in onStop, because onPause skipped it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (PictureInPictureHelper.hasPipPermission(getActivity()) && (mIsEnteredPIPMode)) {
            PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!pm.isInteractive()) {
                    playerView.onPause();
                }
            }
        }
    }

    /**
     * Public pause entry point with the same float-mode exception as onPause. It does not update
     * mIsManualPause or the need-to-pause flag.
     */
    public void onP() {
        if (playerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
            return;
        }
        playerView.onPause();
        playerView.setP();
    }

    /**
     * Unregisters the receiver registered in initData, releases the player, and resets it only
     * when it is not in float mode.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(receiver);
        playerView.release();
        if (playerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            playerView.resetPlayer();
        }
    }


}
