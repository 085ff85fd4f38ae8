/*
 * Binds a phone number in two server steps: request an SMS code, then check the code and, only if
 * the check succeeds, bind the number and close the screen. Two flags from text watchers decide
 * when the buttons are enabled: the number must be longer than 10 characters and start with "1",
 * and the code must be exactly 6 characters. A 60-second CountDownTimer and the mCounting flag
 * keep the get-code button disabled while a code is pending.
 */
package cn.net.welnotro.activity.fourfrag.set;

import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class MineBindPhoneActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private EditText mEdtNumber;
    private TextView mTxtComplete;
    private EditText mEdtCode;
    private TextView mTxtGetCode;
    private TimeCount mTime;
    /**
     * mIsPhoneNumber starts as true because the number prefilled in initData is set before the
     * watchers are attached, so the flag keeps this value until the user edits the field.
     */
    private boolean mIsPhoneNumber = true , mIsCode = false;
    /**
     * True from a get-code tap until TimeCount.onFinish; it stops number edits from re-enabling
     * the get-code button during the countdown.
     */
    private boolean mCounting = false;
    private String mPhone;

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        mTxtGetCode = findViewById(R.id.txt_get_code);
        mTxtComplete = findViewById(R.id.txt_complete);
        mEdtNumber = findViewById(R.id.edt_phone_number);
        mEdtCode = findViewById(R.id.edt_check_code);
    }

    @Override
    protected void initData() {
        titleTv.setText("绑定手机");
        // 60,000 ms in 1,000 ms ticks gives a countdown of about sixty one-second updates.
        mTime = new TimeCount(60000, 1000);
        // The number passed in the "phone" extra is prefilled in the field.
        mPhone = getIntent().getStringExtra("phone");
        mEdtNumber.setText(mPhone);
        initTextChangeListener();
        initTxtNext();
        initTxtCode();
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        mTxtGetCode.setOnClickListener(this);
        mTxtComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_get_code:
                // The flag is set before the timer starts so that any number edit during the
                // countdown keeps the button disabled.
                mCounting = true;
                mTime.start();
                reqCode(mEdtNumber.getText().toString());
                break;
            case R.id.txt_complete:
                reqCheck(mEdtNumber.getText().toString(),mEdtCode.getText().toString());
                break;
            default:
                break;
        }
    }

    //请求发送短信
    public void reqCode(String number){
        Map<String, String> map = new HashMap<>();
        map.put("phone", number);
        RetrofitFactory.getInstence().API().postCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CheckCodeBean>() {
                    @Override
                    protected void onSuccess(CheckCodeBean checkCodeBean) throws Exception {

                    }
                });
    }

    //验证码请求
    public void reqCheck(final String phoneNumber, String code){
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneNumber);
        map.put("code", code);
        RetrofitFactory.getInstence().API().postCheckCode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) throws Exception {
                        // Binds the number that was sent for checking, not the current field text.
                        postBindPhone(phoneNumber);
                    }
                });
    }

    private void postBindPhone(String number) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", number);
        RetrofitFactory.getInstence().API().postBindPhone(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) throws Exception {
                        setBindSuccess();
                    }
                });
    }

    private void initTxtNext(){
        // Both the number and the code must pass their watcher checks before the complete button
        // turns blue and accepts taps.
        if (mIsPhoneNumber && mIsCode){
            mTxtComplete.setBackground(getResources().getDrawable(R.drawable.shape_6_1fa2f8));
            mTxtComplete.setClickable(true);
        } else {
            mTxtComplete.setBackground(getResources().getDrawable(R.drawable.shape_6_999));
            mTxtComplete.setClickable(false);
        }
    }

    private void initTextChangeListener(){
        mEdtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: "12345678901" has 11 characters and starts with "1", so it passes; a
                // 10-character number fails.
                if (s.toString().length() > 10 && s.toString().startsWith("1")){
                    mIsPhoneNumber = true;
                } else {
                    mIsPhoneNumber = false;
                }
                initTxtNext();
                // Re-evaluates the get-code button too, since it depends on the number being
                // valid.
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
                // Exactly 6 characters, so a 5- or 7-character code keeps the complete button
                // disabled.
                if (s.toString().length() == 6){
                    mIsCode = true;
                } else {
                    mIsCode = false;
                }
                initTxtNext();
            }
        });
    }

    private void initTxtCode(){
        if (mIsPhoneNumber && !mCounting) {
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_6_1fa2f8));
            mTxtGetCode.setClickable(true);
        }else {
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_6_999));
            mTxtGetCode.setClickable(false);
        }
    }

    public void setBindSuccess(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so its ticks do not update the button after the activity is destroyed.
        mTime.cancel();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_mine_bind_phone;
    }

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_6_999));
            mTxtGetCode.setClickable(false);
            // Integer division truncates, so 45,300 ms left shows "45s".
            mTxtGetCode.setText(millisUntilFinished/1000+"s");
        }

        @Override
        public void onFinish() {
            // Clears the flag and re-enables the button whether or not the number field still
            // holds a valid number.
            mCounting = false;
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_6_1fa2f8));
            mTxtGetCode.setClickable(true);
            mTxtGetCode.setText("获取验证码");
        }
    }
}
