/*
 * Shows one course product's detail page and drives its purchase, enrollment, activation and like
 * actions. A CourseBean arrives through the fragment arguments and is handed to the presenter.
 * setView receives the full ProductBean and fills every label, the trial video or cover image, the
 * HTML introduction, coupons and promotion text. It then hands off by product type to product1,
 * product3 or product5. Those set the text, background, visibility and click listener of the
 * shared add-cart, buy-now and go-study buttons from price, login state, membership, ownership and
 * close date. Taps start other activities, send broadcasts with action "P", or call presenter
 * requests whose results come back through the view callbacks.
 */
package cn.net.welnotro.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

import butterknife.BindView;
import butterknife.OnClick;
import cn.jzvd.JZVideoPlayerStandard;
import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.fourfrag.car.MineCartActivity;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.activity.onefrag.goods.PaySuccessActivity;
import cn.net.welnotro.adapter.ProductDetailCouponAdapter;
import cn.net.welnotro.adapter.ProductDetailOnlyclassAdapter;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.bean.onefrag.goods.ActivityBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.contract.CourseDetailFragmentContract;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.newactivity.WebViewActivity;
import cn.net.welnotro.activity.onefrag.goods.xueji.MianShouXueJiActivity;
import cn.net.welnotro.activity.onefrag.goods.xueji.SignUpActivity;
import cn.net.welnotro.presenterimpl.CourseDetailFragmentImpl;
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
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * View side of the course-detail MVP contract. The presenter type comes from BaseMvpFragment's
 * generic parameter and is built in createPresenter from the arguments bundle.
 */
