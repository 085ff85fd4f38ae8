/*
 * Shows one book's detail page inside its host activity and turns the shopper's chosen quantity
 * into cart, checkout, like and coupon requests. The bean passed to setBookBean is handed to the
 * presenter built in createPresenter. The presenter later calls setView with the loaded
 * ProductBean and calls setCartNumber with the cart count. setView fills the price, stock, VIP and
 * promotion views, starts an asynchronous coupon fetch and builds the promotion summary text. The
 * add, like and buy handlers read mProductBean, so they depend on setView having run. The buy
 * handlers work out mDiscountMoney from the first activity's rules and send it with a one-item
 * order list to the order confirmation screen.
 */
package cn.net.welnotro.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexBookDetailActivity;
import cn.net.welnotro.activity.fourfrag.car.MineCartActivity;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.adapter.ProductDetailCouponAdapter;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.bean.onefrag.goods.ActivityBean;
import cn.net.welnotro.bean.onefrag.goods.IndexBookBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.contract.BookDetailFragmentContract;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.newactivity.WebViewActivity;
import cn.net.welnotro.presenterimpl.BookDetailFragmentImpl;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.utils.ImageLoaderUtil;
import cn.net.welnotro.utils.ToastUtil;
import cn.net.welnotro.widget.CouponPickerView;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import com.facebook.drawee.view.SimpleDraweeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图书详情
 */
public class BookDetailFragment extends BaseMvpFragment<BookDetailFragmentContract.IBookDetailPresenter> implements BookDetailFragmentContract.IBookDetailView {
    @BindView(R.id.img_video)
    SimpleDraweeView mImgVideo;
    @BindView(R.id.txt_course_price)
    TextView mTxtPrice;
    @BindView(R.id.txt_customer_server)
    TextView mTxtCustomerServer;
    @BindView(R.id.txt_shop_cart)
    TextView mTxtShopCart;
    @BindView(R.id.txt_add_cart)
    TextView mTxtAddCart;
    @BindView(R.id.txt_buy_now)
    TextView mTxtBuyNow;
    @BindView(R.id.txt_name)
    TextView mTxtName;
    @BindView(R.id.txt_buy_number)
    TextView mTxtBuyNumber;
    @BindView(R.id.txt_like_number)
    TextView mTxtLikeNumber;
    @BindView(R.id.txt_share_date)
    TextView mTxtShareDate;
    @BindView(R.id.webView_img)
    WebView mWebImg;
    @BindView(R.id.rec_book_course)
    NoScrollRecyclerView mRecBookCourse;
    /**
     * Cart count badge; setCartNumber hides it when the count is 0.
     */
    @BindView(R.id.txt_loaded_number)
    TextView mTxtCartNumber;
    @BindView(R.id.rg_course_book)
    RadioGroup mRgBookCourse;
    @BindView(R.id.rb_book)
    RadioButton mRbBook;
    @BindView(R.id.rb_course)
    RadioButton mRbCourse;
    @BindView(R.id.txt_minus)
    TextView mTxtMinus;
    @BindView(R.id.txt_add)
    TextView mTxtAdd;
    /**
     * Shows the quantity. Both add-to-cart handlers parse the count back from this text rather
     * than reading mProductNumber, so initTxtAddMinus and setView keep it in step with that field.
     */
    @BindView(R.id.txt_number)
    TextView mTxtNumber;
    @BindView(R.id.ll_promotion)
    LinearLayout mLlPromotion;
    @BindView(R.id.ll_coupon)
    LinearLayout mLlCoupon;
    @BindView(R.id.rl_coupon)
    RelativeLayout mRlCoupon;
    @BindView(R.id.rl_promotion)
    RelativeLayout mRlPromotion;
    @BindView(R.id.rl_selected)
    RelativeLayout mRlSelected;
    @BindView(R.id.ll_share)
    LinearLayout mLlShare;
    /**
     * The second button row (anniu2Ll), shown to non-members, has its own add and buy views that
     * onViewClick handles the same way as the first row.
     */
    @BindView(R.id.txt_add_carts)
    TextView mTxtAddCarts;
    @BindView(R.id.txt_buy_nows)
    TextView mTxtBuyNows;
    @BindView(R.id.rec_coupon)
    NoScrollRecyclerView mRecCoupon;
    @BindView(R.id.txt_promotion_activity)
    TextView mTxtPromotionAct;
    @BindView(R.id.txt_share_remind)
    TextView mTxtShareRemind;
    @BindView(R.id.txt_share_money)
    TextView mTxtShareMoney;
    @BindView(R.id.tv_book_money)
    TextView bookMoneyTv;
    /**
     * Must be set through setBookBean before createPresenter runs, because the presenter receives
     * it there. Order beans also take the product ID, name, images, course type and basic price
     * from it.
     */
    private IndexBookBean mBookBean;//书籍详情
    /**
     * Null until the presenter calls setView. The add, like and buy handlers dereference it.
     */
    private ProductBean mProductBean;
    /**
     * Starts at 1. The add button raises it while it stays below the stock, and the minus button
     * lowers it by 1.
     */
    private int mProductNumber = 1;//购买商品数量
    /**
     * Empty until the coupon request in initCoupon succeeds, then replaced by the response list.
     * The coupon picker dialog is built from whatever it holds at click time.
     */
    private List<ProductCouponBean> couponBeans = new ArrayList<>();
    /**
     * Reset and recomputed by initDiscountMoney before each buy, then sent as the "discountMoney"
     * extra.
     */
    private float mDiscountMoney;//优惠金额

