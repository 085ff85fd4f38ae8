/*
 * Renders one training or course product and runs its buy, cart, like, coupon and class-card
 * actions. The IndexTrainBean given to setTrainBean is stored in the arguments Bundle, and
 * createPresenter reads it back, so setTrainBean must run before the presenter is created. The
 * presenter calls back setView with the loaded ProductBean. setView fills the text rows, picks
 * which action buttons show and what they do, and then loads the coupons and promotions that feed
 * the coupon picker and the discount sum. Buy-now builds a one-line order for
 * OrderConfirmActivity, and free items submit an order straight away. Video playback is paused,
 * resumed and released with the fragment lifecycle.
 */
package cn.net.welnotro.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayerStandard;
import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexTrainDetailActivity;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.fourfrag.car.MineCartActivity;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.activity.onefrag.goods.PaySuccessActivity;
import cn.net.welnotro.adapter.ProductDetailCouponAdapter;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.bean.onefrag.goods.ActivityBean;
import cn.net.welnotro.bean.IndexTrainBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.contract.TrainDetailFragmentContract;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.newactivity.WebViewActivity;
import cn.net.welnotro.presenterimpl.TrainDetailFragmentImpl;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.bean.onefrag.goods.SaveOrderBean;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.utils.ImageLoaderUtil;
import cn.net.welnotro.widget.CouponPickerView;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import com.facebook.drawee.view.SimpleDraweeView;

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
 * View half of the train-detail contract. mPresenter sends the requests, and the presenter answers
 * through setView, setCartNumber, setToLearn and setReqActiviteClassCardSuccess.
 */
public class TrainDetailFragment extends BaseMvpFragment<TrainDetailFragmentContract.ITrainDetailPresenter> implements TrainDetailFragmentContract.ITrainDetailView {


