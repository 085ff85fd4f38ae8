/*
 * Shows the detail page for one order. onCreate reads the list row passed under the "orderBean"
 * extra and hands it to the presenter. The presenter answers through setDetailView with a fuller
 * OrderBean, which fills the address, the totals, the invoice panel and the item list.
 * setDetailView also records in type whether invoice data exists, and onClick reads type to decide
 * whether the invoice row may open. The pay button builds its payload from the original list row,
 * not from the fetched detail, and opens PayActivity.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.MineOrderDetailAdapter;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.bean.NewOrderListBean;
import cn.net.welnotro.bean.OrderBean;
import cn.net.welnotro.contract.MineOrderDetailContract;
import cn.net.welnotro.presenterimpl.MineOrderDetailActivityImpl;
import cn.net.welnotro.widget.NoScrollRecyclerView;

/**
 * 订单详情界面
 */
public class MineOrderDetailActivity extends BaseMvpActivity<MineOrderDetailContract.IMineOrderDetailPresenter> implements MineOrderDetailContract.IMineOrderDetailView, View.OnClickListener {

    private TextView mTxtAddress;
    private TextView mTxtAddress1;
    private NoScrollRecyclerView mRecData;
    private TextView mTxtOrderNumber;
    private TextView mTxtTotalMoney;
    private TextView mTxtTime;
    private TextView mTxtPay;
    private TextView mTxtInvoiceType;
    /**
     * List row received from the caller; it is both the argument of the detail request and the
     * source of every field sent to the payment screen.
     */
    private NewOrderListBean.RowsBean mOrderBean;
    private LinearLayout mLlAddress;
    private TextView numTv;
    private TextView moneyTv;
    private LinearLayout bottomLl;
    private LinearLayout fapiaoLl;
    private LinearLayout fpsLl;
    private ImageView fapiaoIv;
    /**
     * 1 when the last setDetailView call found invoice info with a non-zero invoice ID, otherwise
     * 0; only value 1 lets the invoice row expand.
     */
    private int type = 0;
    /**
     * Six lines of the expandable invoice panel inside fpsLl, filled only by the invoice branch of
     * setDetailView.
     */
    private TextView oneTv, twoTv,threeTv,fourTv,fiveTv,sixTv;

    @Override
    protected MineOrderDetailContract.IMineOrderDetailPresenter createPresenter() {
        return new MineOrderDetailActivityImpl();
    }

    @Override
    protected void initView() {
        super.initView();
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
        fiveTv = findViewById(R.id.tv_five);
        sixTv = findViewById(R.id.tv_six);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleName("订单详情");
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        mTxtPay.setOnClickListener(this);
        fapiaoLl.setOnClickListener(this);
    }

