/*
 * Collects a name, an ID-card number and a certificate number, and requires at least two of them
 * to be filled. A typed ID number must have 15 or 18 characters. The certificate list is then
 * fetched through the Retrofit API on an IO thread and handled on the main thread. A non-empty
 * list is turned into JSON with Gson and passed to CertificateYesActivity as "list"; an empty list
 * opens CertificateNoActivity. A server error code shows a fixed hint toast.
 */
package cn.net.welnotro.activity.onefrag.certificate;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.certificate.CertificateQueryBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 证书查询
 */
public class CertificateQueryActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv, sureTv;
    private EditText nameEt, idCardEt, numEt;
    private ImageView backIv;

    @Override
    protected int setLayout() {
        return R.layout.activity_certificatequery;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        sureTv = findViewById(R.id.tv_sure);
        nameEt = findViewById(R.id.et_name);
        idCardEt = findViewById(R.id.et_idcard);
        numEt = findViewById(R.id.et_num);
        backIv = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        titleTv.setText("证书查询");
    }

    @Override
    protected void initOnclick() {
        sureTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                // The check passes when any two of the three fields are non-empty, e.g. a name
                // plus a certificate number with the ID field empty; with only one field filled,
                // the "at least two" toast is shown instead.
                if ((!TextUtils.isEmpty(nameEt.getText().toString()) &&
                        !TextUtils.isEmpty(idCardEt.getText().toString())) ||
                        (!TextUtils.isEmpty(nameEt.getText().toString()) &&
                                !TextUtils.isEmpty(numEt.getText().toString())) ||
                        (!TextUtils.isEmpty(idCardEt.getText().toString()) &&
                                !TextUtils.isEmpty(numEt.getText().toString()))) {
                    // The length check runs only when an ID number was typed: a 17-character ID is
                    // rejected, while a name plus a number with no ID goes straight to the query.
                    if (TextUtils.isEmpty(idCardEt.getText().toString())) {
                        getData();
                    } else {
                        if (idCardEt.getText().toString().length() == 15 || idCardEt.getText().toString().length() == 18) {
                            getData();
                        } else {
                            Toast.makeText(this, "身份证号码不正确", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(this, "请填写其中最少两项信息", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void getData() {
        // All three fields are sent exactly as typed, so the one left blank goes as an empty
        // string; the argument order is name, certificate number, ID.
        RetrofitFactory.getInstence().API()
                .getCertificateList(nameEt.getText().toString(), numEt.getText().toString(), idCardEt.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CertificateQueryBean>>() {
                    @Override
                    protected void onSuccess(List<CertificateQueryBean> list) throws Exception {
                        // CertificateYesActivity parses the "list" extra back into beans and
                        // builds one page per entry.
                        if (list.size() != 0) {
                            Intent intent = new Intent(CertificateQueryActivity.this, CertificateYesActivity.class);
                            intent.putExtra("list", new Gson().toJson(list));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(CertificateQueryActivity.this, CertificateNoActivity.class);
                            startActivity(intent);
                        }
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        // super keeps BaseObserver's own error handling, and then this screen's
                        // fixed hint about the ID number is shown.
                        super.onCodeError(code, msg);
                        Toast.makeText(CertificateQueryActivity.this, "请输入正确身份证号", Toast.LENGTH_SHORT).show();
                    }
                }.setToastMsg(false));

    }
}
