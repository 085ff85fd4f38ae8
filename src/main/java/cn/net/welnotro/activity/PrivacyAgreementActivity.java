/*
 * Shows the privacy agreement screen with a check mark that must be ticked before agreeing.
 * initView looks up the six views, initOnclick sends all of their clicks to onClick, and onClick
 * keeps the tick state in isChecked. Agreeing while ticked stores Constants.START_TAG under
 * Constants.SP_IS_FIRST_START through SPManager and opens MainActivity. Declining stores 0 under
 * the same key. Both choices then close this screen.
 */
package cn.net.welnotro.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.controller.Constants;
import cn.net.welnotro.controller.SPManager;

public class PrivacyAgreementActivity extends BaseActivity implements View.OnClickListener{
    private TextView agreeTv,noAgreeTv;
    private TextView textTv,yhxyTv;
    private ImageView checkIv,backIv;
    /**
     * Starts unticked, so the agree button only shows the toast until the user taps the check mark
     * once.
     */
    private boolean isChecked=false;
    @Override
    public int getLayoutId() {
        return R.layout.activity_privacyagreement;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        agreeTv=findViewById(R.id.tv_ysxy_agree);
        noAgreeTv=findViewById(R.id.tv_ysxy_noagree);
        textTv=findViewById(R.id.tv_text);
        yhxyTv=findViewById(R.id.tv_yhxy);
        checkIv=findViewById(R.id.iv_check);
        backIv=findViewById(R.id.iv_back);

    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        backIv.setOnClickListener(this);
        textTv.setOnClickListener(this);
        yhxyTv.setOnClickListener(this);
        agreeTv.setOnClickListener(this);
        noAgreeTv.setOnClickListener(this);
        checkIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_text:
                // Opens the agreement page in whatever app handles ACTION_VIEW for a web address.
                // The tv_yhxy case below builds the same intent with the same address.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri contentUrl = Uri.parse("http://www.training.example/contract.html");
                intent.setData(contentUrl);
                startActivity(intent);
                break;
                case R.id.tv_yhxy:
                    intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    contentUrl = Uri.parse("http://www.training.example/contract.html");
                    intent.setData(contentUrl);
                    startActivity(intent);

                break;
                case R.id.iv_check:
                    // Each tap flips isChecked and swaps the image, so the picture always matches
                    // the flag: xiyi2 while ticked, xiyi1 while not.
                    if (!isChecked){
                        isChecked=true;
                        checkIv.setImageResource(R.mipmap.xiyi2);
                    }else{
                        isChecked=false;
                        checkIv.setImageResource(R.mipmap.xiyi1);
                    }
                    break;
                    case R.id.tv_ysxy_agree:
                        if(isChecked){
                            // Saved before starting MainActivity and finishing, so the choice is
                            // stored even though this activity closes right after.
                            SPManager.getInstance(BaseApplication.getContext()).setIntValue(Constants.SP_IS_FIRST_START, Constants.START_TAG);
                            Intent intentMain = new Intent(PrivacyAgreementActivity.this, MainActivity.class);
                            intentMain.putExtra("intent_which_fragment",10000001);
                            intentMain.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intentMain);
                            finish();
                        }else{
                            Toast.makeText(PrivacyAgreementActivity.this,"请阅读并同意青禾隐私政策",Toast.LENGTH_SHORT).show();
                        }
                        break;
                        case R.id.tv_ysxy_noagree:
                            // Declining overwrites the key with 0, so a value stored by an earlier
                            // agree does not survive a later decline.
                            SPManager.getInstance(BaseApplication.getContext()).setIntValue(Constants.SP_IS_FIRST_START, 0);
                            finish();
                            break;
                            default:break;
        }
    }
}
