package cn.net.welnotro.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.Time;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.base.MvpPresenter;

public class AboutUsActivity extends BaseMvpActivity {

    private TextView timeTv;
    private TextView mTxtVersionNum;

    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName("关于我们");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timeTv = findViewById(R.id.tv_time);
        mTxtVersionNum = findViewById(R.id.txt_version_number);
        // The year is read in the GMT+8 zone, not the device zone, so at 23:30 UTC on 31 December
        // the label already shows the next year.
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        int year = t.year;
        timeTv.setText("Copyright©2014 -" + year);
        PackageManager manager = this.getPackageManager();
        try {
            // Flag 0 asks for no extra package data. If the lookup fails, the version label keeps
            // its layout text.
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            mTxtVersionNum.setText("版本号：" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
