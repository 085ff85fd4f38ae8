/*
 * Shows the order confirmation screen for the cart items passed in the "orderBeans" extra, works
 * out the amount payable, and submits the order. initData reads the intent and starts three
 * network calls for the study card balance, the freight table and the coupon list, then runs
 * initDataList to compute the opening totals. The replies fill fields that later taps and the
 * address result read: list, freM, mCouponBeans and mTotalAmount. The money state lives in shared
 * fields such as mActualMoney, allMoneys, yunMoney, discountMoney, yunfeiType, xuanzetype and
 * isStudy, and each handler that changes them rewrites totalTv itself. Submitting goes through
 * checkData and reqSubmitOrder, then to PayActivity or to the WeChat pay result screen depending
 * on the returned status.
 */
package cn.net.welnotro.activity.onefrag.goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.address.MineAddressActivity;
import cn.net.welnotro.activity.fourfrag.invoice.InvoiceManagerActivity;
import cn.net.welnotro.activity.onefrag.vip.VipOpenActivity;
import cn.net.welnotro.adapter.onefrag.goods.MineOrderConfirmAdapter;
import cn.net.welnotro.adapter.onefrag.goods.PopuAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.address.MineAddressBean;
import cn.net.welnotro.bean.fourfrag.invoice.InvoiceBean;
import cn.net.welnotro.bean.onefrag.goods.CountListBean;
import cn.net.welnotro.bean.onefrag.goods.OrderBean;
import cn.net.welnotro.bean.onefrag.goods.OrderSuccessBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.bean.onefrag.goods.SaveOrderBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.bean.onefrag.goods.XueKaJinEBean;
import cn.net.welnotro.bean.onefrag.goods.YunMoneyBean;
import cn.net.welnotro.bean.onefrag.goods.ZhekouQuanBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.util.tcview.CouponPickerView;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;
import cn.net.welnotro.wxapi.WXPayEntryActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class OrderConfirmActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv, dingweiIv, orderYhqIv, orderVipIv, urlIv;
    private TextView titleTv, totalTv, orderTv, namePTv, addressTv, zhekouTv, priceTv, numberTv, nameTv, invoiceTv, totalMoneyTv, jvipTv, amountTv, couponTv, freightMoneyTv, discountMoneyTv, freMTv, couponMoneyTv;
    private LinearLayout addressLl, entityLl, virtualLl, zhekouLl;
    private NoScrollRecyclerView virtualRv, entityRv;
    private RelativeLayout tuijianRl, invoiceRl, couponRl, itemRl, yhfsRl, vipRl, discountRl, amountRl, freightRl, couponsRl,tishiRl;
    /**
     * Filled only by the address picker result. checkData refuses to submit an order that has
     * freight while this is still null.
     */
    private MineAddressBean mAddressBean;
    /**
     * Products from the intent in display order. lists and zhekouList use the same indexes, so
     * position i in the adapter, in lists and in zhekouList all refer to mList.get(i).
     */
    private List<ShopCartBean.ProductListBean> mList;
    private List<ShopCartBean.ProductListBean> mVirtualList;
    /**
     * initDataList adds every product here, so entityLl is shown whenever mList is not empty.
     */
    private List<ShopCartBean.ProductListBean> mEntityList;
    private InvoiceBean mInvoiceBean;
    /**
     * Set when any product has type 2 or 3. It makes the freight and address rows visible and
     * makes an address mandatory in checkData.
     */
    private boolean mHasFreight;
    /**
     * Mirrors the study card checkbox. While true, every total shown subtracts mTotalAmount and is
     * clamped at 0.
     */
    private boolean isStudy = false;
    /**
     * Read from SPManager. When it is null the user is treated like a non-member everywhere in
     * this class.
     */
    private UserBean mUserBean;
    /**
     * Starts true. It is cleared when any product has a type other than 1 or isStudyCardPay equal
     * to 0, and a false value hides the study card row.
     */
    private boolean mIsAmount = true;
    /**
     * Saving passed in the "discountMoney" extra. initDataList subtracts it once from
     * mDiscountedMoney.
     */
    private float mDiscountMoney;
    /**
     * Study card balance. It starts from the "totalAmount" extra and is replaced by the server
     * value in setXueXiKa when mIsAmount is still true.
     */
    private float mTotalAmount;
    /**
     * 1 means member (VIP) pricing is chosen and 2 means the coupon path. Non-members start at 2.
     * For a single product it decides whether totals start from mActualMoney (1) or from allMoneys
     * (2).
     */
    private int xuanzetype = 1;
    /**
     * Checked state decides payMode in checkData and drives isStudy through its listener.
     */
    private CheckBox amountCb;
    private EditText tuijianEt;
    /**
     * Invoice ID sent with the order. It stays 0 until an invoice is returned by
     * InvoiceManagerActivity.
     */
    private int fapiaoid = 0;
    /**
     * Freight per region, filled by getYunFei. It is empty until that reply arrives, so an address
     * picked earlier leaves yunMoney unchanged.
     */
    private List<YunMoneyBean.DataBean.RegionFreightListBean> list = new ArrayList<>();
    /**
     * Sum of count times price, using vipPrice for members when vipPrice is 0 or more. It is sent
     * as totalPrice.
     */
    private double mTotalMoney = 0.0;
    /**
     * mTotalMoney minus mDiscountMoney. onActivityResult compares it with the free-shipping
     * threshold freM.
     */
    private double mDiscountedMoney = 0.0;

    @Override
    protected void initView() {
        // initData and the click handlers write to these views, so they are bound here first. An
        // ID missing from the layout leaves its field null.
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        totalTv = findViewById(R.id.tv_total);
        orderTv = findViewById(R.id.tv_order);
        addressLl = findViewById(R.id.ll_address);
        namePTv = findViewById(R.id.tv_name);
        addressTv = findViewById(R.id.tv_address);
        dingweiIv = findViewById(R.id.iv_dingwei);
        zhekouLl = findViewById(R.id.ll_zhekou);
        tuijianRl = findViewById(R.id.rl_tuijian);
        tuijianEt = findViewById(R.id.et_tuijian);
        zhekouTv = findViewById(R.id.tv_zhekou);
        priceTv = findViewById(R.id.tv_price);
        numberTv = findViewById(R.id.tv_number);
        nameTv = findViewById(R.id.tv_names);
        entityLl = findViewById(R.id.ll_entity);
        virtualLl = findViewById(R.id.ll_virtual);
        entityRv = findViewById(R.id.rv_entity_data);
        virtualRv = findViewById(R.id.rv_virtual_data);
        invoiceTv = findViewById(R.id.tv_invoice);
        invoiceRl = findViewById(R.id.rl_invoice);
        couponRl = findViewById(R.id.rl_coupon);
        couponsRl = findViewById(R.id.rl_coupon_money);
        amountRl = findViewById(R.id.rl_amount);
        itemRl = findViewById(R.id.rl_item);
        tishiRl = findViewById(R.id.rl_tishi);
        yhfsRl = findViewById(R.id.rl_yhfs);
        couponTv = findViewById(R.id.tv_coupon);
        totalMoneyTv = findViewById(R.id.tv_total_money);
        orderYhqIv = findViewById(R.id.iv_orderyhq);
        orderVipIv = findViewById(R.id.iv_ordervip);
        vipRl = findViewById(R.id.rl_discount_vip);
        jvipTv = findViewById(R.id.tv_discount_vip);
        discountRl = findViewById(R.id.rl_discount_money);
        amountTv = findViewById(R.id.tv_amount);
        urlIv = findViewById(R.id.iv_url);
        freightMoneyTv = findViewById(R.id.tv_freight_moneys);
        discountMoneyTv = findViewById(R.id.tv_discount_money);
        freMTv = findViewById(R.id.tv_freight_money);
        amountCb = findViewById(R.id.cb_amount);
        freightRl = findViewById(R.id.rl_freight_money);
        couponMoneyTv = findViewById(R.id.tv_coupon_money);
    }

    @Override
    protected void initData() {
        // Screen title, "Confirm order".
        titleTv.setText("确认订单");
        // The reply is delivered on the main thread. It can only run after this method returns, by
        // which time mList is set, and setXueXiKa needs mList.
        reqXueXiKa();
        mVirtualList = new ArrayList<>();
        mEntityList = new ArrayList<>();
        countListBeanList = new ArrayList<>();
        productVipList = new ArrayList<>();
        zhekouList = new ArrayList<>();
        productList = new ArrayList<>();
        //判断是否有推荐人
        if (getIntent().getIntExtra("tuijian", 0) == 1) {
            tuijianRl.setVisibility(View.VISIBLE);
        } else {
            tuijianRl.setVisibility(View.GONE);
        }
        //商品列表
        mList = (List<ShopCartBean.ProductListBean>) getIntent().getSerializableExtra("orderBeans");
        // A "zhengshu" extra of 1 hides all coupon, discount, VIP and study card rows. Later code
        // checks the same extra before showing any of them again.
        if (getIntent().getIntExtra("zhengshu", 0) == 1) {
            couponRl.setVisibility(View.GONE);
            couponsRl.setVisibility(View.GONE);
            amountRl.setVisibility(View.GONE);
            discountRl.setVisibility(View.GONE);
            yhfsRl.setVisibility(View.GONE);
            vipRl.setVisibility(View.GONE);

        }
        // Puts one -1 per product into lists and zhekouList, where -1 means no discount coupon.
        // This gives setTotal and the discount coupon popup a slot to overwrite for each row.
        for (int i = 0; i < mList.size(); i++) {
            lists.add(-1);
            zhekouList.add(-1);
        }
        // With exactly one product, the summary row shows its image, name and price. Type 1
        // products hide the quantity.
        if (mList.size() == 1) {
            itemRl.setVisibility(View.VISIBLE);
            Glide.with(this).load(mList.get(0).getThumbnailUrl()).into(urlIv);
            nameTv.setText(mList.get(0).getProductName());
            if (mList.get(0).getType() == 1) {
                numberTv.setVisibility(View.GONE);
            } else {
                numberTv.setVisibility(View.VISIBLE);
                numberTv.setText("数量：" + mList.get(0).getCount());
            }

            priceTv.setText("￥" + mList.get(0).getPrice());
        }
        // Builds the product IDs, the per-product counts and the IDs with courseType 1 that
        // getCoupon sends to the server.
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
            // For members, the VIP icon starts selected to match xuanzetype 1. With more than one
            // product the VIP/coupon toggle is hidden and the coupon row is shown. With one
            // product the toggle is shown and the coupon and discount coupon rows stay hidden
            // until the coupon icon is tapped.
            if (mUserBean.getIsMember() == 1) {
                if (mList.size() > 1) {
                    yhfsRl.setVisibility(View.GONE);
                    if (getIntent().getIntExtra("zhengshu", 0) == 0) {
                        couponRl.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (getIntent().getIntExtra("zhengshu", 0) == 0) {
                        yhfsRl.setVisibility(View.VISIBLE);
                    }
                    couponRl.setVisibility(View.GONE);
                    zhekouLl.setVisibility(View.GONE);
                }
                if (getIntent().getIntExtra("zhengshu", 0) == 0) {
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
        // Both extras are read before initDataList, which uses mDiscountMoney to compute the
        // opening total.
        mDiscountMoney = getIntent().getFloatExtra("discountMoney", 0);
        mTotalAmount = getIntent().getFloatExtra("totalAmount", 0);
        initDataList();
        String productids = "";
        for (int i = 0; i < mList.size(); i++) {
            if (i == mList.size() - 1) {
                productids = productids + mList.get(i).getProductID();
            } else {
                productids = productids + mList.get(i).getProductID() + ",";
            }
        }
        // Both calls come after productList and countListBeanList are filled, because getCoupon
        // serialises them into its request.
        getYunFei();
        getCoupon();
    }

    private void getYunFei() {
        // Fetches the free-shipping threshold and the freight per region. The reply only stores
        // them and updates the label. Freight is applied when an address comes back in
        // onActivityResult.
        RetrofitFactory.getInstence().API()
                .getYunMoney()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<YunMoneyBean.DataBean>() {
                    @Override
                    protected void onSuccess(YunMoneyBean.DataBean bean) throws Exception {
                        if (getIntent().getIntExtra("zhengshu", 0) == 0) {
                            // Normal orders show the free-shipping threshold in the freight label.
                            // "zhengshu" orders show plain freight, and onActivityResult never
                            // waives it for them.
                            freMTv.setText("运费(满" + bean.getFreeShippingPrice() + "元包邮)");
                        } else {
                            freMTv.setText("运费");
                        }
                        list = bean.getRegionFreightList();
                        freM = bean.getFreeShippingPrice();
                    }
                });
    }

    //获取优惠券
    private void getCoupon() {
        // Lists go out as comma strings: strip removes the brackets and replace removes the
        // spaces, so [12, 34] becomes "12,34" and an empty list becomes "". productCountList is
        // the Gson JSON array of CountListBean.
        Map<String, String> map = new HashMap<>();
        map.put("productIDs", StringUtils.strip(productList.toString(), "[]").replace(" ", ""));
        map.put("vipProductIDs", StringUtils.strip(productVipList.toString(), "[]").replace(" ", ""));
        Gson gson = new Gson();
        map.put("productCountList", gson.toJson(countListBeanList));
        RetrofitFactory.getInstence().API()
                .getOrderCoupon(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ProductCouponBean>>() {
                    @Override
                    protected void onSuccess(List<ProductCouponBean> couponBeans) throws Exception {
                        // Kept for CouponPickerView. A tap on the coupon row before this reply
                        // arrives passes the picker a null list.
                        OrderConfirmActivity.this.mCouponBeans = couponBeans;
                    }
                });
    }

    /**
     * 去请求学习卡用户的学习金额
     */
    private void reqXueXiKa() {
        RetrofitFactory.getInstence().API()
                .getXueXiJinE()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XueKaJinEBean>() {
                    @Override
                    protected void onSuccess(XueKaJinEBean bean) throws Exception {
                        // A missing body or balance leaves mTotalAmount at the intent value and
                        // the study card row as it is.
                        if (bean == null || bean.getTotalAmount() == null) {
                            return;
                        }
                        setXueXiKa(bean.getTotalAmount(),bean.getIsStudyCardPay());
                    }
                });
    }

    /**
     * 处理学习金额视图逻辑
     */
    public void setXueXiKa(String bean,int sss) {
        // Repeats the isStudyCardPay check from initDataList, so one product with 0 keeps the row
        // hidden even if the balance is positive.
        for (int i = 0; i < mList.size(); i++) {
           if (mList.get(i).getIsStudyCardPay() == 0){
               mIsAmount=false;
           }
        }
        if (mIsAmount) {
            // The server string is formatted to two decimals: "12.5" shows as "12.50", and "0"
            // gives "0.00", which hides the row. A non-numeric string makes new BigDecimal throw
            // before anything is shown.
            DecimalFormat df = new DecimalFormat("0.00");
            BigDecimal bigDecimal = new BigDecimal(bean);
            String format = df.format(bigDecimal);

            amountTv.setText("￥" + format);
            mTotalAmount = Float.parseFloat(bean);
            if (format.equals("0.00")) {
                amountRl.setVisibility(View.GONE);
            }
        } else {
            amountRl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initOnclick() {
        // Every listener points at onClick, which switches on the view ID.
        backIv.setOnClickListener(this);
        orderTv.setOnClickListener(this);
        addressLl.setOnClickListener(this);
        zhekouLl.setOnClickListener(this);
        invoiceRl.setOnClickListener(this);
        couponRl.setOnClickListener(this);
        tishiRl.setOnClickListener(this);
        orderVipIv.setOnClickListener(this);
        orderYhqIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_coupon:
                // Opens the coupon picker over the list from getCoupon. The chosen coupon is
                // stored in mCouponBean and applied by dealCoupon.
                CouponPickerView p = new CouponPickerView(this, R.style.Dialog, mCouponBeans);
                p.setGetBack(new CouponPickerView.IGetCouponBack() {
                    @Override
                    public void getCouponBack(ProductCouponBean bean) {
                        mCouponBean = bean;
                        dealCoupon();
                    }
                });
                p.show();
                break;
            case R.id.rl_invoice:
                // Request 100. onActivityResult reads the invoice only when the result code is
                // also 100.
                Intent invoiceIntent = new Intent(this, InvoiceManagerActivity.class);
                invoiceIntent.putExtra("index", 1);
                startActivityForResult(invoiceIntent, 100);
                break;
            case R.id.tv_order:
                //提交订单
                SaveOrderBean saveOrderBean = checkData();
                if (saveOrderBean != null) {
                    reqSubmitOrder(saveOrderBean);
                }
                break;
            case R.id.rl_tishi:
                startActivity(new Intent(this, VipOpenActivity.class));
                break;
            // Back to member pricing: the payable becomes mActualMoney plus freight, less the
            // study balance when checked, and never below 0. For example, mActualMoney 90,
            // yunMoney 10 and a balance of 120 give -20, shown as 0.00.
            case R.id.iv_ordervip:
                orderVipIv.setImageResource(R.mipmap.ordervipxz);
                orderYhqIv.setImageResource(R.mipmap.orderyhqwxz);
                if (getIntent().getIntExtra("zhengshu", 0) == 0) {
                    vipRl.setVisibility(View.VISIBLE);
                }
                couponRl.setVisibility(View.GONE);
                zhekouLl.setVisibility(View.GONE);
                // A free-shipping coupon no longer applies, so the address freight comes back.
                yunMoney = addressYunMoney;
                yunfeiType = 1;
                if (isStudy){
                    Double aDouble = mActualMoney+yunMoney-mTotalAmount;
                    if (aDouble<=0){
                        aDouble=0.0;
                    }
                    totalTv.setText("实付款:￥" + df.format(aDouble));
                }else {
                    totalTv.setText("实付款:￥" + df.format(mActualMoney + yunMoney));
                }
                xuanzetype = 1;
                couponMoneyTv.setText("-￥0.0");
                // Switching back to VIP pricing clears the first product's discount coupon so it
                // is not submitted. The coupon line and the picked coupon are reset as well.
                lists.set(0, -1);
                allMoneys = allMoney;
                zhekouTv.setText("不使用打折券");
                discountMoney = 0;
                mCouponBean = null;
                couponTv.setText("请选择优惠券");
                discountMoneyTv.setText("优惠￥0.0元");
                break;
            // Coupon path: the total is built from allMoneys, the list-price total after any
            // discount coupon, instead of the member price. For example, allMoneys 100, yunMoney 8
            // and discountMoney 20 give 88.00 when the study card is off.
            case R.id.iv_orderyhq:
                orderVipIv.setImageResource(R.mipmap.orderyhqwxz);
                orderYhqIv.setImageResource(R.mipmap.orderyhqxz);
                vipRl.setVisibility(View.GONE);
                couponRl.setVisibility(View.VISIBLE);
                zhekouLl.setVisibility(View.VISIBLE);
                if (isStudy){
                    Double aDouble =allMoneys+yunMoney-discountMoney-mTotalAmount;
                    if (aDouble<=0){
                        aDouble=0.0;
                    }
                    totalTv.setText("实付款:￥" + df.format(aDouble));
                }else {
                    totalTv.setText("实付款:￥" + df.format(allMoneys + yunMoney - discountMoney));
                }

                xuanzetype = 2;
                break;
            case R.id.ll_zhekou:
                // A one-element array lets the anonymous listener write to it. The request is
                // built before any write, so it always carries -1.
                int[] dzqid = {-1};
                // Only the first product is queried. A plain ID string has no brackets or spaces,
                // so "57" stays "57".
                String zhekouproductid = StringUtils.strip("" + mList.get(0).getProductID(), "[]").replace(" ", "");
                RetrofitFactory.getInstence().API()
                        .getZheKouQuan(zhekouproductid, dzqid[0] + "")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<List<ZhekouQuanBean>>() {

                            @Override
                            protected void onSuccess(List<ZhekouQuanBean> beans) throws Exception {
                                // Copies the server list and appends a sentinel with ID -1 and
                                // rate -1, which the popup offers as the "no discount coupon"
                                // choice.
                                List<ZhekouQuanBean> list1 = new ArrayList<>();
                                list1.clear();
                                list1.addAll(beans);
                                ZhekouQuanBean bean = new ZhekouQuanBean(-1, -1);
                                list1.add(bean);
                                View contentView = LayoutInflater.from(OrderConfirmActivity.this).inflate(R.layout.popup_dazhe, null);
                                final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                                popupWindow.setTouchable(true);
                                popupWindow.setOutsideTouchable(true);
                                // A background drawable is set so that setOutsideTouchable can
                                // dismiss the popup on a touch outside it.
                                popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                                ListView lv = contentView.findViewById(R.id.lv_popup);
                                final PopuAdapter popuAdapter = new PopuAdapter(OrderConfirmActivity.this);
                                lv.setAdapter(popuAdapter);
                                popuAdapter.setList(list1);
                                popupWindow.showAsDropDown(zhekouLl, -26, 0);
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                        // The chosen coupon ID goes into slot 0 of lists, and the
                                        // sentinel writes -1 back. A rate r scales the list total:
                                        // allMoney 200 with rate 8 gives allMoneys 160 and a
                                        // saving of 40.00.
                                        lists.set(0, (int) list1.get(i).getUserCouponID());
                                        if (list1.get(i).getDiscountRate() == -1) {
                                            zhekouTv.setText("不使用打折券");
                                            allMoneys = allMoney;

                                        } else {
                                            zhekouTv.setText(list1.get(i).getDiscountRate() + "折优惠");
                                            allMoneys = allMoney * list1.get(i).getDiscountRate() * 0.10;
                                            discountMoneyTv.setText("优惠￥" + df.format(allMoney * (1 - list1.get(i).getDiscountRate() * 0.10)) + "元");
                                        }
                                        dzqid[0] = (int) list1.get(i).getUserCouponID();
                                        popupWindow.dismiss();
                                        // The coupon reduction and, when checked, the study
                                        // balance are taken off the scaled total. A negative
                                        // result is shown as 0.00.
                                        if (isStudy){
                                            if (allMoneys + yunMoney - discountMoney-mTotalAmount < 0) {
                                                totalTv.setText("实付款:￥"+df.format(0));
                                            } else {
                                                totalTv.setText("实付款:￥" + df.format(allMoneys + yunMoney - discountMoney-mTotalAmount));
                                            }
                                        }else {
                                            if (allMoneys + yunMoney - discountMoney < 0) {
                                                totalTv.setText("实付款:￥"+df.format(0));
                                            } else {
                                                totalTv.setText("实付款:￥" + df.format(allMoneys + yunMoney - discountMoney));
                                            }
                                        }

                                    }
                                });
                            }
                        });
                break;
            case R.id.ll_address:
                // Request 1 with type 2. onActivityResult expects result code 2 and an
                // "addressBean" extra.
                Intent addressIntent = new Intent(this, MineAddressActivity.class);
                addressIntent.putExtra("type", 2);
                startActivityForResult(addressIntent, 1);
                break;
        }
    }

    /**
     * Status 1 loads the order detail and opens PayActivity. Status 2 means nothing is left to pay
     * and goes to the WeChat pay result screen. Any other status leaves the screen as it is.
     */
    public void reqSubmitOrder(SaveOrderBean bean) {
        RetrofitFactory.getInstence().API()
                .postSaveOrder(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderSuccessBean>() {
                    @Override
                    protected void onSuccess(OrderSuccessBean orderSuccessBean) throws Exception {
                        if (orderSuccessBean.getStatus() == 1) {
                            //去请求订单详情
                            reqOrderDetail(orderSuccessBean);
                        } else if (orderSuccessBean.getStatus() == 2) {
                            //金额已支付，跳转到微信支付结果页
                            setPaySuccess(orderSuccessBean);
                        }
                    }
                });
    }

    /**
     * Loads the full order by the ID from the save reply and passes it to setDetailView.
     */
    private void reqOrderDetail(OrderSuccessBean orderSuccessBean) {
        RetrofitFactory.getInstence().API()
                .getOrderDetail(orderSuccessBean.getOrderID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderBean>() {
                    @Override
                    protected void onSuccess(OrderBean orderBeanBaseResp) throws Exception {
                        setDetailView(orderBeanBaseResp);
                    }
                });
    }

    /**
     * Finishes after starting PayActivity, so Back does not return to this confirmation screen.
     */
    public void setDetailView(OrderBean bean) {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("orderBean", bean);
        startActivity(intent);
        finish();
    }

    /**
     * Loads the order detail and stores it in SPManager under "orderBean" instead of an intent
     * extra. It then opens WXPayEntryActivity with fromType 1 and finishes.
     */
    public void setPaySuccess(OrderSuccessBean bean) {
        RetrofitFactory.getInstence()
                .API()
                .getOrderDetail(bean.getOrderID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderBean>() {
                    @Override
                    protected void onSuccess(OrderBean orderBeanBaseResp) throws Exception {
                        Intent intent = new Intent(OrderConfirmActivity.this, WXPayEntryActivity.class);
                        SPManager.getInstance(BaseApplication.getContext()).setObject("orderBean", orderBeanBaseResp);
                        intent.putExtra("fromType", 1);
                        startActivity(intent);
                        finish();
                    }
                });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The invoice result must carry a "bean" extra. Its ID becomes fapiaoid for checkData, and
        // its fields build the invoice label.
        if (requestCode == 100 && resultCode == 100) {
            mInvoiceBean = (InvoiceBean) data.getSerializableExtra("bean");
            fapiaoid = mInvoiceBean.getInvoiceID();
            setInvoice(mInvoiceBean.getInvoiceType(),
                    mInvoiceBean.getInvoiceRise(),
                    mInvoiceBean.getCompanyName(),
                    mInvoiceBean.getTaxpayerNo(),
                    mInvoiceBean.getContentType());

        }
        // The province name must equal a region name exactly for its freight to apply. If none
        // match, yunMoney and the total stay as they were.
        if (resultCode == 2 && requestCode == 1) {
            mAddressBean = (MineAddressBean) data.getSerializableExtra("addressBean");
            namePTv.setVisibility(View.VISIBLE);
            namePTv.setText(mAddressBean.getUserName() + "    " + mAddressBean.getPhone());
            addressTv.setText(mAddressBean.getProvinceName() + " " + mAddressBean.getCityName() + " " + mAddressBean.getCountyName() + " " +
                    mAddressBean.getStreetName() + " " + mAddressBean.getAddress());
            dingweiIv.setVisibility(View.GONE);
            for (int i = 0; i < list.size(); i++) {
                if (mAddressBean.getProvinceName().equals(list.get(i).getRegionName())) {
                    // Both sides are rounded to two decimals before comparing. With
                    // mDiscountedMoney 120 and freM 99, a normal order pays no freight, but a
                    // "zhengshu" order still pays the region price.
                    if (Double.valueOf(df.format(mDiscountedMoney)) >= Double.valueOf(df.format(freM))) {
                        if (getIntent().getIntExtra("zhengshu", 0) == 0) {
                            yunMoney = 0.0;
                        } else {
                            yunMoney = list.get(i).getFreightPrice();
                        }
                    } else {
                        yunMoney = list.get(i).getFreightPrice();
                    }
                    // Remembers the region freight before any free-shipping coupon zeroes it. The
                    // VIP toggle and coupon types 1 and 2 restore yunMoney from here.
                    addressYunMoney = yunMoney;
                    if (yunfeiType == 2) {
                        yunMoney = 0;
                    }
                    freightMoneyTv.setText("+￥" + yunMoney);
                    // Uses the same choice of base total as elsewhere: one product on the VIP path
                    // uses mActualMoney, one product on the coupon path uses allMoneys, and
                    // several products use mActualMoney. The study card balance is not taken off
                    // here.
                    if (mList.size() == 1) {
                        if (xuanzetype == 1) {
                            totalTv.setText("实付款:￥" + df.format(mActualMoney + yunMoney));
                        } else {
                            if (allMoneys + yunMoney - discountMoney < 0) {
                                totalTv.setText("实付款:￥"+df.format(0));
                            } else {
                                if (yunfeiType==2){
                                    totalTv.setText("实付款:￥" + df.format(allMoneys  - discountMoney));
                                }else {
                                    totalTv.setText("实付款:￥" + df.format(allMoneys + yunMoney - discountMoney));
                                }

                            }
                        }
                    } else {
                        if (mActualMoney + yunMoney - discountMoney < 0) {
                            totalTv.setText("实付款:￥"+df.format(0));
                        } else {
                            if (yunfeiType==2){
                                totalTv.setText("实付款:￥" + df.format(mActualMoney  - discountMoney));
                            }else {
                                totalTv.setText("实付款:￥" + df.format(mActualMoney + yunMoney - discountMoney));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Per-product counts sent as JSON by getCoupon.
     */
    private List<CountListBean> countListBeanList;
    /**
     * IDs of products with courseType 1, sent as vipProductIDs.
     */
    private List<Integer> productVipList;

    /**
     * 初始化数据
     */
    private void initDataList() {
        for (int i = 0; i < mList.size(); i++) {
            // Only types 2 and 3 need shipping.
            if (mList.get(i).getType() == 2 || mList.get(i).getType() == 3) {
                mHasFreight = true;
            }
            if (mList.get(i).getType() != 1) {
                mIsAmount = false;
            }

            // Every product goes into the entity list whatever its type.
            mEntityList.add(mList.get(i));
            if (mUserBean != null) {
                if (mUserBean.getIsMember() == 1) {
                    // A vipPrice of 0 or more is used for members. A negative vipPrice falls back
                    // to the list price. Without mUserBean the list price is used.
                    if (mList.get(i).getVipPrice() >= 0) {
                        mTotalMoney += mList.get(i).getVipPrice() * mList.get(i).getCount();
                    } else {
                        mTotalMoney += mList.get(i).getPrice() * mList.get(i).getCount();
                    }
                } else {
                    mTotalMoney += mList.get(i).getPrice() * mList.get(i).getCount();
                }
            } else {
                mTotalMoney += mList.get(i).getPrice() * mList.get(i).getCount();
            }
            // allMoney is always the list price total. For example, price 50, vipPrice 40 and
            // count 2 add 80 to mTotalMoney for a member but 100 to allMoney.
            allMoney = allMoney + Double.valueOf(mList.get(i).getPrice() * mList.get(i).getCount());
            if (mList.get(i).getIsStudyCardPay()==0){
                mIsAmount = false;
            }
        }
        // allMoneys starts at the list total. Only the discount coupon popup scales it.
        allMoneys = allMoney;
        mDiscountedMoney = mTotalMoney;
        totalMoneyTv.setText("￥" + df.format(allMoney));
        amountTv.setText("￥" + mTotalAmount);
        // The intent saving is displayed and taken off mDiscountedMoney, which then becomes the
        // opening mActualMoney.
        if (mDiscountMoney != 0) {
            discountMoneyTv.setText("优惠￥" + mDiscountMoney + "元");
            mDiscountedMoney -= mDiscountMoney;
        } else {
            discountMoneyTv.setText("优惠￥" + mDiscountMoney + "元");
        }

        // The opening payable has no freight, coupon or study balance, because none is known yet.
        mActualMoney = mDiscountedMoney;
        totalTv.setText("实付款:￥" + df.format(mActualMoney));
        // Recomputes the displayed payable with or without the study balance. Positive values are
        // rounded half up to two places, and anything else shows 0.00. For example, mActualMoney
        // 80, yunMoney 10 and a balance of 100 give -10, shown as 0.00.
        amountCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isStudy = isChecked;
                if (isChecked) {
                    // The base total is chosen by the same rule as onActivityResult: allMoneys
                    // only for one product on the coupon path, mActualMoney otherwise.
                    if (mList.size() == 1) {
                        if (xuanzetype == 1) {
                            if (mActualMoney + yunMoney - discountMoney-mTotalAmount > 0) {
                                double v = mActualMoney + yunMoney - discountMoney-mTotalAmount;
                                BigDecimal b = new BigDecimal(v);
                                double duble = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                totalTv.setText("实付款:￥" + df.format(duble));
                            }else {
                                totalTv.setText("实付款:￥" + df.format(0));
                            }
                        } else {
                            if (allMoneys + yunMoney - discountMoney -mTotalAmount> 0) {
                                double v = allMoneys + yunMoney - discountMoney-mTotalAmount;
                                BigDecimal b = new BigDecimal(v);
                                double v1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                totalTv.setText("实付款:￥" + df.format(v1));
                            }else {
                                totalTv.setText("实付款:￥"+df.format(0));
                            }
                        }
                    } else {
                        if (mActualMoney+yunMoney-discountMoney-mTotalAmount>0){
                            double v = mActualMoney + yunMoney - discountMoney-mTotalAmount;
                            BigDecimal b = new BigDecimal(v);
                            double v1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            totalTv.setText("实付款:￥" + df.format(v1));
                        }else {
                            totalTv.setText("实付款:￥"+df.format(0));
                        }

                    }
                } else {
                    if (mList.size() == 1) {
                        if (xuanzetype == 1) {
                            if (mActualMoney + yunMoney - discountMoney > 0) {
                                double v = mActualMoney + yunMoney - discountMoney;
                                BigDecimal b = new BigDecimal(v);
                                double v1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                totalTv.setText("实付款:￥" + df.format(v1));
                            }else {
                                totalTv.setText("实付款:￥"+df.format(0));
                            }
                        } else {
                            if (allMoneys + yunMoney - discountMoney > 0) {
                                double v = allMoneys + yunMoney - discountMoney;
                                BigDecimal b = new BigDecimal(v);
                                double v1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                totalTv.setText("实付款:￥" + df.format(v1));
                            }else {
                                totalTv.setText("实付款:￥"+df.format(0));
                            }
                        }
                    } else {
                        if (mActualMoney + yunMoney - discountMoney > 0) {
                            double v = mActualMoney + yunMoney - discountMoney;
                            BigDecimal b = new BigDecimal(v);
                            double v1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            totalTv.setText("实付款:￥" + df.format(v1));
                        }else {
                            totalTv.setText("实付款:￥"+df.format(0));
                        }
                    }
                }
            }
        });

        // Goods that need shipping show the freight and address rows and clear the static
        // BaseApplication.mIsToLearn flag. Orders without them set it to true.
        if (mHasFreight) {
            freightRl.setVisibility(View.VISIBLE);
            addressLl.setVisibility(View.VISIBLE);
            BaseApplication.mIsToLearn = false;
        } else {
            freightRl.setVisibility(View.GONE);
            addressLl.setVisibility(View.GONE);
            BaseApplication.mIsToLearn = true;
        }
        if (mVirtualList.size() > 0) {
            virtualLl.setVisibility(View.VISIBLE);
            reqVirtual(virtualRv, mVirtualList);
        } else {
            virtualLl.setVisibility(View.GONE);
        }
        // reqEntity only attaches an adapter for more than one product. A single product is shown
        // in the summary row instead.
        if (mEntityList.size() > 0) {
            entityLl.setVisibility(View.VISIBLE);
            reqEntity(entityRv, mEntityList);
        } else {
            entityLl.setVisibility(View.GONE);
        }
        // Hides the study card row once any product has ruled it out. setXueXiKa may hide it later
        // too.
        if (!mIsAmount) {
            amountRl.setVisibility(View.GONE);
        }
        // Shows the member saving as allMoney minus mActualMoney. For example, 100 and 80 give
        // 20.00.
        jvipTv.setText(df.format(allMoney - mActualMoney) + "");
    }

    public void reqVirtual(NoScrollRecyclerView recyclerView, List<ShopCartBean.ProductListBean> beans) {
        // The product list is only built for more than one item. A single item uses the summary
        // row from initData.
        if (beans.size() > 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            final MineOrderConfirmAdapter orderConfirmAdapter = new MineOrderConfirmAdapter(this);
            recyclerView.setAdapter(orderConfirmAdapter);
            orderConfirmAdapter.setList(beans);
        }
    }

    public void reqEntity(NoScrollRecyclerView recyclerView, List<ShopCartBean.ProductListBean> beans) {
        if (beans.size() > 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            final MineOrderConfirmAdapter orderConfirmAdapter = new MineOrderConfirmAdapter(this);
            recyclerView.setAdapter(orderConfirmAdapter);
            orderConfirmAdapter.setList(beans);
            // Each row's discount coupon choice arrives with the row position, its rate and its
            // coupon ID, and setTotal folds it into mActualMoney.
            orderConfirmAdapter.setOperater(new MineOrderConfirmAdapter.IOperate() {
                @Override
                public void zhekou(int position, int mZhekou, int Id) {
                    setTotal(position, mZhekou, Id);
                }
            });
        }
    }

    /**
     * Goods subtotal at member or discount coupon prices, before freight, the general coupon and
     * the study balance. initDataList and setTotal set it.
     */
    private double mActualMoney = 0.0;
    private double allMoney = 0;
    /**
     * List-price total after the first product's discount coupon. It is only used for
     * single-product orders on the coupon path.
     */
    private double allMoneys = 0;
    /**
     * Freight currently charged. It is 0 before an address is chosen and while a free-shipping
     * coupon is applied.
     */
    private double yunMoney = 0;
    /**
     * Region freight from the last address match, kept so a coupon change can restore yunMoney.
     */
    private double addressYunMoney = 0;
    /**
     * Reduction from the general coupon. It is reset to 0 only by the VIP toggle.
     */
    private double discountMoney = 0;
    /**
     * Two decimals with at least one integer digit, so 5 shows as "5.00" and 0.5 as "0.50".
     */
    private DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Free-shipping threshold from getYunFei. It stays 0 until that reply arrives.
     */
    private double freM = 0;

    /**
     * Records the discount coupon ID and rate for one row, then recomputes mActualMoney over all
     * rows. A row with a rate uses list price × count × rate × 0.10, even for members. For
     * example, price 30, count 2, rate 9 gives 54 and a saving of 6. Without mUserBean the list
     * price is used.
     */
    public void setTotal(int postion, int zhekou, int id) {
        double xuniMoney = 0.0;
        double daZheMoney = 0.0;
        // position must lie within mList. Slots are pre-filled with -1 in initData.
        lists.set(postion, id);
        zhekouList.set(postion, zhekou);
        if (mUserBean == null || mUserBean.getIsMember() == 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (zhekouList.get(i) == -1) {
                    xuniMoney = xuniMoney + mList.get(i).getPrice() * mList.get(i).getCount();
                } else {
                    xuniMoney = xuniMoney + mList.get(i).getPrice() * mList.get(i).getCount() * zhekouList.get(i) * 0.10;
                    daZheMoney = daZheMoney + mList.get(i).getPrice() * mList.get(i).getCount() * (1 - zhekouList.get(i) * 0.10);
                }
            }
        } else {
            for (int i = 0; i < mList.size(); i++) {
                if (zhekouList.get(i) == -1) {
                    if (mList.get(i).getVipPrice() >= 0) {
                        xuniMoney = xuniMoney + mList.get(i).getVipPrice() * mList.get(i).getCount();
                    } else {
                        xuniMoney = xuniMoney + mList.get(i).getPrice() * mList.get(i).getCount();
                    }
                } else {
                    xuniMoney = xuniMoney + mList.get(i).getPrice() * mList.get(i).getCount() * zhekouList.get(i) * 0.10;
                    daZheMoney = daZheMoney + mList.get(i).getPrice() * mList.get(i).getCount() * (1 - zhekouList.get(i) * 0.10);
                }
            }
        }
        // The new subtotal replaces the old one. The general coupon reduction in discountMoney is
        // still subtracted from the displayed payable.
        mActualMoney = xuniMoney;
        if (isStudy){
            Double aDouble = mActualMoney + yunMoney - discountMoney-mTotalAmount;
            if (aDouble<=0){
                aDouble=0.0;
            }
            totalTv.setText("实付款:￥" + df.format(aDouble));
        }else {
            totalTv.setText("实付款:￥" + df.format(mActualMoney + yunMoney - discountMoney));
        }

        // Only the saving from the discount coupons is shown here. A later general coupon does not
        // change this label.
        discountMoneyTv.setText("优惠￥" + df.format(daZheMoney) + "元");

    }

    /**
     * Discount coupon user IDs per product, with -1 meaning none. checkData sends them as a comma
     * string.
     */
    private List<Integer> lists = new ArrayList<>();
    /**
     * Discount rates per product, with -1 meaning none. setTotal reads them for every row.
     */
    private List<Integer> zhekouList = new ArrayList<>();
    /**
     * Product IDs sent by getCoupon as a comma string.
     */
    private List<Integer> productList = new ArrayList<>();

    /**
     * 检查提交订单数据
     */
    private SaveOrderBean checkData() {
        SaveOrderBean saveOrderBean = new SaveOrderBean();
        // The recommender name is sent only when its row was shown, and is sent even if left
        // blank.
        if (getIntent().getIntExtra("tuijian", 0) == 1) {
            saveOrderBean.setRecommenderName(tuijianEt.getText().toString());
        }
        // Orders with freight goods stop here with a toast when no address has been chosen.
        if (mHasFreight) {
            if (mAddressBean == null) {
                Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
                return null;
            } else {
                if (mAddressBean != null) {
                    saveOrderBean.setAddressID(mAddressBean.getAddressID());
                }
            }
        }
        // payMode 2 means the study card box is checked, and 1 means it is not.
        if (amountCb.isChecked()) {
            saveOrderBean.setPayMode(2);
        } else {
            saveOrderBean.setPayMode(1);
        }
        saveOrderBean.setDistributionMode(1);
        // totalPrice is the member-aware sum before the intent saving, freight and coupons.
        saveOrderBean.setTotalPrice(mTotalMoney);
        // discountPrice is the payable without the study balance, using the same base-total rule
        // as the display. It is rounded half up to two places and is never negative.
        if (mList.size() == 1) {
            if (xuanzetype == 1) {
                if (mActualMoney + yunMoney - discountMoney > 0) {
                    double v = mActualMoney + yunMoney - discountMoney;
                    BigDecimal b = new BigDecimal(v);
                    double v1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    saveOrderBean.setDiscountPrice(v1);
                } else {
                    saveOrderBean.setDiscountPrice(0);
                }
            } else {
                if (allMoneys + yunMoney - discountMoney > 0) {
                    double v = allMoneys + yunMoney - discountMoney;
                    BigDecimal b = new BigDecimal(v);
                    double v1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    saveOrderBean.setDiscountPrice(v1);
                } else {
                    saveOrderBean.setDiscountPrice(0);
                }
            }
        } else {
            if (mActualMoney + yunMoney - discountMoney > 0) {
                double v = mActualMoney + yunMoney - discountMoney;
                BigDecimal b = new BigDecimal(v);
                double v1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                saveOrderBean.setDiscountPrice(v1);
            } else {
                saveOrderBean.setDiscountPrice(0);
            }
        }
        // yunMoney is 0 while a free-shipping coupon is applied, so the freight sent matches what
        // was shown.
        saveOrderBean.setTrafficPay(yunMoney);
        // With a general coupon, its ID comes first, followed by every slot of lists including the
        // -1 entries: coupon 88 and lists [-1, 5] give "88,-1,5". Without one, couponIDs is set
        // only if some slot is not -1, so [-1, -1] leaves it unset.
        if (mCouponBean != null) {
            saveOrderBean.setCouponIDs((int) mCouponBean.getUserCouponID() + "," + StringUtils.strip(lists.toString(), "[]").replace(" ", ""));
        } else {
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i) != -1) {
                    String s = StringUtils.strip(lists.toString(), "[]").replace(" ", "");
                    saveOrderBean.setCouponIDs(s);
                }
            }
        }
        saveOrderBean.setProductList(mList);
        saveOrderBean.setPayChannel(2);
        // fapiaoid is still 0 when no invoice was returned.
        saveOrderBean.setInvoiceID(fapiaoid);
        return saveOrderBean;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_order_confirm;
    }

    private void setInvoice(int type, int mIshuoling, String genre, String dutynum, int danornomal) {
        // Invoice type 1 adds the electronic invoice prefix. contentType 1 opens the detail form
        // and any other value the category form. A non-empty company name is appended before the
        // closing bracket. For an empty name, the trailing dash is cut, so the label reads
        // "...(商品明细)".
        StringBuffer sb = new StringBuffer();
        if (type == 1) {
            sb.append("电子发票");
        }
        if (danornomal == 1) {
            sb.append("(商品明细-");
        } else {
            sb.append("(商品类别-");
        }
        if (genre != null && !genre.isEmpty()) {
            sb.append(genre + ")");
        } else {
            sb.setLength(sb.length() - 1);
            sb.append(")");
        }
        invoiceTv.setText(sb.toString());
    }

    /**
     * Coupons from getCoupon, passed to CouponPickerView.
     */
    private List<ProductCouponBean> mCouponBeans;
    /**
     * Coupon chosen in the picker. The VIP toggle clears it, and checkData puts its ID first in
     * couponIDs when present.
     */
    private ProductCouponBean mCouponBean;

    /**
     * 1 means the region freight applies, and 2 means a free-shipping coupon has zeroed it.
     */
    private int yunfeiType = 1;

    /**
     * Coupon type 1 is a threshold reduction, type 2 a voucher, and type 4 free shipping. Types 1
     * and 2 bring back the address freight. Type 4 zeroes yunMoney and sets yunfeiType to 2, but
     * keeps any discountMoney from an earlier pick. Any other type changes neither discountMoney
     * nor yunfeiType.
     */
    private void dealCoupon() {
        // One product builds from allMoneys and several from mActualMoney. For example, allMoneys
        // 100, addressYunMoney 12 and a type 1 coupon with reduction 15 show 97.00.
        if (mList.size() == 1) {
            if (mCouponBean.getCouponType() == 1f) {
                couponTv.setText(mCouponBean.getTotalPrice() + "减" + mCouponBean.getReductionPrice());
                discountMoney = mCouponBean.getReductionPrice();
                yunfeiType = 1;
                yunMoney = addressYunMoney;
            } else if (mCouponBean.getCouponType() == 2f) {
                couponTv.setText("代金券" + mCouponBean.getReductionPrice());
                discountMoney = mCouponBean.getReductionPrice();
                yunfeiType = 1;
                yunMoney = addressYunMoney;
            } else if (mCouponBean.getCouponType() == 4f) {
                couponTv.setText("满" + mCouponBean.getTotalPrice() + "包邮");
                yunMoney = 0;
                yunfeiType = 2;
            }
            if (allMoneys + yunMoney - discountMoney<0){
                totalTv.setText("实付款:￥"+df.format(0));
            }else {
                if (yunfeiType==2){
                    totalTv.setText("实付款:￥" + df.format(allMoneys  - discountMoney));
                }else {
                    totalTv.setText("实付款:￥" + df.format(allMoneys + yunMoney - discountMoney));
                }
            }
        } else {
            if (mCouponBean.getCouponType() == 1f) {
                couponTv.setText(mCouponBean.getTotalPrice() + "减" + mCouponBean.getReductionPrice());
                discountMoney = mCouponBean.getReductionPrice();
                yunfeiType = 1;
                yunMoney = addressYunMoney;
            } else if (mCouponBean.getCouponType() == 2f) {
                couponTv.setText("代金券" + mCouponBean.getReductionPrice());
                discountMoney = mCouponBean.getReductionPrice();
                yunfeiType = 1;
                yunMoney = addressYunMoney;
            } else if (mCouponBean.getCouponType() == 4f) {
                couponTv.setText("满" + mCouponBean.getTotalPrice() + "包邮");
                yunMoney = 0;
                yunfeiType = 2;
            }
            if (mActualMoney + yunMoney - discountMoney<0){
                totalTv.setText("实付款:￥"+df.format(0));
            }else {
                if (yunfeiType==2){
                    totalTv.setText("实付款:￥" + df.format(mActualMoney  - discountMoney));
                }else {
                    totalTv.setText("实付款:￥" + df.format(mActualMoney + yunMoney - discountMoney));
                }
            }

        }
        // While the study card box is on, its balance comes off too, clamped at 0.
        if (isStudy) {
            Double aDouble = (mList.size() == 1 ? allMoneys : mActualMoney) + yunMoney - discountMoney - mTotalAmount;
            totalTv.setText("实付款:￥" + df.format(aDouble > 0 ? aDouble : 0));
        }
        // The coupon line shows the coupon's reduction price for every type, including free
        // shipping.
        couponMoneyTv.setText("-￥" + mCouponBean.getReductionPrice());
    }

}
