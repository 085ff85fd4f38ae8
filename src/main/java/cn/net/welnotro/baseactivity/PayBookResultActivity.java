/*
 * Screen shown after a successful payment, with a fixed title and one link that opens the order
 * list. initView must run before initOnclick, because orderTv is looked up there and then given
 * the listener.
 */
package cn.net.welnotro.baseactivity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MineOrderActivity;
import cn.net.welnotro.base.BaseActivity;

//支付成功页面
public class PayBookResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView orderTv;

    @Override
    protected void initView() {
        super.initView();
        orderTv = findViewById(R.id.tv_order);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleName("支付成功");
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        orderTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order:
                // finish() removes this screen, so pressing back from the order list does not land
                // on the success page again.
                startActivity(new Intent(this, MineOrderActivity.class));
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_paybookresult;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
