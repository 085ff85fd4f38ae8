package cn.net.welnotro.activity.fourfrag.set;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.Time;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

/**
 * @description: 关于我们
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private TextView titletTv, timeTv,mTxtVersionNum;
    private ImageView backIv;

    @Override
    protected int setLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {
        titletTv = (TextView) findViewById(R.id.tv_title);
        backIv = (ImageView) findViewById(R.id.iv_back);
        timeTv = (TextView) findViewById(R.id.tv_time);
        mTxtVersionNum=(TextView) findViewById(R.id.txt_version_number);
    }

    @Override
    protected void initData() {
        titletTv.setText("关于我们");
        Time t = new Time("GMT+8"); // 需要setToNow后，才能接收到正确的时间
        t.setToNow();
        // Year of the current moment in the GMT+8 zone, so around New Year the shown end year
        // follows that zone rather than the device's.
        int year = t.year;
        timeTv.setText("Copyright©2014 -" + year);

//获取应用版本号
        PackageManager packageManager=getPackageManager();
        PackageInfo packageInfo;
        try {
            // Looks up this app's own package with no flags; if the lookup throws, the version
            // text keeps whatever the layout set.
            packageInfo=packageManager.getPackageInfo(getPackageName(), 0);
            mTxtVersionNum.setText("版本号："+packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back icon is handled, and it closes this screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
