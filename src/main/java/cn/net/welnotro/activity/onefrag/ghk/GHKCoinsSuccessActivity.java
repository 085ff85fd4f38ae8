/*
 * Confirmation screen with no data of its own; both the back icon and the back text open
 * MainActivity with fromType set to "course_details".
 */
package cn.net.welnotro.activity.onefrag.ghk;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.base.BaseActivity;

public class GHKCoinsSuccessActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView backTv;



    @Override
    protected void initView() {
        backIv = (ImageView) findViewById(R.id.iv_back);
        backTv = (TextView) findViewById(R.id.tv_back);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_ghkcoinssuccess;
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        backTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both cases build the same intent, so either control leads to the same place.
        switch (v.getId()){
            case R.id.iv_back:
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("fromType", "course_details");
                startActivity(intent);
                break;
            case R.id.tv_back:
                Intent intent1 = new Intent(this, MainActivity.class);
                intent1.putExtra("fromType", "course_details");
                startActivity(intent1);
                break;
        }
    }
}
