/*
 * Runs the first step of password recovery: the user types a phone number, asks for a verification
 * code, enters the code and submits both for checking. Text watchers on the two fields keep
 * mIsPhoneNumber and mIsCode current, and those two flags decide whether the get-code and next
 * buttons look active and accept clicks. A successful check hands the phone and code to
 * ResetPwdActivity. After each code request, a sixty-second countdown takes over the get-code
 * button.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.set.CheckCodeBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in initData and cancelled in onDestroy; while it runs it sets the get-code button's
     * background, text and clickability on every tick.
     */
    private TimeCount mTime;

    private EditText mEdtNumber;//电话号码
    private EditText mEdtCode;//验证码

    private TextView mTxtGetCode;//获取验证码
    private TextView mTxtNext;//下一步
    private TextView titleTv;
    /**
     * Written only by the phone field's watcher; it gates the get-code button on its own and the
     * next button together with mIsCode.
     */
    private boolean mIsPhoneNumber = false;//电话
    /**
     * Written only by the code field's watcher; the next button needs this and mIsPhoneNumber both
     * true.
     */
    private boolean mIsCode = false;//验证码



    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        mTxtGetCode = findViewById(R.id.txt_get_code);
        mTxtNext = findViewById(R.id.btn_next);
        mEdtNumber = findViewById(R.id.edt_phone_number);
        mEdtCode = findViewById(R.id.edt_check_code);
    }

    @Override
    protected void initData() {
        titleTv.setText("忘记密码");
        // 60000 ms in total with a 1000 ms tick, so the button counts down once a second for about
        // a minute.
        mTime = new TimeCount(60000, 1000);//构造CountDownTimer对象
        // Needs initView to have found mEdtNumber and mEdtCode already, or the watchers would be
        // attached to null fields.
        initTextChangeListener();
    }

    @Override
    protected void initOnclick() {
        mTxtGetCode.setOnClickListener(this);
        mTxtNext.setOnClickListener(this);
        // These run after the listeners are set because setOnClickListener makes a view clickable.
        // With both flags still false, they put the two buttons back into the grey, unclickable
        // state.
        initTxtCode();
        initTxtNext();

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_get_code:
                //启动倒计时
                mTime.start();
                // The phone text is sent as typed. This branch is only reached while initTxtCode
                // or the timer's onFinish has left the button clickable.
                reqCode(mEdtNumber.getText().toString());
                break;

            case R.id.btn_next:
                // Sends the phone and code exactly as typed. The button accepts clicks only when
                // both flags are true.
                reqCheck(mEdtNumber.getText().toString(),
                        mEdtCode.getText().toString());
                break;

        }
    }

    /**
     * 获取验证码
     *
     * @param phone
     */
    public void reqCode(String phone) {
        Map<String, String> mHashMap = new HashMap<>();
        mHashMap.put("phone", phone);
        // The response body is not used; a successful request changes nothing on screen.
        RetrofitFactory.getInstence().API()
                .postCode(mHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CheckCodeBean>() {
                    @Override
                    protected void onSuccess(CheckCodeBean checkCodeBean) throws Exception {

                    }
                });

    }

    /**
     * 校验验证码
     *
     * @param phone    电话号码
     * @param checkNum 验证码
     */
    public void reqCheck(String phone, String checkNum) {
        Map<String, String> mHashMap = new HashMap<>();
        mHashMap.put("phone", phone);
        mHashMap.put("code", checkNum);
        // Only a successful response reaches setCheckSuccess; error replies are left to
        // BaseObserver.
        RetrofitFactory.getInstence().API()
                .postCheckCode(mHashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) throws Exception {
                        setCheckSuccess();
                    }
                });

    }

    public void setCheckSuccess() {
        // The fields are read again when the success arrives, so ResetPwdActivity receives their
        // current text under the extras "phone" and "code".
        Intent mIntent = new Intent(this, ResetPwdActivity.class);
        mIntent.putExtra("phone", mEdtNumber.getText().toString());
        mIntent.putExtra("code", mEdtCode.getText().toString());
        startActivity(mIntent);
    }

    /**
     * 设置下一步点击与否
     */
    private void initTxtNext() {
        // The button is blue and clickable only when both flags hold; any other combination greys
        // it and blocks clicks.
        if (mIsPhoneNumber && mIsCode) {
            mTxtNext.setBackground(getResources().getDrawable(R.drawable.shape_6_1fa2f8));
            mTxtNext.setClickable(true);
        } else {
            mTxtNext.setBackground(getResources().getDrawable(R.drawable.shape_6_999));
            mTxtNext.setClickable(false);
        }
    }

    /**
     * 给电话号码和验证码添加文字改变监听事件
     */
    private void initTextChangeListener() {
        mEdtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A phone number must be longer than ten characters and start with "1". A "1"
                // followed by ten more characters (eleven in all) passes, while ten characters
                // fail. The characters are not checked to be digits.
                if (s.toString().length() > 10 && s.toString().startsWith("1")) {
                    mIsPhoneNumber = true;
                } else {
                    mIsPhoneNumber = false;
                }
                initTxtNext();
                // The get-code button is refreshed only here, because only the phone field affects
                // it.
                initTxtCode();
            }
        });
        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly six characters count as a code; five or seven clear the flag and disable
                // the next button.
                if (s.toString().length() == 6) {
                    mIsCode = true;
                } else {
                    mIsCode = false;
                }
                initTxtNext();
            }
        });
    }

    /**
     * 电话输入后获取验证码点击
     */
    private void initTxtCode() {
        // Uses the phone flag alone, whatever the code field holds.
        if (mIsPhoneNumber == true) {
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_6_1fa2f8));
            mTxtGetCode.setClickable(true);
        } else {
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_6_999));
            mTxtGetCode.setClickable(false);
        }
    }

    /*
     * 定义一个倒计时的内部类
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When the count ends, the button returns to blue, becomes clickable and shows its
            // original label, whatever the phone flag is at that moment.
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_6_1fa2f8));
            mTxtGetCode.setClickable(true);
            mTxtGetCode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_6_999));
            mTxtGetCode.setClickable(false);
            // Integer division truncates, so 59500 ms left shows "59s".
            mTxtGetCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any remaining ticks so the timer no longer updates views of a destroyed activity.
        mTime.cancel();
    }


}
