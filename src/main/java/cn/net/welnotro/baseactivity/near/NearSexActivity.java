/*
 * Lets the user choose a sex with two arrow images, then forwards the choice and the incoming
 * "type" extra to YearSunmmaryActivity. Tapping an arrow swaps the picture, hides that arrow and
 * shows the other, so exactly one arrow is visible after any tap. Cancel instead returns to
 * NearSummaryActivity with sex -1 and the caller's isCHeck value, letting that screen restore its
 * checkbox.
 */
package cn.net.welnotro.baseactivity.near;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

public class NearSexActivity extends BaseActivity implements View.OnClickListener {

    private TextView sureTv, cancelTv;
    private ImageView photoIv, leftIv, rightIv,backIv;
    /**
     * 1 matches the left-arrow choice and 0 the right; it stays 1 if the user confirms without
     * tapping either arrow.
     */
    private int sex = 1;

    @Override
    protected void initView() {
        super.initView();
        sureTv = findViewById(R.id.tv_sure);
        cancelTv = findViewById(R.id.tv_cancel);
        photoIv = findViewById(R.id.iv_photo);
        leftIv = findViewById(R.id.iv_left);
        rightIv = findViewById(R.id.iv_right);
        backIv=findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        rightIv.setOnClickListener(this);
        leftIv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                leftIv.setVisibility(View.INVISIBLE);
                rightIv.setVisibility(View.VISIBLE);
                photoIv.setImageResource(R.mipmap.nearicon24);
                sex = 1;
                break;
            case R.id.iv_right:
                leftIv.setVisibility(View.VISIBLE);
                rightIv.setVisibility(View.INVISIBLE);
                photoIv.setImageResource(R.mipmap.nearicon23);
                sex = 0;
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sure:
                Intent intent = new Intent(NearSexActivity.this, YearSunmmaryActivity.class);
                intent.putExtra("sex", sex);
                intent.putExtra("type",getIntent().getIntExtra("type",-1));
                startActivity(intent);
                // Each forward path finishes this screen so the back stack does not keep it.
                finish();
                break;
            case R.id.tv_cancel:
                Intent intent1 = new Intent(NearSexActivity.this, NearSummaryActivity.class);
                intent1.putExtra("isCHeck",getIntent().getIntExtra("isCHeck",-1));
                // Sending -1 makes NearSummaryActivity route its confirm button back here rather
                // than to YearSunmmaryActivity.
                intent1.putExtra("sex",-1);
                intent1.putExtra("type",getIntent().getIntExtra("type",-1));
                startActivity(intent1);
                finish();
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nearsex;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }
}