    /**
     * The request uses mPresenter straight after super.onCreate, so the presenter must already
     * exist when the base class returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mOrderBean = (NewOrderListBean.RowsBean) getIntent().getSerializableExtra("orderBean");
        mPresenter.reqOrderDetail(mOrderBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_pay:
                // The payment payload is copied from the list row; total price reuses the plain
                // price rather than the payment amount.
                Intent intent = new Intent(this, PayActivity.class);
                OrderBean orderBean = new OrderBean();
                orderBean.setPrice(mOrderBean.getPrice());
                orderBean.setPaymentAmount(mOrderBean.getPaymentAmount());
                orderBean.setTotalPrice(mOrderBean.getPrice());
                orderBean.setOrderID((int) mOrderBean.getOrderID());
                // The product type stays 1 unless any detail line has product type 2 or 4. For
                // example, lines typed 1, 3 and 4 give 2, and lines typed 1 and 3 keep 1; the loop
                // does not stop early, but further matches cannot change the result.
                int productType = 1;
                for (int i = 0; i < mOrderBean.getDetailList().size(); i++) {
                    if (mOrderBean.getDetailList().get(i).getProductType() == 2D || mOrderBean.getDetailList().get(i).getProductType() == 4D) {
                        productType = 2;
                    }
                }
                orderBean.setProductType(productType);
                intent.putExtra("orderBean", orderBean);
                startActivity(intent);
                break;
            case R.id.ll_fapiao:
                // Without invoice data (type 0) the click does nothing. With invoice data it
                // toggles the panel and swaps the arrow icon, ordericon2 when open and ordericon3
                // when closed.
                if (type == 1){
                    if (fpsLl.getVisibility() == View.GONE) {
                        fpsLl.setVisibility(View.VISIBLE);
                        fapiaoIv.setImageResource(R.mipmap.ordericon2);
                    } else {
                        fpsLl.setVisibility(View.GONE);
                        fapiaoIv.setImageResource(R.mipmap.ordericon3);
                    }
                }

                break;
            default:
                break;

        }
    }

    @Override
    public void setDetailView(OrderBean orderBean) {
        // With no address info the whole address block is hidden instead of showing empty text.
        if (orderBean.getAddressInfo() != null) {
            //显示地址
            mLlAddress.setVisibility(View.VISIBLE);
            mTxtAddress.setText(orderBean.getAddressInfo().getUserName() + " " + orderBean.getAddressInfo().getPhone());
            mTxtAddress1.setText(orderBean.getAddressInfo().getCityName() + " " + orderBean.getAddressInfo().getCountyName() + " " + orderBean.getAddressInfo().getStreetName() + " " + orderBean.getAddressInfo().getAddress());
        } else {
            mLlAddress.setVisibility(View.GONE);
        }
        // Counts detail entries, not quantities: three entries show 共3件 whatever each entry's
        // quantity is.
        numTv.setText("共" + orderBean.getOrderDetailList().size() + "件");
        // Concatenating with an empty string turns the number into text, so setText does not take
        // it as a string resource ID.
        mTxtOrderNumber.setText(orderBean.getNumber() + "");
        mTxtTime.setText(orderBean.getCreateTime());
        mTxtTotalMoney.setText("￥" + orderBean.getTotalPrice());
        // Invoice info counts as present only when the object exists and its ID is non-zero; an ID
        // of 0 is treated as no invoice.
        if (orderBean.getInvoiceInfo()!=null&&orderBean.getInvoiceInfo().getInvoiceID()!=0){
            type = 1;
            if (orderBean.getInvoiceInfo().getInvoiceType() == 1){
                mTxtInvoiceType.setText("电子发票");
            }else {
                mTxtInvoiceType.setText("普通发票");
            }
            // Reads back the label set just above, so it must follow the invoice-type branch.
            oneTv.setText("发票类型:"+mTxtInvoiceType.getText().toString());
            // Rise 1 means a personal title, so the company name and taxpayer lines are hidden;
            // any other value shows the company fields.
            if (orderBean.getInvoiceInfo().getInvoiceRise() == 1){
                twoTv.setText("发票抬头:个人");
                threeTv.setVisibility(View.GONE);
                fourTv.setVisibility(View.GONE);
            }else {
                twoTv.setText("发票抬头:公司");
                threeTv.setText("公司名称:"+orderBean.getInvoiceInfo().getCompanyName());
                fourTv.setText("纳税人识别码:"+orderBean.getInvoiceInfo().getTaxpayerNo());
            }
            // Content type 1 shows goods detail; any other value shows goods category.
            if (orderBean.getInvoiceInfo().getContentType() == 1){
                fiveTv.setText("发票内容:商品明细");
            }else {
                fiveTv.setText("发票内容:商品类别");
            }
            sixTv.setText("电子邮箱:"+orderBean.getInvoiceInfo().getEmail());
        }else {
            type = 0;
        }

        // Only status 1 shows the bottom bar with the amount; every other status hides it.
        if (orderBean.getStatus() == 1) {
            moneyTv.setText("¥"+orderBean.getTotalPrice());
            bottomLl.setVisibility(View.VISIBLE);
        } else {
            bottomLl.setVisibility(View.GONE);
        }
        // A new layout manager and adapter are attached on each call, so a repeated callback
        // replaces the list instead of appending to it.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecData.setLayoutManager(linearLayoutManager);
        MineOrderDetailAdapter newActivityAdapter = new MineOrderDetailAdapter(this, R.layout.item_mine_order_detail, orderBean.getOrderDetailList());
        mRecData.setAdapter(newActivityAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_order_detail;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
