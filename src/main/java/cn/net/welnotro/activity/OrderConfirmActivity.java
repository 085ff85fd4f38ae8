/*
 * Confirms a cart order before payment: it reads the chosen items and flags from the launching
 * Intent, prices them, and lets the user pick an address, invoice, store coupon, discount coupon
 * and study-card deduction before submitting a SaveOrderBean through the presenter. Prices live in
 * shared double fields (allMoney, allMoneys, mActualMoney, yunMoney, addressYunMoney,
 * discountMoney, mTotalAmount), and handlers rebuild the 实付款 label from them by branching on item
 * count, xuanzetype and isStudy. Freight rules and the store coupon list arrive from Retrofit
 * calls started in onCreate, and the address and invoice come back through onActivityResult. The
 * view callbacks setXueXiKa and setTotal update the study-card balance and per-item discounts.
 * After submission, setDetailView or setPaySuccess opens a payment screen and finishes this one.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import cn.net.welnotro.R;
import cn.net.welnotro.adapter.PopuAdapter;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.CountListBean;
import cn.net.welnotro.bean.CouponBean;
import cn.net.welnotro.bean.InvoiceBean;
import cn.net.welnotro.bean.MineAddressBean;
import cn.net.welnotro.bean.OrderBean;
import cn.net.welnotro.bean.OrderSuccessBean;
import cn.net.welnotro.bean.ProductCouponBean;
import cn.net.welnotro.bean.ShopCartBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.YunMoneyBean;
import cn.net.welnotro.bean.ZhekouQuanBean;
import cn.net.welnotro.contract.OrderConfirmContract;
import cn.net.welnotro.controller.SPManager;
import cn.net.welnotro.newactivity.WebViewActivity;
import cn.net.welnotro.newactivity.invoice.InvoiceManagerActivity;
import cn.net.welnotro.presenterimpl.OrderConfirmActivityImpl;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.retrofit.SaveOrderBean;
import cn.net.welnotro.utils.ImageLoaderUtil;
import cn.net.welnotro.utils.ToastUtil;
import cn.net.welnotro.widget.CouponPickerView;
import cn.net.welnotro.widget.NoScrollRecyclerView;
import cn.net.welnotro.wxapi.WXPayEntryActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * @Describe 订单确认
 */
public class OrderConfirmActivity extends BaseMvpActivity<OrderConfirmContract.IOrderConfirmPresenter> implements OrderConfirmContract.IOrderConfirmView
{

