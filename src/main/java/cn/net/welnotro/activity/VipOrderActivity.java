/*
 * Confirms a VIP purchase. It shows the price passed in the starting intent and lets the user pick
 * an invoice in InvoiceManagerActivity. On confirm it posts the order with the package id and
 * invoice id, then hands the server's reply to VipPayActivity as a serializable extra. id and fpid
 * are shared by the intent handling, the invoice result and the confirm click, and both stay -1
 * until set.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.InvoiceBean;
import cn.net.welnotro.bean.VipBuyBean;
import cn.net.welnotro.newactivity.invoice.InvoiceManagerActivity;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VipOrderActivity extends BaseActivity {

    private TextView moneyTv, sureTv, fpTv;
    private LinearLayout fpLl;
    /**
     * -1 marks "not set"; fpid stays -1 when no invoice was chosen, and that value is sent as it
     * is.
     */
    private int id = -1, fpid = -1;
    private InvoiceBean mInvoiceBean;

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName("升级VIP会员");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        moneyTv = findViewById(R.id.tv_viporder_money);
        sureTv = findViewById(R.id.tv_sure_order);
        fpLl = findViewById(R.id.ll_fapiao);
        fpTv = findViewById(R.id.tv_fapiao);
    }

    @Override
    protected void initData() {
        super.initData();
        // The price is shown by concatenating a double with a string, so 98 appears as "98.0", and
        // a missing extra shows "-1.0".
        moneyTv.setText(getIntent().getDoubleExtra("money", -1) + "");
        id = getIntent().getIntExtra("id", -1);
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The second argument to PostBuyVip is always 2 here; fpid is read at click time,
                // so an invoice picked before the tap is included.
                RetrofitFactory.getInstence().API()
                        .postBuyVip(HttpPackageParams.PostBuyVip(id, 2, fpid))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<VipBuyBean>() {
                            @Override
                            protected void onSuccess(VipBuyBean vipBuyBean) throws Exception {
                                Intent intent = new Intent(VipOrderActivity.this, VipPayActivity.class);
                                intent.putExtra("bean", vipBuyBean);
                                startActivity(intent);
                            }

                            @Override
                            protected void onCodeError(int code, String msg) throws Exception {
                                super.onCodeError(code, msg);
                                // After the base error handling, code 6004 alone also sends the
                                // user to VipOrderListActivity.
                                if (code == 6004) {
                                    Intent intent = new Intent(VipOrderActivity.this, VipOrderListActivity.class);
                                    startActivity(intent);
                                }
                            }
                        });
            }
        });
        fpLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VipOrderActivity.this, InvoiceManagerActivity.class);
                intent.putExtra("index", 1);
                // Request code 100 is matched in onActivityResult together with result code 100.
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a result with both codes at 100 carries an InvoiceBean; cancelled or other results
        // leave the previous invoice and fpid in place.
        if (requestCode == 100 && resultCode == 100) {
            mInvoiceBean = (InvoiceBean) intent.getSerializableExtra("bean");
            fpid = mInvoiceBean.getInvoiceID();
            setInvoice(mInvoiceBean.getInvoiceType(), mInvoiceBean.getInvoiceRise(), mInvoiceBean.getCompanyName(),
                    mInvoiceBean.getTaxpayerNo(), mInvoiceBean.getContentType());

        }
    }

    /**
     * Builds the invoice summary from type, content type and company name; for example type 1,
     * content 2 and company "A" give "电子发票(商品类别-A)".
     */
    private void setInvoice(int invoiceType, int invoiceRise, String companyName, String taxpayerNo, int contentType) {
        StringBuffer buffer = new StringBuffer();
        if (invoiceType == 1) {
            buffer.append("电子发票");
        }
        if (contentType == 1) {
            buffer.append("(商品明细-");
        } else {
            buffer.append("(商品类别-");
        }
        if (companyName != null && !companyName.isEmpty()) {
            buffer.append(companyName + ")");
        } else {
            // With no company name the trailing "-" is cut before closing, so type 1 and content 1
            // give "电子发票(商品明细)" rather than "电子发票(商品明细-)".
            buffer.setLength(buffer.length() - 1);
            buffer.append(")");
        }
        fpTv.setText(buffer.toString());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_viporder;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
