/*
 * Lets the user edit an invoice's company name and taxpayer number. Both fields are prefilled from
 * intent extras. On confirm, the edited text is posted together with the other invoice fields,
 * which are passed back exactly as received in the same intent. The request runs on the IO
 * scheduler and its result is handled on the main thread. On success the screen broadcasts
 * "INVOICE" and closes, and InvoiceManagerActivity reloads its list when it receives that action.
 */
package cn.net.welnotro.newactivity.invoice;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @function 发票修改
 */
public class EditInvoiceActivity extends BaseActivity implements View.OnClickListener {
    private TextView sureTv;
    private EditText oneEt,twoEt;
    @Override
    protected void setTitleName(String title) {
        super.setTitleName(title);
        // The second call replaces whatever title the caller passed, so this screen shows this
        // fixed title whatever the argument.
        super.setTitleName("发票修改");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_editinvoice;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void initView() {
        oneEt=findViewById(R.id.et_one);
        twoEt=findViewById(R.id.et_two);
        sureTv=findViewById(R.id.tv_add);
    }

    @Override
    protected void initData() {
        // An absent extra yields null, which setText shows as an empty field.
        oneEt.setText(getIntent().getStringExtra("companyName"));
        twoEt.setText(getIntent().getStringExtra("taxpayerNo"));

    }

    @Override
    protected void initOnclick() {
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // Only the two edited fields come from the screen; invoiceID, invoiceType,
                // invoiceRise, contentType and email are re-read from the launching intent, so the
                // caller must put all of them there or they reach PostUpdateInvoice as null.
                RetrofitFactory.getInstence().API()
                        .postUpdateInvoice(HttpPackageParams.PostUpdateInvoice(
                                getIntent().getStringExtra("invoiceID"),
                                getIntent().getStringExtra("invoiceType"),
                                getIntent().getStringExtra("invoiceRise"),
                                oneEt.getText().toString(),
                                twoEt.getText().toString(),
                                getIntent().getStringExtra("contentType"),
                                getIntent().getStringExtra("email"))
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<String>() {
                            @Override
                            protected void onSuccess(String  bean) throws Exception {
                                // The broadcast goes out before finish so the invoice list
                                // registered for "INVOICE" refetches while this screen closes.
                                sendBroadcast(new Intent("INVOICE"));
                                finish();
                            }
                        });
                break;
        }
    }
}
