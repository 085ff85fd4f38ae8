/*
 * Shows an agreement checkbox that must be ticked before the user can continue. The tick state
 * lives in check, is restored from the "isCHeck" extra on entry and is toggled by tapping the
 * image. On confirm, a missing or -1 "sex" extra sends the user to NearSexActivity to choose one,
 * passing the tick state along. Otherwise the screen goes straight to YearSunmmaryActivity with
 * that sex and the "type" extra.
 */
package cn.net.welnotro.baseactivity.near;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

public class NearSummaryActivity extends BaseActivity implements View.OnClickListener {

    private ImageView checkIv,backIv;
    /**
     * 0 means unticked and 1 ticked; an absent or unexpected isCHeck extra leaves it at 0 and the
     * image as the layout defines it.
     */
    private int check = 0;
    private TextView sureTv;

    @Override
    protected void initView() {
        checkIv = findViewById(R.id.iv_choose);
        backIv = findViewById(R.id.iv_back);
        sureTv = findViewById(R.id.tv_sure);
    }

    @Override
    protected void initData() {
        if (getIntent().getIntExtra("isCHeck",-1)==0){
            check = 0;
            checkIv.setImageResource(R.mipmap.nearno);
        }else if (getIntent().getIntExtra("isCHeck",-1)==1){
            check=1;
            checkIv.setImageResource(R.mipmap.nearyes);
        }
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        checkIv.setOnClickListener(this);
        sureTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_choose:
                // Only 0 and 1 are toggled; check never holds another value, because initData and
                // this handler set nothing else.
                if (check == 0) {
                    check = 1;
                    checkIv.setImageResource(R.mipmap.nearyes);
                } else if (check == 1) {
                    check = 0;
                    checkIv.setImageResource(R.mipmap.nearno);
                }
                break;
            case R.id.tv_sure:
                if (check == 1) {
                    // Example: arriving from NearSexActivity's cancel button, sex is -1, so
                    // confirming goes back to NearSexActivity with isCHeck 1. That screen returns
                    // the value if cancelled again.
                    if (getIntent().getIntExtra("sex", -1)==-1) {
                        Intent intent = new Intent(NearSummaryActivity.this, NearSexActivity.class);
                        intent.putExtra("sex", getIntent().getIntExtra("sex", -1));
                        intent.putExtra("type",getIntent().getIntExtra("type",-1));
                        intent.putExtra("isCHeck",check);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(NearSummaryActivity.this, YearSunmmaryActivity.class);
                        intent.putExtra("sex", getIntent().getIntExtra("sex", -1));
                        intent.putExtra("type",getIntent().getIntExtra("type",-1));
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Toast.makeText(this, "请同意协议", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nearsummary;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }
}
