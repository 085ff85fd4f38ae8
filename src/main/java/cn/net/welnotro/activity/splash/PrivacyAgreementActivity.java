/*
 * Runs first-launch consent. The check icon toggles isChecked and swaps its image, and agreeing
 * only proceeds while checked, storing START_TAG under SP_IS_FIRST_START and opening LeadActivity.
 * Declining stores 0 and closes the screen. Both text links open XieYiActivity. SplashActivity
 * compares the stored value with START_TAG on later launches to decide whether to show this
 * screen.
 */
package cn.net.welnotro.activity.splash;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.util.Constants;
import cn.net.welnotro.util.SPManager;

public class PrivacyAgreementActivity extends BaseActivity implements View.OnClickListener {

    private TextView agreeTv, noAgreeTv, textTv, yhxyTv;
    /**
     * Starts unchecked, so agreeing is refused until the icon has been tapped an odd number of
     * times.
     */
    private boolean isChecked = false;
    private ImageView checkIv, backIv;

    @Override
    protected void initView() {
        agreeTv = findViewById(R.id.tv_ysxy_agree);
        noAgreeTv = findViewById(R.id.tv_ysxy_noagree);
        textTv = findViewById(R.id.tv_text);
        yhxyTv = findViewById(R.id.tv_yhxy);
        checkIv = findViewById(R.id.iv_check);
        backIv = findViewById(R.id.iv_back);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        textTv.setOnClickListener(this);
        yhxyTv.setOnClickListener(this);
        agreeTv.setOnClickListener(this);
        noAgreeTv.setOnClickListener(this);
        checkIv.setOnClickListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_privacyagreement;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            //勾选或取消勾选隐私政策，每次点击切换
            case R.id.iv_check:
                // Each tap flips the flag and shows splash7 while checked and splash6 while
                // unchecked, keeping the image in step with isChecked.
                if (isChecked) {
                    isChecked = false;
                    checkIv.setImageResource(R.mipmap.splash6);
                } else {
                    isChecked = true;
                    checkIv.setImageResource(R.mipmap.splash7);
                }
                break;
            case R.id.tv_text:
                startActivity(new Intent(this, XieYiActivity.class));
                break;
            case R.id.tv_yhxy:
                startActivity(new Intent(this, XieYiActivity.class));
                break;
            case R.id.tv_ysxy_agree:
                if (isChecked) {
                    // Storing START_TAG makes the next SplashActivity launch skip this screen and
                    // go to the advert screen.
                    SPManager.getInstance(BaseApplication.getContext()).setIntValue(Constants.SP_IS_FIRST_START, Constants.START_TAG);
                    startActivity(new Intent(this,LeadActivity.class));
                    finish();
                } else
                    Toast.makeText(this, "请阅读并同意示例隐私政策", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_ysxy_noagree:
                // Overwrites any earlier START_TAG, so unless START_TAG is itself 0 the next
                // launch returns to this screen.
                SPManager.getInstance(BaseApplication.getContext()).setIntValue(Constants.SP_IS_FIRST_START, 0);
                finish();
                break;
        }
    }
}
