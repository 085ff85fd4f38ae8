/*
 * Runs on launch. It records a "vipid" query parameter from a deep-link URI, and decides from the
 * stored SP_IS_FIRST_START value whether this is a first run. It also shows the current year, and
 * after 1.5 s opens the privacy screen on a first run or the advert screen otherwise. The delayed
 * task is removed in onStop and reposted in onRestart, so leaving and returning restarts the full
 * 1.5 s wait.
 */
package cn.net.welnotro.activity.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.format.Time;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.App;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.util.Constants;
import cn.net.welnotro.util.SPManager;

import com.baidu.mobstat.StatService;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity {

    private TextView timeTv;
    private final Handler handler = new Handler();
    private Runnable intentTask;

    @Override
    protected void initView() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            // The "" + concatenation means a URI without vipid sets the id to the text "null", not
            // a null reference.
            App.setId("" + uri.getQueryParameter("vipid"));
        }

        // Only a stored START_TAG counts as agreed, and StatService.start is called only on that
        // path.
        if (SPManager.getInstance(BaseApplication.getContext()).getIntValue(Constants.SP_IS_FIRST_START) == Constants.START_TAG) {
            Constants.IS_FIRST_START = false;
            StatService.start(this);
        } else {
            Constants.IS_FIRST_START = true;
        }
        intentToMain();
        timeTv = findViewById(R.id.tv_time);
        // The year is taken in the GMT+8 zone, so near New Year it can differ from the device's
        // local year.
        Time t=new Time("GMT+8");
        t.setToNow();
        int year=t.year;
        timeTv.setText(year+"");

    }

    private void intentToMain() {
        intentTask =
                new Runnable() {
                    @Override
                    public void run() {
                        // The flag is read when the task runs, not when it is posted.
                        if (Constants.IS_FIRST_START) {
                            Intent mainIntent = new Intent(SplashActivity.this, PrivacyAgreementActivity.class);
                            startActivity(mainIntent);
                            finish();
                        } else {
                            Intent mainIntent = new Intent(SplashActivity.this, AdvertisementActivity.class);
                            startActivity(mainIntent);
                            finish();
                        }
                    }
                };
        handler.postDelayed(intentTask, 1500);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (intentTask != null) {
            handler.removeCallbacks(intentTask);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (intentTask != null) {
            // Reposts the same task with the full 1.5 s delay rather than the time that was left.
            handler.postDelayed(intentTask, 1500);
        }
    }

    @Override
    protected void initOnclick() {

    }
}
