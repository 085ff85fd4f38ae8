/*
 * Second registration step: reads phone, code and optional third-party user info from the intent,
 * and enables the complete button only when both password fields match and hold at least 6
 * characters. A tap sends the MD5 of the password to the plain register endpoint, or, when
 * third-party info is present, to the third-party register endpoint together with nickname, avatar
 * URL and unionid. Both success paths store the returned user and token, open WelcomeActivity when
 * getIsHasRole() is 0, and finish.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.MD5Util;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.wxapi.WXUserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RegisterCompleteActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;//返回
    private TextView titleTv;//标题
    private TextView mTxtComplete;//完成注册
    private EditText mEdtPwd;//设置密码
    private EditText mEdtPwdAgain;//再次设置密码

    /**
     * Both start empty, so iniTxtComplete fails its length check before anything is typed.
     */
    private String mPwd = "";//密码
    private String mPwdAgain = "";//再次密码

    /**
     * Set from the intent extras in initData; a non-null wxUserInfo selects the third-party path.
     */
    private String mPhone;
    private String mCode;
    private WXUserInfo wxUserInfo;

    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        backIv = (ImageView) findViewById(R.id.iv_back);
        mTxtComplete = (TextView) findViewById(R.id.btn_complete);
        mEdtPwd = (EditText) findViewById(R.id.edt_pwd);
        mEdtPwdAgain = (EditText) findViewById(R.id.edt_pwd_again);
    }

    @Override
    protected void initData() {
        titleTv.setText("完成注册");
        mPhone = getIntent().getStringExtra("phone");
        mCode = getIntent().getStringExtra("code");
        wxUserInfo = (WXUserInfo) getIntent().getSerializableExtra("wxUserInfo");
        initListener();
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        mTxtComplete.setOnClickListener(this);
        // Called after setOnClickListener, which makes the view clickable, so the button starts
        // disabled.
        iniTxtComplete();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_register_complete;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_complete:
                if (wxUserInfo != null) {
                    // Only mPwd is hashed and sent; the button being clickable already means
                    // mPwdAgain equals it.
                    reqthridCheck(mPhone, MD5Util.MD5Encode(mPwd, "UTF-8"), mCode, wxUserInfo.getNickname(), wxUserInfo.getHeadimgurl(), 2, wxUserInfo.getUnionid());
                } else {
                    reqRegister(mPhone, MD5Util.MD5Encode(mPwd, "UTF-8"), mCode);
                }
                break;
        }
    }

    public void reqRegister(String mPhone, String mPwd, String mCode) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", mPhone);
        map.put("password", mPwd);
        map.put("code", mCode);
        RetrofitFactory.getInstence().API()
                .postRegister(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean userBean) throws Exception {
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean",userBean);
                        SPManager.getInstance(BaseApplication.getContext()).setValue("token",userBean.getToken(),String.class);
                        // 0 opens WelcomeActivity first; either way this screen closes.
                        if (userBean.getIsHasRole()==0){
                            Intent intent = new Intent(RegisterCompleteActivity.this, WelcomeActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    }
                });

    }

    public void reqthridCheck(String phone, String password, String code, String nickName, String nickHead, int type, String credential) {
        // Values are Objects because type goes as the int 2 and loginIsAPP as the string "1".
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("phone", phone);
        map.put("password", password);
        map.put("code", code);
        map.put("nickName", nickName);
        map.put("headUrl", nickHead);
        map.put("credential", credential);
        map.put("loginIsAPP", "1");
        RetrofitFactory.getInstence().API()
                .thirdRegister(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean userBean) throws Exception {
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean",userBean);
                        SPManager.getInstance(BaseApplication.getContext()).setValue("token",userBean.getToken(),String.class);
                        if (userBean.getIsHasRole()==0){
                            Intent intent = new Intent(RegisterCompleteActivity.this, WelcomeActivity.class);
                            startActivity(intent);
                        }
                        finish();
                    }
                });

    }

    private void initListener() {
        mEdtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each field stores its text and rechecks, so an edit to either field re-evaluates
                // the match.
                mPwd = s.toString();
                iniTxtComplete();
            }
        });

        mEdtPwdAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPwdAgain = s.toString();
                iniTxtComplete();
            }
        });
    }

    private void iniTxtComplete() {
        // "abc123" in both fields enables the button; "abc12" in both (5 characters), or "abc123"
        // against "abc124", disables it. Given equal strings, the second length check always gives
        // the same result as the first.
        if (mPwd.equals(mPwdAgain) && mPwd.length() >= 6 && mPwdAgain.length() >= 6) {
            mTxtComplete.setBackground(getResources().getDrawable(R.drawable.shape_6_1fa2f8));
            mTxtComplete.setClickable(true);
        } else {
            mTxtComplete.setBackground(getResources().getDrawable(R.drawable.shape_6_999));
            mTxtComplete.setClickable(false);

        }
    }

}
