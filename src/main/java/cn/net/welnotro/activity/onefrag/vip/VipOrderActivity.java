/*
 * Shows the price of the VIP upgrade picked earlier, lets the user attach an invoice, and places
 * the order. The membership id and price come from the launching intent. An invoice picked in
 * InvoiceManagerActivity comes back through onActivityResult, which stores its id in fpid and
 * rewrites the invoice summary. Confirming posts the membership id, a fixed pay channel and fpid
 * to postBuyVip. Success opens VipPayActivity with the returned order, and error code 6004 opens
 * the VIP order list.
 */
package cn.net.welnotro.activity.onefrag.vip;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.invoice.InvoiceManagerActivity;
import cn.net.welnotro.activity.fourfrag.order.VipOrderListActivity;
import cn.net.welnotro.activity.fourfrag.order.VipPayActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.invoice.InvoiceBean;
import cn.net.welnotro.bean.fourfrag.order.VipBuyBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：升级会员生成订单Activity
 */

public class VipOrderActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv,moneyTv,sureTv,fpTv;
    private ImageView backIv;
    /**
     * Membership id from the launching intent; it stays -1 if the extra is absent and is sent
     * as-is.
     */
    private int id=-1;
    /**
     * Stays -1 until an invoice result arrives, so an order placed without choosing one posts
     * invoiceID "-1".
     */
    private int fpid=-1;
    private LinearLayout fpLl;
    private InvoiceBean mInvoiceBean;

    @Override
    protected int setLayout() {
        return R.layout.activity_viporder;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        moneyTv = findViewById(R.id.tv_viporder_money);
        sureTv = findViewById(R.id.tv_sure_order);
        fpLl = findViewById(R.id.ll_fapiao);
        fpTv = findViewById(R.id.tv_fapiao);
    }

    @Override
    protected void initData() {
        titleTv.setText("升级VIP会员");
        // The double is shown through string concatenation: 99 shows as "99.0", and a missing
        // extra shows "-1.0".
        moneyTv.setText(getIntent().getDoubleExtra("money",-1)+"");
        id = getIntent().getIntExtra("id",-1);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        fpLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure_order:
                Map<String, String> map = new HashMap<>();
                map.put("membershipID", id + "");           //会员ID
                map.put("payChannel", "2");                        //支付渠道
                map.put("invoiceID", fpid+"");

                // The request runs on the io scheduler and its callbacks on the main thread, where
                // they can start activities.
                RetrofitFactory.getInstence().API()
                        .postBuyVip(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<VipBuyBean>() {
                            @Override
                            protected void onSuccess(VipBuyBean t) throws Exception {

                                // The returned VipBuyBean goes to VipPayActivity with type "kc";
                                // this activity stays open beneath it.
                                Intent intent1 = new Intent(VipOrderActivity.this, VipPayActivity.class);
                                intent1.putExtra("type", "kc");
                                intent1.putExtra("bean",t);
                                startActivity(intent1);
                            }

                            @Override
                            protected void onCodeError(int code, String msg) throws Exception {
                                // The base error handling runs for every code; code 6004 also
                                // opens the VIP order list.
                                super.onCodeError(code, msg);
                                if (code == 6004) {
                                    //跳转会员订单列表
                                    Intent intent1 = new Intent(VipOrderActivity.this, VipOrderListActivity.class);
                                    startActivity(intent1);
                                }
                            }
                        });
                break;
            case R.id.ll_fapiao:
                Intent intent1=new Intent(this, InvoiceManagerActivity.class);
                intent1.putExtra("index",1);
                // Request code 100; onActivityResult acts only when the picker also returns result
                // code 100.
                startActivityForResult(intent1,100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==100&&resultCode==100){
            // The chosen invoice's id replaces fpid for the next submission, and its fields drive
            // the summary text.
            mInvoiceBean = (InvoiceBean) data.getSerializableExtra("bean");
            fpid = mInvoiceBean.getInvoiceID();
            setInvoice(mInvoiceBean.getInvoiceType(),mInvoiceBean.getInvoiceRise(),mInvoiceBean.getCompanyName(),
                    mInvoiceBean.getTaxpayerNo(),mInvoiceBean.getContentType());
        }
    }

    private void setInvoice(int invoiceType,int riseType, String riseTitle, String riseNum,int contentType) {
        // Builds text such as 电子发票(商品明细-Name). The 电子发票 prefix is added only for invoiceType 1,
        // 商品明细 is used for contentType 1 and 商品类别 otherwise, and the title comes last.
        StringBuffer stringBuffer = new StringBuffer();
        if (invoiceType == 1) {
            stringBuffer.append("电子发票");
        }
        if(contentType==1){
            stringBuffer.append("(商品明细-");
        }else{
            stringBuffer.append("(商品类别-");
        }
        if (riseTitle != null && !riseTitle.isEmpty()) {
            stringBuffer.append(riseTitle + ")");
        } else {
            // With no title, the trailing '-' is cut before closing, so "(商品类别-" becomes "(商品类别)".
            // The parenthesis branch has always appended text by now, so the buffer is never empty
            // here.
            stringBuffer.setLength(stringBuffer.length() - 1);
            stringBuffer.append(")");
        }
        fpTv.setText(stringBuffer.toString());
    }
}
