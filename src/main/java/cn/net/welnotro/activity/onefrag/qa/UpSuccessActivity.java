/*
 * Shows a question's detail: a fixed heading, the "title" extra indented by leading spaces, and
 * today's date.
 */
package cn.net.welnotro.activity.onefrag.qa;

import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpSuccessActivity extends BaseActivity {

    private TextView titleTv;
    private TextView titlesTv, timeTv;

    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        titlesTv = (TextView) findViewById(R.id.tv_titles);
        timeTv = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    protected void initData() {
        titleTv.setText("问题详情");
        titlesTv.setText("         " + getIntent().getStringExtra("title"));
        // The date comes from the device clock when the screen opens, in the default time zone. It
        // is formatted as a four-digit year, a two-digit month and a two-digit day joined by
        // hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //声明一个Date型的对象
        Date date = new Date(System.currentTimeMillis());
        String str = sdf.format(date);
        timeTv.setText(str);
    }

    @Override
    protected void initOnclick() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_upsuccess;
    }
}