    /**
     * Loaded from SPManager under the key "userBean" in initUI. A null result is treated like a
     * non-member.
     */
    private UserBean mUserBean;//用户信息

    /**
     * Holds -2 until setView copies the product's VIP price. Each order bean carries it. setView
     * hides the VIP price row when the product's VIP price is negative.
     */
    private Double vipPrice = -2d;        //VIP价

    @BindView(R.id.ll_vipmoney)
    LinearLayout vipMoneyLl;            //VIP优惠价布局
    @BindView(R.id.tv_vip_money)
    TextView vipMoneyTv;                //VIP优惠价
    @BindView(R.id.ll_vipdingjia)
    LinearLayout vipdingjiaLl;          //定价布局
    @BindView(R.id.tv_vipdingjia)
    TextView vipdingjiaTv;              //定价
    @BindView(R.id.iv_book_jv)
    ImageView jvIv;
    @BindView(R.id.rl_book_vip)
    RelativeLayout vipBookRl;
    @BindView(R.id.ll_book_anniu1)
    LinearLayout anniu1Ll;
    @BindView(R.id.ll_book_anniu2)
    LinearLayout anniu2Ll;

    /**
     * Shows the remaining stock that setView derives from stock minus buy count.
     */
    @BindView(R.id.txt_like_kucun)
    TextView kucunTv;           //剩余库存
    /**
     * Starts true. The first successful like request sets it to false, and after that, taps on the
     * like count send no more requests.
     */
    private boolean checkZan = true;

    public IndexBookBean getBookBean() {
        return mBookBean;
    }

    /**
     * Returns this so the call can be chained when the fragment is created. It must come before
     * the presenter is created.
     */
    public BookDetailFragment setBookBean(IndexBookBean bookBean) {
        mBookBean = bookBean;
        return this;
    }