    /**
     * ButterKnife fills these fields from activity_order_confirm; onCreate and the handlers below
     * only toggle their visibility, text and images.
     */
    @BindView(R.id.rec_virtual)
    NoScrollRecyclerView mRecVirtual;
    @BindView(R.id.ll_virtual)
    LinearLayout mLlVirtual;
    @BindView(R.id.rec_entity)
    NoScrollRecyclerView mRecEntity;
    @BindView(R.id.ll_entity)
    LinearLayout mLlEntity;
    @BindView(R.id.rl_coupon)
    RelativeLayout mRlCoupon;
    @BindView(R.id.rl_invoice)
    RelativeLayout mRlInvoice;
    @BindView(R.id.rl_amount)
    RelativeLayout mRlAmount;
    @BindView(R.id.rl_freight)
    RelativeLayout mRlFreight;
    @BindView(R.id.txt_coupons_money)
    TextView mTxtCoupon;
    @BindView(R.id.txt_invoice)
    TextView mTxtInvoice;
    @BindView(R.id.txt_amount)
    TextView mTxtAmount;
    @BindView(R.id.txt_total_money)
    TextView mTxtTotalMoney;
    @BindView(R.id.txt_discount_money)
    TextView mTxtDiscountMoney;
    @BindView(R.id.txt_freight_money)
    TextView mTxtFreightMoney;
    @BindView(R.id.txt_coupon_money)
    TextView mTxtCouponMoney;
    @BindView(R.id.txt_total)
    TextView mTxtTotal;
    @BindView(R.id.cb_xxk_amount)
    CheckBox mCheckBoxAmount;
    @BindView(R.id.rl_coupons)
    RelativeLayout mRlCoupons;
    @BindView(R.id.rl_address)
    LinearLayout mRlAddress;
    @BindView(R.id.txt_address)
    TextView mTxtAddress;
    @BindView(R.id.tv_nameP)
    TextView namePTv;
    @BindView(R.id.tv_vip)
    TextView jvipTv;
    @BindView(R.id.tv_zhekou)
    TextView zhekouTv;
    @BindView(R.id.ll_zhekou)
    LinearLayout zhekouLl;
    @BindView(R.id.rl_item)
    RelativeLayout itemRl;
    @BindView(R.id.iv_url)
    SimpleDraweeView urlIv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_number)
    TextView numberTv;
    @BindView(R.id.tv_price)
    TextView priceTv;
    @BindView(R.id.tv_freight)
    TextView freMTv;
    @BindView(R.id.iv_ordervip)
    ImageView orderVipIv;
    @BindView(R.id.iv_orderyhq)
    ImageView orderYhqIv;
    @BindView(R.id.txt_submit_order)
    TextView orderTv;
    @BindView(R.id.rl_vip)
    RelativeLayout vipRl;
    @BindView(R.id.rl_tishi)
    RelativeLayout tishiRl;
    @BindView(R.id.rl_yhfs)
    RelativeLayout yhfsRl;
    @BindView(R.id.rl_dizhi)
    RelativeLayout mRldiscount;
    /**
     * Holds one coupon id per item in mList, by the same index, with -1 meaning none. onCreate
     * pre-sizes it with -1 so that set(i, …) in setTotal and the popup never goes past the end;
     * checkData joins it into the couponIDs string.
     */
    List<Integer> lists = new ArrayList<>();
    /**
     * Holds one discount rate per item in tenths, so 8 means 80 % of the list price, with -1
     * meaning no discount coupon; setTotal reads it to price each item.
     */
    List<Integer> zhekouList = new ArrayList<>();

    /**
     * Formats to two decimals and keeps a leading zero, so 0.5 prints as "0.50" and 12 as "12.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * 虚拟商品
     */
    private List<ShopCartBean.ProductListBean> mVirtualList = new ArrayList<>();
    /**
     * 实物商品
     */
    private List<ShopCartBean.ProductListBean> mEntityList = new ArrayList<>();
    /**
     * 总金额
     */
    private double mTotalMoney = 0.0;
    /**
     * 优惠后金额
     */
    private double mDiscountedMoney = 0.0;
    /**
     * 实付款
     */
    private double mActualMoney = 0.0;
    /**
     * 总金额
     */
    private double allMoney = 0.0;
    /**
     * Holds allMoney after the discount coupon chosen in the popup, for example 200 at rate 8
     * gives 160. The single-item coupon-mode totals start from this value rather than from
     * mActualMoney.
     */
    private double allMoneys = 0.0;
    /**
     * 是否含有实体
     */
    private boolean mHasFreight = false;
    /**
     * 是否勾选学习卡抵扣
     */
    private boolean isStudy = false;
    /**
     * 是否可以使用学习卡结算
     */
    private boolean mIsAmount = true;

    //运费
    private double yunMoney = 0.0;
    /**
     * Holds the freight worked out from the last picked address. dealCoupon and the iv_ordervip
     * click copy it back into yunMoney when a free-shipping coupon no longer applies.
     */
    private double addressYunMoney = 0.0;
    /**
     * Holds the reduction of the store coupon picked in the coupon dialog (types 1 and 2), which
     * is subtracted from coupon-mode totals; it starts at 0.
     */
    private double discountMoney = 0.0;
    /**
     * Holds the discount passed in by the caller as "discountMoney". initDataList subtracts it
     * once from mDiscountedMoney.
     */
    private float mDiscountMoney;
    /**
     * Holds the user loaded from SPManager in onCreate; it may be null, and null is priced like a
     * non-member everywhere.
     */
    private UserBean mUserBean;

    /**
     * Holds the per-region freight table from getYunMoney. It stays empty until that response
     * arrives, so an address picked earlier matches no region and leaves freight at its old value.
     */
    private List<YunMoneyBean.DataBean.RegionFreightListBean> list = new ArrayList<>();

    /**
     * Holds the study-card balance. It is first taken from the Intent's "totalAmount" and later
     * replaced by setXueXiKa, and it is subtracted from the payable only while isStudy is true.
     */
    private float mTotalAmount;
    /**
     * Holds the free-shipping threshold from getYunMoney; onActivityResult compares the discounted
     * total against it.
     */
    private double freM = 0;
    private OrderBean orderBean1;
    /**
     * productList, productVipList and countListBeanList are filled once in onCreate and are only
     * used to build the getOrderCoupon request.
     */
    private List<Integer> productList = new ArrayList<>();
    private List<Integer> productVipList = new ArrayList<>();
    private List<CountListBean> countListBeanList = new ArrayList<>();
    /**
     * Holds the cart items passed in as "orderBeans"; every price loop, and the sizes of lists and
     * zhekouList, follow this list.
     */
    private List<ShopCartBean.ProductListBean> mList;
    private RelativeLayout tuijianRl;
    private EditText tuijianEt;

    /**
     * Set to 1 by the iv_ordervip choice and left at that default for members; set to 2 by
     * iv_orderyhq and for non-members or when no user is stored. With a single item, 1 prices from
     * mActualMoney without store coupons and 2 prices from allMoneys minus discountMoney.
     */
    private int xuanzetype = 1;
    /**
     * Set to 2 when a type-4 coupon zeroed the freight and to 1 when a type-1 or type-2 coupon
     * restored it. The address and coupon code then leave yunMoney out of the total.
     */
    private int yunfeiType = 1;

    /**
     * Holds the invoice id sent with the order; it is 0 until an invoice comes back from
     * InvoiceManagerActivity.
     */
    private int fapiaoid = 0;
    /**
     * Stays null until an address is returned from MineAddressActivity. checkData refuses to build
     * an order with physical items while it is null.
     */
    private MineAddressBean mAddressBean;
    private ProductCouponBean mCouponBean;
    /**
     * Filled by the getCoupon response and handed to CouponPickerView when rl_coupon is tapped.
     */
    private List<ProductCouponBean> mCouponBeans;
    private InvoiceBean mInvoiceBean;


    @Override
    protected OrderConfirmContract.IOrderConfirmPresenter createPresenter() {
        return new OrderConfirmActivityImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName(getResources().getString(R.string.mine_order_confirm));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These two views are looked up by hand and are not bound with @BindView.
        tuijianRl = findViewById(R.id.rl_tuijian);
        tuijianEt = findViewById(R.id.et_tuijian);
        // When "tuijian" is 1 the recommender input is shown, and checkData then sends its text as
        // the recommender name.
        if (getIntent().getIntExtra("tuijian", 0)==1){//推荐人申请开关
            tuijianRl.setVisibility(View.VISIBLE);
        }else {
            tuijianRl.setVisibility(View.GONE);
        }
        // The "orderBeans" extra must be present, because the loops below call mList.size()
        // without a null check.
        mList = (List<ShopCartBean.ProductListBean>) getIntent().getSerializableExtra("orderBeans");
        // A "zhengshu" value of 1 hides every coupon, discount, study-card and VIP row; the
        // freight rules and the freight label also check this flag.
        if (getIntent().getIntExtra("zhengshu", 0)==1){
            mRlCoupon.setVisibility(View.GONE);
            mRlCoupons.setVisibility(View.GONE);
            mRlAmount.setVisibility(View.GONE);
            mRldiscount.setVisibility(View.GONE);
            yhfsRl.setVisibility(View.GONE);
            vipRl.setVisibility(View.GONE);
        }
        // Pre-fills both per-item lists with -1, one entry per item, because ArrayList.set only
        // works on indices that already exist.
        for (int i = 0; i < mList.size(); i++) {
            lists.add(-1);
            zhekouList.add(-1);
        }
        // A single item also gets the summary card; items of type 1 show no "x count".
        if (mList.size()==1){
            itemRl.setVisibility(View.VISIBLE);
            ImageLoaderUtil.setImageUrl(mList.get(0).getThumbnailUrl(),urlIv);
            nameTv.setText(mList.get(0).getProductName());
            if (mList.get(0).getType()==1) {
                numberTv.setVisibility(View.GONE);
            }else {
                numberTv.setVisibility(View.VISIBLE);
                numberTv.setText("x"+mList.get(0).getCount());
            }
            priceTv.setText("￥"+mList.get(0).getPrice());
        }
        // Builds the request data for getCoupon: all product ids, the ids of items with courseType
        // 1, and a count per product.
        for (int i = 0; i < mList.size(); i++) {
            productList.add(mList.get(i).getProductID());
            CountListBean countListBean = new CountListBean();
            countListBean.setCount(mList.get(i).getCount());
            countListBean.setProductID(mList.get(i).getProductID());
            countListBeanList.add(countListBean);
            if (mList.get(i).getCourseType() == 1) {
                productVipList.add(mList.get(i).getProductID());
            }
        }
        mUserBean = SPManager.getInstance(this).getObject("userBean", UserBean.class);
        if (mUserBean != null) {

            // For a member with several items, the mode chooser is hidden and the store coupon row
            // is shown. With one item the chooser is shown, starting on the VIP choice, and the
            // coupon and discount rows stay hidden until iv_orderyhq is tapped.
            if (mUserBean.getIsMember() == 1) {
                if (mList.size() > 1) {
                    yhfsRl.setVisibility(View.GONE);
                    if (getIntent().getIntExtra("zhengshu", 0)==0){
                        mRlCoupon.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (getIntent().getIntExtra("zhengshu", 0)==0){
                        yhfsRl.setVisibility(View.VISIBLE);
                    }
                    mRlCoupon.setVisibility(View.GONE);
                    zhekouLl.setVisibility(View.GONE);
                }
                if (getIntent().getIntExtra("zhengshu", 0)==0){
                    vipRl.setVisibility(View.VISIBLE);
                }
                orderTv.setBackground(getDrawable(R.mipmap.querendingdan_button));
                tishiRl.setVisibility(View.GONE);
                orderVipIv.setImageResource(R.mipmap.ordervipxz);
                orderYhqIv.setImageResource(R.mipmap.orderyhqwxz);
            } else {
                vipRl.setVisibility(View.GONE);
                orderTv.setBackground(getDrawable(R.color.blue));
                yhfsRl.setVisibility(View.GONE);
                tishiRl.setVisibility(View.VISIBLE);
                xuanzetype = 2;
            }
        } else {
            vipRl.setVisibility(View.GONE);
            orderTv.setBackground(getDrawable(R.color.blue));
            yhfsRl.setVisibility(View.GONE);
            tishiRl.setVisibility(View.VISIBLE);
            xuanzetype = 2;
        }
        // Both extras default to 0 when absent.
        mDiscountMoney = getIntent().getFloatExtra("discountMoney", 0);
        mTotalAmount = getIntent().getFloatExtra("totalAmount", 0);
        // Must run after mUserBean, mDiscountMoney and mTotalAmount are set above, because
        // initDataList prices with all three.
        initDataList();
        String str = "";
        for (int i = 0; i < mList.size(); i++) {
            if (i == mList.size() - 1) {
                str += mList.get(i).getProductID();
            } else {
                str += mList.get(i).getProductID() + ",";
            }
        }
        // Loads the free-shipping threshold and the region freight table without blocking. Only
        // the label is updated here; freight itself is set once an address is picked in
        // onActivityResult.
        RetrofitFactory.getInstence().API().getYunMoney()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<YunMoneyBean.DataBean>() {
            @Override
            protected void onSuccess(YunMoneyBean.DataBean dataBean) throws Exception {
                if (getIntent().getIntExtra("zhengshu", 0)==0) {
                    freMTv.setText("运费(满" + dataBean.getFreeShippingPrice() + "元包邮)");
                } else {
                    freMTv.setText("运费");
                }
                list = dataBean.getRegionFreightList();
                freM = dataBean.getFreeShippingPrice();
            }
        });
        // Fills mCouponBeans in the background, and the rl_coupon dialog uses whatever has arrived
        // by then.
        getCoupon();
        // Kept in a one-element array so that the anonymous listeners below can change the chosen
        // coupon id, since captured locals must be effectively final. It is -1 until a coupon is
        // picked.
        int dzqid[] = {-1};//未选中
        zhekouLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for the discount coupons of the first item only, passing the currently
                // chosen coupon id.
                RetrofitFactory.getInstence().API().getZheKouQuan(""+mList.get(0).getProductID(),""+dzqid[0]).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<List<ZhekouQuanBean>>() {
                            @Override
                            protected void onSuccess(List<ZhekouQuanBean> zhekouQuanBeans) throws Exception {
                                // Copies the fetched coupons and appends an extra entry built from
                                // two -1 values, which serves as the "不使用打折券" choice. The click
                                // handler recognises it by a discount rate of -1.
                                List list = new ArrayList();
                                list.clear();
                                list.addAll(zhekouQuanBeans);
                                list.add(new ZhekouQuanBean(-1, -1));
                                View contentView = LayoutInflater.from(OrderConfirmActivity.this).inflate(R.layout.popup_dazhe, null);
                                PopupWindow popupWindow = new PopupWindow(contentView,
                                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                                popupWindow.setTouchable(true);
                                //点击外部popupwindow消失
                                popupWindow.setOutsideTouchable(true);
                                //设置一个透明的背景，（点击外部消失响应触发需要设置背景）
                                popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                                ListView listView = contentView.findViewById(R.id.lv_popup);
                                PopuAdapter popuAdapter = new PopuAdapter(OrderConfirmActivity.this);
                                listView.setAdapter(popuAdapter);
                                popuAdapter.setList(list);
                                // Shows the list under zhekouLl, shifted -26 px horizontally.
                                popupWindow.showAsDropDown(zhekouLl, -75 + 49, 0);
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Records the chosen coupon id against item 0, which
                                        // checkData later sends in couponIDs.
                                        lists.set(0, (int) ((ZhekouQuanBean) list.get(position)).getUserCouponID());
                                        if (((ZhekouQuanBean) list.get(position)).getDiscountRate() == -1) {
                                            zhekouTv.setText("不使用打折券");
                                            allMoneys = allMoney;
                                        } else {
                                            zhekouTv.setText(((ZhekouQuanBean) list.get(position)).getDiscountRate() + "折优惠");
                                            // Example: allMoney 200 at rate 8 gives allMoneys 160
                                            // and a displayed discount of 200 × (1 − 0.8) = 40.00.
                                            allMoneys = allMoney * ((ZhekouQuanBean) list.get(position)).getDiscountRate() * 0.1;//打折后的钱
                                            mTxtDiscountMoney.setText("优惠￥" + df.format(allMoney * (1 - (((ZhekouQuanBean) list.get(position)).getDiscountRate() * 0.1))) + "元");
                                        }
                                        dzqid[0] = (int) ((ZhekouQuanBean) list.get(position)).getUserCouponID();
                                        popupWindow.dismiss();
                                        // Payable is allMoneys + freight − store-coupon reduction,
                                        // minus the study-card balance when checked, and never
                                        // below 0. Example: 160 + 10 − 20 − 50 = 100.00.
                                        if (isStudy) {
                                            if ((allMoneys + yunMoney - discountMoney) - mTotalAmount < 0) {
                                                mTxtTotal.setText("实付款:￥" + df.format(0));
                                            } else {
                                                mTxtTotal.setText("实付款:￥" + df.format((allMoneys + yunMoney - discountMoney) - mTotalAmount));
                                            }
                                        } else {
                                            if (allMoneys + yunMoney - discountMoney < 0) {
                                                mTxtTotal.setText("实付款:￥" + df.format(0));
                                            } else {
                                                mTxtTotal.setText("实付款:￥" + df.format(allMoneys + yunMoney - discountMoney));
                                            }
                                        }
                                    }
                                });
                            }
                        });

            }
        });
    }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
       if (requestCode == 100 && resultCode == 100) {
           mInvoiceBean = (InvoiceBean) data.getSerializableExtra("bean");
           // Keeps the invoice id for checkData and builds the invoice summary label from the
           // returned bean.
           fapiaoid = mInvoiceBean.getInvoiceID();
           setInvoice(mInvoiceBean.getInvoiceType(), mInvoiceBean.getInvoiceRise(), mInvoiceBean.getCompanyName(), mInvoiceBean.getTaxpayerNo(), mInvoiceBean.getContentType());
       }
       if (resultCode == 2 && requestCode == 1) {
           // Shows the picked address, then looks up its province in the region freight table to
           // set the freight.
           mAddressBean = (MineAddressBean) data.getSerializableExtra("addressBean");
           namePTv.setVisibility(View.VISIBLE);
           namePTv.setText(mAddressBean.getUserName() + "    " + mAddressBean.getPhone());
           mTxtAddress.setText(mAddressBean.getProvinceName() + " " + mAddressBean.getCityName() + " " + mAddressBean.getCountyName() + " " + mAddressBean.getStreetName() + " " + mAddressBean.getAddress());
           for (int i = 0; i < list.size(); i++) {
               if (mAddressBean.getProvinceName().equals(list.get(i).getRegionName())) {
                  // Both sides are rounded to two decimals before comparing. Example: threshold 99
                  // and discounted total 120 give free freight unless "zhengshu" is 1, while a
                  // total of 80 with a region price of 10 gives a freight of 10.
                  if (Double.valueOf(df.format(mDiscountedMoney)) >= Double.valueOf(df.format(freM))) {
                      if (getIntent().getIntExtra("zhengshu", 0)==0) {
                          yunMoney = 0;
                      }else {
                          yunMoney = list.get(i).getFreightPrice();
                      }
                  }else{
                      yunMoney = list.get(i).getFreightPrice();
                  }
                   // Saves the address freight before any coupon override so that coupon changes
                   // can restore it.
                   addressYunMoney = yunMoney;
                   // A free-shipping coupon zeroes the freight except for a single item in VIP
                   // mode, where store coupons are not applied.
                   if (yunfeiType == 2 && !(mList.size() == 1 && xuanzetype == 1)) {
                       yunMoney = 0;
                   }
                   mTxtFreightMoney.setText("+￥" + yunMoney);
                   // A single item in VIP mode pays mActualMoney plus freight. Single-item coupon
                   // mode starts from allMoneys, and several items start from mActualMoney; both
                   // subtract the store-coupon reduction and are clamped at 0. The study-card
                   // balance is not subtracted on this path.
                   if (mList.size()==1){
                       if (xuanzetype==1){
                           mTxtTotal.setText("实付款:￥" + df.format(mActualMoney + yunMoney));
                       }else{
                           if (allMoneys+yunMoney-discountMoney<0){
                               mTxtTotal.setText("实付款:￥" + df.format(0));
                           }else {
                               if (yunfeiType==2){
                                   mTxtTotal.setText("实付款:￥" + df.format(allMoneys - discountMoney));
                               }else {
                                   mTxtTotal.setText("实付款:￥" + df.format(allMoneys + yunMoney - discountMoney));
                               }
                           }
                       }
                   }else{
                       if (mActualMoney+yunMoney-discountMoney<0){
                           mTxtTotal.setText("实付款:￥" + df.format(0));
                       }else {
                           if (yunfeiType==2){
                               mTxtTotal.setText("实付款:￥" + df.format(mActualMoney-discountMoney));
                           }else {
                               mTxtTotal.setText("实付款:￥" + df.format(mActualMoney + yunMoney - discountMoney));
                           }
                       }
                   }
               }
           }
       }
   }

    @OnClick({R.id.iv_ordervip, R.id.iv_orderyhq, R.id.rl_tishi, R.id.txt_submit_order, R.id.rl_coupon, R.id.rl_invoice, R.id.rl_address})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_ordervip:
                // Switching to VIP mode clears the discount coupon of item 0 and resets allMoneys
                // to list prices. The payable is then mActualMoney plus freight, minus the
                // study-card balance when checked and clamped at 0.
                orderVipIv.setImageResource(R.mipmap.ordervipxz);
                orderYhqIv.setImageResource(R.mipmap.orderyhqwxz);
                if (getIntent().getIntExtra("zhengshu", 0)==0){
                    vipRl.setVisibility(View.VISIBLE);
                }
                mRlCoupon.setVisibility(View.GONE);
                zhekouLl.setVisibility(View.GONE);
                // No store coupon is sent in VIP mode, so a free-shipping one does not apply.
                yunMoney = addressYunMoney;
                if (isStudy) {
                    if ((mActualMoney + yunMoney) - mTotalAmount <= 0) {
                        mTxtTotal.setText("实付款:￥" + df.format(0));
                    } else {
                        mTxtTotal.setText("实付款:￥" + df.format((mActualMoney + yunMoney) - mTotalAmount));
                    }
                } else {
                    mTxtTotal.setText("实付款:￥" + df.format(mActualMoney + yunMoney));
                }
                xuanzetype = 1;
                mTxtCouponMoney.setText("-￥" + 0.0);
                lists.set(0, -1);
                allMoneys = allMoney;
                zhekouTv.setText("不使用打折券");
                mTxtDiscountMoney.setText("优惠￥0.0元");
                break;
            case R.id.iv_orderyhq:
                // Switching to coupon mode prices from allMoneys minus the store-coupon reduction.
                // Freight stays zeroed if a free-shipping coupon is active.
                orderVipIv.setImageResource(R.mipmap.orderyhqwxz);
                orderYhqIv.setImageResource(R.mipmap.orderyhqxz);
                vipRl.setVisibility(View.GONE);
                mRlCoupon.setVisibility(View.VISIBLE);
                zhekouLl.setVisibility(View.VISIBLE);
                if (yunfeiType == 2) {
                    yunMoney = 0;
                }
                if (isStudy) {
                    if ((allMoneys + yunMoney - discountMoney) - mTotalAmount <= 0) {
                        mTxtTotal.setText("实付款:￥" + df.format(0));
                    } else {
                        mTxtTotal.setText("实付款:￥" + df.format((allMoneys + yunMoney - discountMoney) - mTotalAmount));
                    }
                } else {
                    mTxtTotal.setText("实付款:￥" + df.format(allMoneys + yunMoney - discountMoney));
                }
                xuanzetype = 2;
                break;
            case R.id.txt_submit_order:
                // checkData returns null after showing its own toast when validation fails, so
                // nothing is submitted in that case.
                SaveOrderBean checkData = checkData();
                if (checkData != null)
                    mPresenter.reqSubmitOrder(checkData);
                break;
            case R.id.rl_tishi:
                startActivity(new Intent(this, WebViewActivity.class));
                break;
            case R.id.rl_address:
                // The type 2 extra and request code 1 pair with the address branch of
                // onActivityResult.
                Intent intent1 = new Intent(this, MineAddressActivity.class);
                intent1.putExtra("type", 2);
                startActivityForResult(intent1, 1);
                break;
            case R.id.rl_invoice:
                // Request code 100 pairs with the invoice branch of onActivityResult.
                startActivityForResult(new Intent(this, InvoiceManagerActivity.class).putExtra("index", 1), 100);
                break;
            case R.id.rl_coupon:
                // mCouponBeans comes from the getCoupon response, and the chosen bean goes through
                // dealCoupon to update the totals.
                CouponPickerView pickerView = new CouponPickerView(this, R.style.Dialog, mCouponBeans, R.layout.item_me_coupons);
                pickerView.setGetBack(new CouponPickerView.IGetCouponBack() {
                    @Override
                    public void getCouponBack(ProductCouponBean bean) {
                        mCouponBean = bean;
                        dealCoupon();


                    }
                });
                pickerView.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void setDetailView(OrderBean orderBean) {
        orderBean1 = new OrderBean();
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("orderBean", orderBean);
        startActivity(intent);
        finish();
    }

    @Override
    public void setPaySuccess(OrderSuccessBean successBean) {
        RetrofitFactory.getInstence().API().getOrderDetail(successBean.getOrderID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<OrderBean>() {
            @Override
            protected void onSuccess(OrderBean orderBean) throws Exception {
                //跳到支付成功界面
                Intent intent = new Intent(OrderConfirmActivity.this, WXPayEntryActivity.class);
                SPManager.getInstance(BaseApplication.getContext()).setObject("orderBean", orderBean);
                intent.putExtra("fromType", 1);
                startActivity(intent);
                finish();

            }
        });
    }

    @Override
    public void setXueXiKa(String xueXiKa, int id) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getIsStudyCardPay() == 0) {
                mIsAmount = false;
            }
        }
        if (!mIsAmount) {
            mRlAmount.setVisibility(View.GONE);
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            BigDecimal bigDecimal = new BigDecimal(xueXiKa);
            String amount = df.format(bigDecimal);
            mTxtAmount.setText("￥" + amount);
            mTotalAmount = Float.parseFloat(xueXiKa);
            if (amount.equals("0.00")) {
                mRlAmount.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void setTotal(int i, int zhekou, int id) {
        lists.set(i, id);
        zhekouList.set(i, zhekou);
        double allmoney = 0.0;
        double discountmoney = 0.0;
        // With no stored user the list prices are used.
        if (mUserBean == null || mUserBean.getIsMember() == 0) {
            for (int b = 0; b < mList.size(); b++) {
                if (zhekouList.get(b) == -1) {
                    allmoney = allmoney + (mList.get(b).getPrice() * mList.get(b).getCount());
                } else {
                    allmoney = allmoney + (mList.get(b).getPrice() * mList.get(b).getCount() * zhekouList.get(b) * 0.1);
                    discountmoney = discountmoney + mList.get(b).getPrice() * mList.get(b).getCount() * (1 - (zhekouList.get(b) * 0.1));
                }
            }
        } else {
            for (int b = 0; b < mList.size(); b++) {
                if (zhekouList.get(b) == -1) {
                    if (mList.get(b).getVipPrice() >= 0) {
                        allmoney = allmoney + mList.get(b).getVipPrice() * mList.get(b).getCount();
                    } else {
                        allmoney = allmoney + (mList.get(b).getPrice() * mList.get(b).getCount());
                    }
                } else {
                    allmoney = allmoney + (mList.get(b).getPrice() * mList.get(b).getCount() * zhekouList.get(b) * 0.1);
                    discountmoney = discountmoney + mList.get(b).getPrice() * mList.get(b).getCount() * (1 - (zhekouList.get(b) * 0.1));
                }
            }
        }
        // Replaces mActualMoney with the recomputed sum. The per-item discount total is only
        // displayed and is kept apart from the store-coupon field discountMoney, which is still
        // subtracted below.
        mActualMoney = allmoney;
        if (isStudy) {
            if ((mActualMoney + yunMoney - discountMoney) - mTotalAmount <= 0) {
                mTxtTotal.setText("实付款:￥" + df.format(0));
            } else {
                mTxtTotal.setText("实付款:￥" + df.format((mActualMoney + yunMoney - discountMoney) - mTotalAmount));
            }
        } else {
            mTxtTotal.setText("实付款:￥" + df.format(mActualMoney + yunMoney - discountMoney));
        }
        mTxtDiscountMoney.setText("优惠￥" + df.format(discountmoney) + "元");
    }

    /**
     * 根据购物车商品信息,初始化 金额,收货地址,学习卡抵现等信息
     * 将商品信息分拣,虚拟商品,实体商品.
     */
    private void initDataList() {
        //循环分拣订单商品.
        for (int i = 0; i < mList.size(); i++) {
            // 订单里是否可能有实体商品
            if (mList.get(i).getType() == 2 || mList.get(i).getType() == 3) {
                // Types 2 and 3 mark the order as having physical goods, which needs freight and
                // an address.
                mHasFreight = true;
            }
            //是否只有虚拟
            if (mList.get(i).getType() != 1) {
                // Study-card payment stays allowed only when every item has type 1 and
                // isStudyCardPay is not 0.
                mIsAmount = false;
            }
            // Every item goes into mEntityList, which reqEntity then displays.
            mEntityList.add(mList.get(i));
            //计算总金额
            if (mUserBean != null) {
                if (mUserBean.getIsMember() == 1) {
                    // The VIP price is used only when it is 0 or more. A negative VIP price falls
                    // back to the list price. Without a stored user the list price is used.
                    if (mList.get(i).getVipPrice() >= 0) {
                        mTotalMoney = mTotalMoney + (mList.get(i).getVipPrice() * mList.get(i).getCount());
                    } else {
                        mTotalMoney = mTotalMoney + (mList.get(i).getPrice() * mList.get(i).getCount());
                    }
                } else {
                    mTotalMoney = mTotalMoney + (mList.get(i).getPrice() * mList.get(i).getCount());
                }
            } else {
                mTotalMoney = mTotalMoney + (mList.get(i).getPrice() * mList.get(i).getCount());
            }
            // allMoney always sums list prices, while mTotalMoney uses member prices, so their
            // difference is the VIP saving shown in jvipTv.
            allMoney = allMoney + (mList.get(i).getPrice() * mList.get(i).getCount());
            if (mList.get(i).getIsStudyCardPay() == 0) {
                mIsAmount = false;
            }
        }
        allMoneys = allMoney;
        //优惠后金额
        mDiscountedMoney = mTotalMoney;
        //总金额
        mTxtTotalMoney.setText("￥" + df.format(allMoney));
        //抵用金
        mTxtAmount.setText("￥" + mTotalAmount);
        //优惠金额
        if (mDiscountMoney!=0){
            mTxtDiscountMoney.setText("优惠￥" + mDiscountMoney + "元");
            // The caller's discount is subtracted once here, so mActualMoney starts as mTotalMoney
            // − mDiscountMoney.
            mDiscountedMoney = mDiscountedMoney - mDiscountMoney;
        }else {
            mTxtDiscountMoney.setText("优惠￥" + mDiscountMoney + "元");
        }
        //实付款
        mActualMoney = mDiscountedMoney;
        mTxtTotal.setText("实付款:￥" + df.format(mActualMoney));
        //设置学习卡抵用勾选事件
        mCheckBoxAmount.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling the study card rebuilds the payable from the current mode: single-item
                // coupon mode uses allMoneys, otherwise mActualMoney is used. The result is
                // rounded half-up to two places and clamped at 0, and the card balance is
                // subtracted only when checked.
                isStudy = isChecked;
                if (isStudy) {
                    if (mList.size() == 1) {
                        if (xuanzetype == 1) {
                            if ((mActualMoney + yunMoney - discountMoney) - mTotalAmount > 0) {
                                double tot = new BigDecimal((mActualMoney + yunMoney - discountMoney) - mTotalAmount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                mTxtTotal.setText("实付款:￥" + df.format(tot));
                            } else {
                                mTxtTotal.setText("实付款:￥" + df.format(0));
                            }
                        } else {
                            if ((allMoneys + yunMoney - discountMoney) - mTotalAmount > 0) {
                                double tot = new BigDecimal((allMoneys + yunMoney - discountMoney) - mTotalAmount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                mTxtTotal.setText("实付款:￥" + df.format(tot));
                            } else {
                                mTxtTotal.setText("实付款:￥" + df.format(0));
                            }
                        }
                    } else {
                        if ((mActualMoney + yunMoney - discountMoney) - mTotalAmount > 0) {
                            double tot = new BigDecimal((mActualMoney + yunMoney - discountMoney) - mTotalAmount).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            mTxtTotal.setText("实付款:￥" + df.format(tot));
                        } else {
                            mTxtTotal.setText("实付款:￥" + df.format(0));
                        }

                    }
                } else {
                    if (mList.size() == 1) {
                        if (xuanzetype == 1) {
                            if ((mActualMoney + yunMoney - discountMoney) > 0) {
                                double tot = new BigDecimal((mActualMoney + yunMoney - discountMoney)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                mTxtTotal.setText("实付款:￥" + df.format(tot));
                            } else {
                                mTxtTotal.setText("实付款:￥" + df.format(0));
                            }
                        } else {
                            if ((allMoneys + yunMoney - discountMoney) > 0) {
                                double tot = new BigDecimal((allMoneys + yunMoney - discountMoney)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                mTxtTotal.setText("实付款:￥" + df.format(tot));
                            } else {
                                mTxtTotal.setText("实付款:￥" + df.format(0));
                            }
                        }
                    } else {
                        if ((mActualMoney + yunMoney - discountMoney) > 0) {
                            double tot = new BigDecimal((mActualMoney + yunMoney - discountMoney)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            mTxtTotal.setText("实付款:￥" + df.format(tot));
                        } else {
                            mTxtTotal.setText("实付款:￥" + df.format(0));
                        }
                    }
                }

            }
        });
        //显示是否有实体商品
        if (mHasFreight) {
            mRlFreight.setVisibility(View.VISIBLE);
            mRlAddress.setVisibility(View.VISIBLE);
            // Sets the shared flag BaseApplication.mIsToLearn to true only when the order has no
            // physical goods.
            BaseApplication.mIsToLearn = false;
        } else {
            mRlFreight.setVisibility(View.GONE);
            mRlAddress.setVisibility(View.GONE);
            BaseApplication.mIsToLearn = true;
        }
        //显示是否有虚拟商品
        if (mVirtualList.size() > 0) {
            mLlVirtual.setVisibility(View.VISIBLE);
            mPresenter.reqVirtual(mRecVirtual, mVirtualList);
        } else {
            mLlVirtual.setVisibility(View.GONE);
        }

        //显示订单中的实物商品
        if (mEntityList.size() > 0) {
            mLlEntity.setVisibility(View.VISIBLE);
            mPresenter.reqEntity(mRecEntity, mEntityList);
        } else {
            mLlEntity.setVisibility(View.GONE);
        }
        //是否显示抵用金
        if (!mIsAmount) {
            mRlAmount.setVisibility(View.GONE);
        }
        // Example: list price 100, VIP price 80, count 1 and no caller discount give "20.00".
        jvipTv.setText("" + df.format((allMoney - mActualMoney)));

    }

    /**
     * 初始化检测
     */
    private SaveOrderBean checkData() {
        // Builds the order request, or returns null after a toast when physical goods have no
        // address yet.
        SaveOrderBean saveOrderBean = new SaveOrderBean();
        if (getIntent().getIntExtra("tuijian", 0)==1) saveOrderBean.setRecommenderName(tuijianEt.getText().toString());
        if (mHasFreight && mAddressBean == null) {
            ToastUtil.showCenter("请选择地址");
            return null;
        }
        if (mHasFreight && mAddressBean != null)
            saveOrderBean.setAddressID(mAddressBean.getAddressID());
        if (mCheckBoxAmount.isChecked()) {
            // Pay mode 2 goes with the study-card box being checked and 1 otherwise; the
            // study-card amount itself is not subtracted from the prices sent.
            saveOrderBean.setPayMode(2);
        } else {
            saveOrderBean.setPayMode(1);
        }
        saveOrderBean.setDistributionMode(1);
        // totalPrice is the member-aware sum, while discountPrice below is the payable after the
        // mode-specific discounts and freight.
        saveOrderBean.setTotalPrice(mTotalMoney);
        if (mList.size()==1) {
            if (xuanzetype == 1) {
                // The amount sent as discountPrice is the payable after freight,
                // clamped at 0 and rounded half-up to two places (12.125 → 12.13). The study-card
                // amount is not subtracted here, even when the box is checked.
                if ((mActualMoney + yunMoney) > 0) {
                    double tot = new BigDecimal((mActualMoney + yunMoney)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    saveOrderBean.setDiscountPrice(tot);
                } else {
                    saveOrderBean.setDiscountPrice(0);
                }
            } else {
                if ((allMoneys + yunMoney - discountMoney) > 0) {
                    double tot = new BigDecimal((allMoneys + yunMoney - discountMoney)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    saveOrderBean.setDiscountPrice(tot);
                } else {
                    saveOrderBean.setDiscountPrice(0);
                }
            }
        }else {
            // For several items, the payable is mActualMoney + freight − store-coupon reduction,
            // rounded half-up and clamped at 0.
            if (((mActualMoney + yunMoney) - discountMoney) > 0) {
                double tot = new BigDecimal((mActualMoney + yunMoney - discountMoney)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                saveOrderBean.setDiscountPrice(tot);
            } else {
                saveOrderBean.setDiscountPrice(0);
            }
        }
        saveOrderBean.setTrafficPay(yunMoney);
        // Example: store coupon 55 with lists [-1, 12] sends "55,-1,12". Without a store coupon,
        // or for a single item in VIP mode, "-1,12" is sent only if some entry is not -1, and
        // couponIDs is left unset when all entries are -1.
        if (mCouponBean != null && !(mList.size() == 1 && xuanzetype == 1)) {
            saveOrderBean.setCouponIDs((int) mCouponBean.getUserCouponID() + "," + StringUtils.strip(lists.toString(), "[]").replace(" ", ""));
        } else {
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i) != -1) {
                    saveOrderBean.setCouponIDs(StringUtils.strip(lists.toString(), "[]").replace(" ", ""));
                }
            }
        }
        saveOrderBean.setProductList(mList);
        // Distribution mode 1 and pay channel 2 are always sent; invoice id 0 means no invoice was
        // chosen.
        saveOrderBean.setPayChannel(2);
        saveOrderBean.setInvoiceID(fapiaoid);
        return saveOrderBean;
    }

    private void setInvoice(int invoiceType, int invoiceRise, String companyName, String taxpayerNo, int contentType) {
        // Builds the invoice label. Example: type 1, content 1 and no company give "电子发票(商品明细)",
        // because the trailing "-" is cut before the closing parenthesis.
        StringBuffer str = new StringBuffer();
        if (invoiceType == 1) {
            str.append("电子发票");
        }
        if (contentType == 1) {
            str.append("(商品明细-");
        } else {
            str.append("(商品类别-");
        }
        if (companyName != null && !companyName.isEmpty()) {
            str.append(companyName + ")");
        } else {
            str.setLength(str.length() - 1);
            str.append(")");
        }
        mTxtInvoice.setText(str.toString());
    }

    @Override
    public void setCoupon(List<CouponBean> list) {

    }

    private void dealCoupon() {
        // Applies the picked store coupon. Types 1 and 2 set the reduction and restore the address
        // freight, while type 4 zeroes the freight and keeps the previous reduction; a single item
        // starts from allMoneys and several items from mActualMoney. Example: 150 + 10 − 20 =
        // 140.00.
        if (mList.size()==1) {
            if (mCouponBean.getCouponType() == 1) {
                mTxtCoupon.setText(mCouponBean.getTotalPrice() + "减" + mCouponBean.getReductionPrice());
                discountMoney = mCouponBean.getReductionPrice();
                yunfeiType = 1;
                yunMoney = addressYunMoney;
            } else if (mCouponBean.getCouponType() == 2) {
                mTxtCoupon.setText("代金券" + mCouponBean.getReductionPrice());
                discountMoney = mCouponBean.getReductionPrice();
                yunfeiType = 1;
                yunMoney = addressYunMoney;
            } else if (mCouponBean.getCouponType() == 4) {
                mTxtCoupon.setText("满" + mCouponBean.getTotalPrice() + "包邮");
                yunMoney = 0;
                yunfeiType = 2;
            }
            if (allMoneys + yunMoney - discountMoney < 0) {
                mTxtTotal.setText("实付款:￥" + df.format(0));
            } else {
                if (yunfeiType == 2) {
                    mTxtTotal.setText("实付款:￥" + df.format(allMoneys - discountMoney));
                } else {
                    mTxtTotal.setText("实付款:￥" + df.format(allMoneys + yunMoney - discountMoney));
                }
            }
        }else {
            if (mCouponBean.getCouponType() == 1) {
                mTxtCoupon.setText(mCouponBean.getTotalPrice() + "减" + mCouponBean.getReductionPrice());
                discountMoney = mCouponBean.getReductionPrice();
                yunfeiType = 1;
                yunMoney = addressYunMoney;
            } else if (mCouponBean.getCouponType() == 2) {
                mTxtCoupon.setText("代金券" + mCouponBean.getReductionPrice());
                discountMoney = mCouponBean.getReductionPrice();
                yunfeiType = 1;
                yunMoney = addressYunMoney;
            } else if (mCouponBean.getCouponType() == 4) {
                mTxtCoupon.setText("满" + mCouponBean.getTotalPrice() + "包邮");
                yunMoney = 0;
                yunfeiType = 2;
            }
            if (mActualMoney + yunMoney - discountMoney < 0) {
                mTxtTotal.setText("实付款:￥" + df.format(0));
            } else {
                if (yunfeiType == 2) {
                    mTxtTotal.setText("实付款:￥" + df.format(mActualMoney - discountMoney));
                } else {
                    mTxtTotal.setText("实付款:￥" + df.format(mActualMoney + yunMoney - discountMoney));
                }
            }
        }
        // While the study card box is on, its balance comes off too, clamped at 0.
        if (isStudy) {
            // This overrides the label set above, and it works out to the same base and freight
            // handling.
            double tot = (mList.size() == 1 ? allMoneys : mActualMoney) + yunMoney - discountMoney - mTotalAmount;
            mTxtTotal.setText("实付款:￥" + df.format(tot > 0 ? tot : 0));
        }
        // The coupon row shows the bean's reduction, including for a type-4 coupon.
        mTxtCouponMoney.setText("-￥" + mCouponBean.getReductionPrice());

    }


    private void getCoupon() {
        // Sends the comma-joined product ids (for example [3, 7] becomes "3,7"), the courseType-1
        // ids, and a JSON array of counts. The returned coupons are stored for the rl_coupon
        // dialog.
        RetrofitFactory.getInstence().API().getOrderCoupon(
                HttpPackageParams.PostCoun(StringUtils.strip(productList.toString(), "[]").replace(" ", ""),
                        StringUtils.strip(productVipList.toString(), "[]").replace(" ", ""),
                        new Gson().toJson(countListBeanList)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<ProductCouponBean>>() {

            @Override
            protected void onSuccess(List<ProductCouponBean> productCouponBeans) throws Exception {
                mCouponBeans = productCouponBeans;
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    public boolean isShowTitle() {
        // Always true, so seTitleView always sets the title.
        return true;
    }

}