public class CourseDetailFragment extends BaseMvpFragment<CourseDetailFragmentContract.ICourseDetailPresenter>
        implements CourseDetailFragmentContract.ICourseDetailView {
    /**
     * Horizontal strip of coupon labels filled by initCoupon. When the coupon request returns an
     * empty list, the parent mLlCoupon is hidden instead.
     */
    @BindView(R.id.rec_course_detail_coupon)
    NoScrollRecyclerView mRecCoupon;
    /**
     * Badge image switched in setView by course type: type 1 gets the VIP sign and every other
     * value gets the other sign.
     */
    @BindView(R.id.iv_jinpin)
    ImageView jvIv;
    @BindView(R.id.txt_course_detail_conprice)
    TextView mTxtPrice;
    @BindView(R.id.rl_promotion)
    RelativeLayout mRlPromotion;
    @BindView(R.id.txt_buy_now)
    TextView mTxtBuyNow;
    /**
     * Multipurpose button. Depending on the branch in product1, product3 or product5 it reads add
     * to cart, free study or open class, and each branch installs its own click listener,
     * replacing any earlier one.
     */
    @BindView(R.id.txt_add_cart)
    TextView mTxtAddCart;
    /**
     * Bound to txt_buy_vip, so it reaches onViewClick's sign-up case until a product method calls
     * setOnClickListener with a go-study handler. A view holds only one OnClickListener, so that
     * handler replaces the ButterKnife binding.
     */
    @BindView(R.id.txt_buy_vip)
    TextView mTxtGoStudy;
    @BindView(R.id.txt_course_detail_card)
    TextView mTxtName;
    @BindView(R.id.opeanclass_header_coursename)
    TextView mTxtCourseName;
    @BindView(R.id.txt_course_detail_book)
    TextView mTxtBook;
    @BindView(R.id.txt_course_detail_system)
    TextView mTxtSystem;
    @BindView(R.id.txt_course_detail_learn)
    TextView mTxtSystemBackground;
    @BindView(R.id.txt_course_detail_teacher)
    TextView mTxtTeacher;
    @BindView(R.id.txt_course_detail_classhour)
    TextView mTxtClassHour;
    /**
     * Shows the teacher for product type 1 and the close time for other types. product3 hides it
     * for object types 1 and 3 and shows mTxtCloseTimes instead.
     */
    @BindView(R.id.txt_course_detail_close_time)
    TextView mTxtCloseTime;
    @BindView(R.id.txt_course_detail_buy_number)
    TextView mTxtBuyNumber;
    @BindView(R.id.txt_like_number)
    TextView mTxtLikeNumber;
    @BindView(R.id.ll_promotion)
    LinearLayout mLlPromotion;
    @BindView(R.id.txt_promotion_act)
    TextView mTxtPromotionAct;
    @BindView(R.id.txt_customer_server)
    TextView mTxtCustomerServer;
    @BindView(R.id.txt_shop_cart)
    TextView mTxtShopCart;
    @BindView(R.id.txt_cart_number)
    TextView mTxtCartNumber;
    TextView mTxtMode; // bound by CourseDetailFragment_ViewBinding (txt_man_jian)
    @BindView(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    @BindView(R.id.rl_coupon)
    RelativeLayout mRlCoupon;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    @BindView(R.id.txt_share_money)
    TextView mTxtShareMoney;
    @BindView(R.id.txt_share_date)
    TextView mTxtShareDate;
    @BindView(R.id.txt_share_remind)
    TextView mTxtShareRemind;
    @BindView(R.id.rl_selected)
    RelativeLayout mRlSelected;
    /**
     * Second close-time label, always filled with the close time. It is made visible by product3
     * for object types 1 and 3.
     */
    @BindView(R.id.txt_course_detail_closetimes)
    TextView mTxtCloseTimes;
    @BindView(R.id.rec_product_detail_onlyclass)
    NoScrollRecyclerView mOnlyclassCoupon;
    /**
     * Container for the feature grid mOnlyclassCoupon. It is made visible by product3 for object
     * types 1 and 3.
     */
    @BindView(R.id.txt_onlyclass_num)
    LinearLayout mTxtOnlyClass;
    /**
     * Gray notice shown in place of the action buttons when product3 finds that the close date has
     * passed.
     */
    @BindView(R.id.fragment_course_detail_package)
    TextView mTxtFinishstudy;
    @BindView(R.id.rb_course_coupon)
    RadioButton mRbCourse;
    @BindView(R.id.rb_course_book)
    RadioButton mRbBook;
    @BindView(R.id.rg_course_coupon)
    RadioGroup mRgBookCourse;
    @BindView(R.id.rec_couse_coupon)
    NoScrollRecyclerView mRecBookCourse;
    /**
     * Trial-video player, shown only when the product has a non-empty trial URL. It is paused,
     * resumed and released through the lifecycle methods below.
     */
    @BindView(R.id.fragment_course_detail_onlyclass_teacher)
    JZVideoPlayerStandard mImgVideo2;
    /**
     * Cover image shown instead of the player when there is no trial URL.
     */
    @BindView(R.id.fragment_course_detail_onlyclass_teacher_img)
    SimpleDraweeView mImgVideo;
    /**
     * WebView that renders the product's HTML introduction. It is configured and loaded in
     * initWebView.
     */
    @BindView(R.id.fragment_course_detail_onlyclass_back)
    WebView mWebImg;

    @BindView(R.id.fragment_tanchuan_zhigong_finish)
    ImageView finishIv;
    /**
     * In-page dialog for entering an invite code or phone number. product5 listeners open it,
     * finishIv closes it, and its confirm button tv_sure is handled in onViewClick.
     */
    @BindView(R.id.fragment_course_detail_tanchuan)
    RelativeLayout tanchuanRl;
    @BindView(R.id.fragment_course_detail_tanchuan_title)
    TextView titleTv;
    @BindView(R.id.fragment_invite_shoujihao_phone)
    TextView phoneTv;
    @BindView(R.id.fragment_invite_shoujihao_jihuoma)
    TextView jihuomaTv;
    @BindView(R.id.fragment_course_detail_tanchuan_name)
    TextView nameTv;
    @BindView(R.id.fragment_course_detail_tanchuan_start_time)
    TextView startTimeTv;
    /**
     * Single input box for either an invite code or a phone number. The field i decides which one
     * it is sent as.
     */
    @BindView(R.id.fragment_course_detail_daima_tv)
    EditText textEt;
    @BindView(R.id.fragment_course_detail_quedinag_tv)
    TextView sureTv;

    @BindView(R.id.ll_detail)
    LinearLayout detailLl;
    @BindView(R.id.view_detail)
    View detailV;
    @BindView(R.id.ll_service)
    View serviceV;

    /**
     * Remaining-stock label. setView makes it visible only for product type 2; other types keep
     * its layout visibility.
     */
    @BindView(R.id.txt_availability_number)
    TextView kucunTv;

    /**
     * Row for the VIP price, hidden when the product's VIP price is negative.
     */
    @BindView(R.id.fragment_course_detail_vip_money_ll)
    LinearLayout vipMoneyLl;
    @BindView(R.id.fragment_course_detail_vip_money)
    TextView vipMoneyTv;
    /**
     * Row for the struck-through original price, hidden when that price is negative.
     */
    @BindView(R.id.fragment_course_detail_vipdingjia_ll)
    LinearLayout vipdingjiaLl;
    @BindView(R.id.fragment_course_detail_vipdingjia)
    TextView vipdingjiaTv;
    /**
     * Buy-VIP banner, hidden only for users whose isMember flag is 1.
     */
    @BindView(R.id.rl_book_vip)
    RelativeLayout vipBookRl;
    @BindView(R.id.fragment_course_detail_vip)
    TextView vipTv;
    /**
     * Shopping-cart container, shown by product1 in the paid, not-yet-owned branches.
     */
    @BindView(R.id.rl_shopcart)
    RelativeLayout mRltshopcart;


    /**
     * Summary bean passed in through the arguments. Buy-now copies its ID, images, name, course
     * type and basic price, and add-to-cart uses its product ID.
     */
    private CourseBean mCourseBean;
    /**
     * Full product delivered to setView. It is null until then, which is why onViewClick ignores
     * like, sign-up and buy-now taps that arrive earlier.
     */
    private ProductBean mProductBean;
    /**
     * Quantity used for the buy-now cart item and for the discount thresholds in
     * initDiscountMoney, starting at 1.
     */
    private int mProductNumber = 1;
    /**
     * Today's date string, written by product3 and compared against closeTime to decide whether
     * enrollment is still open.
     */
    private String createDate;
    /**
     * Product close time copied by product3; a null value is treated as never closing.
     */
    private String closeTime;
    /**
     * Activation popup created anew on each initPopupWindowdata call.
     */
    private PopupWindow popupWindow;
    /**
     * Logged-in user read from SPManager under the key "userBean". Null means a guest, and the
     * product methods branch on it.
     */
    private UserBean mUserBean;
    /**
     * Popup inputs and controls, looked up again each time the popup is built.
     */
    private EditText mOpeanClassEditCode;
    private EditText mOpeanClassEditLifeCode;
    private TextView mOpeanClassYes;
    private ImageView mOpeanClassDetete;
    /**
     * Set in onPause so that the next onResume resumes the trial video exactly once.
     */
    private boolean isPlayResume;
    /**
     * Discount computed by initDiscountMoney and passed to the order screens as "discountMoney".
     */
    private float mDiscountMoney;
    /**
     * Like gate: it is true until a like request succeeds, after which like taps send nothing.
     */
    private boolean checkZan = true;
    /**
     * Coupons from the server, replaced in initCoupon's success callback and handed to the picker
     * dialog. Before that callback runs it is an empty list.
     */
    private List<ProductCouponBean> couponBeans = new ArrayList<>();

    /**
     * Dialog mode set by product5 listeners: 0 means the text box holds an invite code, and any
     * other value means a phone number. The tv_sure case reads it.
     */
    private int i;
    /**
     * Product ID saved by setView and sent as a string with the invite code or phone number.
     */
    int id;
    /**
     * VIP price copied from the product in setView and placed on the buy-now cart item. It keeps
     * its initial value only if buy-now runs before setView, which the null guard in onViewClick
     * prevents.
     */
    private Double vipPrice = -2.00;


    public CourseDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Returns the CourseBean supplied through the arguments, not the loaded ProductBean.
     */
    public CourseBean getProductBean() {
        return mCourseBean;
    }

    /**
     * Stores the bean in the field and in the arguments Bundle under "courseBean". This lets
     * createPresenter read it back and keeps it when the fragment is recreated from its arguments.
     * It must be called before createPresenter runs, since that method reads getArguments()
     * without a null check. Returns this so creation and setup can be chained.
     */
    public CourseDetailFragment setProductBean(CourseBean productBean) {
        mCourseBean = productBean;
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseBean", productBean);
        setArguments(bundle);
        return this;
    }

    /**
     * Restores the CourseBean from the arguments, so the presenter is built from the same bean
     * even after recreation.
     */
    @Override
    protected CourseDetailFragmentContract.ICourseDetailPresenter createPresenter() {
        mCourseBean = (CourseBean) getArguments().getSerializable("courseBean");
        return new CourseDetailFragmentImpl(mCourseBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_detail;
    }

    /**
     * No setup happens here; every view is filled in setView once product data arrives.
     */
    @Override
    public void initUI() {
    }

    /**
     * Main render pass for the loaded product. mProductBean, id, vipPrice and mUserBean are
     * assigned before product1, product3 or product5 run, because those methods read them. A
     * ParseException from product3's close-date parsing propagates to the caller.
     */
    @Override
    public void setView(ProductBean productBean) throws ParseException {
        ((IndexCourseDetailActivity) getActivity()).setProductBean(productBean);
        mProductBean = productBean;

        // Chooses the argument for the related-items request by product type: 2 for type 1, 4 for
        // types 3 and 5, and 17 for every other type.
        if (mProductBean.getProductType() == 1) {
            mPresenter.reqRelate(mRecBookCourse, 2);
        } else if (mProductBean.getProductType() == 3 || mProductBean.getProductType() == 5) {
            mPresenter.reqRelate(mRecBookCourse, 4);
        } else {
            mPresenter.reqRelate(mRecBookCourse, 17);
        }

        // Kept for the invite-code or phone submission in onViewClick.
        id = productBean.getProductID();
        vipPrice = mProductBean.getVipPrice();
        // The user is re-read on every render so that a login or logout since the last visit
        // changes which buttons appear.
        mUserBean = SPManager.getInstance(getContext()).getObject("userBean", UserBean.class);

        // Remaining stock is stock minus buyCount, clamped to zero. Example: stock 10 with 3
        // bought shows 库存7, while stock 5 with 5 bought, or 6 bought, shows 库存0.
        if (productBean.getStock() - productBean.getBuyCount() > 0) {
            kucunTv.setText("库存" + (productBean.getStock() - productBean.getBuyCount()));
        } else {
            kucunTv.setText("库存0");
        }

        if (productBean.getProductType() == 2) {
            kucunTv.setVisibility(View.VISIBLE);
        }

        if (productBean.getCourseType() == 1) {
            jvIv.setImageResource(R.mipmap.kecheng_vip_sign);

        } else {
            jvIv.setImageResource(R.mipmap.kecheng_jingpin_sign);
        }

        //课程详情购买VIP按钮的隐藏与显示
        if (mUserBean != null) {
            // Only members with isMember 1 lose the VIP banner; guests and non-members see it.
            if (mUserBean.getIsMember() == 1) {
                vipBookRl.setVisibility(View.GONE);
            } else {
                vipBookRl.setVisibility(View.VISIBLE);
            }
        } else {
            vipBookRl.setVisibility(View.VISIBLE);
        }

        // A negative VIP price hides the row. Otherwise the price is shown after a ¥ sign.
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

        // Strike-through is set on the paint each time the row is rendered; anti-aliasing is kept
        // in the same flags.
        vipdingjiaTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        //按产品类型设置按钮
        if (productBean.getProductType() == 3) {
            // Only types 3, 1 and 5 get button logic. Any other type keeps the layout's default
            // buttons and their @OnClick handling.
            product3(productBean);
        } else if (productBean.getProductType() == 1) {
            product1(productBean);
        } else if (productBean.getProductType() == 5) {
            product5(productBean);
        }

        //初始化封面图
        if (productBean.getTrySeeVideoUrl() == null || productBean.getTrySeeVideoUrl().matches("")) {
            //如果没有视频地址 显示缩略图
            ImageLoaderUtil.setImageUrl(productBean.getPreviewImgUrl(), mImgVideo);
            // No trial URL, whether null or empty (matches("") is true only for the empty string),
            // shows the preview image and hides the player.
            mImgVideo.setVisibility(View.VISIBLE);
            mImgVideo2.setVisibility(View.GONE);
            ImageLoaderUtil.setImageUrl(productBean.getPreviewImgUrl(), mImgVideo);
        } else {
            //有视频地址 播放试看视频
            mImgVideo.setVisibility(View.GONE);
            // With a trial URL the player is shown, its thumbnail stretched to fit, and playback
            // starts immediately. onPause, onResume and onDestroy manage it afterwards.
            mImgVideo2.setVisibility(View.VISIBLE);
            mImgVideo2.setUp(productBean.getTrySeeVideoUrl(), 0, "");

            mImgVideo2.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            mImgVideo2.startVideo();
        }
        //价格
        mTxtPrice.setText("￥" + String.valueOf(productBean.getBasicPrice()));
        //名称
        mTxtName.setText(productBean.getProductName());
        //证书
        mTxtBook.setText("证书：" + (productBean.getCertificateAuthority() == null ? "无" : productBean.getCertificateAuthority()));

        //机构
        mTxtSystem.setText("所属机构：" + (productBean.getOpeningName() == null ? "无" : productBean.getOpeningName()));
        //老师
        mTxtTeacher.setText("主讲老师：" + (productBean.getTeachersName() == null ? "无" : productBean.getTeachersName()));
        //课时
        mTxtClassHour.setText("课时数：" + (productBean.getCourseCount() == null ? "无" : productBean.getCourseCount()));
        //教师 或 截止时间
        if (mProductBean.getProductType() == 1) {
            // Product type 1 puts the teacher name in this slot; other types put the close time.
            // "无" stands in for any null value.
            mTxtCloseTime.setText("教师：" + (productBean.getTeacherName() == null ? "无" : productBean.getTeacherName()));
        } else {
            mTxtCloseTime.setText("截止时间：" + (productBean.getCloseTime() == null ? "无" : productBean.getCloseTime()));
        }

        mTxtCloseTimes.setText("截止时间：" + (productBean.getCloseTime() == null ? "无" : productBean.getCloseTime()));
        //特色课程 先分割再传值
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);

        // Two-column vertical grid with a 10 dp gap decoration for the product's feature tags.
        SpaceItemDecoration decoration = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), 0);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mOnlyclassCoupon.addItemDecoration(decoration);
        mOnlyclassCoupon.setLayoutManager(manager);
        // This local list shadows the coupon field. Example: "a,b" becomes two grid cells, while a
        // null or empty string hides the grid entirely.
        List<String> couponBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(productBean.getCharacteristicList())) {
            couponBeans = Arrays.asList(productBean.getCharacteristicList().split(","));
            ProductDetailOnlyclassAdapter adapter = new ProductDetailOnlyclassAdapter(R.layout.item_product_detail_onlyclass, couponBeans);
            mOnlyclassCoupon.setAdapter(adapter);
        } else {
            mOnlyclassCoupon.setVisibility(View.GONE);
        }


        //判断体系字段是体系还是体系-级别
        if (productBean.getSeriesName() == null) {
            // Builds the series label. Example: parent "A" with series "B" gives 体系：A-B, and a
            // null series gives just A. Whenever the parent is null the label shows 无, even if a
            // series name exists.
            mTxtSystemBackground.setText("体系：" + (productBean.getParentSeriesName() != null ? productBean.getParentSeriesName() : "无"));
        } else {
            mTxtSystemBackground.setText("体系：" + (productBean.getParentSeriesName() != null ? productBean.getParentSeriesName() + "-" + productBean.getSeriesName() : "无"));
        }

        // Counts are shown as received; the like handler later shows likeCount + 1 locally after a
        // successful like.
        mTxtBuyNumber.setText(productBean.getBuyCount() + "人购买");
        mTxtLikeNumber.setText(productBean.getLikeCount() + "人喜欢");
        // Wide viewport with overview mode scales the introduction page to the WebView's width.
        mWebImg.getSettings().setUseWideViewPort(true);
        mWebImg.getSettings().setLoadWithOverviewMode(true);

        initWebView(productBean.getWebIntroduce());

        // The share row appears only when the activity map exists and has a category name. It then
        // shows that name, the abbreviation and the end date.
        if (mProductBean.getActivityMap() == null || mProductBean.getActivityMap().getActivityCategoryName() == null) {
            mLlShare.setVisibility(View.GONE);
        } else {
            mLlShare.setVisibility(View.VISIBLE);
            mTxtShareRemind.setText(mProductBean.getActivityMap().getActivityCategoryName());
            mTxtShareMoney.setText(mProductBean.getActivityMap().getActivityAbbreviation());
            mTxtShareDate.setText("截止时间:" + mProductBean.getActivityMap().getActivityEndDate());
        }
        // Coupons load asynchronously and fill their row later, while promotions are built
        // synchronously from the bean.
        initCoupon(mProductBean);

        initActivity(mProductBean);
    }


    /**
     * Opens the class-card activation popup. The user is read fresh, and a guest is sent to
     * LoginActivity instead. Otherwise the window is dimmed, and the popup's confirm button sends
     * the product ID plus both entered codes to reqActiviteClassCard. Each call inflates a new
     * popup and rebinds the popup fields.
     */
    private void initPopupWindowdata() {
        mUserBean = SPManager.getInstance(getContext()).getObject("userBean", UserBean.class);

        if (mUserBean == null) {
            //跳转登录页
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            bgAlpha(0.5f);
            popupWindow = new PopupWindow();

            popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

            popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

            popupWindow.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.popupwindow_opeanclass_card, null));

            // PopupWindow handles outside touches and the back key only when it has a background
            // drawable on older Android versions, so a transparent one is set.
            popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            //点击周围区域自动隐藏

            popupWindow.setOutsideTouchable(true);

            //获取焦点

            popupWindow.setFocusable(true);

            // mTxtPrice supplies the window token needed by showAtLocation. CENTER with zero
            // offsets places the popup in the middle of that window.
            popupWindow.showAtLocation(mTxtPrice, Gravity.CENTER, 0, 0);

            // Dismissal by any route, whether outside tap, back key or the delete icon, restores
            // the window's full opacity.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    bgAlpha(1f);
                }
            });

            // Views are found in this popup's own content view, so they must be looked up after
            // setContentView.
            mOpeanClassDetete = (ImageView) popupWindow.getContentView().findViewById(R.id.opeanclass_delete);

            mOpeanClassEditCode = (EditText) popupWindow.getContentView().findViewById(R.id.opeanclass_editCode);

            mOpeanClassEditLifeCode = (EditText) popupWindow.getContentView().findViewById(R.id.opeanclass_editLifeCode);

            mOpeanClassYes = (TextView) popupWindow.getContentView().findViewById(R.id.opeanclass_yes);
            mOpeanClassDetete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });

            mOpeanClassYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The two codes are sent exactly as typed, with no trimming or emptiness check
                    // here.
                    mPresenter.reqActiviteClassCard(mProductBean.getProductID(), mOpeanClassEditCode.getText().toString(), mOpeanClassEditLifeCode.getText().toString());
                }
            });

        }
    }

    //设置透明度

    public void bgAlpha(float f) {

        // Changes the alpha of the whole activity window: 0.5 while the popup is open and 1 after
        // dismiss. FLAG_DIM_BEHIND is added on every call and is not cleared by this method.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();

        lp.alpha = f;

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        getActivity().getWindow().setAttributes(lp);

    }

    /**
     * Central click handler bound by ButterKnife. Views whose listener a product method later
     * replaces through setOnClickListener, such as txt_buy_vip on go-study paths, stop reaching
     * it.
     */
    @OnClick({R.id.txt_customer_server, R.id.txt_shop_cart, R.id.txt_buy_vip, R.id.txt_buy_now, R.id.txt_like_number, R.id.rl_coupon,
            R.id.txt_share_money, R.id.rl_book_vip, R.id.tv_sure})
    public void onViewClick(View view) {
        // Like, sign-up and buy-now all read mProductBean, so they are ignored until setView has
        // delivered it. The other cases do not read it up front.
        if (mProductBean == null && (view.getId() == R.id.txt_like_number || view.getId() == R.id.txt_buy_vip
                || view.getId() == R.id.txt_buy_now)) {
            return;
        }
        switch (view.getId()) {
            case R.id.txt_buy_vip: {
                // Sign-up screen keyed by the product's eclass ID.
                Intent intent = new Intent(getContext(), SignUpActivity.class);
                intent.putExtra("id", mProductBean.getEclassID());
                startActivity(intent);
                break;
            }
            case R.id.txt_buy_now:
                // Runs first so mDiscountMoney reflects the current quantity before it is put into
                // the intent.
                initDiscountMoney();
                List<ShopCartBean.ProductListBean> productListBeans = new ArrayList<>();
                ShopCartBean.ProductListBean bean = new ShopCartBean.ProductListBean();
                bean.setProductID(mCourseBean.getProductID());
                bean.setPreviewImgUrl(mCourseBean.getPreviewImgUrl());
                bean.setThumbnailUrl(mCourseBean.getThumbnailUrl());
                bean.setVipPrice(vipPrice);
                bean.setCourseType(mCourseBean.getCourseType());
                bean.setProductName(mCourseBean.getProductName());
                bean.setCount(mProductNumber);
                // The cart item type is 2 only for product type 2 and 1 for every other type.
                if (mProductBean.getProductType() == 2) {
                    bean.setType(2);
                } else {
                    bean.setType(1);
                }
                bean.setIsStudyCardPay(mProductBean.getIsStudyCardPay());
                // Price, name and images come from the summary CourseBean, while type, study-card
                // flag and VIP price come from the loaded ProductBean.
                bean.setPrice(mCourseBean.getBasicPrice());
                productListBeans.add(bean);

                // Type 3 with object type 2 goes to MianShouXueJiActivity with tuijian 1.
                // Everything else goes to OrderConfirmActivity, where tuijian 1 is added only for
                // type 3 with object type 3. Both carry the single-item list and the discount.
                if (mProductBean.getProductType() == 3 && mProductBean.getObjectType() == 2) {
                    Intent intent = new Intent(getActivity(), MianShouXueJiActivity.class);
                    intent.putExtra("id", mProductBean.getEclassID());
                    intent.putExtra("tuijian", 1);
                    intent.putExtra("orderBeans", (Serializable) productListBeans);
                    intent.putExtra("discountMoney", mDiscountMoney);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
                    intent.putExtra("orderBeans", (Serializable) productListBeans);

                    if (mProductBean.getProductType() == 3 && mProductBean.getObjectType() == 3) {
                        intent.putExtra("tuijian", 1);
                    }
                    intent.putExtra("discountMoney", mDiscountMoney);
                    startActivity(intent);
                }
                break;
            case R.id.txt_like_number:
                // The request is sent only while checkZan is true. The flag is cleared in the
                // success callback, so taps made before the first success still send requests.
                if (checkZan) {
                    RetrofitFactory.getInstence().API()
                            .postCheckZan(HttpPackageParams.PostCheckZan(mProductBean.getProductID()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {

                                @Override
                                protected void onSuccess(Object o) throws Exception {
                                    checkZan = false;
                                    // The icon is bounded to a square using the drawable's minimum
                                    // width for both sides before it is placed on the left.
                                    Drawable drawable = getResources().getDrawable(R.mipmap.dears_h);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth()); //设置边界
                                    mTxtLikeNumber.setCompoundDrawables(drawable, null, null, null);
                                    // Shows the bean's original like count plus one; the bean
                                    // itself is not updated.
                                    mTxtLikeNumber.setText("" + (mProductBean.getLikeCount() + 1) + "人喜欢");
                                }
                            });
                }
                break;
            case R.id.txt_shop_cart:
                Intent intent = new Intent(getActivity(), MineCartActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.rl_coupon:
                //优惠券选择
                CouponPickerView couponPicker = new CouponPickerView(getContext(), R.style.Dialog, couponBeans, R.layout.item_me_coupon1);
                couponPicker.setGetBack(new CouponPickerView.IGetCouponBack() {
                    @Override
                    public void getCouponBack(ProductCouponBean productCouponBean) {
                        // The chosen coupon is passed to the presenter to claim.
                        mPresenter.reqGetCoupon(productCouponBean);
                    }
                });
                couponPicker.show();
                break;
            case R.id.txt_share_money:
                ((IndexCourseDetailActivity) getActivity()).clickShare();
                break;
            case R.id.rl_book_vip:
                // Opens WebViewActivity with no extras for the VIP purchase page.
                startActivity(new Intent(getContext(), WebViewActivity.class));

                break;
            case R.id.tv_sure:
                //i == 0 邀请码, 否则手机号
                if (i == 0) {
                    mPresenter.yqmPhone(textEt.getText().toString(), "", id + "");
                } else {
                    mPresenter.yqmPhone("", textEt.getText().toString(), id + "");

                }
                break;
        }
    }

    @Override
    public void setCartNumber(int number) {
        // A count of 0 hides the cart badge, and any other value is shown as is.
        if (number == 0) {
            mTxtCartNumber.setVisibility(View.GONE);
        } else {
            mTxtCartNumber.setVisibility(View.VISIBLE);
            mTxtCartNumber.setText("" + number);
        }
    }

    @Override
    public void setToLearn() {

        // Opens MainActivity marked as coming from course detail, then broadcasts action "P" with
        // an index equal to the product type. Only types 1, 3 and 5 send the broadcast.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("fromType", "course_detail");
        getActivity().startActivity(intent);

        if (mProductBean.getProductType() == 1) {
            Intent intent5 = new Intent();
            intent5.putExtra("index", "1");
            intent5.setAction("P");
            getContext().sendBroadcast(intent5);
        } else if (mProductBean.getProductType() == 3) {
            Intent intent5 = new Intent();
            intent5.putExtra("index", "3");
            intent5.setAction("P");
            getContext().sendBroadcast(intent5);
        } else if (mProductBean.getProductType() == 5) {
            Intent intent5 = new Intent();
            intent5.putExtra("index", "5");
            intent5.setAction("P");
            getContext().sendBroadcast(intent5);
        }
    }

    @Override
    public void setReqActiviteClassCardSuccess() {
        //教室二维码
        String qrCodeImageUrl = mProductBean.getQrCodeImageUrl();
        String wechatNumber = mProductBean.getWechatNumber();
        int productType = mProductBean.getProductType();
        Intent intent2 = new Intent(getContext(), PaySuccessActivity.class);
        intent2.putExtra("qrCodeImageUrl", qrCodeImageUrl);
        intent2.putExtra("wechatNumber", wechatNumber);
        intent2.putExtra("productType", productType);
        startActivity(intent2);
    }

    @Override
    public void setTuijian(PageProductBean pageProductBean) {
        // Hides the related-items selector and list only when zero rows come back. getRows() must
        // not be null here.
        if (pageProductBean.getRows().size() == 0) {
            mRgBookCourse.setVisibility(View.GONE);
            mRecBookCourse.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches coupons for this product ID and type on the IO scheduler and handles the result on
     * the main thread. The success callback stores the raw list in the field for the picker and
     * builds display labels for the strip.
     */
    private void initCoupon(ProductBean productBean) {
        List<ProductCouponBean> lists = new ArrayList<>();
        RetrofitFactory.getInstence().API()
                .getProductCoupon(productBean.getProductID(), productBean.getProductType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductCouponBean>>() {
                    @Override
                    protected void onSuccess(List<ProductCouponBean> productCouponBeans) throws Exception {
                        // The field keeps the ProductCouponBean list. The List<String> declared
                        // below is a separate local that shadows it.
                        couponBeans = productCouponBeans;
                        lists.clear();
                        lists.addAll(productCouponBeans);

                        // A new layout manager and spacing decoration are applied to the strip
                        // each time this callback runs.
                        LinearLayoutManager manager = new LinearLayoutManager(getContext());
                        SpaceItemDecoration decoration = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), 0);
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        mRecCoupon.addItemDecoration(decoration);
                        mRecCoupon.setLayoutManager(manager);
                        List<String> couponBeans = new ArrayList<>();
                        if (lists != null && lists.size() > 0) {
                            for (int i = 0; i < lists.size(); i++) {
                                // Labels by coupon type: 1 gives 满X减Y (spend X, save Y), 2 gives
                                // 代金券Y (a voucher of Y), 3 gives a discount rate with 折, and 4
                                // gives 满X包邮 (free shipping over X). Any other type adds no label,
                                // so the strip can be shorter than the coupon list.
                                if (productCouponBeans.get(i).getCouponType() == 1) {
                                    couponBeans.add("满" + productCouponBeans.get(i).getTotalPrice() + "减" + productCouponBeans.get(i).getReductionPrice());
                                } else if (productCouponBeans.get(i).getCouponType() == 2) {
                                    couponBeans.add("代金券" + productCouponBeans.get(i).getReductionPrice());
                                } else if (productCouponBeans.get(i).getCouponType() == 3) {
                                    couponBeans.add(productCouponBeans.get(i).getDiscountRate() + "折");
                                } else if (productCouponBeans.get(i).getCouponType() == 4) {
                                    couponBeans.add("满" + productCouponBeans.get(i).getTotalPrice() + "包邮");
                                }
                            }

                            ProductDetailCouponAdapter adapter = new ProductDetailCouponAdapter(R.layout.item_product_detail_coupon, couponBeans);
                            mRecCoupon.setAdapter(adapter);
                        } else {
                            // With no coupons the whole coupon row is hidden.
                            mLlCoupon.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Builds one promotion line from every rule of every activity. The label form is chosen by
     * ruleType, where 1 is item count and 2 is amount, and by mode, where 1 is a discount rate and
     * 2 is money off. Example: ruleType 1, mode 1, count 2, rate 8 gives 满2件8折.
     */
    private void initActivity(ProductBean productBean) {
        List<String> lists = new ArrayList<>();

        if (productBean.getActivityList() != null && productBean.getActivityList().size() > 0) {
            for (int i = 0; i < productBean.getActivityList().size(); i++) {
                ActivityBean activityBean = productBean.getActivityList().get(i);

                for (int j = 0; j < productBean.getActivityList().get(i).getRuleList().size(); j++) {
                    // The size check runs before each add, so labels are added while the list
                    // holds 0 to 3 entries, which gives at most four labels. Later rules are
                    // skipped, although the loops still walk them.
                    if (lists.size() <= 3) {
                        if (activityBean.getRuleType() == 1 && activityBean.getMode() == 1) {
                            //满x件打x折
                            lists.add("满" + activityBean.getRuleList().get(j).getCount() + "件" + activityBean.getRuleList().get(j).getDiscountRate() + "折");
                        } else if (activityBean.getRuleType() == 1 && activityBean.getMode() == 2) {
                            //满x件减x元
                            lists.add("满" + activityBean.getRuleList().get(j).getCount() + "件减" + activityBean.getRuleList().get(j).getPrice() + "元");
                        } else if (activityBean.getRuleType() == 2 && activityBean.getMode() == 1) {
                            //满x元打x折
                            lists.add("满" + activityBean.getRuleList().get(j).getTotalPrice() + "元" + activityBean.getRuleList().get(j).getDiscountRate() + "折");
                        } else if (activityBean.getRuleType() == 2 && activityBean.getMode() == 2) {
                            //满x元减x元
                            lists.add("满" + activityBean.getRuleList().get(j).getTotalPrice() + "元减" + activityBean.getRuleList().get(j).getPrice() + "元");
                        }
                    }
                }
            }

            // Joins the labels with commas and no trailing comma. Example: ["a", "b"] becomes
            // "a,b".
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < lists.size(); i++) {
                if (i != lists.size() - 1) {
                    stringBuffer.append(lists.get(i));
                    stringBuffer.append(",");
                } else {
                    stringBuffer.append(lists.get(i));
                }
            }
            mTxtPromotionAct.setText(stringBuffer.toString());
        } else {
            // With no activities the promotion row is hidden.
            mLlPromotion.setVisibility(View.GONE);
        }
    }


    /**
     * 计算优惠价格
     */
    private void initDiscountMoney() {
        // Only the first activity is considered. Each rule whose threshold the order meets
        // overwrites mDiscountMoney, so the last matching rule in list order wins.
        if (mProductBean.getActivityList() != null && mProductBean.getActivityList().size() > 0) {
            ActivityBean activityBean = mProductBean.getActivityList().get(0);

            for (int j = 0; j < activityBean.getRuleList().size(); j++) {

                if (activityBean.getRuleType() == 1 && activityBean.getMode() == 1) {
                    //满x件打x折
                    if (mProductNumber >= activityBean.getRuleList().get(j).getCount()) {
                        // Discount = quantity × basic price × (10 − rate) × 10 / 100. Example: 1
                        // item at 100 with rate 8 gives 100 × 2 × 10 / 100 = 20.
                        mDiscountMoney = mProductNumber * mProductBean.getBasicPrice() * (10 - activityBean.getRuleList().get(j).getDiscountRate()) * 10 / 100;
                    }
                } else if (activityBean.getRuleType() == 1 && activityBean.getMode() == 2) {
                    //满x件减x元
                    if (mProductNumber >= activityBean.getRuleList().get(j).getCount()) {
                        // Count-based money-off rules take the rule's fixed price as the discount
                        // once the quantity reaches the rule's count.
                        mDiscountMoney = activityBean.getRuleList().get(j).getPrice();
                    }
                } else if (activityBean.getRuleType() == 2 && activityBean.getMode() == 1) {
                    //满x元打x折
                    if (mProductNumber * mProductBean.getBasicPrice() >= activityBean.getRuleList().get(j).getTotalPrice()) {
                        mDiscountMoney = mProductNumber * mProductBean.getBasicPrice() * (10 - activityBean.getRuleList().get(j).getDiscountRate()) * 10 / 100;
                    }
                } else if (activityBean.getRuleType() == 2 && activityBean.getMode() == 2) {
                    //满x元减x元
                    if (mProductNumber * mProductBean.getBasicPrice() >= activityBean.getRuleList().get(j).getTotalPrice()) {
                        // Amount-based money-off rules use the order total as the threshold.
                        // Example: total 100 with rules (threshold 50, off 5) then (threshold 80,
                        // off 10) ends at 10.
                        mDiscountMoney = activityBean.getRuleList().get(j).getPrice();
                    }
                }
            }
        }
    }

    /**
     * Builds the order used by every free-study submission. Totals and discount are zero,
     * distribution mode 1, pay channel 2 and invoice 0, with a single item of count 1 whose type
     * is the product type. It always returns a new object.
     */
    private SaveOrderBean checkData() {
        SaveOrderBean saveOrderBean = new SaveOrderBean();
        saveOrderBean.setTotalPrice(0.0);
        saveOrderBean.setDiscountPrice(0.0);
        saveOrderBean.setDistributionMode(1);
        saveOrderBean.setPayChannel(2);
        saveOrderBean.setInvoiceID(0);

        List<ShopCartBean.ProductListBean> productLists = new ArrayList<>();

        ShopCartBean.ProductListBean productListBean = new ShopCartBean.ProductListBean();
        productListBean.setProductID(mProductBean.getProductID());
        productListBean.setCount(1);
        productListBean.setType(mProductBean.getProductType());

        productLists.add(productListBean);
        saveOrderBean.setProductList(productLists);
        return saveOrderBean;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Resumes the paused trial video only after a pause has happened; the first onResume does
        // nothing.
        if (isPlayResume) {
            JZVideoPlayerStandard.goOnPlayOnResume();
            isPlayResume = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses any playing video whenever the fragment pauses and records that resume is needed.
        JZVideoPlayerStandard.goOnPlayOnPause();
        isPlayResume = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases this player and then every JZ player, so no video keeps playing after the page
        // is gone.
        if (mImgVideo2 != null) {
            mImgVideo2.release();
        }
        JZVideoPlayerStandard.releaseAllVideos();
    }

    /**
     * Button logic for product type 1. It splits on free or paid price and logged-in or guest.
     * Logged-in users are further split by the VIP check (isMember and isExpired both 1) and by
     * ownership (isStudy). The parameter shadows the field, so listeners that need the field use
     * CourseDetailFragment.this.
     */
    private void product1(ProductBean mProductBean) {
        // Free and logged in. In every sub-branch an owner gets go-study, and anyone else gets
        // free study, which submits a free order.
        if (mProductBean.getBasicPrice() == 0f && mUserBean != null) {
            // 免费
            if (mUserBean.getIsMember() == 1 && mUserBean.getIsExpired() == 1) {
                if (mProductBean.getIsStudy() == 1) {
                    //已经拥有 前去学习
                    mTxtAddCart.setVisibility(View.GONE);
                    mTxtBuyNow.setVisibility(View.GONE);
                    mTxtGoStudy.setVisibility(View.VISIBLE);
                    // Go-study opens MainActivity and broadcasts "P" with index 1 for this product
                    // type.
                    mTxtGoStudy.setBackground(getContext().getDrawable(R.color.pred));
                    mTxtGoStudy.setText("前去学习");
                    mTxtGoStudy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("fromType", "course_detail");
                            getActivity().startActivity(intent);

                            Intent intent5 = new Intent();
                            intent5.putExtra("index", "1");
                            intent5.setAction("P");
                            getContext().sendBroadcast(intent5);
                        }
                    });
                } else {
                    mTxtAddCart.setVisibility(View.VISIBLE);
                    mTxtBuyNow.setVisibility(View.GONE);
                    mTxtAddCart.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                    mTxtAddCart.setText("免费学习");
                    // checkData always returns an order, so the tap submits it.
                    mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkData() != null) {
                                mPresenter.reqSubmitOrder(checkData());
                            }
                        }
                    });
                }
            } else {
                if (mProductBean.getIsStudy() == 1) {
                    //已经拥有 前去学习
                    mTxtAddCart.setVisibility(View.GONE);
                    mTxtBuyNow.setVisibility(View.GONE);
                    mTxtGoStudy.setVisibility(View.VISIBLE);
                    mTxtGoStudy.setBackground(getContext().getDrawable(R.color.pred));
                    mTxtGoStudy.setText("前去学习");
                    mTxtGoStudy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("fromType", "course_detail");
                            getActivity().startActivity(intent);

                            Intent intent5 = new Intent();
                            intent5.putExtra("index", "1");
                            intent5.setAction("P");
                            getContext().sendBroadcast(intent5);
                        }
                    });
                } else {
                    mTxtAddCart.setVisibility(View.VISIBLE);
                    mTxtBuyNow.setVisibility(View.GONE);
                    mTxtAddCart.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                    mTxtAddCart.setText("免费学习");
                    mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (checkData() != null) {
                                mPresenter.reqSubmitOrder(checkData());
                            }
                        }
                    });
                }
            }
        } else if (mProductBean.getBasicPrice() != 0f && mUserBean != null) {
            // 不免费
            if (mUserBean.getIsMember() == 1 && mUserBean.getIsExpired() == 1) {
                // Paid and VIP: an owner gets go-study. A non-owner gets free study when course
                // type is 1, and a VIP purchase label otherwise.
                if (mProductBean.getIsStudy() == 1) {
                    mTxtAddCart.setVisibility(View.GONE);
                    mTxtBuyNow.setVisibility(View.GONE);
                    //已经拥有 前去学习
                    mTxtGoStudy.setVisibility(View.VISIBLE);
                    mTxtGoStudy.setBackground(getContext().getDrawable(R.color.pred));
                    mTxtGoStudy.setText("前去学习");
                    mTxtGoStudy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("fromType", "course_detail");
                            getActivity().startActivity(intent);

                            Intent intent5 = new Intent();
                            intent5.putExtra("index", "1");
                            intent5.setAction("P");
                            getContext().sendBroadcast(intent5);
                        }
                    });
                } else {
                    // 未获取
                    if (mProductBean.getCourseType() == 1) {
                        mTxtAddCart.setVisibility(View.VISIBLE);
                        mTxtBuyNow.setVisibility(View.GONE);
                        mTxtAddCart.setText("免费学习");
                        mTxtAddCart.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                        mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (checkData() != null) {
                                    mPresenter.reqSubmitOrder(checkData());
                                }
                            }
                        });
                    } else {
                        // VIP purchase has no listener of its own, so the tap reaches
                        // onViewClick's buy-now case.
                        mTxtAddCart.setVisibility(View.GONE);
                        //vip购买
                        mTxtBuyNow.setVisibility(View.VISIBLE);
                        mTxtBuyNow.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                        mTxtBuyNow.setText("VIP购买");
                    }
                }
            } else {
                // Paid and not VIP: isStudy 0 shows add to cart plus buy now, and any other value
                // shows go-study.
                if (mProductBean.getIsStudy() == 0) {
                    //立即购买 加入购物车
                    mRltshopcart.setVisibility(View.VISIBLE);
                    mTxtAddCart.setVisibility(View.VISIBLE);
                    mTxtAddCart.setText("加入购物车");
                    mTxtGoStudy.setVisibility(View.GONE);
                    mTxtBuyNow.setVisibility(View.VISIBLE);

                    mTxtBuyNow.setBackground(getContext().getDrawable(R.color.pblue));
                    mTxtAddCart.setBackground(getContext().getDrawable(R.color.pred));
                    mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Adds one unit of this product to the cart, with the type taken from
                            // the loaded bean.
                            mPresenter.reqAddCart(mCourseBean.getProductID(), CourseDetailFragment.this.mProductBean.getProductType(), 1);
                        }
                    });
                } else {
                    //去学习
                    mTxtAddCart.setVisibility(View.GONE);
                    mTxtBuyNow.setVisibility(View.GONE);
                    mTxtGoStudy.setVisibility(View.VISIBLE);
                    mTxtGoStudy.setText("前去学习");
                    mTxtAddCart.setBackground(getContext().getDrawable(R.color.pred));

                    mTxtGoStudy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent5 = new Intent(getActivity(), MainActivity.class);
                            intent5.putExtra("fromType", "course_detail");
                            getActivity().startActivity(intent5);
                            Intent intent = new Intent();
                            intent.putExtra("index", "1");
                            intent.setAction("P");
                            getContext().sendBroadcast(intent);
                        }
                    });
                }

            }
        } else if (mProductBean.getBasicPrice() == 0f && mUserBean == null) {
            //游客模式 免费
            mTxtBuyNow.setVisibility(View.GONE);
            // Guest with a free price: the free-study tap submits a free order without a login
            // check. The price is read again from the field at tap time.
            mTxtAddCart.setVisibility(View.VISIBLE);
            mTxtAddCart.setText("免费学习");
            mTxtAddCart.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));

            mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CourseDetailFragment.this.mProductBean.getBasicPrice() == 0f) {
                        //免费
                        if (checkData() != null) {
                            mPresenter.reqSubmitOrder(checkData());
                        }
                    } else {
                        initPopupWindowdata();
                    }
                }
            });
        } else if (mProductBean.getBasicPrice() != 0f && mUserBean == null) {
            //游客模式 不免费
            mRltshopcart.setVisibility(View.VISIBLE);
            // Guest with a paid price: shows add to cart, which calls reqAddCart, plus buy now,
            // which goes through onViewClick.
            mTxtAddCart.setVisibility(View.VISIBLE);
            mTxtAddCart.setText("加入购物车");
            mTxtGoStudy.setVisibility(View.GONE);
            //立即购买 加入购物车
            mTxtBuyNow.setVisibility(View.VISIBLE);
            mTxtBuyNow.setBackground(getContext().getDrawable(R.color.pblue));

            mTxtAddCart.setBackground(getContext().getDrawable(R.color.pred));
            mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.reqAddCart(mCourseBean.getProductID(), CourseDetailFragment.this.mProductBean.getProductType(), 1);
                }
            });
        }
    }

    /**
     * Button logic for product type 3, split by object type 1, 2 or 3. Each branch checks
     * ownership, and types 2 and 3 also check the VIP flags and the close date. Any other object
     * type leaves the buttons as the layout set them.
     */
    private void product3(ProductBean mProductBean) throws ParseException {
        // Object type 1 shows the detail fields and an open-class button that opens the activation
        // popup. Owners get go-study instead.
        if (mProductBean.getObjectType() == 1) {
            serviceV.setVisibility(View.VISIBLE);
            detailV.setVisibility(View.VISIBLE);
            detailLl.setVisibility(View.VISIBLE);

            mTxtBuyNow.setVisibility(View.GONE);
            mTxtAddCart.setVisibility(View.VISIBLE);
            mTxtOnlyClass.setVisibility(View.VISIBLE);
            mTxtBook.setVisibility(View.VISIBLE);
            mTxtClassHour.setVisibility(View.VISIBLE);
            mTxtCloseTime.setVisibility(View.GONE);
            mTxtCloseTimes.setVisibility(View.VISIBLE);
            mTxtSystem.setVisibility(View.VISIBLE);
            mTxtTeacher.setVisibility(View.VISIBLE);


            // This default open-class setup is overwritten below whenever isStudy is 1, or when it
            // is 0 and the date check runs.
            mTxtAddCart.setText("前往开课");
            mTxtAddCart.setBackground(getContext().getDrawable(R.color.pred));
            mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initPopupWindowdata();
                }
            });

            if (mProductBean.getIsStudy() == 1) {
                //已经拥有 前去学习
                mTxtGoStudy.setVisibility(View.VISIBLE);
                mTxtGoStudy.setBackground(getContext().getDrawable(R.color.pred));
                mTxtGoStudy.setText("前去学习");
                mTxtAddCart.setVisibility(View.GONE);

                mTxtGoStudy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type 3 go-study uses the extra "fromType1" with "course_detail1", unlike
                        // product1 and product5, and broadcasts index 3.
                        Intent mainActivity = new Intent(getContext(), MainActivity.class);
                        mainActivity.putExtra("fromType1", "course_detail1");
                        startActivity(mainActivity);

                        Intent intent = new Intent();
                        intent.putExtra("index", "3");
                        intent.setAction("P");
                        getContext().sendBroadcast(intent);
                    }
                });
            } else if (mProductBean.getIsStudy() == 0) {

                // Today is formatted with time in GMT+08 but parsed with a date-only pattern.
                // DateFormat.parse(String) stops after the date and ignores the trailing time, so
                // only the dates are compared.
                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                df1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                createDate = df1.format(new Date(System.currentTimeMillis()));
                closeTime = mProductBean.getCloseTime();
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // A null close time counts as Long.MAX_VALUE and never expires. A close date equal
                // to today still counts as open because the test is >=. An unparseable close time
                // throws ParseException out of setView.
                if ((closeTime == null ? Long.MAX_VALUE : format.parse(closeTime).getTime()) >= format.parse(createDate).getTime()) {
                    //未过截止时间 前往开课
                    mTxtAddCart.setVisibility(View.VISIBLE);
                    mTxtAddCart.setText("前往开课");
                    mTxtAddCart.setBackground(getContext().getDrawable(R.color.pred));

                    mTxtGoStudy.setVisibility(View.GONE);
                    mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initPopupWindowdata();
                        }
                    });
                } else {
                    //已过截止时间
                    mTxtAddCart.setVisibility(View.GONE);
                    mTxtBuyNow.setVisibility(View.GONE);
                    mTxtGoStudy.setVisibility(View.GONE);

                    // After the close date, all three action buttons are hidden and the gray
                    // closed-registration notice is shown.
                    mTxtFinishstudy.setBackground(getContext().getDrawable(R.color.pgray));

                    mTxtFinishstudy.setVisibility(View.VISIBLE);

                    mTxtFinishstudy.setText("本次培训班已结束报名");
                }
            }
        } else if (mProductBean.getObjectType() == 2) {
            // Object type 2 checks the close date first for everyone. If the date has passed, it
            // only shows the class-ended notice.
            SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
            df2.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            createDate = df2.format(new Date(System.currentTimeMillis()));
            closeTime = mProductBean.getCloseTime();
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            if ((closeTime == null ? Long.MAX_VALUE : format.parse(closeTime).getTime()) >= format.parse(createDate).getTime()) {
                //判断是否是VIP
                if (mUserBean != null && mUserBean.getIsMember() == 1 && mUserBean.getIsExpired() == 1) {
                    //是VIP
                    if (mProductBean.getIsStudy() == 1) {
                        //已经拥有 前去学习
                        mTxtGoStudy.setText("前去学习");
                        mTxtGoStudy.setBackground(getContext().getDrawable(R.color.pred));
                        mTxtGoStudy.setVisibility(View.VISIBLE);

                        mTxtAddCart.setVisibility(View.GONE);
                        mTxtBuyNow.setVisibility(View.GONE);

                        mTxtGoStudy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent mainActivity = new Intent(getContext(), MainActivity.class);
                                mainActivity.putExtra("fromType1", "course_detail1");
                                startActivity(mainActivity);

                                Intent intent = new Intent();
                                intent.putExtra("index", "3");
                                intent.setAction("P");
                                getContext().sendBroadcast(intent);
                            }
                        });
                    } else {
                        // For VIPs who do not own the class, free study is offered when course
                        // type is 1 or the price is 0; otherwise a VIP purchase label is shown.
                        if (mProductBean.getCourseType() == 1 || mProductBean.getBasicPrice() == 0f) {
                            //免费学习
                            mTxtAddCart.setVisibility(View.VISIBLE);
                            mTxtBuyNow.setVisibility(View.GONE);
                            mTxtAddCart.setText("免费学习");

                            mTxtAddCart.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));

                            mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Submits the free order directly; checkData never returns
                                    // null.
                                    mPresenter.reqSubmitOrder(checkData());
                                }
                            });
                        } else {
                            mTxtAddCart.setVisibility(View.GONE);
                            //vip购买
                            mTxtBuyNow.setVisibility(View.VISIBLE);
                            mTxtBuyNow.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                            mTxtBuyNow.setText("VIP购买");

                        }
                    }
                } else {
                    //不是VIP
                    if (mProductBean.getIsStudy() == 0) {
                        // Non-VIP, not owned: a zero price gives free study, and any other price
                        // gives buy now.
                        if (mProductBean.getBasicPrice() == 0f) {
                            //免费学习
                            mTxtAddCart.setVisibility(View.VISIBLE);
                            mTxtBuyNow.setVisibility(View.GONE);
                            mTxtAddCart.setText("免费学习");
                            mTxtAddCart.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));

                            mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (CourseDetailFragment.this.mProductBean.getBasicPrice() == 0f) {
                                        //免费
                                        if (checkData() != null) {
                                            mPresenter.reqSubmitOrder(checkData());
                                        }
                                    } else {
                                        initPopupWindowdata();
                                    }
                                }
                            });
                        } else {
                            // This buy-now tap goes through onViewClick and, for type 3 with
                            // object type 2, opens MianShouXueJiActivity.
                            mTxtBuyNow.setText("立即购买");
                            mTxtBuyNow.setBackground(getContext().getDrawable(R.color.pblue));

                            mTxtBuyNow.setVisibility(View.VISIBLE);
                            mTxtAddCart.setVisibility(View.GONE);
                        }
                    } else if (mProductBean.getIsStudy() == 1) {
                        //已经拥有 前去学习
                        mTxtGoStudy.setVisibility(View.VISIBLE);
                        mTxtGoStudy.setText("前去学习");
                        mTxtGoStudy.setBackground(getContext().getDrawable(R.color.pred));

                        mTxtBuyNow.setVisibility(View.GONE);
                        mTxtAddCart.setVisibility(View.GONE);
                        mTxtGoStudy.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent mainActivity = new Intent(getContext(), MainActivity.class);
                                mainActivity.putExtra("fromType1", "course_detail1");
                                startActivity(mainActivity);

                                Intent intent = new Intent();
                                intent.putExtra("index", "3");
                                intent.setAction("P");
                                getContext().sendBroadcast(intent);
                            }
                        });
                    }
                }
            } else {
                //已结束
                mTxtAddCart.setVisibility(View.GONE);
                mTxtBuyNow.setVisibility(View.GONE);

                // Shown instead of any action once the close date has passed.
                mTxtFinishstudy.setVisibility(View.VISIBLE);
                mTxtFinishstudy.setText("班级已结束");
                mTxtFinishstudy.setBackground(getContext().getDrawable(R.color.pgray));
            }
        } else if (mProductBean.getObjectType() == 3) {
            // Object type 3 shows the detail fields. It then branches on the VIP check, ownership
            // and close date, pairing an open-class button with a buy button while enrollment is
            // open.
            mTxtBook.setVisibility(View.VISIBLE);
            mTxtSystem.setVisibility(View.VISIBLE);
            serviceV.setVisibility(View.VISIBLE);
            mTxtClassHour.setVisibility(View.VISIBLE);
            detailV.setVisibility(View.VISIBLE);
            detailLl.setVisibility(View.VISIBLE);

            mTxtCloseTime.setVisibility(View.GONE);
            mTxtCloseTimes.setVisibility(View.VISIBLE);
            mTxtTeacher.setVisibility(View.VISIBLE);
            mTxtOnlyClass.setVisibility(View.VISIBLE);


            // Same VIP check as product1: isMember and isExpired must both be 1, and a guest never
            // passes it.
            if (mUserBean != null && mUserBean.getIsMember() == 1 && mUserBean.getIsExpired() == 1) {
                //是VIP
                if (mProductBean.getIsStudy() == 1) {
                    mTxtGoStudy.setVisibility(View.VISIBLE);
                    vipTv.setVisibility(View.GONE);
                    mTxtAddCart.setVisibility(View.GONE);
                    mTxtBuyNow.setVisibility(View.GONE);

                    //已经拥有 前去学习
                    mTxtGoStudy.setText("前去学习");
                    mTxtGoStudy.setBackground(getContext().getDrawable(R.color.pred));

                    mTxtGoStudy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mainActivity = new Intent(getContext(), MainActivity.class);
                            mainActivity.putExtra("fromType1", "course_detail1");
                            startActivity(mainActivity);

                            Intent intent = new Intent();
                            intent.putExtra("index", "3");
                            intent.setAction("P");
                            getContext().sendBroadcast(intent);
                        }
                    });
                } else if (mProductBean.getIsStudy() == 0) {
                    // Date-only comparison of today in GMT+08 against the close date; null close
                    // time counts as open.
                    SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                    df1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    createDate = df1.format(new Date(System.currentTimeMillis()));
                    closeTime = mProductBean.getCloseTime();
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                    if ((closeTime == null ? Long.MAX_VALUE : format.parse(closeTime).getTime()) >= format.parse(createDate).getTime()) {
                        // The VIP label is shown only while enrollment is open for a non-owner.
                        vipTv.setVisibility(View.VISIBLE);

                        if (mProductBean.getCourseType() == 1 || mProductBean.getBasicPrice() == 0f) {
                            //免费
                            mTxtGoStudy.setVisibility(View.GONE);
                            mTxtAddCart.setVisibility(View.VISIBLE);
                            mTxtBuyNow.setVisibility(View.VISIBLE);

                            // This free-study label is on the buy-now view, so the tap goes to
                            // onViewClick and then OrderConfirmActivity with tuijian 1, not to a
                            // free-order submission.
                            mTxtBuyNow.setText("免费学习");
                            mTxtBuyNow.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));

                            // The open-class button opens the activation popup, or the login
                            // screen for a guest.
                            mTxtAddCart.setText("前去开课");
                            mTxtAddCart.setBackground(getContext().getDrawable(R.color.pred));

                            mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initPopupWindowdata();
                                }
                            });
                        } else {
                            //不免费 vip购买
                            mTxtGoStudy.setVisibility(View.GONE);
                            mTxtAddCart.setVisibility(View.VISIBLE);

                            mTxtBuyNow.setVisibility(View.VISIBLE);
                            mTxtBuyNow.setText("VIP购买");
                            mTxtBuyNow.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));

                            mTxtAddCart.setText("前去开课");
                            mTxtAddCart.setBackground(getContext().getDrawable(R.color.pred));

                            mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initPopupWindowdata();
                                }
                            });

                        }

                    } else {
                        //已结束
                        mTxtAddCart.setVisibility(View.GONE);

                        mTxtBuyNow.setVisibility(View.GONE);

                        // Enrollment closed: both action buttons are hidden and the closed notice
                        // is shown.
                        mTxtFinishstudy.setVisibility(View.VISIBLE);
                        mTxtFinishstudy.setText("本次培训班已结束报名");
                        mTxtFinishstudy.setBackground(getContext().getDrawable(R.color.pgray));
                    }
                }

            } else {
                //不是VIP
                if (mProductBean.getIsStudy() == 1) {
                    //已经拥有 前去学习
                    mTxtGoStudy.setVisibility(View.VISIBLE);
                    mTxtAddCart.setVisibility(View.GONE);
                    vipTv.setVisibility(View.GONE);

                    mTxtGoStudy.setText("前去学习");
                    mTxtGoStudy.setBackground(getContext().getDrawable(R.color.pred));
                    mTxtBuyNow.setVisibility(View.GONE);
                    mTxtGoStudy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mainActivity = new Intent(getContext(), MainActivity.class);
                            mainActivity.putExtra("fromType1", "course_detail1");
                            startActivity(mainActivity);

                            Intent intent = new Intent();
                            intent.putExtra("index", "3");
                            intent.setAction("P");
                            getContext().sendBroadcast(intent);
                        }
                    });

                } else if (mProductBean.getIsStudy() == 0) {
                    // Non-VIP, not owned: same date check as the VIP branch.
                    SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
                    df1.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                    createDate = df1.format(new Date(System.currentTimeMillis()));
                    closeTime = mProductBean.getCloseTime();
                    DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                    if ((closeTime == null ? Long.MAX_VALUE : format.parse(closeTime).getTime()) >= format.parse(createDate).getTime()) {
                        //正常
                        mTxtGoStudy.setVisibility(View.GONE);
                        vipTv.setVisibility(View.VISIBLE);
                        mTxtAddCart.setVisibility(View.VISIBLE);
                        mTxtBuyNow.setVisibility(View.VISIBLE);
                        // Only the buy-now label and background depend on price; both buttons stay
                        // visible in either case.
                        if (mProductBean.getBasicPrice() == 0f) {
                            //免费
                            mTxtBuyNow.setText("免费学习");
                            mTxtBuyNow.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                        } else {
                            //不免费
                            mTxtBuyNow.setText("立即购买");
                            mTxtBuyNow.setBackground(getContext().getDrawable(R.color.pblue));

                        }
                        mTxtAddCart.setText("前去开课");
                        mTxtAddCart.setBackground(getContext().getDrawable(R.color.pred));
                        mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initPopupWindowdata();
                            }
                        });

                    } else {
                        mTxtAddCart.setVisibility(View.GONE);
                        mTxtBuyNow.setVisibility(View.GONE);
                        mTxtFinishstudy.setVisibility(View.VISIBLE);
                        mTxtFinishstudy.setText("本次培训班已结束报名");
                        mTxtFinishstudy.setBackground(getContext().getDrawable(R.color.pgray));
                    }
                }
            }
        }
    }

    /**
     * Button logic for product type 5. The teacher and start time are shown, and the series line
     * is hidden. Owners get go-study. Everyone else is routed by isPay, by price above or at most
     * 0, and by mode: 1 for invite code, 2 for phone number, 0 for neither. Each combination
     * decides which of free study, buy now, the invite entry and the phone entry appear.
     */
    private void product5(ProductBean productBean) {
        nameTv.setVisibility(View.VISIBLE);
        nameTv.setText("教师:" + productBean.getTeacherName());
        mTxtSystemBackground.setVisibility(View.GONE);
        startTimeTv.setVisibility(View.VISIBLE);
        startTimeTv.setText("开始时间:" + productBean.getStartTime());

        // Owners see only go-study; both entry links are hidden.
        if (productBean.getIsStudy() == 1) {
            mTxtAddCart.setVisibility(View.GONE);
            mTxtBuyNow.setVisibility(View.GONE);
            jihuomaTv.setVisibility(View.GONE);
            phoneTv.setVisibility(View.GONE);
            jihuomaTv.setVisibility(View.GONE);

            mTxtGoStudy.setVisibility(View.VISIBLE);
            mTxtGoStudy.setText("前去学习");
            mTxtGoStudy.setBackground(getContext().getDrawable(R.color.pred));
            mTxtGoStudy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 5 go-study opens MainActivity with "fromType" and broadcasts index 5.
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("fromType", "course_detail");
                    getActivity().startActivity(intent);

                    Intent intent5 = new Intent();
                    intent5.putExtra("index", "5");
                    intent5.setAction("P");
                    getContext().sendBroadcast(intent5);
                }
            });
        } else {
            // isPay 1, free, invite mode: free study plus the invite-code entry. Opening the
            // dialog sets i to 0 so tv_sure sends the text as a code.
            if (productBean.getIsPay() == 1 && productBean.getBasicPrice() <= 0.0f && productBean.getMode() == 1) {
                //免费 邀请码
                mTxtAddCart.setVisibility(View.VISIBLE);
                jihuomaTv.setVisibility(View.VISIBLE);
                phoneTv.setVisibility(View.GONE);

                mTxtAddCart.setText("免费学习");
                mTxtAddCart.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));

                mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mProductBean here is the field, since this method's parameter is named
                        // productBean. A price below zero passes the branch test but not this == 0
                        // check, so such a tap submits nothing.
                        if (mProductBean.getBasicPrice() == 0f) {
                            //免费
                            if (checkData() != null) {
                                mPresenter.reqSubmitOrder(checkData());
                            }
                        }
                    }
                });
                mTxtBuyNow.setVisibility(View.GONE);
                jihuomaTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tanchuanRl.setVisibility(View.VISIBLE);
                        titleTv.setText("请输入邀请码");
                        i = 0;
                    }
                });
                finishIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tanchuanRl.setVisibility(View.GONE);
                    }
                });
            } else if (productBean.getIsPay() == 1 && productBean.getBasicPrice() > 0.0f && productBean.getMode() == 1) {
                //收费 邀请码
                mTxtAddCart.setVisibility(View.GONE);
                // isPay 1, paid, invite mode: buy now, labelled VIP purchase for VIPs, plus the
                // invite-code entry.
                jihuomaTv.setVisibility(View.VISIBLE);
                phoneTv.setVisibility(View.GONE);
                mTxtGoStudy.setVisibility(View.GONE);
                if (mUserBean != null && mUserBean.getIsMember() == 1 && mUserBean.getIsExpired() == 1) {
                    mTxtBuyNow.setText("VIP购买");
                    mTxtBuyNow.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                } else {
                    mTxtBuyNow.setText("立即购买");
                    mTxtBuyNow.setBackground(getContext().getDrawable(R.color.pblue));
                }

                mTxtBuyNow.setVisibility(View.VISIBLE);
                jihuomaTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tanchuanRl.setVisibility(View.VISIBLE);
                        titleTv.setText("请输入邀请码");
                        i = 0;
                    }
                });
                finishIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tanchuanRl.setVisibility(View.GONE);
                    }
                });
            } else if (productBean.getIsPay() == 1 && productBean.getBasicPrice() <= 0.0f && productBean.getMode() == 2) {
                //免费 手机号
                mTxtAddCart.setVisibility(View.VISIBLE);
                // isPay 1, free, phone mode: free study plus the phone entry, which sets i to 1.
                jihuomaTv.setVisibility(View.GONE);
                phoneTv.setVisibility(View.VISIBLE);
                mTxtGoStudy.setVisibility(View.GONE);
                mTxtBuyNow.setVisibility(View.GONE);

                mTxtAddCart.setText("免费学习");
                mTxtAddCart.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));

                mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mProductBean.getBasicPrice() == 0f) {
                            //免费
                            if (checkData() != null) {
                                mPresenter.reqSubmitOrder(checkData());
                            }
                        }
                    }
                });

                mTxtBuyNow.setVisibility(View.GONE);
                phoneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        i = 1;
                        tanchuanRl.setVisibility(View.VISIBLE);
                        titleTv.setText("请输入手机号");
                    }
                });
                finishIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tanchuanRl.setVisibility(View.GONE);
                    }
                });
            } else if (productBean.getIsPay() == 1 && productBean.getBasicPrice() > 0.0f && productBean.getMode() == 2) {
                //收费 手机号
                mTxtAddCart.setVisibility(View.GONE);
                // isPay 1, paid, phone mode. VIPs see free study for course type 1 and VIP
                // purchase otherwise; others see buy now. All of these go through onViewClick.
                jihuomaTv.setVisibility(View.GONE);
                phoneTv.setVisibility(View.VISIBLE);
                mTxtGoStudy.setVisibility(View.GONE);

                mTxtBuyNow.setVisibility(View.VISIBLE);
                if (mUserBean != null && mUserBean.getIsMember() == 1 && mUserBean.getIsExpired() == 1) {
                    if (productBean.getCourseType() == 1) {
                        mTxtBuyNow.setText("免费学习");
                    } else {
                        mTxtBuyNow.setText("VIP购买");
                    }
                    mTxtBuyNow.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                } else {
                    mTxtBuyNow.setText("立即购买");
                    mTxtBuyNow.setBackground(getContext().getDrawable(R.color.pblue));
                }

                phoneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        i = 1;
                        tanchuanRl.setVisibility(View.VISIBLE);
                        titleTv.setText("请输入手机号");
                    }
                });
                finishIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tanchuanRl.setVisibility(View.GONE);
                    }
                });
            } else if (productBean.getIsPay() == 1 && productBean.getBasicPrice() <= 0.0f && productBean.getMode() == 0) {
                //免费
                mTxtAddCart.setVisibility(View.VISIBLE);
                // isPay 1, free, no entry mode: only free study is shown.
                jihuomaTv.setVisibility(View.GONE);
                phoneTv.setVisibility(View.GONE);
                mTxtGoStudy.setVisibility(View.GONE);
                mTxtBuyNow.setVisibility(View.GONE);

                mTxtAddCart.setText("免费学习");
                mTxtAddCart.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                mTxtAddCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mProductBean.getBasicPrice() == 0f) {
                            //免费
                            if (checkData() != null) {
                                mPresenter.reqSubmitOrder(checkData());
                            }
                        }
                    }
                });
            } else if (productBean.getIsPay() == 1 && productBean.getBasicPrice() > 0.0f && productBean.getMode() == 0) {
                //收费
                mTxtAddCart.setVisibility(View.GONE);
                // isPay 1, paid, no entry mode: only buy now is shown, with the label chosen by
                // the VIP check.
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
                //邀请码
                mTxtAddCart.setVisibility(View.GONE);
                // isPay 0, invite mode: no purchase button, only the invite-code entry with i set
                // to 0.
                jihuomaTv.setVisibility(View.VISIBLE);
                phoneTv.setVisibility(View.GONE);
                mTxtGoStudy.setVisibility(View.GONE);

                mTxtBuyNow.setVisibility(View.GONE);

                jihuomaTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        i = 0;
                        tanchuanRl.setVisibility(View.VISIBLE);
                        titleTv.setText("请输入邀请码");
                    }
                });
                finishIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tanchuanRl.setVisibility(View.GONE);
                    }
                });
            } else if (productBean.getIsPay() == 0 && productBean.getMode() == 2) {
                //手机号
                mTxtAddCart.setVisibility(View.GONE);
                // isPay 0, phone mode: no purchase button, only the phone entry with i set to 1.
                jihuomaTv.setVisibility(View.GONE);
                phoneTv.setVisibility(View.VISIBLE);

                mTxtBuyNow.setVisibility(View.GONE);
                mTxtGoStudy.setVisibility(View.GONE);


                phoneTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        i = 1;
                        tanchuanRl.setVisibility(View.VISIBLE);
                        titleTv.setText("请输入手机号");
                    }
                });
                finishIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tanchuanRl.setVisibility(View.GONE);
                    }
                });
            } else {
                //其他情况
                mTxtAddCart.setVisibility(View.GONE);
                // Any other combination, such as isPay 0 with mode 0, hides every action.
                jihuomaTv.setVisibility(View.GONE);
                phoneTv.setVisibility(View.GONE);
                mTxtBuyNow.setVisibility(View.GONE);
                mTxtGoStudy.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Bridge object exposed to the introduction page's JavaScript under the name "android".
     */
    private class AndroidJavaScript {

        Context mContxt;

        public AndroidJavaScript(Context context) {

            mContxt = context;

        }

        /**
         * Only methods carrying this annotation are callable from page scripts on Android 4.2 and
         * later.
         */
        @JavascriptInterface

        public void returnAndroid(final String str) {

            // An empty string does nothing. Any other string is toasted and opens a new
            // IndexCourseDetailActivity with it as the "name" extra. A null argument would throw
            // on isEmpty().
            if (str.isEmpty() || str.equals("")) {

            } else {
                Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                intent.putExtra("name", str);
                startActivity(intent);

            }

        }

    }

    /**
     * Configures the WebView for the introduction and loads the HTML string. Images are forced to
     * full width, layout is single-column, scroll bars are hidden and JavaScript with the
     * "android" bridge is enabled. The plain WebViewClient keeps link navigation inside this
     * WebView.
     */
    public void initWebView(String data) {

        WebSettings settings = mWebImg.getSettings();

        settings.setLoadWithOverviewMode(true);

        mWebImg.setVerticalScrollBarEnabled(false); //垂直不显示

        mWebImg.setHorizontalScrollBarEnabled(false);

        settings.setTextSize(WebSettings.TextSize.NORMAL);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebImg.getSettings().setJavaScriptEnabled(true);

        mWebImg.setWebViewClient(new WebViewClient());

        // Each call registers a fresh bridge object under the same name, replacing the previous
        // one.
        mWebImg.addJavascriptInterface(new AndroidJavaScript(getActivity()), "android"); //添加js交互接口类，并起别名 android

        // Single-column layout reflows content to the view width, together with the full-width
        // image rule below.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The style block is prepended so every img in the supplied HTML scales to 100% width,
        // overriding inline sizes through !important.
        data = "</Div><head><style>img{ width:100% !important;}</style></head>" + data;

        // 加载HTML字符串

        // 参数1：基础URL

        // 参数2：数据

        // 参数3：数据类型

        // 参数4：编码

        mWebImg.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

    }


}
