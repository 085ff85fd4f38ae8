/*
 * Shows the message passed in the "tips" extra and closes when either the confirm text or the back
 * icon is tapped.
 */
package cn.net.welnotro.baseactivity.learnactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

public class TipsActivity extends BaseActivity implements View.OnClickListener{
    private TextView textTv,sureTv;
    private ImageView backIv;
    @Override
    protected void initView() {
        super.initView();
        textTv = findViewById(R.id.tv_text);
        sureTv = findViewById(R.id.tv_sure);
        backIv = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing "tips" extra gives null, and the TextView then shows empty text.
        String text = getIntent().getStringExtra("tips");
        textTv.setText(text);
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        sureTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both controls only finish the activity; neither sets a result for the caller.
        switch (v.getId()){
            case R.id.tv_sure:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tips;
    }

    @Override
    public boolean isShowTitle() {
        // Hides the shared title bar, so the layout's own iv_back icon is the on-screen back
        // control.
        return false;
    }
}
