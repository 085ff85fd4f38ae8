/*
 * Collects a name, ID card number and certificate number, checks that at least two are filled in
 * and that any given ID number has 15 or 18 characters, then queries the certificate list. A
 * non-empty result is serialized to JSON and handed to CertificateYesActivity; an empty one opens
 * CertificateNoActivity.
 */
package cn.net.welnotro.newactivity.certificate;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.newbean.CertificateQueryBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CertificateQueryActivity extends BaseActivity implements View.OnClickListener {
    private TextView sureTv;
    private EditText nameEt, idCardEt, numEt;

    @Override
    protected void initView() {
        sureTv = findViewById(R.id.tv_sure);
        nameEt = findViewById(R.id.et_name);
        idCardEt = findViewById(R.id.et_idcard);
        numEt = findViewById(R.id.et_num);
    }

    @Override
    protected void initData() {
        setTitleName("证书查询");
    }

    @Override
    protected void initOnclick() {
        sureTv.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificatequery;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // at least two of name, ID card number and certificate number must be filled in
                if (!TextUtils.isEmpty(nameEt.getText().toString()) && !TextUtils.isEmpty(idCardEt.getText().toString())
                        || !TextUtils.isEmpty(nameEt.getText().toString()) && !TextUtils.isEmpty(numEt.getText().toString())
                        || !TextUtils.isEmpty(idCardEt.getText().toString()) && !TextUtils.isEmpty(numEt.getText().toString())) {
                    // When the ID field is empty, the two-field rule above means name and
                    // certificate number are both filled, so the request goes out without a length
                    // check. Example: a name with an 18-character ID passes; a 16-character ID
                    // shows the incorrect-ID toast and sends nothing.
                    if (TextUtils.isEmpty(idCardEt.getText().toString())) {
                        getData();
                    } else if (idCardEt.getText().toString().length() != 15 && idCardEt.getText().toString().length() != 18) {
                        Toast.makeText(CertificateQueryActivity.this, "身份证号码不正确", Toast.LENGTH_SHORT).show();
                    } else {
                        getData();
                    }
                } else {
                    Toast.makeText(CertificateQueryActivity.this, "请填写其中最少两项信息", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * Sends all three fields, empty ones as empty strings, in the order name, certificate number,
     * ID card number.
     */
    private void getData() {
        RetrofitFactory.getInstence().API().getCertificateList(nameEt.getText().toString(), numEt.getText().toString(),
                idCardEt.getText().toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<List<CertificateQueryBean>>() {
                    @Override
                    protected void onSuccess(List<CertificateQueryBean> certificateQueryBeans) throws Exception {
                        // The list travels as a Gson JSON string under "list", which
                        // CertificateYesActivity parses back into beans.
                        if (certificateQueryBeans.size() != 0) {
                            Intent intent = new Intent(CertificateQueryActivity.this, CertificateYesActivity.class);
                            intent.putExtra("list", new Gson().toJson(certificateQueryBeans));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(CertificateQueryActivity.this, CertificateNoActivity.class);
                            startActivity(intent);
                        }
                    }

                    // Every error code, after the base handling, ends in the same prompt to enter
                    // a correct ID number.
                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        Toast.makeText(CertificateQueryActivity.this, "请输入正确身份证号", Toast.LENGTH_SHORT).show();
                    }
                }.setToastMsg(false));
    }

}
