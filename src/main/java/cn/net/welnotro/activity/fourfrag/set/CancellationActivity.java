/*
 * Shows the account cancellation notice screen, which the agreement text in the account management
 * dialog opens, with a back button that closes it.
 */
package cn.net.welnotro.activity.fourfrag.set;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

public class CancellationActivity extends BaseActivity implements View.OnClickListener {


    private TextView titleTv;
    private ImageView backIv;
    private TextView textTv;

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        textTv = findViewById(R.id.tv_text);
    }

    @Override
    protected void initData() {
        titleTv.setText("注销账号用户需知");
        // Html.fromHtml draws the bracketed title in the font color, and the text before it is
        // drawn normally.
        String agreementStr = "示例课堂APP<font color='#1FA2F8'>《注销账户用户需知》";
        textTv.setText(Html.fromHtml(agreementStr));
    }

    @Override
    protected void initOnclick() {
    backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_cancellation;
    }
}
