/*
 * Lets the user set a new password. Two text fields are watched so that the complete button is
 * enabled only when both entries are non-empty and equal. A click then posts the phone number and
 * code from the launching intent, together with the MD5 hash of the password. A successful
 * response opens LoginActivity, and a server error code shows the returned message as a toast.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.MD5Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ResetPwdActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView backIv;
    EditText mEdtNewPwd, mEdtConfirmPwd;
    TextView mTxtComplete;
    /**
     * mPhoneNumber and mCode are read from the launching intent in initData, and each is null if
     * its extra is absent.
     */
    private String mPhoneNumber;
    private String mCode;
    /**
     * mPwd and mConfirmPwd mirror the two fields after each edit; both start null, which
     * initTxtNext treats as empty.
     */
    private String mPwd;
    private String mConfirmPwd;
    @Override
    protected int setLayout() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        mTxtComplete = findViewById(R.id.btn_complete);
        mEdtNewPwd = findViewById(R.id.edt_new_pwd);
        mEdtConfirmPwd = findViewById(R.id.edt_confirm_pwd);
    }

    @Override
    protected void initData() {
        titleTv.setText("重置密码");
        mPhoneNumber = getIntent().getStringExtra("phone");
        mCode = getIntent().getStringExtra("code");
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        mTxtComplete.setOnClickListener(this);
        mEdtNewPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            // Stores the current text, then re-evaluates the button so that its state follows
            // every keystroke.
            public void afterTextChanged(Editable s) {
                mPwd = s.toString();
                initTxtNext();
            }
        });
        mEdtConfirmPwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void afterTextChanged(Editable s) {
                mConfirmPwd = s.toString();
                initTxtNext();
            }
        });
        // Runs after setOnClickListener above, which makes a view clickable, so this call is what
        // leaves the button disabled at start while both fields are empty.
        initTxtNext();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_complete:
                // Only reachable once initTxtNext has enabled the button, so mPwd equals
                // mConfirmPwd and is non-empty here.
                reqResetPwd(mPhoneNumber,mPwd,mCode);
                break;
        }
    }

    public void reqResetPwd(String phone, String pwd, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The password goes out as the MD5 digest of its UTF-8 bytes rather than as typed.
        map.put("password", MD5Util.MD5Encode(pwd, "utf-8"));
        map.put("code", code);
        // The request runs on the IO scheduler and its callbacks on the main thread, so the toast
        // and startActivity below run on the UI thread.
        RetrofitFactory.getInstence().API()
                .postResetPwd(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String data) throws Exception {
                        setResetSuccess();
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        Toast.makeText(ResetPwdActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }

                });

    }

    /**
     * 两次输入的密码一致且不为空时才可点击完成按钮
     */
    private void initTxtNext() {
        // For example, "abc" and "abc" enable the button with the blue drawable, while "abc"
        // against "abd", or either field empty, greys it out and disables clicks.
        if (TextUtils.isEmpty(mPwd) || TextUtils.isEmpty(mConfirmPwd) || !mPwd.equals(mConfirmPwd)) {
            mTxtComplete.setBackground(getResources().getDrawable(R.drawable.shape_6_999));
            mTxtComplete.setClickable(false);
        } else {
            mTxtComplete.setBackground(getResources().getDrawable(R.drawable.shape_6_1fa2f8));
            mTxtComplete.setClickable(true);
        }
    }

    public void setResetSuccess(){
        // Opens the login screen; this activity is not finished here, so it stays on the back
        // stack.
        startActivity(new Intent(this, LoginActivity.class));
    }
}