    /**
     * Static preview image. setView shows it only when the product has no trial video, and hides
     * the player below in that case.
     */
    @BindView(R.id.img_video)
    SimpleDraweeView mImgVideo;
    /**
     * Trial-video player. setView shows it and starts playback when a trial URL is present. The
     * lifecycle methods at the end pause, resume and release it.
     */
    @BindView(R.id.img_video2)
    JZVideoPlayerStandard mImgVideo2;
    @BindView(R.id.txt_course_price)
    TextView mTxtPrice;
    @BindView(R.id.txt_name)
    TextView mTxtName;
    @BindView(R.id.txt_book)
    TextView mTxtBook;
    @BindView(R.id.txt_system)
    TextView mTxtSystem;
    @BindView(R.id.txt_teacher)
    TextView mTxtTeacher;
    @BindView(R.id.txt_class_hour)
    TextView mTxtClassHour;
    @BindView(R.id.txt_closetime)
    TextView mTxtCloseTime;
    @BindView(R.id.webView_img)
    WebView mWebImg;
    @BindView(R.id.rec_coupon)
    NoScrollRecyclerView mRecCoupon;
    @BindView(R.id.rb_course)
    RadioButton mRbCourse;
    @BindView(R.id.rb_book)
    RadioButton mRbBook;
    @BindView(R.id.rg_course_book)
    RadioGroup mRgBookCourse;
    @BindView(R.id.txt_share_date)
    TextView mTxtShareDate;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.rl_coupon)
    RelativeLayout mRlCoupon;
    @BindView(R.id.txt_add)
    TextView mTxtAdd;
    @BindView(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    @BindView(R.id.rec_book_course)
    NoScrollRecyclerView mRecBookCourse;
    @BindView(R.id.txt_minus)
    TextView mTxtMinus;
    @BindView(R.id.txt_number)
    TextView mTxtNumber;
    @BindView(R.id.rl_promotion)
    RelativeLayout mRlPromotion;
    @BindView(R.id.rl_selected)
    RelativeLayout mRlSelected;
    @BindView(R.id.txt_promotion_activity)
    TextView mTxtPromotionAct;
    @BindView(R.id.txt_share_remind)
    TextView mTxtShareRemind;
    @BindView(R.id.txt_share_money)
    TextView mTxtShareMoney;
    @BindView(R.id.ll_promotion)
    LinearLayout mLlPromotion;
    @BindView(R.id.txt_add_cart)
    TextView mTxtAddCart;
    @BindView(R.id.txt_buy_now)
    TextView mTxtBuyNow;
    /**
     * Cart-count badge. setCartNumber hides it for a count of 0 and shows the number otherwise.
     */
    @BindView(R.id.txt_loaded_number)
    TextView mTxtCartNumber;
    @BindView(R.id.txt_buy_number)
    TextView mTxtBuyNumber;
    @BindView(R.id.txt_like_number)
    TextView mTxtLikeNumber;
    @BindView(R.id.txt_add_gostudy)
    TextView mTxtGoStudy;
    /**
     * True until one like request succeeds in this fragment instance. After that, taps on the like
     * count send nothing.
     */
    private boolean checkZan = true;
    @BindView(R.id.txt_finishstudy)
    TextView mTxtFinishstudy;
    /**
     * Set by onPause and cleared by onResume, so that onResume resumes playback only after a
     * pause.
     */
    private boolean isPlayResume;

    @BindView(R.id.txt_shop_cart)
    TextView mTxtShopCart;
    /**
     * Set by setView. Every click handler that reads it expects setView to have run first.
     */
    private ProductBean mProductBean;
    /**
     * Quantity for the stepper. It starts at 1, and the minus button does not take it below 1.
     */
    private int mProductNumber = 1;
    /**
     * User loaded from SPManager under the key userBean. It may be null, and each check below
     * treats null like a non-member.
     */
    private UserBean mUserBean;

    @BindView(R.id.txt_onlyclass)
    LinearLayout mTxtOnlyClass;
    @BindView(R.id.txt_customer_server)
    TextView mTxtCustomerServer;
    @BindView(R.id.txt_address)
    TextView mTxtTrainAddress;
    @BindView(R.id.txt_date)
    TextView mTxtTrainDate;
    @BindView(R.id.txt_system_background)
    TextView mTxtSystemBackground;
    /**
     * Class-card popup and its views. initPopupWindowdata rebuilds all of them each time it runs.
     */
    private PopupWindow popupWindow;
    private ImageView mOpeanClassDetete;
    private EditText mOpeanClassEditCode;
    private EditText mOpeanClassEditLifeCode;
    private TextView mOpeanClassYes;

    @BindView(R.id.iv_book_jv)
    ImageView jvIv;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_train_detail;
    }

    @Override
    public void initUI() {
        // Has the presenter fill the related-items list before the VIP state is applied.
        mPresenter.reqRelate(mRecBookCourse);
        //vip

        mUserBean = SPManager.getInstance(getContext()).getObject("userBean", UserBean.class);
        // Members get the buy button relabelled VIP购买 on the short button image, and the VIP
        // promotion row hidden. Non-members and users with no stored bean see that row and the VIP
        // link.
        if (mUserBean != null) {
            if (mUserBean.getIsMember() == 1) {
                vipBookRl.setVisibility(View.GONE);
                mTxtBuyNow.setText("VIP购买");
                mTxtBuyNow.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
            } else {
                vipBookRl.setVisibility(View.VISIBLE);
                vipTv.setVisibility(View.VISIBLE);
            }
        } else {
            vipBookRl.setVisibility(View.VISIBLE);
            vipTv.setVisibility(View.VISIBLE);
        }

    }

    private IndexTrainBean mTrainBean;

    public IndexTrainBean getTrainBean() {
        return mTrainBean;
    }

    /**
     * Stores the bean in the field and in the arguments Bundle, and returns this so the call can
     * chain after construction. The Bundle copy is what createPresenter reads.
     */
    public TrainDetailFragment setTrainBean(IndexTrainBean mTrainBean) {
        this.mTrainBean = mTrainBean;
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainBean", mTrainBean);
        setArguments(bundle);
        return this;
    }

    @Override
    protected TrainDetailFragmentContract.ITrainDetailPresenter createPresenter() {
        // Reads the bean back from the arguments. If setTrainBean was never called, getArguments()
        // returns null and this line throws.
        mTrainBean = (IndexTrainBean) getArguments().getSerializable("trainBean");
        return new TrainDetailFragmentImpl(mTrainBean);
    }

    /**
     * One handler for all the listed views, with the branch chosen by view id. A view whose id has
     * no case does nothing on tap. setView may later replace the listener of txt_add_cart or
     * txt_buy_now with setOnClickListener, and the matching case here is then no longer reached.
     */
    @OnClick({R.id.txt_share_money, R.id.txt_shop_cart, R.id.rl_coupon, R.id.txt_add, R.id.txt_add_cart, R.id.txt_buy_now, R.id.txt_minus,
            R.id.txt_like_number, R.id.txt_vip, 2131231272, 2131231276, 2131231587})
    public void onViewClick(final View v) {
        switch (v.getId()) {
            // The plus button raises the quantity with no upper bound, then refreshes the stepper
            // text and the minus button state.
            case R.id.txt_add:
                mProductNumber++;
                initTxtAddMinus();
                break;
            // The quantity does not go below 1.
            case R.id.txt_minus:
                if (mProductNumber > 1) {
                    mProductNumber--;
                }
                initTxtAddMinus();
                break;
            case R.id.txt_shop_cart:
                Intent cart = new Intent(getActivity(), MineCartActivity.class);
                getActivity().startActivity(cart);
                break;
            case R.id.txt_share_money:
                ((IndexTrainDetailActivity) getActivity()).clickShare();
                break;

            case R.id.rl_coupon:
                // The picker lists couponBeans, which initCoupon fills. That list is empty until
                // the coupon request succeeds. A coupon chosen in the picker goes to the presenter
                // to be claimed.
                CouponPickerView couponPicker = new CouponPickerView(getContext(), R.style.Dialog, couponBeans, R.layout.item_me_coupon);
                couponPicker.setGetBack(new CouponPickerView.IGetCouponBack() {
                    @Override
                    public void getCouponBack(ProductCouponBean productCouponBean) {
                        mPresenter.reqGetCoupon(productCouponBean);
                    }
                });
                couponPicker.show();
                break;
            case R.id.txt_add_cart:
                // Reloads the stored user first. A zero basic price then submits an order built by
                // checkData. A priced product opens the class-card popup.
                mUserBean = SPManager.getInstance(getContext()).getObject("userBean", UserBean.class);
                if (mProductBean.getBasicPrice() == 0) {
                    SaveOrderBean saveOrderBean = checkData();
                    if (saveOrderBean != null) {
                        mPresenter.reqSubmitOrder(checkData());
                    }
                } else {
                    initPopupWindowdata();
                }
                break;
            case R.id.txt_buy_now:
                //计算折后的钱
                initDiscountMoney();
                List<ShopCartBean.ProductListBean> orderBeans = new ArrayList<>();
                ShopCartBean.ProductListBean bean = new ShopCartBean.ProductListBean();
                bean.setProductID(mTrainBean.getProductID());
                bean.setPreviewImgUrl(mTrainBean.getPreviewImgUrl());
                bean.setThumbnailUrl(mTrainBean.getThumbnailUrl());
                bean.setProductName(mTrainBean.getProductName());
                bean.setVipPrice(mProductBean.getVipPrice());
                bean.setCount(mProductNumber);
                bean.setType(3);
                bean.setIsStudyCardPay(mProductBean.getIsStudyCardPay());
                bean.setPrice(mTrainBean.getBasicPrice());
                orderBeans.add(bean);

                Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                // ArrayList is Serializable, and the cast selects the putExtra overload that takes
                // a Serializable.
                intent.putExtra("orderBeans", (Serializable) orderBeans);
                intent.putExtra("discountMoney", mDiscountMoney);
                getActivity().startActivity(intent);
                break;
            case R.id.txt_like_number:
                //喜欢接口
                if (checkZan) {
                    // Posts the like on an IO thread and handles the reply on the main thread.
                    // Only the success callback changes the view.
                    RetrofitFactory.getInstence()
                            .API()
                            .postCheckZan(HttpPackageParams.PostCheckZan(mProductBean.getProductID()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) throws Exception {
                                    checkZan = false;
                                    Drawable drawable = getResources().getDrawable(R.mipmap.dears_h);
                                    // setCompoundDrawables draws the drawable at its current
                                    // bounds, so the bounds must be set before it is attached.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
                                    mTxtLikeNumber.setCompoundDrawables(drawable, null, null, null);
                                    // Shows the loaded like count plus one, and the stored count
                                    // is left unchanged. For example, a loaded count of 12 shows
                                    // 13人喜欢.
                                    mTxtLikeNumber.setText((mProductBean.getLikeCount() + 1) + "人喜欢");
                                }
                            });
                }
                break;
            case R.id.txt_vip:
                // Opens WebViewActivity with no extras.
                startActivity(new Intent(getContext(), WebViewActivity.class));
                break;
        }
    }


    @Override
    public void setToLearn() {
        // Opens MainActivity with fromType course_detail. For product types 1, 3 and 5 it then
        // broadcasts action P with an index equal to the type. Other types send no broadcast.
        Intent studyIntent = new Intent(getActivity(), MainActivity.class);
        studyIntent.putExtra("fromType", "course_detail");
        getActivity().startActivity(studyIntent);

        if (mProductBean.getProductType() == 1) {
            Intent intent = new Intent();
            intent.putExtra("index", "1");
            intent.setAction("P");
            getContext().sendBroadcast(intent);
        } else if (mProductBean.getProductType() == 3) {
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
     * These two are set only in the productType 3 and objectType 2 branch of setView. The log line
     * before that branch prints what earlier calls left, which is null the first time.
     */
    private String closeTime;
    private String createDate;
    private int intcloseTime;
    private int intcreateDate;

    /**
     * Called with the loaded product. It fills the media area and the text rows, then sets each
     * action button's visibility and handler. The button rules depend on product type, object
     * type, study state, membership, price and close date. Finally it loads the HTML introduction,
     * the share strip, the coupons and the promotions. Later steps can overwrite earlier ones.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void setView(ProductBean bean) throws ParseException {
        ((IndexTrainDetailActivity) getActivity()).setProductBean(bean);

        // Stored first, because every click handler set up below reads mProductBean when tapped,
        // not the parameter.
        mProductBean = bean;
        // With a null or empty trial URL, the preview image shows and the player is hidden.
        // Otherwise the player gets the URL and starts playing right away.
        if (mProductBean.getTrySeeVideoUrl() == null || mProductBean.getTrySeeVideoUrl().matches("")) {
            ImageLoaderUtil.setImageUrl(mProductBean.getPreviewImgUrl(), mImgVideo);
            mImgVideo.setVisibility(View.VISIBLE);
            mImgVideo2.setVisibility(View.GONE);

            ImageLoaderUtil.setImageUrl(mProductBean.getPreviewImgUrl(), mImgVideo);
        } else {
            mImgVideo.setVisibility(View.GONE);
            mImgVideo2.setVisibility(View.VISIBLE);
            mImgVideo2.setUp(mProductBean.getTrySeeVideoUrl(), 0, "");
            mImgVideo2.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImgVideo2.startVideo();
        }

        mTxtPrice.setText("￥" + mProductBean.getBasicPrice());

        mTxtName.setText(mProductBean.getProductName());

        //证书机构
        mTxtBook.setText("证书：" + (mProductBean.getCertificateAuthority() == null ? "无" : mProductBean.getCertificateAuthority()));
        //所属机构
        mTxtSystem.setText("所属机构：" + (mProductBean.getOpeningName() == null ? "无" : mProductBean.getOpeningName()));
        //主讲老师
        mTxtTeacher.setText("主讲老师：" + (mProductBean.getTeachersName() == null ? "无" : mProductBean.getTeachersName()));
        //课时数
        mTxtClassHour.setText("课时数：" + (mProductBean.getCourseCount() == null ? "无" : mProductBean.getCourseCount()));
        //截止时间
        mTxtCloseTime.setText("截止时间：" + (mProductBean.getCloseTime() == null ? "无" : mProductBean.getCloseTime()));

        //vip
        vipMoneyTv.setText("\u00a5 " + mProductBean.getVipPrice());
        // Stored in the field that starts at -2, so it holds the product's VIP price once a
        // product is loaded.
        vipPrice = mProductBean.getVipPrice();
        vipdingjiaTv.setText("\u00a5 " + mProductBean.getOriginalPrice());
        // setFlags replaces every paint flag, so anti-aliasing is set again next to the
        // strike-through.
        vipdingjiaTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        // Course type 1 shows the VIP badge. Every other course type shows the other badge.
        if (mProductBean.getCourseType() == 1) {
            jvIv.setImageResource(R.mipmap.kecheng_vip_sign);
        } else {
            jvIv.setImageResource(R.mipmap.kecheng_jingpin_sign);
        }


        // A negative price hides its row, and a price of zero still shows it.
        if (mProductBean.getOriginalPrice() < 0) {
            vipdingjiaLl.setVisibility(View.GONE);
        } else {
            vipdingjiaLl.setVisibility(View.VISIBLE);
        }
        if (mProductBean.getVipPrice() < 0) {
            vipMoneyLl.setVisibility(View.GONE);
        } else {
            vipMoneyLl.setVisibility(View.VISIBLE);
        }

        // Same visibility rule as the check above. When the row shows, its text becomes the bare
        // number, which replaces the ¥ form set earlier.
        if (mProductBean.getOriginalPrice() < 0) {
            vipdingjiaLl.setVisibility(View.GONE);
        } else {
            vipdingjiaLl.setVisibility(View.VISIBLE);
            vipdingjiaTv.setText(mProductBean.getOriginalPrice() + "");
        }

        mTxtName.setText(mProductBean.getProductName());
        mTxtTrainAddress.setText("地点:" + (mProductBean.getAddress() == null ? "无" : mProductBean.getAddress()));
        mTxtTrainDate.setText("时间:" + mProductBean.getStartTime() +
                "~" + mProductBean.getCloseTime());

        //体系说明
        if (mProductBean.getSeriesName() == null) {
            mTxtSystemBackground.setText("体系：" + (mProductBean.getParentSeriesName() == null ? "无" : mProductBean.getParentSeriesName()));
        } else {
            mTxtSystemBackground.setText("体系：" + (mProductBean.getParentSeriesName() == null ? "无" : mProductBean.getParentSeriesName() + "-" + mProductBean.getSeriesName()));
        }



        mTxtBook.setText("证书：" + (mProductBean.getCertificateAuthority() == null ? "无" : mProductBean.getCertificateAuthority()));
        mTxtBuyNumber.setText(mProductBean.getBuyCount() + "人购买");
        mTxtLikeNumber.setText(mProductBean.getLikeCount() + "人喜欢");
        Log.i("CourseDetailFragment11", "ProductType: " + mProductBean.getProductType() + "ObjectType" + mProductBean.getObjectType() + "IsStudy" +
                mProductBean.getIsStudy() + "closeTime" + closeTime + "当前时间" + createDate);

        log(mProductBean.getProductType());
        log(mProductBean.getObjectType());

        // Button rules by product type and object type. Type 3 with object type 1, 2 or 3 each has
        // its own branch, and types 1 and 5 follow. Any other pair keeps the layout's default
        // buttons until the zero-price block further down.
        if (mProductBean.getProductType() == 3 && mProductBean.getObjectType() == 1) {
            mTxtBuyNow.setVisibility(View.GONE);
            mTxtAddCart.setVisibility(View.VISIBLE);

            mTxtOnlyClass.setVisibility(View.VISIBLE);
            mTxtBook.setVisibility(View.VISIBLE);
            mTxtClassHour.setVisibility(View.VISIBLE);
            mTxtSystem.setVisibility(View.VISIBLE);
            mTxtTeacher.setVisibility(View.VISIBLE);
            mUserBean = SPManager.getInstance(getContext()).getObject("userBean", UserBean.class);
            // Already studied shows the go-study button in place of add-to-cart. Not studied shows
            // add-to-cart. Other isStudy values change neither.
            if (mProductBean.getIsStudy() == 1) {
                mTxtGoStudy.setVisibility(View.VISIBLE);
                mTxtAddCart.setVisibility(View.GONE);
                mTxtGoStudy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens MainActivity with fromType course_detail. This listener sends no
                        // broadcast.
                        Intent studyIntent = new Intent(getContext(), MainActivity.class);
                        studyIntent.putExtra("fromType", "course_detail");
                        startActivity(studyIntent);
                    }
                });

            } else if (mProductBean.getIsStudy() == 0) {
                mTxtAddCart.setVisibility(View.VISIBLE);
                mTxtGoStudy.setVisibility(View.GONE);
            }

        } else if (mProductBean.getProductType() == 3 && mProductBean.getObjectType() == 2) {
            //获取不同的时间进行对比判断操作
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The current time is formatted in GMT+08, so the date compared below is today's
            // calendar date in that zone.
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            Date date = new Date(System.currentTimeMillis());
            createDate = sdf.format(date);
            closeTime = mProductBean.getCloseTime();
            Log.i("时间都去哪了", "当前时间: " + date + "过期时间" + mProductBean.getCloseTime());

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            // parse(String) stops after the yyyy-MM-dd part and ignores the rest. Both values
            // therefore become midnight of their date, and the time of day is dropped. A missing close
            // time is no deadline, as 截止时间：无 above shows it.
            Date end = closeTime == null ? null : df.parse(closeTime);
            long t1 = end == null ? Long.MAX_VALUE : end.getTime();
            Date bengin = df.parse(createDate);
            long t2 = bengin.getTime();
            // The check is strict. When the close date is today, t1 equals t2 and the course takes
            // the ended branch.
            if (t1 > t2) {
                // When no user is stored, this branch leaves the buttons as they were.
                if (mUserBean != null) {
                    // A member who already studied gets 开始学习. Tapping it opens MainActivity and
                    // broadcasts index 3, the same signal setToLearn sends for type 3.
                    if (mUserBean.getIsMember() == 1) {
                        if (mProductBean.getIsStudy() == 1) {

                            mTxtGoStudy.setText("开始学习");
                            mTxtGoStudy.setVisibility(View.VISIBLE);
                            mTxtAddCart.setVisibility(View.GONE);
                            mTxtBuyNow.setVisibility(View.GONE);
                            mTxtGoStudy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent studyIntent = new Intent(getContext(), MainActivity.class);
                                    studyIntent.putExtra("fromType1", "course_detail1");
                                    startActivity(studyIntent);
                                    Intent intentA = new Intent();
                                    intentA.putExtra("index", "3");
                                    intentA.setAction("P");
                                    getContext().sendBroadcast(intentA);
                                }
                            });
                        } else {
                            // For a member who has not studied, course type 1 turns add-to-cart
                            // into 前去学习, which submits a checkData order with no payment step.
                            // Other course types show only the VIP purchase button.
                            if (mProductBean.getCourseType() == 1) {
                                mTxtAddCart.setVisibility(View.VISIBLE);
                                mTxtBuyNow.setVisibility(View.GONE);
                                mTxtAddCart.setText("前去学习");
                                mTxtAddCart.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                                mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mPresenter.reqSubmitOrder(checkData());
                                    }
                                });
                            } else {
                                mTxtAddCart.setVisibility(View.GONE);
                                mTxtBuyNow.setVisibility(View.VISIBLE);
                                mTxtBuyNow.setText("VIP购买");
                                mTxtBuyNow.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));

                            }

                        }
                    } else {

                        // For a non-member who has not studied, a zero basic price shows 免费学习 on
                        // add-to-cart and any other price shows only buy-now. A non-member who
                        // already studied gets 开始学习 with the same index-3 broadcast.
                        if (mProductBean.getIsStudy() == 0) {
                            if (mProductBean.getBasicPrice() == 0) {
                                //免费学习
                                mTxtAddCart.setVisibility(View.VISIBLE);
                                mTxtBuyNow.setVisibility(View.GONE);
                                mTxtAddCart.setText("免费学习");
                                mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mProductBean.getBasicPrice() == 0) {
                                            SaveOrderBean saveOrderBean = checkData();
                                            if (saveOrderBean != null) {
                                                mPresenter.reqSubmitOrder(checkData());
                                            }
                                        } else {
                                            initPopupWindowdata();
                                        }
                                    }
                                });
                            } else {
                                mTxtBuyNow.setVisibility(View.VISIBLE);
                                mTxtAddCart.setVisibility(View.GONE);

                            }
                        } else if (mProductBean.getIsStudy() == 1) {
                            mTxtGoStudy.setVisibility(View.VISIBLE);
                            mTxtGoStudy.setText("开始学习");
                            mTxtBuyNow.setVisibility(View.GONE);
                            mTxtAddCart.setVisibility(View.GONE);
                            vipTv.setVisibility(View.GONE);
                            mTxtGoStudy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent studyIntent = new Intent(getContext(), MainActivity.class);
                                    studyIntent.putExtra("fromType1", "course_detail1");
                                    startActivity(studyIntent);
                                    Intent intentA = new Intent();
                                    intentA.putExtra("index", "3");
                                    intentA.setAction("P");
                                    getContext().sendBroadcast(intentA);
                                }
                            });

                        }
                    }
                }

            } else {
                // Past the close date, both purchase buttons are hidden and the finished label
                // shows.
                mTxtAddCart.setVisibility(View.GONE);
                mTxtBuyNow.setVisibility(View.GONE);
                mTxtFinishstudy.setVisibility(View.VISIBLE);
            }

        } else if (mProductBean.getProductType() == 3 && mProductBean.getObjectType() == 3) {
            // Object type 3 shows both purchase buttons and every info row. A product already
            // studied then swaps them for the go-study button.
            mTxtBuyNow.setVisibility(View.VISIBLE);
            mTxtAddCart.setVisibility(View.VISIBLE);

            mTxtBook.setVisibility(View.VISIBLE);
            mTxtSystem.setVisibility(View.VISIBLE);
            mTxtClassHour.setVisibility(View.VISIBLE);
            mTxtCloseTime.setVisibility(View.VISIBLE);
            mTxtTeacher.setVisibility(View.VISIBLE);

            mTxtOnlyClass.setVisibility(View.VISIBLE);
            if (mProductBean.getIsStudy() == 1) {
                mTxtGoStudy.setVisibility(View.VISIBLE);
                mTxtAddCart.setVisibility(View.GONE);
                mTxtBuyNow.setVisibility(View.GONE);
                mTxtGoStudy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent studyIntent = new Intent(getContext(), MainActivity.class);
                        studyIntent.putExtra("fromType", "course_detail");
                        startActivity(studyIntent);
                    }
                });

            } else if (mProductBean.getIsStudy() == 0) {
                mTxtGoStudy.setVisibility(View.GONE);
                mTxtAddCart.setVisibility(View.VISIBLE);
                mTxtBuyNow.setVisibility(View.VISIBLE);

            }


        } else if (mProductBean.getProductType() == 1 && mProductBean.getBasicPrice() == 0) {
            // Type 1 tests the free case first. So a free type-1 product shows only add-to-cart
            // whatever its object type. A priced one with object type 0 shows only buy-now.
            mTxtBuyNow.setVisibility(View.GONE);
            mTxtAddCart.setVisibility(View.VISIBLE);
        } else if (mProductBean.getProductType() == 1 && mProductBean.getObjectType() == 0) {
            mTxtBuyNow.setVisibility(View.VISIBLE);
            mTxtAddCart.setVisibility(View.GONE);
        } else if (mProductBean.getProductType() == 5) {
            if (mProductBean.getIsStudy() == 0 && mProductBean.getBasicPrice() == 0) {
                mTxtBuyNow.setVisibility(View.GONE);
                mTxtAddCart.setText("免费学习");
                mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mProductBean.getBasicPrice() == 0) {
                            SaveOrderBean saveOrderBean = checkData();
                            if (saveOrderBean != null) {
                                mPresenter.reqSubmitOrder(checkData());
                            }
                        } else {
                            initPopupWindowdata();
                        }

                    }
                });
            } else if (mProductBean.getIsStudy() == 0 && mProductBean.getBasicPrice() != 0) {
                mTxtBuyNow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //计算折后的钱
                        initDiscountMoney();
                        List<ShopCartBean.ProductListBean> orderBeans = new ArrayList<>();
                        ShopCartBean.ProductListBean bean = new ShopCartBean.ProductListBean();
                        bean.setProductID(mTrainBean.getProductID());
                        bean.setPreviewImgUrl(mTrainBean.getPreviewImgUrl());
                        bean.setThumbnailUrl(mTrainBean.getThumbnailUrl());
                        bean.setProductName(mTrainBean.getProductName());
                        bean.setVipPrice(mProductBean.getVipPrice());
                        bean.setCount(mProductNumber);
                        bean.setType(1);
                        bean.setIsStudyCardPay(mProductBean.getIsStudyCardPay());
                        bean.setPrice(mProductBean.getBasicPrice());
                        orderBeans.add(bean);

                        Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                        intent.putExtra("orderBeans", (Serializable) orderBeans);
                        intent.putExtra("discountMoney", mDiscountMoney);
                        getActivity().startActivity(intent);
                    }
                });
            } else if (mProductBean.getIsStudy() == 1) {

                // This navigation happens while rendering, with no tap.
                Intent studyIntent = new Intent(getActivity(), MainActivity.class);
                studyIntent.putExtra("fromType", "course_detail");
                getActivity().startActivity(studyIntent);
            }
        }

        // A wide viewport with overview mode scales the HTML to the view width. loadData then
        // renders the product's HTML introduction.
        mWebImg.getSettings().setUseWideViewPort(true);
        mWebImg.getSettings().setLoadWithOverviewMode(true);
        mWebImg.loadData(mProductBean.getWebIntroduce(), "text/html", "utf-8");
        // Runs after every branch above. Any zero-price product therefore ends with buy-now hidden
        // and add-to-cart labelled 免费学习 with the free-order handler, which also replaces the 前去学习
        // setup for members.
        if (mProductBean.getBasicPrice() == 0) {
            mTxtBuyNow.setVisibility(View.GONE);
            mTxtAddCart.setText("免费学习");
            mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mProductBean.getBasicPrice() == 0) {
                        SaveOrderBean saveOrderBean = checkData();
                        if (saveOrderBean != null) {
                            mPresenter.reqSubmitOrder(checkData());
                        }
                    } else {
                        initPopupWindowdata();
                    }

                }
            });
        }
        // The share strip shows only when the product has an activity map with a category name. It
        // shows that name, the abbreviation and the activity's end date.
        if (mProductBean.getActivityMap() == null || mProductBean.getActivityMap().getActivityCategoryName() == null) {
            mLlShare.setVisibility(View.GONE);
        } else {
            mLlShare.setVisibility(View.VISIBLE);
            mTxtShareRemind.setText(mProductBean.getActivityMap().getActivityCategoryName());
            mTxtShareMoney.setText(mProductBean.getActivityMap().getActivityAbbreviation());
            mTxtShareDate.setText("截止时间:" + mProductBean.getActivityMap().getActivityEndDate());
        }
        // Coupons come back on a network reply. Promotions are built at once from the activity
        // list already in the product.
        initCoupon(mProductBean);
        initActivity(mProductBean);
    }

    //    开启开课卡弹窗
    private void initPopupWindowdata() {
        // Dims the activity window to half alpha and shows the class-card popup centred over the
        // price view. Dismissing it restores full alpha. A new PopupWindow and new views are
        // created on every call.
        bgAlpha(0.5f);
        popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_opeanclass_card, null));
        //设置透明
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Focusable, so the two code fields can take keyboard input.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(mTxtPrice, Gravity.CENTER, 0, 0);

//        添加Pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bgAlpha(1f);

            }
        });
//        获取控件
        mOpeanClassDetete = (ImageView) popupWindow.getContentView().findViewById(R.id.opeanclass_delete);
        mOpeanClassEditCode = (EditText) popupWindow.getContentView().findViewById(R.id.opeanclass_editCode);
        mOpeanClassEditLifeCode = (EditText) popupWindow.getContentView().findViewById(R.id.opeanclass_editLifeCode);
        mOpeanClassYes = (TextView) popupWindow.getContentView().findViewById(R.id.opeanclass_yes);

//        设置事件
        mOpeanClassDetete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        mOpeanClassYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the product id and both codes exactly as typed, empty ones included. A
                // success comes back through setReqActiviteClassCardSuccess.
                mPresenter.reqActiviteClassCard(mProductBean.getProductID(), mOpeanClassEditCode.getText().toString(), mOpeanClassEditLifeCode.getText().toString());
                Log.i("前去开课的接口", "onClick: " + mProductBean.getProductID());
            }
        });
    }

    //    添加遮罩层
    public void bgAlpha(float v) {
        // Sets the alpha of the whole activity window, where 0.5 dims it and 1 restores it.
        // FLAG_DIM_BEHIND is added on every call and is never cleared here.
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        layoutParams.alpha = v;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(layoutParams);
    }


    @Override
    public void setCartNumber(int count) {
        // A count of 0 hides the badge. Any other count, negative ones included, is shown as text.
        if (count == 0) {
            mTxtCartNumber.setVisibility(View.GONE);
        } else {
            mTxtCartNumber.setVisibility(View.VISIBLE);
            mTxtCartNumber.setText(count + "");
        }
    }

    @Override
    public void setReqActiviteClassCardSuccess() {
        // Passes the product's QR image URL and WeChat number to PaySuccessActivity, either of
        // which may be null.
        String qrCodeImageUrl = mProductBean.getQrCodeImageUrl();
        String wechatNumber = mProductBean.getWechatNumber();
        Intent intent = new Intent(getContext(), PaySuccessActivity.class);
        intent.putExtra("qrCodeImageUrl", qrCodeImageUrl);
        intent.putExtra("wechatNumber", wechatNumber);
        startActivity(intent);
    }

    /**
     * Holds the coupons from the last successful initCoupon reply. It is empty until then, and the
     * coupon picker receives it.
     */
    private List<ProductCouponBean> couponBeans = new ArrayList<>();

    //优惠卷
    private void initCoupon(ProductBean productBean) {
        // Fetches coupons by product id and type, and handles the reply on the main thread. Each
        // coupon type gets its own label: 1 is spend X save Y, 2 a voucher amount, 3 a discount
        // rate and 4 free shipping over X. Other types get no label. An empty reply hides the
        // coupon row.
        final List<ProductCouponBean> couponList = new ArrayList<>();
        RetrofitFactory.getInstence().API()
                .getProductCoupon(productBean.getProductID(), productBean.getProductType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductCouponBean>>() {
                    @Override
                    protected void onSuccess(List<ProductCouponBean> productCouponBeans) throws Exception {
                        // Replaces the list the picker uses with the reply, so a picker opened
                        // later shows these coupons.
                        couponBeans = productCouponBeans;
                        couponList.clear();
                        couponList.addAll(productCouponBeans);

                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), 0);
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        // Items sit in a horizontal row with 10dp spacing between them.
                        mRecCoupon.addItemDecoration(itemDecoration);
                        mRecCoupon.setLayoutManager(layoutManager);
                        List<String> list = new ArrayList<>();
                        if (couponList != null && couponList.size() > 0) {
                            for (int i = 0; i < couponList.size(); i++) {
                                if (couponList.get(i).getCouponType() == 1) {
                                    list.add("满" + couponList.get(i).getTotalPrice() + "减" + couponList.get(i).getReductionPrice());
                                } else if (couponList.get(i).getCouponType() == 2) {
                                    list.add("代金券" + couponList.get(i).getReductionPrice());
                                } else if (couponList.get(i).getCouponType() == 3) {
                                    list.add(couponList.get(i).getDiscountRate() + "折");
                                } else if (couponList.get(i).getCouponType() == 4) {
                                    list.add("满" + couponList.get(i).getTotalPrice() + "包邮");
                                }
                            }
                            ProductDetailCouponAdapter couponAdapter = new ProductDetailCouponAdapter(R.layout.item_product_detail_coupon, list);
                            mRecCoupon.setAdapter(couponAdapter);
                        } else {
                            mLlCoupon.setVisibility(View.GONE);
                        }

                    }
                });

    }

    //活动
    private void initActivity(ProductBean productBean) {
        // Builds promotion labels from every activity's rules. Rule type 1 keys on item count and
        // type 2 on total price. Mode 1 gives a discount rate and mode 2 a fixed reduction. With
        // no activities, the promotion row is hidden.
        List<String> list = new ArrayList<>();
        if (productBean.getActivityList() != null && productBean.getActivityList().size() > 0) {
            for (int j = 0; j < productBean.getActivityList().size(); j++) {
                ActivityBean activityBean = productBean.getActivityList().get(j);
                for (int i = 0; i < productBean.getActivityList().get(j).getRuleList().size(); i++) {
                    // The size check runs before each add, so up to four labels are kept. With
                    // three labels, 3 <= 3 passes and a fourth is added, and after that nothing
                    // more is added.
                    if (list.size() <= 3) {
                        if (activityBean.getRuleType() == 1 && activityBean.getMode() == 1) {
                            list.add("满" + activityBean.getRuleList().get(i).getCount() + "件" + activityBean.getRuleList().get(i).getDiscountRate() + "折");
                        } else if (activityBean.getRuleType() == 1 && activityBean.getMode() == 2) {
                            list.add("满" + activityBean.getRuleList().get(i).getCount() + "件减" + activityBean.getRuleList().get(i).getPrice() + "元");
                        } else if (activityBean.getRuleType() == 2 && activityBean.getMode() == 1) {
                            list.add("满" + activityBean.getRuleList().get(i).getTotalPrice() + "元" + activityBean.getRuleList().get(i).getDiscountRate() + "折");
                        } else if (activityBean.getRuleType() == 2 && activityBean.getMode() == 2) {
                            list.add("满" + activityBean.getRuleList().get(i).getTotalPrice() + "元减" + activityBean.getRuleList().get(i).getPrice() + "元");
                        }
                    }
                }
            }
            StringBuffer couponStr = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                // A comma goes between labels but not after the last one. For example, two labels
                // a and b give a,b.
                if (i != list.size() - 1) {
                    couponStr.append(list.get(i));
                    couponStr.append(",");
                } else {
                    couponStr.append(list.get(i));
                }
            }
            mTxtPromotionAct.setText(couponStr.toString());
        } else {
            mLlPromotion.setVisibility(View.GONE);
        }
    }

    //加减
    private void initTxtAddMinus() {
        // Shows the quantity. At 1 the minus button becomes unclickable and greyed, and above 1 it
        // is enabled and black again.
        mTxtNumber.setText(mProductNumber + "");
        if (mProductNumber == 1) {
            mTxtMinus.setClickable(false);
            mTxtMinus.setTextColor(getContext().getResources().getColor(R.color.login_text_color));
        } else {
            mTxtMinus.setClickable(true);
            mTxtMinus.setTextColor(getContext().getResources().getColor(R.color.text_font_black));
        }
    }

    /**
     * Amount taken off the order, passed to order confirmation. It is recomputed on each call.
     */
    private float mDiscountMoney;

    //计算折扣后的钱
    private void initDiscountMoney() {
        // Starts at 0, so with no activity or no matching rule the order confirmation gets 0.
        mDiscountMoney = 0;
        // Only the first activity counts. Rules are walked in order and each match overwrites the
        // amount, so the last matching rule wins, not the largest.
        if (mProductBean.getActivityList() != null && mProductBean.getActivityList().size() > 0) {
            ActivityBean bean = mProductBean.getActivityList().get(0);
            for (int i = 0; i < bean.getRuleList().size(); i++) {
                if (bean.getRuleType() == 1 && bean.getMode() == 1) {
                    if (mProductNumber >= bean.getRuleList().get(i).getCount()) {
                        // Item-count discount rate. With basic price 100, quantity 2 and rate 8:
                        // 100 × 2 × (10 − 8) × 10 / 100 = 40 off.
                        mDiscountMoney = mProductBean.getBasicPrice() * mProductNumber * (10f - bean.getRuleList().get(i).getDiscountRate()) * 10f / 100f;
                    }
                } else if (bean.getRuleType() == 1 && bean.getMode() == 2) {
                    if (mProductNumber >= bean.getRuleList().get(i).getCount()) {
                        // Item-count fixed reduction. Reaching the count gives the rule's price as
                        // the whole discount.
                        mDiscountMoney = bean.getRuleList().get(i).getPrice();
                    }
                } else if (bean.getRuleType() == 2 && bean.getMode() == 1) {
                    // Total-price rules need the total to reach the threshold, as count rules
                    // above accept equal counts.
                    if (mProductNumber * mProductBean.getBasicPrice() >= bean.getRuleList().get(i).getTotalPrice()) {
                        // Same rate formula applied to the order total. With total 300 and rate 9:
                        // 300 × 1 × 10 / 100 = 30 off.
                        mDiscountMoney = mProductNumber * mProductBean.getBasicPrice() * (10f - bean.getRuleList().get(i).getDiscountRate()) * 10f / 100f;
                    }
                } else if (bean.getRuleType() == 2 && bean.getMode() == 2) {
                    if (mProductNumber * mProductBean.getBasicPrice() >= bean.getRuleList().get(i).getTotalPrice()) {
                        // Total-price fixed reduction, taken as given when the total reaches the
                        // threshold.
                        mDiscountMoney = bean.getRuleList().get(i).getPrice();
                    }
                }
            }
        }
    }

    //确认订单
    private SaveOrderBean checkData() {

        // Builds a one-product order with zero total, zero discount and distribution mode 1. The
        // line carries the id, the stepper quantity, the product type as line type and the VIP
        // price. The method never returns null.
        SaveOrderBean saveOrderBean = new SaveOrderBean();
        //总金额
        saveOrderBean.setTotalPrice(0.0);
        //折扣金额
        saveOrderBean.setDiscountPrice(0.0);
        //收货方式
        saveOrderBean.setDistributionMode(1);
        List<ShopCartBean.ProductListBean> productListBeans = new ArrayList<>();
        ShopCartBean.ProductListBean productListBean = new ShopCartBean.ProductListBean();
        productListBean.setProductID(mProductBean.getProductID());
        // The count sent is the stepper quantity.
        productListBean.setCount(mProductNumber);
        productListBean.setType(mProductBean.getProductType());
        productListBean.setVipPrice(mProductBean.getVipPrice());
        productListBeans.add(productListBean);
        saveOrderBean.setProductList(productListBeans);


        return saveOrderBean;
    }

    /**
     * -2 until setView stores the loaded product's VIP price.
     */
    private double vipPrice = -2;
    @BindView(R.id.rl_book_vip)
    RelativeLayout vipBookRl;
    @BindView(R.id.txt_vip)
    TextView vipTv;
    @BindView(R.id.ll_vipmoney)
    LinearLayout vipMoneyLl;
    @BindView(R.id.tv_vip_money)
    TextView vipMoneyTv;//vip 金额
    @BindView(R.id.ll_vipdingjia)
    LinearLayout vipdingjiaLl;
    @BindView(R.id.tv_vipdingjia)
    TextView vipdingjiaTv;//原价

    @Override
    public void onResume() {
        super.onResume();
        // Resumes playback only when onPause ran before. The flag is then cleared so later resumes
        // do nothing.
        if (isPlayResume) {
            JZVideoPlayerStandard.goOnPlayOnResume();
            isPlayResume = false;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback through the player's static call and marks it for onResume to resume.
        JZVideoPlayerStandard.goOnPlayOnPause();
        isPlayResume = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases this fragment's player when it is bound, then releases every player through the
        // static call.
        if (mImgVideo2 != null) {
            mImgVideo2.release();
        }
        JZVideoPlayerStandard.releaseAllVideos();
    }
}
