/*
 * Drives the phone-number registration screen: watchers on the phone field, the code field and the
 * agreement checkbox keep three flags, and those flags decide whether the get-code and next
 * buttons are enabled. Tapping get-code posts the phone through a Retrofit client built on the
 * spot, whose interceptor adds timestamp, nonce and MD5 signature headers. A successful code
 * request starts a 60-second countdown, while error code 3009 switches the screen to the
 * already-registered state. Tapping next verifies the code, either plainly or as a third-party
 * check when a wxUserInfo extra was passed in, and success on either path moves on to
 * RegisterCompleteActivity or closes the screen.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.BookWebActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.set.CheckCodeBean;
import cn.net.welnotro.retrofit.APIFile;
import cn.net.welnotro.retrofit.BaseInterceptor;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.HostSettings;
import cn.net.welnotro.util.MD5Util;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.wxapi.WXUserInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * initView must run before initData and initOnclick, because both use the views it looks up.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private TextView goTv;//去登录的文字
    private TextView titleTv;
    private ImageView backIv;
    private TextView mTxtGetCode;//点击验证码
    private TextView mTxtNext;//下一步
    private TextView mTxtAgreement;//用户服务协议
    private EditText mEdtName;//手机号
    private EditText mEdtCode;//验证码
    private CheckBox mCheckAgreement;
    /**
     * Set by the phone watcher when the text is longer than 10 characters and starts with "1"; it
     * gates both the get-code and the next buttons.
     */
    private boolean mIsPhoneNumber = false;//确保手机号是11位数
    /**
     * Mirrors the agreement checkbox; only the next button depends on it.
     */
    private boolean mIsCheck = false;//确保用户协议已勾选
    /**
     * Created in initData and started by noId after a code request succeeds.
     */
    private TimeCount mTime;//验证码时间
    /**
     * True only when the code field holds exactly 6 characters.
     */
    private boolean mIsCode = false;//验证码是否是六位数
    /**
     * When non-null, next runs the third-party check instead of the plain one, and the object is
     * forwarded to RegisterCompleteActivity on error 4002.
     */
    private WXUserInfo wxUserInfo;
    /**
     * Rebuilt on every reqCode call and exposed through API(); it is null until the first code
     * request.
     */
    private APIFile mAPIFunction;

    /**
     * The 62-character alphabet that generateRandomString draws from.
     */
    private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    @Override
    protected void initView() {
        goTv = (TextView) findViewById(R.id.tv_go);
        titleTv = (TextView) findViewById(R.id.tv_title);
        backIv = (ImageView) findViewById(R.id.iv_back);
        mTxtGetCode = (TextView) findViewById(R.id.txt_get_code);
        mTxtNext = (TextView) findViewById(R.id.btn_next);
        mTxtAgreement = (TextView) findViewById(R.id.txt_agreement);
        mEdtName = (EditText) findViewById(R.id.edt_register_name);
        mEdtCode = (EditText) findViewById(R.id.edt_register_code);
        mCheckAgreement = (CheckBox) findViewById(R.id.checkbox_agreement);
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();

        titleTv.setText("手机注册");
        // A missing extra leaves this null, which selects the plain registration path in onClick.
        wxUserInfo = (WXUserInfo) intent.getSerializableExtra("wxUserInfo");
        //设置计时器，总计60s，每隔1s更新一次计时器状态
        mTime = new TimeCount(60000, 1000);
        initTextChangeListener();

        long currentTimestamp = System.currentTimeMillis();

        String randomString = generateRandomString(6);

    }

    /**
     * Each request gets a fresh millisecond timestamp and 6-character nonce, and X-Sign is the MD5
     * of the phone text, timestamp, nonce and fixed key, concatenated in that order.
     */
    public Interceptor HeaderInterceptors() {
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                long currentTimestamp = System.currentTimeMillis();
                String randomString = generateRandomString(6);
                // The token header is added only when a token was stored, for example by
                // reqThirdCheck; otherwise the same three signing headers go out without it.
                String token = SPManager.getInstance(BaseApplication.getContext()).getValue("token", String.class);
                if (token != null) {
                    Request request = original.newBuilder()
                            .addHeader("token", token)
                            .addHeader("X-Timestamp", currentTimestamp + "")
                            .addHeader("X-Nonce", randomString)
                            .addHeader("X-Sign", MD5Util.MD5Encodes(mEdtName.getText().toString() + currentTimestamp + randomString + "YOUR_SMS_SIGN_KEY", "utf-8"))
                            .build();
                    return chain.proceed(request);
                }
                Request request = original.newBuilder()
                        .addHeader("X-Timestamp", currentTimestamp + "")
                        .addHeader("X-Nonce", randomString)
                        .addHeader("X-Sign", MD5Util.MD5Encodes(mEdtName.getText().toString() + currentTimestamp + randomString + "YOUR_SMS_SIGN_KEY", "utf-8"))
                        .build();
                return chain.proceed(request);
            }
        };
        return interceptor;
    }

    /**
     * Picks length characters uniformly from CHARACTERS with SecureRandom; length 0 yields an
     * empty string, and 6 yields one of 62^6 strings.
     */
    public static String generateRandomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);

        for (int i = 0; i < length; i++) {
            // 从字符集中随机选择一个字符
            char randomChar = CHARACTERS.charAt(random.nextInt(CHARACTERS.length()));
            sb.append(randomChar);
        }

        return sb.toString();
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        goTv.setOnClickListener(this);
        mTxtGetCode.setOnClickListener(this);
        mTxtAgreement.setOnClickListener(this);
        mTxtNext.setOnClickListener(this);
        // These run after the listeners are set because setOnClickListener makes a view clickable;
        // the calls switch both buttons back off until the inputs are valid.
        initTxtNext();
        initTxtCode();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回上级
                finish();
                break;
            case R.id.tv_go://去登录
                finish();
                break;
            case R.id.txt_get_code://获取短信验证码
                // Sends whatever the field holds; this button is clickable only while
                // mIsPhoneNumber is true.
                reqCode(mEdtName.getText().toString());
                break;
            case R.id.txt_agreement://协议
                Intent intent = new Intent(RegisterActivity.this, BookWebActivity.class);
                intent.putExtra("newsUrl", "https://www.registerapp.example/contract.html");
                startActivity(intent);
                break;
            case R.id.btn_next://注册
                // The third-party path passes code before phone to match reqThirdCheck's parameter
                // order, with type "2" and the unionid as the credential.
                if (wxUserInfo == null) {
                    reqCheck(mEdtName.getText().toString(), mEdtCode.getText().toString());
                } else {
                    reqThirdCheck(mEdtCode.getText().toString(), mEdtName.getText().toString(), "2", wxUserInfo.getUnionid());
                }
                break;
        }
    }

    public void reqCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // A new client for each request, with a 15 s connect timeout and 5 s read and write
        // timeouts. The signing interceptor is added first, so the next interceptor receives the
        // request with the headers already attached.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(HeaderInterceptors())
                .addInterceptor(BaseInterceptor.LogInterceptor())
                .build();
        mAPIFunction = new Retrofit.Builder()
                .baseUrl(HostSettings.url("https://www.registerapp.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build().create(APIFile.class);
        // The network call runs on the io scheduler and the callbacks on the main thread, because
        // both callbacks change views.
        mAPIFunction.postCodes(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CheckCodeBean>() {
                    @Override
                    protected void onSuccess(CheckCodeBean checkCodeBean) throws Exception {
                        // The server accepted the code request: restore the not-registered state
                        // and start the countdown.
                        noId();
                    }

                    @Override
                    protected void onCodeError(int errorCode, String errorMsg) throws Exception {
                        super.onCodeError(errorCode, errorMsg);
                        // Only 3009 changes the screen, to the already-registered state; any other
                        // error leaves the screen as it is after the base handling.
                        if (errorCode == 3009) {
                            haveId();
                        }
                    }
                }.setToastMsg(false));
    }

    /**
     * On success this moves on to RegisterCompleteActivity with the typed phone and code; errors
     * get no handling here beyond BaseObserver.
     */
    public void reqCheck(String phone, String code) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        RetrofitFactory.getInstence().API()
                .postCheckCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) throws Exception {
                        setRegisterSuccess();
                    }
                });
    }

    public void reqThirdCheck(String code, String phone, String type, String credential) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("type", type);
        map.put("credential", credential);
        RetrofitFactory.getInstence().API()
                .postThirdCheckCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean userBean) throws Exception {
                        // Stores the user and its token under the same "token" key that
                        // HeaderInterceptors reads, so later code requests carry the token header.
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", userBean);
                        SPManager.getInstance(BaseApplication.getContext()).setValue("token", userBean.getToken(), String.class);
                        setThirdRegisterSuccess(userBean);
                    }

                    @Override
                    protected void onCodeError(int errorCode, String errorMsg) throws Exception {
                        super.onCodeError(errorCode, errorMsg);
                        // Every code error goes to setThirdRegisterErrorr, which decides between
                        // continuing to the password screen and showing a toast.
                        setThirdRegisterErrorr(errorCode, errorMsg);
                    }
                });

    }


    /**
     * 对输入框添加实时监听
     */
    private void initTextChangeListener() {
        //协议
        mCheckAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                mIsCheck = b;
                initTxtNext();
            }
        });

        //手机号
        mEdtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, "13800000000" (11 characters) gives true; 10 characters or a
                // leading "2" gives false; more than 11 characters also passes.
                if (s.toString().length() > 10 && s.toString().startsWith("1")) {
                    mIsPhoneNumber = true;
                } else {
                    mIsPhoneNumber = false;
                }
                initTxtNext();
                initTxtCode();
            }
        });

        //验证码
        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 6) {
                    mIsCode = true;
                } else {
                    mIsCode = false;
                }
                initTxtNext();
            }
        });
    }

    //初始化下一步按钮的样式
    private void initTxtNext() {
        // All three flags must hold; while the button is not clickable, taps do not reach onClick.
        if (mIsPhoneNumber && mIsCheck && mIsCode) {
            mTxtNext.setBackground(getResources().getDrawable(R.drawable.shape_6_1fa2f8));
            mTxtNext.setClickable(true);
        } else {
            mTxtNext.setBackground(getResources().getDrawable(R.drawable.shape_6_999));
            mTxtNext.setClickable(false);
        }
    }

    //初始化验证码的样式
    private void initTxtCode() {
        // Depends only on the phone flag; the agreement and the code do not affect this button.
        if (mIsPhoneNumber) {
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_6_1fa2f8));
            mTxtGetCode.setClickable(true);
        } else {
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_6_999));
            mTxtGetCode.setClickable(false);
        }
    }

    /**
     * 注册成功
     */
    public void setRegisterSuccess() {
        // Phone and code travel as extras; RegisterCompleteActivity sends them together with the
        // password.
        Intent intent = new Intent(this, RegisterCompleteActivity.class);
        intent.putExtra("phone", mEdtName.getText().toString());
        intent.putExtra("code", mEdtCode.getText().toString());
        startActivity(intent);
        finish();
    }

    /**
     * 第三方切换注册成功
     */
    public void setThirdRegisterSuccess(UserBean userBean) {
        finish();
    }

    /**
     * 第三方切换注册失败
     */
    public void setThirdRegisterErrorr(int errorCode, String errorMsg) {
        // 4002 continues to the password screen and carries the third-party info along; any other
        // code shows the server's message.
        if (errorCode == 4002) {
            Intent intent = new Intent(this, RegisterCompleteActivity.class);
            intent.putExtra("phone", mEdtName.getText().toString());
            intent.putExtra("code", mEdtCode.getText().toString());
            intent.putExtra("wxUserInfo", wxUserInfo);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 已经注册过了
     */
    public void haveId() {
        // Hides next and disables get-code, leaving the highlighted go-to-login text as the only
        // way forward.
        goTv.setText("已经注册过，去登录");
        goTv.setBackground(getDrawable(R.drawable.shape_4_fa3232));
        goTv.setTextColor(getResources().getColor(R.color.white));
        mTxtNext.setVisibility(View.GONE);
        mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_6_999));
        mTxtGetCode.setClickable(false);
    }

    /**
     * 请求成功后
     * 没有注册过
     */
    public void noId() {
        // Undoes haveId's styling and shows next again, because an earlier request may have hidden
        // it.
        goTv.setBackground(null);
        goTv.setTextColor(0xff757575);
        goTv.setText("已有账号，去登录");
        mTxtNext.setVisibility(View.VISIBLE);
        mTime.start();//开始计时
    }

    /**
     * 验证码按钮的倒计时文字
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_6_1fa2f8));
            mTxtGetCode.setClickable(true);
            mTxtGetCode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Disabled again on every tick because initTxtCode re-enables the button whenever the
            // phone field changes to a valid number.
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_6_999));
            mTxtGetCode.setClickable(false);
            // Integer division truncates, so 45300 ms shows "45s".
            mTxtGetCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks, then calls onFinish directly to reset the button text and state.
        mTime.cancel();
        mTime.onFinish();
    }

    /**
     * Returns the client built by the last reqCode, or null if none has been built.
     */
    public APIFile API() {
        return mAPIFunction;
    }
}