    @Override
    protected BookDetailFragmentContract.IBookDetailPresenter createPresenter() {
        // Passes the book bean as it is at this moment, which is why setBookBean has to be called
        // first.
        return new BookDetailFragmentImpl(mBookBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_detail;
    }

    @Override
    public void initUI() {
        // The presenter fills the related-course list directly into mRecBookCourse.
        mPresenter.reqRelate(mRecBookCourse);
        // Shows the starting quantity of 1 and disables the minus button.
        initTxtAddMinus();
        mUserBean = SPManager.getInstance(getContext()).getObject("userBean", UserBean.class);
        // Members (getIsMember() == 1) get the VIP banner hidden, a relabelled buy button and the
        // first button row. Non-members, and the case where no user is stored, get the banner and
        // the second row.
        if (mUserBean != null) {
            if (mUserBean.getIsMember() == 1) {
                vipBookRl.setVisibility(View.GONE);
                mTxtBuyNow.setText("VIP购买");
                mTxtBuyNow.setBackground(getContext().getDrawable(R.mipmap.kecheng_button_short));
                anniu1Ll.setVisibility(View.VISIBLE);
                anniu2Ll.setVisibility(View.GONE);
            } else {
                vipBookRl.setVisibility(View.VISIBLE);
                anniu1Ll.setVisibility(View.GONE);
                anniu2Ll.setVisibility(View.VISIBLE);
            }
        } else {
            vipBookRl.setVisibility(View.VISIBLE);
            anniu1Ll.setVisibility(View.GONE);
            anniu2Ll.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.txt_add, R.id.txt_minus, R.id.txt_add_cart, R.id.txt_shop_cart, R.id.txt_buy_now, R.id.txt_add_carts, R.id.txt_buy_nows, R.id.txt_like_number, R.id.rl_coupon, R.id.txt_share_money, R.id.tv_vip, R.id.rl_promotion, R.id.rl_selected, R.id.txt_customer_server})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.txt_add:
                // Raises the count only while the stock exceeds it. For example, with stock 3 and
                // count 3 the count stays at 3 and a toast shows the stock limit.
                if (mProductBean.getStock() > mProductNumber) {
                    mProductNumber = mProductNumber + 1;
                    initTxtAddMinus();
                } else {
                    ToastUtil.showCenter("当前已是库存最大上限" + mProductBean.getStock());
                }
                break;
            case R.id.txt_minus:
                // There is no lower bound here. initTxtAddMinus makes this view unclickable once
                // the count reaches 1.
                mProductNumber = mProductNumber - 1;
                initTxtAddMinus();
                break;
            case R.id.txt_add_cart:
                // The count comes from the displayed number, which is always written from an int,
                // so parseInt receives digits.
                mPresenter.reqAddCart(mBookBean.getProductID(), Integer.parseInt((mTxtNumber.getText().toString())));
                break;
            case R.id.txt_shop_cart:
                Intent intent = new Intent(getActivity(), MineCartActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.tv_vip:
                // Opens the web page screen with no extras.
                startActivity(new Intent(getContext(), WebViewActivity.class));
                break;
            case R.id.txt_add_carts:
                mPresenter.reqAddCart(mBookBean.getProductID(), Integer.parseInt((mTxtNumber.getText().toString())));
                break;
            case R.id.txt_buy_now:
                // Recomputes the discount first, so the extra matches the quantity chosen at this
                // moment.
                initDiscountMoney();
                // Builds a one-item order from the book bean, the product bean, the current
                // quantity and vipPrice. It is sent under the keys "orderBeans" and
                // "discountMoney"; an ArrayList is Serializable, so the cast holds.
                List<ShopCartBean.ProductListBean> orderBeans = new ArrayList<>();
                ShopCartBean.ProductListBean orderBean = new ShopCartBean.ProductListBean();
                orderBean.setProductID(mBookBean.getProductID());
                orderBean.setThumbnailUrl(mBookBean.getThumbnailUrl());
                orderBean.setPreviewImgUrl(mBookBean.getPreviewImgUrl());
                orderBean.setProductName(mBookBean.getProductName());
                orderBean.setCount(mProductNumber);
                orderBean.setCourseType(mBookBean.getCourseType());
                orderBean.setVipPrice(vipPrice);
                orderBean.setType(2);
                orderBean.setPrice(mBookBean.getBasicPrice());
                orderBean.setIsStudyCardPay(mProductBean.getIsStudyCardPay());
                orderBean.setIsStudyCardPay(mProductBean.getIsStudyCardPay());
                orderBeans.add(orderBean);
                Intent intentCart = new Intent(getActivity(), OrderConfirmActivity.class);
                intentCart.putExtra("orderBeans", (Serializable) orderBeans);
                intentCart.putExtra("discountMoney", mDiscountMoney);
                getActivity().startActivity(intentCart);
                break;
            // Same order building as the first row's buy button, used by the non-member button
            // row.
            case R.id.txt_buy_nows:
                initDiscountMoney();
                List<ShopCartBean.ProductListBean> orderBeans02 = new ArrayList<>();
                ShopCartBean.ProductListBean orderBean02 = new ShopCartBean.ProductListBean();
                orderBean02.setProductID(mBookBean.getProductID());
                orderBean02.setThumbnailUrl(mBookBean.getThumbnailUrl());
                orderBean02.setPreviewImgUrl(mBookBean.getPreviewImgUrl());
                orderBean02.setProductName(mBookBean.getProductName());
                orderBean02.setCount(mProductNumber);
                orderBean02.setCourseType(mBookBean.getCourseType());
                orderBean02.setIsStudyCardPay(mProductBean.getIsStudyCardPay());
                orderBean02.setVipPrice(vipPrice);
                orderBean02.setType(2);
                orderBean02.setPrice(mBookBean.getBasicPrice());
                orderBean02.setIsStudyCardPay(mProductBean.getIsStudyCardPay());
                orderBeans02.add(orderBean02);
                Intent intentCart02 = new Intent(getActivity(), OrderConfirmActivity.class);
                intentCart02.putExtra("orderBeans", (Serializable) orderBeans02);
                intentCart02.putExtra("discountMoney", mDiscountMoney);
                getActivity().startActivity(intentCart02);
                break;
            case R.id.txt_like_number:
                if (checkZan){
                    // The request runs on the io scheduler and the result is delivered on the main
                    // thread. Nothing in this block changes checkZan until success, so taps made
                    // while a request is pending can send further requests.
                    RetrofitFactory.getInstence().API().postCheckZan(HttpPackageParams.PostCheckZan(mProductBean.getProductID()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) throws Exception {
                                    checkZan =false;
                                    Drawable drawable = getResources().getDrawable(R.mipmap.dears_h);
                                    // setCompoundDrawables draws nothing without bounds, so the
                                    // bounds are set first. The minimum width is used for both
                                    // sides, which makes the icon square.
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
                                    mTxtLikeNumber.setCompoundDrawables(drawable, null, null, null);
                                    // The count is incremented locally rather than refetched. For
                                    // example, a like count of 12 is shown as 13.
                                    mTxtLikeNumber.setText((mProductBean.getLikeCount() + 1) + "人喜欢");
                                }
                            });
                }
                break;
            case R.id.rl_coupon:
                // The dialog lists the current couponBeans. The coupon the shopper picks is passed
                // to the presenter's reqGetCoupon.
                CouponPickerView couponPickerView = new CouponPickerView(getContext(), R.style.Dialog, couponBeans, R.layout.item_me_coupon);
                couponPickerView.setGetBack(new CouponPickerView.IGetCouponBack() {
                    @Override
                    public void getCouponBack(ProductCouponBean productCouponBean) {
                        mPresenter.reqGetCoupon(productCouponBean);
                    }
                });
                couponPickerView.show();
                break;
            case R.id.txt_share_money:
                ((IndexBookDetailActivity) getActivity()).clickShare();
                break;
        }
    }

    @Override
    public void setView(ProductBean productBean) {
        // Keeps the bean for the click handlers and also hands it to the host activity.
        mProductBean = productBean;
        ((IndexBookDetailActivity) getActivity()).setProductBean(productBean);
        ImageLoaderUtil.setImageUrl(productBean.getPreviewImgUrl(), mImgVideo);
        mTxtPrice.setText("￥" + productBean.getBasicPrice());
        mTxtName.setText(productBean.getProductName());
        mTxtBuyNumber.setText(productBean.getBuyCount() + "人购买");
        mTxtLikeNumber.setText(productBean.getLikeCount() + "人喜欢");
        bookMoneyTv.setText("运费: 满" + productBean.getFreeShippingPrice() + "元包邮");
        // Wide viewport together with overview mode zooms the HTML introduction out to fit the
        // WebView width. The HTML is loaded with no base URL.
        mWebImg.getSettings().setUseWideViewPort(true);
        mWebImg.getSettings().setLoadWithOverviewMode(true);
        mWebImg.loadDataWithBaseURL(null, productBean.getWebIntroduce(), "text/html", "utf-8", null);
        mTxtNumber.setText("" + mProductNumber);

        vipMoneyTv.setText("¥ " + productBean.getVipPrice());
        // Stored so that the buy handlers can put it on the order bean.
        this.vipPrice = productBean.getVipPrice();
        vipdingjiaTv.setText("¥ " + productBean.getOriginalPrice());
        // Draws the list price struck through, alongside the VIP price.
        vipdingjiaTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);      //划掉定价
        // Remaining stock is stock minus buy count, floored at 0. For example, stock 50 with 12
        // bought shows 38, and stock 10 with 15 bought shows 0.
        if(productBean.getStock()-productBean.getBuyCount()>0){
            kucunTv.setText("库存"+(productBean.getStock()-productBean.getBuyCount()));
        }else {
            kucunTv.setText("库存0");
        }
        // Course type 1 gets one badge image. Every other type gets the second image.
        if (productBean.getCourseType() == 1) {
            jvIv.setImageResource(R.mipmap.kecheng_vip_sign);
        } else {
            jvIv.setImageResource(R.mipmap.kecheng_jingpin_sign);
        }
        // A negative list price hides the list price row. Otherwise the row is shown and its text
        // is replaced by the bare number, overwriting the currency-prefixed text set above.
        if (productBean.getOriginalPrice() < 0) {      //定价
            vipdingjiaLl.setVisibility(View.GONE);
        } else {
            vipdingjiaLl.setVisibility(View.VISIBLE);
            vipdingjiaTv.setText( productBean.getOriginalPrice() + "");
        }
        // A negative VIP price, such as a product with none, hides the VIP price row.
        if (productBean.getVipPrice() < 0) {
            vipMoneyLl.setVisibility(View.GONE);
        } else {
            vipMoneyLl.setVisibility(View.VISIBLE);
        }

        // The activity banner needs both an activity map and a category name. It then shows the
        // category name, the abbreviation and the end date.
        if (productBean.getActivityMap() != null && productBean.getActivityMap().getActivityCategoryName() != null) {
            mLlShare.setVisibility(View.VISIBLE);
            mTxtShareRemind.setText(productBean.getActivityMap().getActivityCategoryName());
            mTxtShareMoney.setText(productBean.getActivityMap().getActivityAbbreviation());
            mTxtShareDate.setText("截止时间:" + productBean.getActivityMap().getActivityEndDate());
        } else {
            mLlShare.setVisibility(View.GONE);
        }
        // initCoupon fills its list later, when the network call returns. initActivity builds its
        // text right away from the bean.
        initCoupon(productBean);
        initActivity(productBean);
    }

    @Override
    public void setCartNumber(int number) {
        // A count of 0 hides the badge instead of showing "0".
        if (number == 0) {
            mTxtCartNumber.setVisibility(View.GONE);
        } else {
            mTxtCartNumber.setVisibility(View.VISIBLE);
            mTxtCartNumber.setText("" + number);
        }
    }

    /**
     * Fetches the coupons for this product ID and type. On the main thread it stores the list for
     * the picker dialog and shows one label per coupon in a horizontal list. An empty result hides
     * the coupon row.
     */
    private void initCoupon(ProductBean productBean) {
        List<ProductCouponBean> lists = new ArrayList<>();
        RetrofitFactory.getInstence().API().getProductCoupon(productBean.getProductID(), productBean.getProductType())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductCouponBean>>() {
                    @Override
                    protected void onSuccess(List<ProductCouponBean> productCouponBeans) throws Exception {
                        couponBeans = productCouponBeans;
                        // lists is a local captured by the callback, so it is cleared and refilled
                        // rather than reassigned.
                        lists.clear();
                        lists.addAll(productCouponBeans);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        // Item spacing is 10dp, converted to pixels for the current screen
                        // density.
                        SpaceItemDecoration decoration = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), 0);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        mRecCoupon.addItemDecoration(decoration);
                        mRecCoupon.setLayoutManager(linearLayoutManager);
                        List<String> strings = new ArrayList<>();
                        if (lists == null || lists.size() <= 0) {
                            mLlCoupon.setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < lists.size(); i++) {
                                // Coupon types are compared as doubles. Type 1 shows the total
                                // price and the reduction, type 2 the reduction only, type 3 the
                                // discount rate, and type 4 the total price. Any other type adds
                                // no label, so the adapter can hold fewer labels than there are
                                // coupons.
                                if (lists.get(i).getCouponType() == 1.0) {
                                    strings.add("满" + lists.get(i).getTotalPrice() + "减" + lists.get(i).getReductionPrice());
                                } else if (lists.get(i).getCouponType() == 2.0) {
                                    strings.add("代金券" + lists.get(i).getReductionPrice());
                                } else if (lists.get(i).getCouponType() == 3.0) {
                                    strings.add(lists.get(i).getDiscountRate() + "折");
                                } else if (lists.get(i).getCouponType() == 4.0) {
                                    strings.add("满" + lists.get(i).getTotalPrice() + "包邮");
                                }
                            }
                            ProductDetailCouponAdapter couponAdapter = new ProductDetailCouponAdapter(R.layout.item_product_detail_coupon, strings);
                            mRecCoupon.setAdapter(couponAdapter);
                        }
                    }
                });
    }

    /**
     * Builds a comma-joined summary of the activity rules. Rule type 1 uses a count threshold and
     * rule type 2 a total-price threshold. Mode 1 shows a discount rate and mode 2 a fixed price.
     * A null or empty activity list hides the promotion row.
     */
    private void initActivity(ProductBean bookBean) {
        List<String> strings = new ArrayList<>();
        if (bookBean.getActivityList() == null || bookBean.getActivityList().size() <= 0) {
            mLlPromotion.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < bookBean.getActivityList().size(); i++) {
                ActivityBean activityBean = bookBean.getActivityList().get(i);
                for (int j = 0; j < bookBean.getActivityList().get(i).getRuleList().size(); j++) {
                    // The check allows a fifth label to start only while 3 or fewer exist, so at
                    // most 4 labels are kept. For example, with two activities of 3 matching rules
                    // each, all 3 rules of the first and 1 of the second are added. The break then
                    // ends every later inner loop at once.
                    if (strings.size() <= 3) {
                        if (activityBean.getRuleType() == 1 && activityBean.getMode() == 1) {
                            strings.add("满" + activityBean.getRuleList().get(j).getCount() + "件" + activityBean.getRuleList().get(j).getDiscountRate() + "折");
                        } else if (activityBean.getRuleType() == 1 && activityBean.getMode() == 2) {
                            strings.add("满" + activityBean.getRuleList().get(j).getCount() + "件减" + activityBean.getRuleList().get(j).getPrice() + "元");
                        } else if (activityBean.getRuleType() == 2 && activityBean.getMode() == 1) {
                            strings.add("满" + activityBean.getRuleList().get(j).getTotalPrice() + "元" + activityBean.getRuleList().get(j).getDiscountRate() + "折");
                        } else if (activityBean.getRuleType() == 2 && activityBean.getMode() == 2) {
                            strings.add("满" + activityBean.getRuleList().get(j).getTotalPrice() + "元减" + activityBean.getRuleList().get(j).getPrice() + "元");
                        }
                    } else {
                        break;
                    }
                }
            }
            // Joins the labels with commas and no trailing comma. For example, two labels A and B
            // give "A,B". A non-empty activity list with no matching rule gives empty text.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < strings.size(); i++) {
                if (i != strings.size() - 1) {
                    stringBuffer.append(strings.get(i));
                    stringBuffer.append(",");
                } else {
                    stringBuffer.append(strings.get(i));
                }
            }
            mTxtPromotionAct.setText(stringBuffer.toString());
        }

    }

    /**
     * Keeps the quantity text and the minus button in step with mProductNumber. At 1 the minus
     * button cannot be clicked and is shown in the greyed colour. Above 1 it is clickable and
     * black.
     */
    private void initTxtAddMinus() {
        mTxtNumber.setText("" + mProductNumber);
        if (mProductNumber == 1) {
            mTxtMinus.setClickable(false);
            mTxtMinus.setTextColor(getContext().getResources().getColor(R.color.login_text_color));
        } else {
            mTxtMinus.setClickable(true);
            mTxtMinus.setTextColor(getContext().getResources().getColor(R.color.text_font_black));
        }
    }

    /**
     * Only the first activity in the list is used. Its rules are scanned in order and each match
     * overwrites mDiscountMoney, so the last matching rule wins. If nothing matches, the discount
     * is 0.
     */
    private void initDiscountMoney() {
        // Reset first so that a discount worked out for an earlier quantity cannot carry over when
        // no rule matches now.
        mDiscountMoney = 0;
        if (mProductBean.getActivityList() != null && mProductBean.getActivityList().size() > 0) {
            ActivityBean activityBean = mProductBean.getActivityList().get(0);
            for (int j = 0; j < activityBean.getRuleList().size(); j++) {
                if (activityBean.getRuleType() == 1 && activityBean.getMode() == 1) {
                    if (mProductNumber >= activityBean.getRuleList().get(j).getCount()) {
                        // The discount rate is on a 10-point scale: subtotal × (10 − rate) × 10 /
                        // 100. For example, 3 books at 20 with rate 8 give 60 × 2 × 10 / 100 = 12.
                        mDiscountMoney = (((float) mProductNumber) * mProductBean.getBasicPrice()) * (10 - activityBean.getRuleList().get(j).getDiscountRate()) * 10 / 100;
                    }
                } else if (activityBean.getRuleType() == 1 && activityBean.getMode() == 2) {
                    if (mProductNumber >= activityBean.getRuleList().get(j).getCount()) {
                        // A fixed reduction, taken as it is and not multiplied by the quantity.
                        mDiscountMoney = activityBean.getRuleList().get(j).getPrice();
                    }
                } else if (activityBean.getRuleType() == 2 && activityBean.getMode() == 1) {
                    // Total-price rules need the subtotal to reach the threshold, as count rules
                    // need the count to.
                    if (((float) mProductNumber) * mProductBean.getBasicPrice() >= activityBean.getRuleList().get(j).getTotalPrice()) {
                        // Same formula as the count-based discount. For example, 2 × 30 = 60
                        // reaches a threshold of 50, and rate 9 gives 60 × 1 × 10 / 100 = 6.
                        mDiscountMoney = (((float) mProductNumber) * mProductBean.getBasicPrice()) * (10 - activityBean.getRuleList().get(j).getDiscountRate()) * 10 / 100;
                    }
                } else if (activityBean.getRuleType() == 2 && activityBean.getMode() == 2) {
                    if (((float) mProductNumber) * mProductBean.getBasicPrice() >= activityBean.getRuleList().get(j).getTotalPrice()) {
                        // A fixed reduction once the subtotal reaches the rule's total price. For
                        // example, a subtotal of 60 against a threshold of 50 gives the rule's
                        // price.
                        mDiscountMoney = activityBean.getRuleList().get(j).getPrice();
                    }
                }
            }
        }
    }

}
