/*
 * Shows a membership order screen. It reads the price and package id from the launching Intent,
 * fills four price labels, and at once posts a buy request whose returned order number fills the
 * number label. Tapping the invoice row opens InvoiceManagerActivity for a result. The chosen
 * invoice's id is kept in fpid and summarised in the invoice label by setInvoice. Tapping confirm
 * posts the same buy request again with the current fpid and, on success, hands the returned
 * VipBuyBean to VipPayActivity.
 */
package cn.net.welnotro.activity.onefrag.ghk;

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

//国微课开通会员界面

public class GHKVIPOpenActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView moneyTv;
    private TextView amoneyTv;
    private TextView allMoneyTv;
    private TextView sureTv;
    private LinearLayout fpLl;
    private TextView fpTv;

    /**
     * -1 marks that no package id was received; in that case it is sent as the string "-1".
     */
    private int id =-1;//套餐id
    /**
     * Stays -1 until an invoice comes back in onActivityResult, so any request made before that
     * sends invoiceID "-1".
     */
    private int fpid =-1;//如果启用发票时
    private InvoiceBean mInvoiceBean;

    private TextView numTv;
    private TextView moneysTv;
    @Override
    protected int setLayout() {
        return R.layout.activity_ghkvipopen;
    }

    @Override
    protected void initView() {

        backIv =(ImageView) findViewById(R.id.iv_back);
        moneyTv = (TextView)findViewById(R.id.tv_viporder_money);
        amoneyTv = (TextView)findViewById(R.id.tv_money);
        allMoneyTv = (TextView)findViewById(R.id.tv_allmoney);
        moneysTv = (TextView)findViewById(R.id.tv_moneys);
        sureTv = (TextView)findViewById(R.id.tv_sure_order);

        fpLl = (LinearLayout) findViewById(R.id.ll_fapiao);
        fpTv = (TextView)findViewById(R.id.tv_fapiao);
        numTv = (TextView) findViewById(R.id.tv_num);
    }

    @Override
    protected void initData() {
        // The double is concatenated into text, so 99 shows as "99.0", and a missing "money" extra
        // shows "-1.0"; all four labels get the same value.
        moneyTv.setText(""+getIntent().getDoubleExtra("money",-1));
        moneysTv.setText(""+getIntent().getDoubleExtra("money",-1));
        amoneyTv.setText(""+getIntent().getDoubleExtra("money",-1));
        allMoneyTv.setText(""+getIntent().getDoubleExtra("money",-1));

        id =getIntent().getIntExtra("id",-1);


        // This request runs on load with payChannel fixed at "2". Only its order number is used,
        // and the result is delivered on the main thread so the label can be set directly.
        HashMap<String, String> map = new HashMap<>();
        map.put("membershipID",""+id);
        map.put("payChannel","2");
        map.put("invoiceID",""+fpid);
        RetrofitFactory.getInstence().API()
                .postBuyVip(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VipBuyBean>() {
                    @Override
                    protected void onSuccess(VipBuyBean bean) throws Exception {
                        numTv.setText(bean.getPoNumber());
                    }
                });
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        fpLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_fapiao:
                Intent intent = new Intent(this, InvoiceManagerActivity.class);
                intent.putExtra("index", 1);
                // Request code 100 is matched in onActivityResult; the invoice screen must also
                // return result code 100 for the choice to apply.
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_sure_order:

                // The map is rebuilt here rather than reused, so it picks up any fpid set after
                // initData.
                HashMap<String, String> map = new HashMap<>();
                map.put("membershipID",""+id);
                map.put("payChannel","2");
                map.put("invoiceID",""+fpid);

                RetrofitFactory.getInstence().API().postBuyVip(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<VipBuyBean>() {
                            @Override
                            protected void onSuccess(VipBuyBean bean) throws Exception {
                                //调起VipPayActivity
                                Intent intent1 = new Intent(GHKVIPOpenActivity.this,VipPayActivity.class);
                                intent1.putExtra("type","ghk");
                                intent1.putExtra("bean",bean);
                                startActivity(intent1);


                            }

                            // super runs first, so the base observer's own handling of the error
                            // still happens; code 6004 additionally opens the membership order
                            // list.
                            @Override
                            protected void onCodeError(int code, String message) throws Exception {
                                super.onCodeError(code, message);
                                //跳转到会员订单列表
                                if(code ==6004){
                                    Intent intent1 = new Intent(GHKVIPOpenActivity.this, VipOrderListActivity.class);
                                    startActivity(intent1);
                                }
                            }
                        });
                break;
        }
    }



    /**
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data   数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //fapiao
        if (requestCode == 100 && resultCode == 100) {
            // The result Intent carries the chosen InvoiceBean under "bean"; its id replaces fpid
            // and is sent with the next confirm tap.
            mInvoiceBean = (InvoiceBean) data.getSerializableExtra("bean");
            fpid = mInvoiceBean.getInvoiceID();//发票id
            setInvoice(mInvoiceBean.getInvoiceType(),
                    mInvoiceBean.getInvoiceRise(),
                    mInvoiceBean.getCompanyName(),
                    mInvoiceBean.getTaxpayerNo(),
                    mInvoiceBean.getContentType());
        }
    }

    /**
     * @param invoiceType 发票类型
     * @param invoiceRise 发票抬头
     * @param companyName 公司名称
     * @param taxpayerNo 纳税人识别号
     * @param contentType 内容类别
     */
    private void setInvoice( int invoiceType,int invoiceRise,
                             String companyName, String taxpayerNo, int contentType){
        // Builds the label from invoiceType, contentType and companyName only; for example, type
        // 1, content 1 and company "ACME" give "电子发票(商品明细-ACME)".
        StringBuffer buffer = new StringBuffer();

        //电子发票
        if (invoiceType == 1) {
            buffer.append("电子发票");
        }


        //商品明细 / 商品类别
        if (contentType == 1) {
            buffer.append("(商品明细-");
        } else {
            buffer.append("(商品类别-");
        }

        // With no company name the trailing "-" is cut before closing, so type 1, content 2 and an
        // empty name give "电子发票(商品类别)". A type other than 1 adds no prefix, giving for example
        // "(商品类别)".
        if (companyName != null && !companyName.isEmpty()) {
            buffer.append(companyName + ")");
        } else {
            buffer.setLength(buffer.length() - 1);
            buffer.append(")");
        }


        fpTv.setText(buffer.toString());
    }
}
