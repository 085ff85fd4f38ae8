/*
 * Lets the user edit a saved invoice profile. initData fills six text fields from intent extras,
 * so it depends on the views bound in initView. Tapping the confirm view builds one form map from
 * the edited fields plus the extras that are never shown (ID, type, rise, content type, email) and
 * posts it to postUpdateInvoice. On success it broadcasts the "INVOICE" action, which
 * InvoiceManagerActivity listens for to reload its list, and then closes.
 */
package cn.net.welnotro.activity.fourfrag.invoice;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class EditInvoiceActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView backIv;
    private EditText oneEt;
    private EditText twoEt;
    private EditText threeEt;
    private EditText fourEt;
    private EditText fiveEt;
    private EditText sixEt;
    private TextView sureTv;
    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        oneEt = findViewById(R.id.et_one);
        twoEt = findViewById(R.id.et_two);
        threeEt = findViewById(R.id.et_three);
        fourEt = findViewById(R.id.et_four);
        fiveEt = findViewById(R.id.et_five);
        sixEt = findViewById(R.id.et_six);
        sureTv = findViewById(R.id.tv_add);
    }

    @Override
    protected void initData() {
        titleTv.setText("发票修改");
        // Each getStringExtra returns null when the caller did not supply that key, and setText
        // then shows an empty field.
        oneEt.setText(getIntent().getStringExtra("companyName"));
        twoEt.setText(getIntent().getStringExtra("taxpayerNo"));
        // Extras "one" to "four" fill the fields that onClick later sends as companyAddress,
        // phone, bankName and bankAccount, in that order.
        threeEt.setText(getIntent().getStringExtra("one"));
        fourEt.setText(getIntent().getStringExtra("two"));
        fiveEt.setText(getIntent().getStringExtra("three"));
        sixEt.setText(getIntent().getStringExtra("four"));

    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.iv_back:
               finish();
               break;
           case R.id.tv_add:
               Map<String, String> map = new HashMap<>();
               // The "" + prefix turns an absent extra into the text "null", so the map never
               // holds a null value for these keys.
               map.put("invoiceID", ""+getIntent().getStringExtra("invoiceID"));
               map.put("invoiceType", ""+getIntent().getStringExtra("invoiceType"));
               map.put("invoiceRise", ""+getIntent().getStringExtra("invoiceRise"));
               // Edited values are sent as typed, without trimming or checking.
               map.put("companyName", oneEt.getText().toString());
               map.put("taxpayerNo", twoEt.getText().toString());
               map.put("companyAddress", threeEt.getText().toString());
               map.put("phone", fourEt.getText().toString());
               map.put("bankName", fiveEt.getText().toString());
               map.put("bankAccount", sixEt.getText().toString());
               map.put("contentType", ""+getIntent().getStringExtra("contentType"));

               // Unlike the keys above, email is passed without the "" + prefix, so an absent
               // extra is stored as null.
               map.put("email", getIntent().getStringExtra("email"));
               RetrofitFactory.getInstence().API().postUpdateInvoice(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
                   @Override
                   protected void onSuccess(String s) throws Exception {
                       // The action string must match the IntentFilter in InvoiceManagerActivity
                       // for its list to refresh. finish runs only on success, so on failure the
                       // user stays on the form with their edits.
                       sendBroadcast(new Intent("INVOICE"));
                       finish();
                   }
               });
               break;
       }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_editinvoice;
    }
}
