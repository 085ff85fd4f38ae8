/*
 * Shows a fixed end-of-stream heading and the name passed in the "title" extra, with a single back
 * button that closes the screen.
 */
package cn.net.welnotro.activity.threefrag;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

/**
 * 互动直播结束：主播结束直播（onBye 2）后显示直播名称（"title"）和“直播已结束”，点返回离开。
 */
public class FinishRtcActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private TextView nameTv;

    @Override
    protected int setLayout() {
        return R.layout.activity_finishrtc;
    }

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
        nameTv = findViewById(R.id.tv_name);
    }

    @Override
    protected void initData() {
        titleTv.setText("直播已结束");
        // If the extra is missing, getStringExtra returns null and the name line shows empty.
        nameTv.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
