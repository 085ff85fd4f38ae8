/*
 * Shows the text passed as the "tips" intent extra and closes when either the back icon or the
 * confirm text is tapped.
 */
package cn.net.welnotro.activity.threefrag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

public class TipsActivity extends BaseActivity implements View.OnClickListener {

    private TextView textTv, sureTv;
    private ImageView backIv;

    @Override
    protected int setLayout() {
        return R.layout.activity_tips;
    }

    @Override
    protected void initView() {
        textTv = findViewById(R.id.tv_text);
        sureTv = findViewById(R.id.tv_sure);
        backIv = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        // A missing "tips" extra yields null, which the TextView displays as empty.
        textTv.setText(getIntent().getStringExtra("tips"));
    }

    @Override
    protected void initOnclick() {
        sureTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both clickable views simply finish the activity, with no other result.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                finish();
                break;
        }
    }
}
