/*
 * Registration screen for a phone number and a six-digit verification code, gated on accepting an
 * agreement. Text and checkbox listeners update three flags, then recompute whether the get-code
 * and next buttons are blue and clickable. Tapping get code starts a 60-second countdown on that
 * button while the presenter requests the code. On success the presenter calls
 * setThridRegisterSuccess, which hands off to RegisterController; this activity adds itself there
 * in onCreate and finishes in registerBack.
 */
package cn.net.welnotro.activity;

import cn.net.welnotro.activity.onefrag.goods.BookWebActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.contract.ThirdRegisterActivityContract;
import cn.net.welnotro.controller.RegisterController;
import cn.net.welnotro.presenterimpl.ThirdRegisterActivityPresenterImpl;

public class ThirdRegisterActivity extends BaseMvpActivity<ThirdRegisterActivityContract.IRegisterPresenter> implements ThirdRegisterActivityContract.IRegisterView, RegisterController.RegisterSucBack {
    EditText mEdtName;
    EditText mEdtCode;
    TextView mTxtNext;
    TextView mTxtGetCode;
    TextView mTxtAgreement;
    CheckBox mCheckAgreement;
    /**
     * Countdown for the get-code button, 60,000 ms ticking every 1,000 ms; cancelled in onDestroy
     * so no tick touches views after the screen closes.
     */
    private TimeCount mTime;

    /**
     * Flags set by the listeners; all three must be true for the next button to become clickable.
     */
    private boolean mIsPhoneNumber = false;
    private boolean mIsCheck = false;
    private boolean mIsCode = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_third_register;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected ThirdRegisterActivityContract.IRegisterPresenter createPresenter() {
        return new ThirdRegisterActivityPresenterImpl();
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName(getResources().getString(R.string.login_register));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTime = new TimeCount(60000, 1000);
        initTextChangeListener();
        initTxtNext();
        initTxtCode();
        // Adds this screen to the controller's callbacks; onDestroy removes it so the controller
        // stops holding a destroyed activity.
        RegisterController.getInstance().add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTime.cancel();
        RegisterController.getInstance().remove(this);
    }

    /**
     * The agreement text opens BookWebActivity with the contract page passed as newsUrl; get code
     * starts the countdown before asking the presenter to send a code to the typed number.
     */
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.txt_agreement:
                Intent intent = new Intent(this, BookWebActivity.class);
                intent.putExtra("newsUrl", "http://203.0.113.10/contract.html");
                startActivity(intent);
                break;
            case R.id.txt_get_code:
                mTime.start();
                mPresenter.reqCode(mEdtName.getText().toString());
                break;
        }
    }

    private void initTextChangeListener() {
        // 判断是否勾选协议
        mCheckAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mIsCheck = isChecked;
                initTxtNext();
            }
        });
        // 电话号码的输入编辑框
        mEdtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A number counts as valid with more than ten characters and a leading 1: an
                // 11-character entry beginning with 1 passes, a 10-character one does not.
                if (s.toString().length() > 10 && s.toString().startsWith("1")) {
                    mIsPhoneNumber = true;
                } else {
                    mIsPhoneNumber = false;
                }
                initTxtNext();
                initTxtCode();
            }
        });

        // 验证码的输入编辑框
        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an exactly six-character code sets the flag; five or seven characters clear
                // it.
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
     * Next is blue and clickable only with a valid number, a six-character code and the agreement
     * checked; otherwise it is grey and not clickable.
     */
    private void initTxtNext() {
        if (mIsPhoneNumber&&mIsCheck &&mIsCode) {
            mTxtNext.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue_button));
            mTxtNext.setClickable(true);
        } else {
            mTxtNext.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray_button));
            mTxtNext.setClickable(false);
        }
    }

    private void initTxtCode() {
        if (mIsPhoneNumber) {
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue_button));
            mTxtGetCode.setClickable(true);
        } else {
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray_button));
            mTxtGetCode.setClickable(false);
        }
    }

    @Override
    public void registerBack() {
        finish();
    }

    @Override
    public void setThridRegisterSuccess() {
        // Hands success to RegisterController.callAll; this activity is one of its registered
        // callbacks, and its registerBack finishes the screen.
        RegisterController.getInstance().callAll();
    }


    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // When time runs out the button is made blue and clickable and relabelled, whatever
            // the phone flag is.
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue_button));
            mTxtGetCode.setClickable(true);
            mTxtGetCode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            mTxtGetCode.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray_button));
            mTxtGetCode.setClickable(false);
            // Whole seconds come from integer division, e.g. 42,300 ms remaining shows 42s; the
            // button stays grey and unclickable on every tick.
            mTxtGetCode.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
