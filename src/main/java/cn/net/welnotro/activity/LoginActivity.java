/*
 * Signs the user in, either by name and password or through a WeChat account, then routes them to
 * the next screen. For a password login, the fields are checked locally and the password is passed
 * through MD5Util before sending. On success, the returned UserBean and its token are saved in
 * SPManager, the activity closes, and WelcomeActivity or MainActivity opens depending on the role
 * flag. The WeChat path starts an external login, then waits for a WXUserInfo delivered through
 * EventBus while the activity is between onStart and onStop; that event calls reqThirdLogin. The
 * remaining buttons open ForgetPwdActivity, RegisterActivity or MainActivity.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.MD5Util;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.wxapi.WXUserInfo;
import cn.net.welnotro.wxapi.WxShareAndLoginUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;// 返回图标
    private TextView titleTv, loginTv, pwdTv, registerTv;
    private EditText nameEt, pwdEt;
    private ImageView wechatIv;

    /**
     * Keeps the last WXUserInfo received from EventBus so that a 4001 reply from reqThirdLogin can
     * pass it on to RegisterActivity.
     */
    private WXUserInfo wxUserInfo;


    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart, paired with unregister in onStop, means events are taken only
        // while the activity is visible.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void initView() {

        backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        loginTv = findViewById(R.id.tv_login);
        pwdTv = findViewById(R.id.tv_pwd);
        registerTv = findViewById(R.id.tv_register);
        nameEt = findViewById(R.id.et_name);
        pwdEt = findViewById(R.id.et_pwd);
        wechatIv = findViewById(R.id.iv_wechat);

    }

    @Override
    protected void initData() {

        titleTv.setText("APP登录");

    }

    @Override
    protected void initOnclick() {

        backIv.setOnClickListener(this);
        loginTv.setOnClickListener(this);
        pwdTv.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        wechatIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back:
                // Back opens MainActivity explicitly and closes this screen instead of only
                // returning to the previous one.
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_wechat:
                // Prepares the API with the application context, then starts the login from this
                // activity. The account data is expected later as a WXUserInfo event in
                // onMessageEvent.
                WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                WxShareAndLoginUtils.WxLogin(LoginActivity.this);
                break;
            case R.id.tv_login:
                // getLogin runs only after the local checks pass, so an empty name or a short
                // password never reaches the server.
                if (checkLogin()) {
                    getLogin();
                }
                break;
            case R.id.tv_pwd:
                Intent intentPwd = new Intent(this, ForgetPwdActivity.class);
                startActivity(intentPwd);
                break;
            case R.id.tv_register:
                Intent intentRegister = new Intent(this, RegisterActivity.class);
                startActivity(intentRegister);
                break;
            default:
                break;
        }
    }

    private boolean checkLogin() {
        // TextUtils.isEmpty rejects only an empty string; a name made only of spaces passes.
        if (TextUtils.isEmpty(nameEt.getText().toString())) {
            Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The password needs at least six characters: "abcde" is rejected and "abcdef" accepted.
        // There is no upper limit.
        if (pwdEt.getText().toString().length() < 6) {
            Toast.makeText(this, "请输入6位以上的密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 获取登录接口
     */
    private void getLogin() {
        Map<String, String> mHashMap = new HashMap<>();
        mHashMap.put("loginName", nameEt.getText().toString());
        // The password goes through MD5Util.MD5Encode with "utf-8", so the request carries that
        // result rather than the typed text.
        mHashMap.put("password", MD5Util.MD5Encode(pwdEt.getText().toString(), "utf-8"));
        RetrofitFactory.getInstence().API()
                .postLogin(mHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean userBean) throws Exception {
                        // The whole user is stored under "userBean" and the token separately under
                        // "token" before any navigation, so the next screen can read them.
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", userBean);
                        SPManager.getInstance(BaseApplication.getContext()).setValue("token", userBean.getToken(), String.class);
                        LoginActivity.this.finish();
                        // A role flag of 0 opens WelcomeActivity. Any other value opens
                        // MainActivity and sends the "CLASS" broadcast.
                        if (userBean.getIsHasRole() == 0) {
                            Intent intent = new Intent(LoginActivity.this, WelcomeActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            LoginActivity.this.sendBroadcast(new Intent("CLASS"));
                            LoginActivity.this.finish();
                        }
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                    }
                });

    }

    /**
     * 微信登录
     */
    public void reqThirdLogin(int type, String credential) {
        // The map holds Object values because type is an int; onMessageEvent calls this with type
        // 2 and the union id as the credential.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("credential", credential);
        RetrofitFactory.getInstence().API()
                .thirdLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean userBean) throws Exception {
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", userBean);
                        SPManager.getInstance(BaseApplication.getContext()).setValue("token", userBean.getToken(), String.class);
                        // Unlike getLogin, the "CLASS" broadcast and finish happen for every role;
                        // only role 0 also opens WelcomeActivity.
                        LoginActivity.this.sendBroadcast(new Intent("CLASS"));
                        LoginActivity.this.finish();
                        if (userBean.getIsHasRole() == 0) {
                            Intent intent = new Intent(LoginActivity.this, WelcomeActivity.class);
                            startActivity(intent);

                        }
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);

                        // Code 4001 sends the user to RegisterActivity with the stored wxUserInfo
                        // and closes this screen. Any other code only shows the message.
                        if (code == 4001) {
                            Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                            Intent mIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                            mIntent.putExtra("wxUserInfo", wxUserInfo);
                            startActivity(mIntent);
                            LoginActivity.this.finish();
                        } else {
                            Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }


    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register call in onStart, so no events arrive while the activity is
        // stopped.
        EventBus.getDefault().unregister(this);
    }

    /**
     * sticky = true lets an event posted before registration still be delivered when the activity
     * registers. MAIN runs the handler on the UI thread, where the network call and toasts are set
     * up.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WXUserInfo wxUserInfo) {
        this.wxUserInfo = wxUserInfo;
        reqThirdLogin(2, wxUserInfo.getUnionid());
        // Removing the sticky event stops it from being redelivered at the next onStart, which
        // would repeat the third-party login.
        EventBus.getDefault().removeStickyEvent(wxUserInfo);
    }
}
