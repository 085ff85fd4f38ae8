/*
 * Lets the user enter a phone number and a six-digit verification code, ask the presenter to send
 * a code, and then submit both to bind the number. Two text watchers keep the flags mIsPhoneNumber
 * and mIsCode current, and initTxtNext and initTxtCode turn those flags into enabled or grayed
 * button styles. A 60-second TimeCount disables the get-code button while it runs. mCounting stops
 * the number watcher from re-enabling that button during the countdown. The presenter closes the
 * screen through setBindSuccess.
 */
package cn.net.welnotro.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.contract.MineBindPhoneContract;
import cn.net.welnotro.presenterimpl.MineBindPhoneImpl;

public class MineBindPhoneActivity extends BaseMvpActivity<MineBindPhoneContract.IMineBindPhonePresenter> implements MineBindPhoneContract.IMineBindPhoneView {
    EditText mEdtNumber;
    EditText mEdtCode;
    TextView mTxtGetCode;
    TextView mTxtComplete;


    private TimeCount mTime;//定时器
    /**
     * Set from a get-code click until TimeCount.onFinish runs; while it is set, edits to the
     * number leave the get-code button alone.
     */
    private boolean mCounting;

    /**
     * 手机号
     */
    private String mPhone;

    @Override
    protected MineBindPhoneContract.IMineBindPhonePresenter createPresenter() {
        return new MineBindPhoneImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName(getResources().getString(R.string.mine_bind_phone));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 60000 ms in total with 1000 ms ticks, so the label counts down about once per second for
        // a minute.
        mTime = new TimeCount(60000, 1000);
        mPhone = getIntent().getStringExtra("phone");

        // The watchers are attached before the prefilled number is set, so the setText below
        // passes through the number watcher and sets mIsPhoneNumber from the passed-in value.
        initTextChangeListener();
        mEdtNumber.setText(mPhone);
        // The code field starts empty, so mIsCode is false and the complete button starts grayed
        // and unclickable.
        initTxtNext();
        initTxtCode();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel stops further ticks, and cancel alone does not call onFinish, so onFinish is
        // called directly to clear mCounting and restore the button text.
        mTime.cancel();
        mTime.onFinish();
    }

    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.txt_get_code:
                // The countdown starts as soon as the click arrives, whatever the result of the
                // code request.
                mCounting = true;
                mTime.start();
                mPresenter.reqCode(mEdtNumber.getText().toString());
                break;
            case R.id.txt_complete:
                mPresenter.reqCheck(mEdtNumber.getText().toString(), mEdtCode.getText().toString());
                break;
        }
    }


    /**
     * 是否是手机号码
     */
    private boolean mIsPhoneNumber = true;
    /**
     * 验证码是否为6位
     */
    private boolean mIsCode = false;

    /**
     * Complete is clickable only when both the number check and the code check pass; otherwise it
     * is grayed and clicks are ignored.
     */
    private void initTxtNext() {
        if (mIsPhoneNumber && mIsCode) {
            mTxtComplete.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue_button));
            mTxtComplete.setClickable(true);
        } else {
            mTxtComplete.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray_button));
            mTxtComplete.setClickable(false);
        }
    }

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
                // A number is accepted when it has more than 10 characters and starts with 1. For
                // example, a 1 followed by ten digits (11 characters) passes, while 10 characters
                // or a leading 2 fails; the other characters are not checked to be digits.
                if ((s.toString().length() > 10 && s.toString().startsWith("1"))) {
                    mIsPhoneNumber = true;
                } else {
                    mIsPhoneNumber = false;
                }
                initTxtNext();
                // Every edit of the number re-evaluates the get-code button, except during a running
                // countdown.
                if (!mCounting) {
                    initTxtCode();
                }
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
                // Only exactly 6 characters set mIsCode; 5 or 7 both clear it.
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
     * 根据文本框内容判断是否可以获取验证码
     */
    private void initTxtCode() {
        if (mIsPhoneNumber) {
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue_button));
            mTxtGetCode.setClickable(true);
        } else {
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray_button));
            mTxtGetCode.setClickable(false);
        }
    }

    /**
     * 绑定成功
     */
    @Override
    public void setBindSuccess() {
        finish();
    }

    /**
     * 定时器
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            // Each tick grays the button again and shows whole seconds left by integer division,
            // e.g. 59000 ms remaining shows as 59s.
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray_button));
            mTxtGetCode.setClickable(false);
            mTxtGetCode.setText(l / 1000 + "s");
        }

        @Override
        public void onFinish() {
            // Clearing mCounting lets later number edits drive the get-code button again; the
            // button is re-enabled here even if the current number fails the check.
            mCounting = false;
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue_button));
            mTxtGetCode.setClickable(true);
            mTxtGetCode.setText("获取验证码");
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_bind_phone;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }


}
