/*
 * Shows the details of one order picked from an order list and lets the user go to payment or
 * expand the invoice panel. The list row arrives as the "orderBean" intent extra. Its ID drives a
 * detail request, and the fetched OrderBean is rendered by setDetailView on the main thread. The
 * pay button ignores the fetched detail and builds a new OrderBean from the list row. The type
 * field, set while rendering, decides whether tapping the invoice row does anything, so that
 * toggle has no effect until the detail has loaded.
 */
package cn.net.welnotro.activity.fourfrag.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.PayActivity;
import cn.net.welnotro.adapter.fourfrag.order.MineOrderDetailAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.order.NewOrderListBean;
import cn.net.welnotro.bean.onefrag.goods.OrderBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 功能:订单详情
 */
public class MineOrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView backIv;
    private LinearLayout mLlAddress;
    private TextView mTxtAddress;
    private TextView mTxtAddress1;
    private TextView mTxtOrderNumber;
    private TextView mTxtTotalMoney;
    private TextView mTxtInvoiceType;
    private TextView mTxtPay;
    private TextView mTxtTime;
    private NoScrollRecyclerView mRecData;
    private TextView moneyTv;
    private LinearLayout bottomLl;
    /**
     * Row from the order list, read in initData; supplies the order ID for the detail request and
     * the prices and item lines for the pay button.
     */
    private NewOrderListBean.RowsBean mOrderBean;
    private TextView numTv;
    private LinearLayout fapiaoLl;
    private ImageView fapiaoIv;
    private LinearLayout fpsLl;
    private TextView oneTv;
    private TextView twoTv;
    private TextView threeTv;
    private TextView fourTv;
    private TextView four1Tv;
    private TextView four2Tv;
    private TextView four3Tv;
    private TextView four4Tv;
    private TextView fiveTv;
    private TextView sixTv;
    /**
     * Invoice flag: stays 0 until a detail with an invoice is rendered, then becomes 1; only 1
     * lets onClick expand or collapse the invoice panel.
     */
    private int type = 0;
    private LinearLayout oneLl;
    private LinearLayout twoLl;
    private LinearLayout threeLl;
    private LinearLayout fourLl;
    private TextView onelTv;
    private TextView twolTv;
    private TextView threelTv;
    private TextView fourlTv;

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        mLlAddress = findViewById(R.id.ll_address);
        mTxtAddress = findViewById(R.id.txt_address);
        mTxtAddress1 = findViewById(R.id.txt_address1);
        mTxtOrderNumber = findViewById(R.id.txt_order_number);
        mTxtTotalMoney = findViewById(R.id.txt_total_money);
        mTxtInvoiceType = findViewById(R.id.txt_invoice_type);
        mTxtPay = findViewById(R.id.txt_pay);
        mTxtTime = findViewById(R.id.txt_time);
        mRecData = findViewById(R.id.rec_virtual_data);
        moneyTv = findViewById(R.id.tv_money);
        bottomLl = findViewById(R.id.ll_bottom);
        numTv = findViewById(R.id.tv_num);
        fapiaoLl = findViewById(R.id.ll_fapiao);
        fapiaoIv = findViewById(R.id.iv_fapiao);
        fpsLl = findViewById(R.id.ll_fps);
        oneTv = findViewById(R.id.tv_one);
        twoTv = findViewById(R.id.tv_two);
        threeTv = findViewById(R.id.tv_three);
        fourTv = findViewById(R.id.tv_four);
        four1Tv = findViewById(R.id.tv_four1);
        four2Tv = findViewById(R.id.tv_four2);
        four3Tv = findViewById(R.id.tv_four3);
        four4Tv = findViewById(R.id.tv_four4);
        fiveTv = findViewById(R.id.tv_five);
        sixTv = findViewById(R.id.tv_six);
        oneLl = findViewById(R.id.ll_one);
        twoLl = findViewById(R.id.ll_two);
        threeLl = findViewById(R.id.ll_three);
        fourLl = findViewById(R.id.ll_four);
        onelTv = findViewById(R.id.tv_onel);
        twolTv = findViewById(R.id.tv_twol);
        threelTv = findViewById(R.id.tv_threel);
        fourlTv = findViewById(R.id.tv_fourl);
    }

    @Override
    protected void initData() {
        titleTv.setText("订单详情");
        mOrderBean = (NewOrderListBean.RowsBean) getIntent().getSerializableExtra("orderBean");
        reqOrderDetail(mOrderBean);
    }

    public void reqOrderDetail(NewOrderListBean.RowsBean mOrderBean) {
        // The row's order ID is narrowed to int for the request; the call runs on the io scheduler
        // and the result is delivered on the main thread, which setDetailView needs because it
        // touches views.
        RetrofitFactory.getInstence().API().getOrderDetail((int) mOrderBean.getOrderID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderBean>() {
                    @Override
                    protected void onSuccess(OrderBean orderBean) throws Exception {
                        // Only the success path is handled here; on failure nothing is rendered
                        // and type stays 0.
                        setDetailView(orderBean);
                    }
                });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_mine_order_detail;
    }

    @Override
    protected void initOnclick() {
        mTxtPay.setOnClickListener(this);
        fapiaoLl.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_pay:
                Intent intent = new Intent(MineOrderDetailActivity.this, PayActivity.class);
                // Built from the list row, not the fetched detail: both price and total price take
                // the row's price, and paymentAmount is copied as is.
                OrderBean orderBean = new OrderBean();
                orderBean.setPrice(mOrderBean.getPrice());
                orderBean.setPaymentAmount(mOrderBean.getPaymentAmount());
                orderBean.setTotalPrice(mOrderBean.getPrice());
                orderBean.setOrderID((int)mOrderBean.getOrderID());
                // Product type is 1 unless any item line has product type 2 or 4, in which case it
                // is 2; for example lines typed [1, 4] give 2, and [1, 3] give 1.
                int productType = 1;
                for (int i = 0; i < mOrderBean.getDetailList().size(); i++) {
                    if (mOrderBean.getDetailList().get(i).getProductType() == 2
                            || mOrderBean.getDetailList().get(i).getProductType() == 4) {
                        productType = 2;
                    }
                }
                orderBean.setProductType(productType);
                intent.putExtra("orderBean", orderBean);
                startActivity(intent);
                break;
            case R.id.ll_fapiao:
                // Toggles the invoice panel fpsLl between shown (icon ordericon2) and hidden (icon
                // ordericon3), but only when the rendered order has an invoice.
                if (type==1) {
                    if (fpsLl.getVisibility() == View.GONE) {
                        fpsLl.setVisibility(View.VISIBLE);
                        fapiaoIv.setImageResource(R.mipmap.ordericon2);
                    } else {
                        fpsLl.setVisibility(View.GONE);
                        fapiaoIv.setImageResource(R.mipmap.ordericon3);
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public void setDetailView(OrderBean orderBean) {
        // No address object or an empty city name means there is nothing to ship to, so both the
        // address block and the freight row are hidden; otherwise freight and address lines are
        // filled.
        if (orderBean.getAddressInfo() == null || TextUtils.isEmpty(orderBean.getAddressInfo().getCityName())) {
            mLlAddress.setVisibility(View.GONE);
            fourLl.setVisibility(View.GONE);
        } else {
            mLlAddress.setVisibility(View.VISIBLE);
            fourlTv.setText("￥"+orderBean.getTrafficPay());
            mTxtAddress.setText(orderBean.getAddressInfo().getUserName() + " " + orderBean.getAddressInfo().getPhone());
            mTxtAddress1.setText(orderBean.getAddressInfo().getCityName() + " " + orderBean.getAddressInfo().getCountyName() + " " + orderBean.getAddressInfo().getStreetName() + " " + orderBean.getAddressInfo().getAddress());
        }
        // The count is the number of detail lines, not a sum of quantities: three lines show 共3件.
        numTv.setText("共" + orderBean.getOrderDetailList().size() + "件");
        // Concatenating with an empty string passes text to setText, so the order number is never
        // taken as a resource ID.
        mTxtOrderNumber.setText("" + orderBean.getNumber());
        mTxtTime.setText(orderBean.getCreateTime());
        mTxtTotalMoney.setText("￥" + orderBean.getTotalPrice());
        if (TextUtils.isEmpty(orderBean.getCarrier()) || orderBean.getCarrier() == null) {
            oneLl.setVisibility(View.GONE);
        } else {
            onelTv.setText(orderBean.getCarrier());
        }
        if (TextUtils.isEmpty(orderBean.getCourierNumber()) || orderBean.getCourierNumber() == null) {
            twoLl.setVisibility(View.GONE);
        } else {
            twolTv.setText(orderBean.getCourierNumber());
        }
        threelTv.setText("￥"+orderBean.getOriginalPrice());
        // An invoice counts as present only when invoiceInfo is non-null and its invoiceID is
        // non-zero; in that case type becomes 1 and the expand icon is shown.
        if (orderBean.getInvoiceInfo() == null || orderBean.getInvoiceInfo().getInvoiceID() == 0) {
            type = 0;
            fapiaoIv.setVisibility(View.GONE);
        } else {
            type = 1;
            // Invoice type 1 is shown as electronic, any other value as an ordinary invoice; the
            // panel's first line then reuses that text.
            if (orderBean.getInvoiceInfo().getInvoiceType() == 1) {
                mTxtInvoiceType.setText("电子发票");
            } else {
                mTxtInvoiceType.setText("普通发票");
            }
            oneTv.setText("发票类型:" + mTxtInvoiceType.getText().toString());
            // Invoice rise 1 means a personal invoice, which hides the company name and
            // taxpayer-number lines; any other value shows them and then shows the four optional
            // company lines one by one.
            if (orderBean.getInvoiceInfo().getInvoiceRise() == 1) {
                twoTv.setText("发票抬头:个人");
                threeTv.setVisibility(View.GONE);
                fourTv.setVisibility(View.GONE);
            } else {
                twoTv.setText("发票抬头:公司");
                threeTv.setText("公司名称:" + orderBean.getInvoiceInfo().getCompanyName());
                fourTv.setText("纳税人识别码:" + orderBean.getInvoiceInfo().getTaxpayerNo());
                // Each optional company field (address, phone, bank, account) hides its line when
                // it is null or empty.
                if (orderBean.getInvoiceInfo().getCompanyAddress() == null || TextUtils.isEmpty(orderBean.getInvoiceInfo().getCompanyAddress())) {
                    four1Tv.setVisibility(View.GONE);
                } else {
                    four1Tv.setText("单位地址:" + orderBean.getInvoiceInfo().getCompanyAddress());
                }
                if (orderBean.getInvoiceInfo().getPhone() == null || TextUtils.isEmpty(orderBean.getInvoiceInfo().getPhone())) {
                    four2Tv.setVisibility(View.GONE);
                } else {
                    four2Tv.setText("手机号:" + orderBean.getInvoiceInfo().getPhone());
                }
                if (orderBean.getInvoiceInfo().getBankName() == null || TextUtils.isEmpty(orderBean.getInvoiceInfo().getBankName())) {
                    four3Tv.setVisibility(View.GONE);
                } else {
                    four3Tv.setText("开户行:" + orderBean.getInvoiceInfo().getBankName());
                }
                if (orderBean.getInvoiceInfo().getBankAccount() == null || TextUtils.isEmpty(orderBean.getInvoiceInfo().getBankAccount())) {
                    four4Tv.setVisibility(View.GONE);
                } else {
                    four4Tv.setText("银行账户:" + orderBean.getInvoiceInfo().getBankAccount());
                }
            }
            // Content type 1 is labelled item details; any other value is labelled item
            // categories.
            if (orderBean.getInvoiceInfo().getContentType() == 1) {
                fiveTv.setText("发票内容:商品明细");
            } else {
                fiveTv.setText("发票内容:商品类别");
            }
            sixTv.setText("电子邮箱:" + orderBean.getInvoiceInfo().getEmail());
            fapiaoIv.setVisibility(View.VISIBLE);
        }
        // Only status 1 shows the bottom pay bar with the total; every other status hides it.
        if (orderBean.getStatus() == 1) {
            moneyTv.setText("¥"+orderBean.getTotalPrice());
            bottomLl.setVisibility(View.VISIBLE);
        } else {
            bottomLl.setVisibility(View.GONE);
        }
        // A new layout manager and adapter are created on each call, so re-rendering replaces the
        // item list instead of appending to it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecData.setLayoutManager(layoutManager);
        MineOrderDetailAdapter adapter = new MineOrderDetailAdapter(this);
        mRecData.setAdapter(adapter);
        adapter.setList(orderBean.getOrderDetailList());
    }
}
