/*
 * Shows a payment-success screen whose back arrow simply closes it and whose order link opens
 * MineOrderActivity and then closes it; initView must run before initData and initOnclick because
 * both use the views it finds.
 */
package cn.net.welnotro.util;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.order.MineOrderActivity;
import cn.net.welnotro.base.BaseActivity;

public class PayBookResultActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private TextView orderTv;

    @Override
    protected int setLayout() {
        return R.layout.activity_paybookresult;
    }

    @Override
    protected void initView() {
        orderTv = findViewById(R.id.tv_order);
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        titleTv.setText("支付成功");
    }

    @Override
    protected void initOnclick() {
        orderTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_order:
                // 我的订单
                startActivity(new Intent(this, MineOrderActivity.class));
                // Closing after starting the order list keeps this result screen out of the back
                // stack, so pressing back from the order list does not return here.
                finish();
                break;
        }
    }

}
