/*
 * Confirmation screen shown after a question is posted, showing the title from the "title" extra
 * and the current date.
 */
package cn.net.welnotro.baseactivity.findactivity;

import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpSuccessActivity extends BaseActivity {

    private TextView titleTv,timeTv;

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        timeTv = findViewById(R.id.tv_time);
    }

    @Override
    protected void initData() {
        setTitleName("问题详情");
        titleTv.setText("\r\r\r\r\r\r\r\r\r"+getIntent().getStringExtra("title"));
        // The date comes from the device clock in the default time zone, formatted as
        // year-month-day; it is not taken from the server response.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        timeTv.setText(format.format(date));

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_upsuccess;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
