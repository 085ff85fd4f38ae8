/*
 * Shows the screen that the certificate query opens when the server finds no certificates; it only
 * sets the layout and the title text and handles no clicks.
 */
package cn.net.welnotro.activity.onefrag.certificate;

import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

/**
 * 暂无证书
 */
public class CertificateNoActivity extends BaseActivity {
    private TextView titleTv;

    @Override
    protected int setLayout() {
        return R.layout.activity_certificateno;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
    }

    @Override
    protected void initData() {
        titleTv.setText("证书查询");
    }

    @Override
    protected void initOnclick() {

    }
}
