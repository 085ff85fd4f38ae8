/*
 * Shows one course's detail page. It reads a CourseBean from its arguments and fetches the full
 * ProductBean. From that product it fills the header, loads the coupon row and sets the bottom
 * buttons by object type, study state, payment flag and enrolment close date. Tab clicks swap
 * child fragments inside frag_course, starting from the first tab that setData adds. Buttons and
 * broadcasts on the "courses" action lead to buying, opening a class with a card code, going to
 * study, or playing a trial video in a SuperPlayerView whose pause and resume follow the fragment
 * lifecycle and picture-in-picture mode.
 */
package cn.net.welnotro.fragment.onefrag.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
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
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.activity.onefrag.goods.PaySuccessActivity;
import cn.net.welnotro.activity.onefrag.goods.xueji.MianShouXueJiActivity;
import cn.net.welnotro.activity.onefrag.goods.xueji.SignUpActivity;
import cn.net.welnotro.activity.onefrag.special.FullVideoActivity;
import cn.net.welnotro.activity.onefrag.vip.VipOpenActivity;
import cn.net.welnotro.adapter.onefrag.goods.ProductDetailCouponAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.onefrag.goods.ActivityBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class Course2DetailFragment extends BaseFragment implements View.OnClickListener {


    private RelativeLayout vipRl, couponRl;
    private ImageView jvIv, playIv, headIv;
    private NoScrollRecyclerView couponRv;
    private TextView nameTv, vipTv, buyNowTv, priceTv, numTv, finishTv, addStudyTv, openTv, opensTv, iconTv, oneTv, twoTv, threeTv, addTv;
    /**
     * Holds the coupon list handed to CouponPickerView. It stays empty until initCoupon succeeds,
     * then it is replaced by the server's list, including coupon types that get no label in the
     * row.
     */
    private List<ProductCouponBean> couponBeans = new ArrayList<>();
    /**
     * Rebuilt by setData and at the start of every onClick, because a committed
     * FragmentTransaction cannot be committed again.
     */
    private FragmentTransaction transaction;
    private VideoReceiver receiver;
    private UserBean mUserBean;
    private CourseBean mCourseBean;
    private ProductBean mProductBean;
    private PopupWindow popupWindow;
    private ImageView mOpeanClassDetete;
    private EditText mOpeanClassEditCode;
    private EditText mOpeanClassEditLifeCode;
    private TextView mOpeanClassYes;
    /**
     * createDate and closeTime are scratch values. Every enrolment-date check in product() and in
     * the tv_two click overwrites them.
     */
    private String createDate;
    private String closeTime;
    private View oneV, twoV, threeV;
    private SuperPlayerView playerView;
    /**
     * Empty until setData finds a try-see URL or a "type 0" broadcast supplies one. Both the play
     * button and the player's full-screen jump read it.
     */
    private String url = "";
    /**
     * Holds -2.0 until setData copies the product's VIP price. Every order line built here carries
     * this value.
     */
    private Double vipPrice = -2.0;
    /**
     * Nothing in this file changes it, so every order line has count 1 and the count and total
     * thresholds in initDiscountMoney are tested against one item.
     */
    private int mProductNumber = 1;

    /**
     * Returns the CourseBean given to setProductBean or read back from the arguments, not the
     * loaded ProductBean.
     */
    public CourseBean getProductBean() {
        return mCourseBean;
    }

    /**
     * Keeps the bean in the field and in a new arguments Bundle, so initData can read it back
     * through getArguments after the fragment is recreated. Call it before the fragment is
     * attached. Any arguments set earlier are replaced, and the method returns this so it can be
     * chained after the constructor.
     */
    public Course2DetailFragment setProductBean(CourseBean productBean) {
        this.mCourseBean = productBean;
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseBean", productBean);
        setArguments(bundle);
        return this;
    }

    //设置系统屏幕亮度
    private void SetSystemLight(int value) {
        // Maps a 0–255 brightness value to the window's 0.0–1.0 override; for example 128 gives
        // about 0.502 and 255 gives 1.0. Only this activity's window changes, not the system
        // setting.
        Window mWindow = getActivity().getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        float f = value / 255.0f;
        lp.screenBrightness = f;
        mWindow.setAttributes(lp);
    }

    /**
     * The discount amount sent to the order screens as "discountMoney". initDiscountMoney fills it
     * right before each order is built.
     */
    private float mDiscountMoney;

    /**
     * Only the first activity in the product's list is used. Its rules are walked in list order,
     * and every rule whose threshold is met overwrites mDiscountMoney, so the last qualifying rule
     * in the list wins. Rule type 1 tests the item count and type 2 tests the order total. Mode 1
     * gives a rate-based saving and mode 2 a fixed amount. With no activities the field is not
     * touched.
     */
    private void initDiscountMoney() {
        if (mProductBean.getActivityList() != null && mProductBean.getActivityList().size() > 0) {
            ActivityBean activityBean = mProductBean.getActivityList().get(0);
            for (int i = 0; i < activityBean.getRuleList().size(); i++) {
                if (activityBean.getRuleType() == 1 && activityBean.getMode() == 1) {
                    if (mProductNumber >= activityBean.getRuleList().get(i).getCount()) {
                        // The discount rate is in tenths. With basic price 100, count 1 and rate
                        // 8, the saving is 100 × 1 × (10 − 8) × 10 / 100 = 20, which leaves 80.
                        mDiscountMoney = (mProductBean.getBasicPrice() * mProductNumber) * (10 - activityBean.getRuleList().get(i).getDiscountRate()) * 10 / 100;
                    }
                } else if (activityBean.getRuleType() == 1 && activityBean.getMode() == 2) {
                    if (mProductNumber >= activityBean.getRuleList().get(i).getCount()) {
                        // In fixed mode the rule's price is the saving itself and does not depend
                        // on the order amount.
                        mDiscountMoney = activityBean.getRuleList().get(i).getPrice();
                    }
                } else if (activityBean.getRuleType() == 2 && activityBean.getMode() == 1) {
                    // Rule type 2 is met on order total and needs the total to reach the
                    // rule's totalPrice. A total equal to it qualifies.
                    if (mProductNumber * mProductBean.getBasicPrice() >= activityBean.getRuleList().get(i).getTotalPrice()) {
                        // Uses the same tenths formula as the count rule, applied to the whole
                        // order total once it reaches the rule's threshold.
                        mDiscountMoney = mProductNumber * mProductBean.getBasicPrice() * (10 - activityBean.getRuleList().get(i).getDiscountRate()) * 10 / 100;
                    }
                } else if (activityBean.getRuleType() == 2 && activityBean.getMode() == 2) {
                    if (mProductNumber * mProductBean.getBasicPrice() >= activityBean.getRuleList().get(i).getTotalPrice()) {
                        mDiscountMoney = activityBean.getRuleList().get(i).getPrice();
                    }
                }
            }
        }
    }

    /**
     * Requests the product by the course's product ID on an IO thread and handles the reply on the
     * main thread. Every other step that needs the product waits for this success.
     */
    private void getProdcutData() {
        RetrofitFactory.getInstence().API().getProductDetail(mCourseBean.getProductID()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<ProductBean>() {
            @Override
            protected void onSuccess(ProductBean productBean) throws Exception {
                // The host is cast to CourseDetailActivity, so the fragment works only inside that
                // activity. That activity receives the same ProductBean instance.
                mProductBean = productBean;
                ((CourseDetailActivity) getActivity()).setProductBean(mProductBean);
                // setData runs only on success, so the header, buttons and coupons keep their
                // layout defaults until the reply arrives.
                setData();
            }
        });
    }

    private void setData() throws ParseException {
        nameTv.setText(mProductBean.getProductName());
        // Adds the first tab's fragment into frag_course. Later tab clicks replace it rather than
        // add to it.
        transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.frag_course, new Course2_1Fragment().setProductBean(mProductBean));
        transaction.commit();
        // Concatenating with an empty string turns the numeric price into text.
        priceTv.setText(mProductBean.getBasicPrice() + "");
        numTv.setText(mProductBean.getBuyCount() + "人已学");
        // Kept so the buy-now and broadcast order paths can pass the VIP price without touching
        // the product again.
        vipPrice = mProductBean.getVipPrice();
        // courseType 1 gets the VIP badge; every other value gets the premium badge.
        if (mProductBean.getCourseType() == 1) {
            jvIv.setImageResource(R.mipmap.kecheng_vip_sign);
        } else {
            jvIv.setImageResource(R.mipmap.kecheng_jingpin_sign);
        }

        // A negative VIP price hides the VIP icon; zero or any positive price shows it.
        if (mProductBean.getVipPrice() < 0) {
            iconTv.setVisibility(View.GONE);
        } else {
            iconTv.setVisibility(View.VISIBLE);
        }
        //设置视频封面
        Glide.with(this.getContext()).load(mProductBean.getPreviewImgUrl()).into(headIv);
        //设置视频播放
        if (mProductBean.getTrySeeVideoUrl() != null && !mProductBean.getTrySeeVideoUrl().matches("")) {
            playIv.setVisibility(View.VISIBLE);
            url = mProductBean.getTrySeeVideoUrl();
        } else {
            playIv.setVisibility(View.GONE);
        }

        playerView.setType();
        // product() is passed mProductBean and also reads the field directly, so here both refer
        // to the same object.
        product(mProductBean);
        initCoupon(mProductBean);
    }

    /**
     * couponBeans receives the full server list for the picker dialog. The horizontal row only
     * receives text labels built from that list.
     */
    private void initCoupon(ProductBean productBean) {
        List<ProductCouponBean> lists = new ArrayList<>();
        RetrofitFactory.getInstence().API().getProductCoupon(productBean.getProductID(), productBean.getProductType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<ProductCouponBean>>() {
            @Override
            protected void onSuccess(List<ProductCouponBean> productCouponBeans) throws Exception {
                couponBeans = productCouponBeans;
                lists.clear();
                lists.addAll(productCouponBeans);
                // Lays the row out horizontally with a 10dp gap, converted to pixels, between
                // items.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), RecyclerView.HORIZONTAL);
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                couponRv.addItemDecoration(spaceItemDecoration);
                couponRv.setLayoutManager(layoutManager);
                List monies = new ArrayList();
                // Labels by coupon type. Type 1 is "满" + total + "减" + reduction, type 2 is "代金券"
                // + reduction, type 3 is the rate + "折", and type 4 is "满" + total + "包邮". Any
                // other type adds no label.
                if (lists != null && lists.size() > 0) {
                    for (int i = 0; i < lists.size(); i++) {
                        if (lists.get(i).getCouponType() == 1) {
                            monies.add("满" + lists.get(i).getTotalPrice() + "减" + lists.get(i).getReductionPrice());
                        } else if (lists.get(i).getCouponType() == 2) {
                            monies.add("代金券" + lists.get(i).getReductionPrice());
                        } else if (lists.get(i).getCouponType() == 3) {
                            monies.add(lists.get(i).getDiscountRate() + "折");
                        } else if (lists.get(i).getCouponType() == 4) {
                            monies.add("满" + lists.get(i).getTotalPrice() + "包邮");
                        }
                    }
                    ProductDetailCouponAdapter adapter = new ProductDetailCouponAdapter(getContext());
                    adapter.setList(monies);
                    couponRv.setAdapter(adapter);
                } else {
                    couponRl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 根据课程类型、学习状态和报名结束时间设置底部按钮：
     * 当前时间<=报名结束时间：立即购买+前往开课
     * 当前时间>报名结束时间：本次培训班已结束报名
     */

    private void product(ProductBean productBean) throws ParseException {
        // Only object types 1 and 3 change the bottom buttons; for any other object type this
        // method leaves them as they are. Type 1 first shows "前往开课", which opens the class-card
        // popup, and then adjusts by study state. Type 3 splits on whether the stored user passes
        // the VIP check.
        if (productBean.getObjectType() == 1) {
            buyNowTv.setVisibility(View.GONE);
            addTv.setVisibility(View.VISIBLE);
            addTv.setText("前往开课");
            addTv.setBackground(getContext().getDrawable(R.color.pred));
            addTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initPopupWindowdata();
                }
            });
            // A studying user gets "前去学习" instead. An isStudy value other than 0 or 1 keeps the
            // "前往开课" button set just above.
            if (mProductBean.getIsStudy() == 1) {
                addStudyTv.setVisibility(View.VISIBLE);
                addStudyTv.setBackground(getContext().getDrawable(R.color.pred));
                addStudyTv.setText("前去学习");
                addTv.setVisibility(View.GONE);
                addStudyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens MainActivity with a "fromType1" extra, then sends an action "P"
                        // broadcast carrying index "3". The same pair of steps appears in each
                        // study button and in the type "2" broadcast.
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        intent.putExtra("fromType1", "course_detail1");
                        startActivity(intent);
                        Intent it = new Intent();
                        it.putExtra("index", "3");
                        it.setAction("P");
                        getContext().sendBroadcast(it);
                    }
                });
            } else if (mProductBean.getIsStudy() == 0) {
                // Today's date and time in GMT+08. Only its yyyy-MM-dd prefix matters, since it is
                // re-parsed with the date-only format below.
                SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                simpleFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String date = simpleFormat.format(new Date(System.currentTimeMillis()));
                createDate = date;
                // closeTime must start with yyyy-MM-dd. Parsing reads only that prefix, so any
                // time of day after it is ignored. A value that does not start with a date throws
                // ParseException out of product() into setData; a missing one keeps enrolment open.
                closeTime = productBean.getCloseTime();
                //只按日期比较
                DateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd");
                //报名结束时间
                long createDateTime = closeTime == null ? Long.MAX_VALUE : shortSdf.parse(closeTime).getTime();
                //当前时间
                long nowsDateTime = shortSdf.parse(createDate).getTime();
                // Uses >=, so the close day itself still counts as open and shows "前往开课". A close
                // date strictly before today hides every action and shows the grey finished
                // notice.
                if (createDateTime >= nowsDateTime) {
                    addTv.setVisibility(View.VISIBLE);
                    addTv.setText("前往开课");
                    addTv.setBackground(getContext().getDrawable(R.color.pred));
                    addStudyTv.setVisibility(View.GONE);
                    addTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            initPopupWindowdata();
                        }
                    });
                } else {
                    addTv.setVisibility(View.GONE);
                    buyNowTv.setVisibility(View.GONE);
                    addStudyTv.setVisibility(View.GONE);
                    finishTv.setBackground(getContext().getDrawable(R.color.pgray));
                    finishTv.setVisibility(View.VISIBLE);
                    finishTv.setText("本次培训班已结束报名");
                }
            }
        } else if (productBean.getObjectType() == 3) {
            //判断此人是否为vip，且在有效期内，则为vip报名
            if (mUserBean != null && mUserBean.getIsMember() == 1 && mUserBean.getIsExpired() == 1) {
                if (productBean.getIsStudy() == 1) {
                    addStudyTv.setVisibility(View.VISIBLE);
                    vipTv.setVisibility(View.GONE);
                    addTv.setVisibility(View.GONE);
                    buyNowTv.setVisibility(View.GONE);
                    addStudyTv.setText("前去学习");
                    addStudyTv.setBackground(getContext().getDrawable(R.color.pred));
                    // Goes to study through MainActivity and the "P" broadcast, the same as in the
                    // object-type-1 branch.
                    addStudyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            intent.putExtra("fromType1", "course_detail1");
                            startActivity(intent);
                            Intent it = new Intent();
                            it.putExtra("index", "3");
                            it.setAction("P");
                            getContext().sendBroadcast(it);
                        }
                    });
                } else if (productBean.getIsStudy() == 0) {
                    // This branch formats today with the date-only pattern. Parsing gives the same
                    // midnight as the date-and-time variant above, so the comparison works the
                    // same way.
                    SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
                    simpleFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    String date = simpleFormat.format(new Date(System.currentTimeMillis()));
                    createDate = date;
                    closeTime = productBean.getCloseTime();
                    //只按日期比较
                    DateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd");
                    //报名结束时间
                    long createDateTime = closeTime == null ? Long.MAX_VALUE : shortSdf.parse(closeTime).getTime();
                    //当前时间
                    long nowsDateTime = shortSdf.parse(createDate).getTime();
                    if (createDateTime >= nowsDateTime) {
                        // When isPay is 0, the sign-up and buy buttons are hidden and only "前往开课"
                        // stays. Otherwise both are shown.
                        if (mProductBean.getIsPay() == 0) {
                            vipTv.setVisibility(View.GONE);
                        } else {
                            vipTv.setVisibility(View.VISIBLE);
                        }
                        // Free courses and courseType 1 label the buy button "免费学习"; others get
                        // "VIP购买". The label is all that differs. The click still goes to the
                        // tv_buy_now case in onClick, which starts the order flow.
                        if (productBean.getCourseType() == 1 || productBean.getBasicPrice() == 0) {
                            addStudyTv.setVisibility(View.GONE);
                            addTv.setVisibility(View.VISIBLE);
                            if (mProductBean.getIsPay() == 0) {
                                buyNowTv.setVisibility(View.GONE);
                            } else {
                                buyNowTv.setVisibility(View.VISIBLE);
                            }
                            buyNowTv.setText("免费学习");
                            buyNowTv.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                            addTv.setText("前往开课");
                            addTv.setBackground(getContext().getDrawable(R.color.pred));
                            addTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    initPopupWindowdata();
                                }
                            });

                        } else {
                            addStudyTv.setVisibility(View.GONE);
                            addTv.setVisibility(View.VISIBLE);
                            if (mProductBean.getIsPay() == 0) {
                                buyNowTv.setVisibility(View.GONE);
                            } else {
                                buyNowTv.setVisibility(View.VISIBLE);
                            }
                            buyNowTv.setText("VIP购买");
                            buyNowTv.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                            addTv.setText("前往开课");
                            addTv.setBackground(getContext().getDrawable(R.color.pred));
                            addTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    initPopupWindowdata();
                                }
                            });
                        }
                    } else {
                    // Enrolment has closed: the buy and open buttons are hidden and the grey
                    // finished notice is shown.
                    addTv.setVisibility(View.GONE);
                    buyNowTv.setVisibility(View.GONE);
                    finishTv.setVisibility(View.VISIBLE);
                    finishTv.setText("本次培训班已结束报名");
                    finishTv.setBackground(getContext().getDrawable(R.color.pgray));
                    }
                }
            } else {
                // Taken when no user is stored or the VIP flags fail. Study, payment and
                // close-date handling match the VIP branch, except for the buy-button label.
                if (productBean.getIsStudy() == 1) {
                    addStudyTv.setVisibility(View.VISIBLE);
                    addTv.setVisibility(View.GONE);
                    vipTv.setVisibility(View.GONE);
                    addStudyTv.setText("前去学习");
                    addStudyTv.setBackground(getContext().getDrawable(R.color.pred));
                    buyNowTv.setVisibility(View.GONE);
                    addStudyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), MainActivity.class);
                            intent.putExtra("fromType1", "course_detail1");
                            startActivity(intent);
                            Intent it = new Intent();
                            it.putExtra("index", "3");
                            it.setAction("P");
                            getContext().sendBroadcast(it);
                        }
                    });
                } else if (productBean.getIsStudy() == 0) {
                    SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd");
                    simpleFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    String date = simpleFormat.format(new Date(System.currentTimeMillis()));
                    createDate = date;
                    closeTime = productBean.getCloseTime();
                    //只按日期比较
                    DateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd");
                    //报名结束时间
                    long createDateTime = closeTime == null ? Long.MAX_VALUE : shortSdf.parse(closeTime).getTime();
                    //当前时间
                    long nowsDateTime = shortSdf.parse(createDate).getTime();
                    if (createDateTime >= nowsDateTime) {
                        addStudyTv.setVisibility(View.GONE);
                        if (productBean.getIsPay() == 0) {
                            vipTv.setVisibility(View.GONE);
                        } else {
                            vipTv.setVisibility(View.VISIBLE);
                        }
                        addTv.setVisibility(View.VISIBLE);
                        if (mProductBean.getIsPay() == 0) {
                            buyNowTv.setVisibility(View.GONE);
                        } else {
                            buyNowTv.setVisibility(View.VISIBLE);
                        }
                        // A zero price shows "免费学习" on the short-button image. Any other price
                        // shows "立即购买" on blue.
                        if (productBean.getBasicPrice() == 0) {
                            buyNowTv.setText("免费学习");
                            buyNowTv.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                        } else {
                            buyNowTv.setText("立即购买");
                            buyNowTv.setBackground(getContext().getDrawable(R.color.pblue));
                        }
                        addTv.setText("前往开课");
                        addTv.setBackground(getContext().getDrawable(R.color.pred));
                        addTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initPopupWindowdata();
                            }
                        });
                    } else {
                        addTv.setVisibility(View.GONE);
                        buyNowTv.setVisibility(View.GONE);
                        finishTv.setVisibility(View.VISIBLE);
                        finishTv.setText("本次培训班已结束报名");
                        finishTv.setBackground(getContext().getDrawable(R.color.pgray));
                    }
                }
            }
        }
    }

    /**
     * Re-reads the stored user on every call, so a login made since the page opened is seen. With
     * no user it opens LoginActivity and shows no popup.
     */
    private void initPopupWindowdata() {
        mUserBean = SPManager.getInstance(getContext()).getObject("userBean", UserBean.class);
        if (mUserBean == null) {
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            //设置背景颜色变暗
            bgAlpha(0.5f);
            // A new popup and content view are built on every call, and the field then points to
            // the latest one.
            popupWindow = new PopupWindow();
            //设置PopupWindow的宽
            popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置PopupWindow的高
            popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            //设置PopupWindow的布局
            popupWindow.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.popup_opeanclass_card, null));
            //设置PopupWindow的背景颜色
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            //设置PopupWindow可触
            popupWindow.setOutsideTouchable(true);
            // Focusable so the code fields can take keyboard input. Together with outside touch,
            // tapping outside dismisses the popup, and the dismiss listener restores the dimmed
            // background.
            popupWindow.setFocusable(true);
            //设置PopupWindow的位置
            popupWindow.showAtLocation(priceTv, Gravity.CENTER, 0, 0);
            //设置PopupWindow的监听
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f); //重新设置为原来的背景颜色
                }
            });
            //获取对应的控件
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
            mOpeanClassYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the product ID and the text of the opeanclass_editLifeCode field as
                    // "code" to activate the class card.
                    Map<String, String> params = new HashMap<>();
                    params.put("productID", String.valueOf(mProductBean.getProductID()));
                    params.put("code", mOpeanClassEditLifeCode.getText().toString());
                    RetrofitFactory.getInstence().API().postActiviteClassCard(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {
                            // On success opens PaySuccessActivity with the product's QR code URL,
                            // WeChat number and product type from the loaded product.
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

    @Override
    protected void initView() {
        // Binds every view from fragment_course2_detail. initData, initEvent and the product
        // callbacks all assume these fields are set.
        nameTv = bindView(R.id.tv_name);
        oneTv = bindView(R.id.tv_one);
        twoTv = bindView(R.id.tv_two);
        threeTv = bindView(R.id.tv_three);
        oneV = bindView(R.id.view_one);
        twoV = bindView(R.id.view_two);
        threeV = bindView(R.id.view_three);
        priceTv = bindView(R.id.tv_price);
        vipRl = bindView(R.id.rl_vip);
        jvIv = bindView(R.id.iv_jv);
        numTv = bindView(R.id.tv_number);
        couponRl = bindView(R.id.rl_coupon);
        couponRv = bindView(R.id.rv_coupon);
        vipTv = bindView(R.id.tv_vip);
        buyNowTv = bindView(R.id.tv_buy_now);
        finishTv = bindView(R.id.tv_finishstudy);
        addStudyTv = bindView(R.id.tv_addstudy);
        addTv = bindView(R.id.tv_add);
        openTv = bindView(R.id.tv_open);
        opensTv = bindView(R.id.tv_opens);
        iconTv = bindView(R.id.tv_icon);
        playIv = bindView(R.id.iv_play);
        headIv = bindView(R.id.iv_video);
        playerView = bindView(R.id.tx_video);
    }

    @Override
    protected void initData() {
        // The bean must have been put there by setProductBean. getArguments returns null for a
        // fragment created without it, and this line would then fail.
        mCourseBean = (CourseBean) getArguments().getSerializable("courseBean");
        try {
            // Applies the current system brightness to this window. If the setting is missing, the
            // exception is printed and the window keeps its default.
            int canChangeScreenBrightness = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            SetSystemLight(canChangeScreenBrightness);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        // The VIP promotion row and both open-VIP texts are hidden only when a stored user has
        // isMember 1. Expiry is not checked here.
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

        // Runs asynchronously. Until it completes, mProductBean is null and onClick ignores the
        // tabs and buttons that need it.
        getProdcutData();

        // Listens for "courses" broadcasts from this app only, since the receiver is not exported.
        // onDestroy unregisters it.
        receiver = new VideoReceiver();
        IntentFilter intentFilter = new IntentFilter("courses");
        getContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void initEvent() {
        // Tab, VIP, coupon, open, buy and play clicks all go to onClick. The open-class and study
        // buttons get their own listeners in product().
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
        // When the player asks to jump, FullVideoActivity opens at the current progress with the
        // same URL. If reading the progress throws, it opens at time 0 instead.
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

    @Override
    public void onClick(View v) {
        // A fresh transaction is created for every click, but only the tab cases commit it.
        transaction = getChildFragmentManager().beginTransaction();
        // These four actions read the loaded product. The third tab, the coupon row, the VIP rows
        // and play still run before it arrives.
        if (mProductBean == null && (v.getId() == R.id.tv_one || v.getId() == R.id.tv_two
                || v.getId() == R.id.tv_vip || v.getId() == R.id.tv_buy_now)) {
            return;
        }
        switch (v.getId()) {
            // Hides the cover, badge and play button, shows the player, and plays the current url.
            case R.id.iv_play:
                playIv.setVisibility(View.GONE);
                headIv.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                jvIv.setVisibility(View.GONE);
                SuperPlayerModel model = new SuperPlayerModel();
                model.url = url;
                playerView.playWithModelNeedLicence(model);
                break;
            case R.id.tv_two://学习
                SimpleDateFormat simpleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                simpleFormat.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String date = simpleFormat.format(new Date(System.currentTimeMillis()));
                createDate = date;
                closeTime = mProductBean.getCloseTime();
                //只按日期比较
                DateFormat shortSdf = new SimpleDateFormat("yyyy-MM-dd");
                //报名结束时间
                long createDateTime;
                try {
                    createDateTime = closeTime == null ? Long.MAX_VALUE : shortSdf.parse(closeTime).getTime();
                    //当前时间
                    long nowsDateTime = shortSdf.parse(createDate).getTime();
                    // The third argument to setCourseId is 1 when enrolment is open and either the
                    // product is unpaid or objectType is 1. It is 0 when enrolment is open, the
                    // product is paid and the type is anything else. It is 2 once enrolment has
                    // closed. A ParseException skips the swap, but the tab highlight below still
                    // moves.
                    if (createDateTime >= nowsDateTime) {
                        if (mProductBean.getIsPay() == 0) {
                            transaction.replace(R.id.frag_course, new Course2_2Fragment().setCourseId(mProductBean.getEclassID(), mProductBean.getIsStudy(), 1));
                            transaction.commit();
                        } else {
                            if (mProductBean.getObjectType() == 1) {
                                transaction.replace(R.id.frag_course, new Course2_2Fragment().setCourseId(mProductBean.getEclassID(), mProductBean.getIsStudy(), 1));
                                transaction.commit();
                            } else {
                                transaction.replace(R.id.frag_course, new Course2_2Fragment().setCourseId(mProductBean.getEclassID(), mProductBean.getIsStudy(), 0));
                                transaction.commit();
                            }

                        }
                    } else {
                        transaction.replace(R.id.frag_course, new Course2_2Fragment().setCourseId(mProductBean.getEclassID(), mProductBean.getIsStudy(), 2));
                        transaction.commit();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The selected tab gets blue text (0xFF1FA2F8) and a visible underline; the other
                // two turn grey (0xFFa0a0a0) with hidden underlines.
                oneTv.setTextColor(0xFFa0a0a0);
                oneV.setVisibility(View.INVISIBLE);
                twoTv.setTextColor(0xFF1FA2F8);
                twoV.setVisibility(View.VISIBLE);
                threeTv.setTextColor(0xFFa0a0a0);
                threeV.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_three:
                transaction.replace(R.id.frag_course, new Course2_3Fragment());
                transaction.commit();
                oneTv.setTextColor(0xFFa0a0a0);
                oneV.setVisibility(View.INVISIBLE);
                twoTv.setTextColor(0xFFa0a0a0);
                twoV.setVisibility(View.INVISIBLE);
                threeTv.setTextColor(0xFF1FA2F8);
                threeV.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_coupon://优惠券
                // Before the coupon request succeeds, couponBeans is the initial empty list, so
                // the picker opens with no coupons.
                CouponPickerView dialog = new CouponPickerView(getContext(), R.style.Dialog, couponBeans);
                dialog.setGetBack(new CouponPickerView.IGetCouponBack() {
                    @Override
                    public void getCouponBack(ProductCouponBean couponBean) {
                        Map<String, String> params = new HashMap<>();
                        // The coupon detail ID is cast to int before being sent as text. Saving is
                        // fire-and-forget: the success handler does nothing.
                        params.put("promotionCouponDetialID", (int) couponBean.getPromotionCouponDetialID() + "");
                        RetrofitFactory.getInstence().API().postSaveCoupon(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
                            @Override
                            protected void onSuccess(Object o) throws Exception {

                            }
                        });
                    }

                });
                dialog.show();
                break;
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
            case R.id.tv_vip:
                // Opens sign-up for the product's eclassID.
                Intent intent2 = new Intent(getContext(), SignUpActivity.class);
                intent2.putExtra("id", mProductBean.getEclassID());
                startActivity(intent2);
                break;
            case R.id.rl_vip://开通会员
            case R.id.tv_open:
            case R.id.tv_opens:
                Intent intent1 = new Intent(getContext(), VipOpenActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_buy_now://立即购买
                // Recomputes the discount for the current count before the order line is built.
                initDiscountMoney();
                List<ShopCartBean.ProductListBean> orderBeans = new ArrayList<>();
                ShopCartBean.ProductListBean orderBean = new ShopCartBean.ProductListBean();
                // The ID, images, name, course type and price come from the CourseBean in the
                // arguments. The VIP price, type and study-card flag come from the loaded product.
                orderBean.setProductID(mCourseBean.getProductID());
                orderBean.setPreviewImgUrl(mCourseBean.getPreviewImgUrl());
                orderBean.setThumbnailUrl(mCourseBean.getThumbnailUrl());
                orderBean.setVipPrice(vipPrice);
                orderBean.setCourseType(mCourseBean.getCourseType());
                orderBean.setProductName(mCourseBean.getProductName());
                orderBean.setCount(mProductNumber);
                // Product type 2 keeps type 2 on the order line; every other product type is sent
                // as type 1.
                if (mProductBean.getProductType() == 2) {
                    orderBean.setType(2);
                } else {
                    orderBean.setType(1);
                }
                orderBean.setIsStudyCardPay(mProductBean.getIsStudyCardPay());
                orderBean.setPrice(mCourseBean.getBasicPrice());
                orderBeans.add(orderBean);
                // Product type 3 with object type 2 goes to MianShouXueJiActivity with the
                // eclassID and "tuijian" 1. Every other combination goes to OrderConfirmActivity,
                // which gets "tuijian" 1 only for product type 3 with object type 3.
                if(mProductBean.getProductType()==3&&mProductBean.getObjectType()==2){
                    Intent intent = new Intent(getActivity(), MianShouXueJiActivity.class);
                    intent.putExtra("id", mProductBean.getEclassID());
                    intent.putExtra("tuijian", 1);
                    intent.putExtra("orderBeans", (Serializable) orderBeans);
                    intent.putExtra("discountMoney", mDiscountMoney);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                    intent.putExtra("orderBeans", (Serializable) orderBeans);
                    if (mProductBean.getProductType()==3&&mProductBean.getObjectType()==3){
                        intent.putExtra("tuijian",1);
                    }
                    intent.putExtra("discountMoney", mDiscountMoney);
                    startActivity(intent);
                }

                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // When the activity is in picture-in-picture mode, this records that fact for onStop and
        // leaves playback running.
        if (PictureInPictureHelper.hasPipPermission(getActivity()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getActivity().isInPictureInPictureMode()) {
            mIsEnteredPIPMode = true;
            return;
        }
        // Float mode is left alone. Otherwise the player's paused state is remembered before
        // pausing it, so onResume does not restart a video the user had already paused.
        if (playerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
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

    /**
     * Set by onPause while in picture-in-picture mode, read by onStop, and cleared by every
     * onResume.
     */
    private boolean mIsEnteredPIPMode = false;
    /**
     * True when the player was already paused as the fragment paused. It stops onResume from
     * restarting playback.
     */
    private boolean mIsManualPause = false;

    @Override
    public void onStart() {
        super.onStart();
        // When returning in picture-in-picture mode, playback resumes here, before onResume.
        if (PictureInPictureHelper.hasPipPermission(getActivity()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getActivity().isInPictureInPictureMode()) {
            playerView.onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsEnteredPIPMode = false;
        // Acts only when a video has started. Playback resumes unless the VIP view is showing or
        // the user had paused it, and float mode is switched back to the window.
        if (playerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING || playerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            if (!playerView.isShowingVipView() && !mIsManualPause) {
                playerView.onResume();
            }
            if (playerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
                playerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
        }
        // 横屏时，需要保持隐藏导航栏
        if (playerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            Window _window = getActivity().getWindow();
            View decor = _window.getDecorView();
            if (decor == null) {
                return;
            }
            // API 12–18 only hide the status and navigation bars. API 19 and later add immersive
            // sticky, so the bars hide again after the user swipes them in.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                View v = getActivity().getWindow().getDecorView();
                v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                View decorView = getActivity().getWindow().getDecorView();
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
        // Cleared here and set in onPause, so the player knows whether the page is in the
        // foreground.
        playerView.setNeedToPause(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        // After entering picture-in-picture mode, playback pauses if the screen is no longer
        // interactive, for example when it is turned off.
        if (PictureInPictureHelper.hasPipPermission(getActivity()) && mIsEnteredPIPMode) {
            PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!powerManager.isInteractive()) {
                    playerView.onPause();
                    return;
                }
            }
        }
    }

    /**
     * 暂停视频播放
     */
    public void onP() {
        // Pauses the trial video unless it is in float mode. It is public so other code can stop
        // playback on this page.
        if (playerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            playerView.onPause();
            playerView.setP();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData. The player is released first and then reset,
        // unless it is in float mode.
        getContext().unregisterReceiver(receiver);
        playerView.release();
        if (playerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            playerView.resetPlayer();
        }
    }

    class VideoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the "type" extra. "0" plays the URL from the intent, "2" goes to
            // study, "3" opens the class-card popup, and any other value starts an order.
            if (intent.getStringExtra("type").equals("0")) {
                url = intent.getStringExtra("url");
                // The new URL is stored at once, but playback starts only after the user-info
                // request succeeds. Playback then swaps the cover and play button for the player,
                // as the play button does.
                RetrofitFactory.getInstence().API().getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean userBean) throws Exception {
                        SuperPlayerModel model = new SuperPlayerModel();
                        model.url = url;
                        playerView.playWithModelNeedLicence(model);
                        playIv.setVisibility(View.GONE);
                        headIv.setVisibility(View.GONE);
                        playerView.setVisibility(View.VISIBLE);
                        jvIv.setVisibility(View.GONE);

                    }
                });
            } else if (intent.getStringExtra("type").equals("2")) {
                Intent intent1 = new Intent(getContext(), MainActivity.class);
                intent1.putExtra("fromType1", "course_detail1");
                startActivity(intent1);
                Intent it = new Intent();
                it.putExtra("index", "3");
                it.setAction("P");
                getContext().sendBroadcast(it);
            } else if (intent.getStringExtra("type").equals("3")) {
                initPopupWindowdata();
            } else {
                // Builds the same one-item order as the buy-now click. Here the type is always 1,
                // it always goes to OrderConfirmActivity and it never sends "tuijian". It reads
                // mProductBean, so it needs the product to have loaded.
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
                orderBean.setPrice(mCourseBean.getBasicPrice());
                orderBeans.add(orderBean);

                Intent intent1 = new Intent(getActivity(), OrderConfirmActivity.class);
                intent1.putExtra("orderBeans", (Serializable) orderBeans);
                intent1.putExtra("discountMoney", mDiscountMoney);
                startActivity(intent1);
            }
        }
    }

    @Override
    protected int setLayout() {
        // Layout whose IDs initView binds.
        return R.layout.fragment_course2_detail;
    }
}
