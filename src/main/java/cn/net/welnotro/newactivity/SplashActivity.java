/*
 * Shows a splash screen that records a start with StatService, stores a vipid parameter taken from
 * a launch link, and after 1.5 seconds opens LeadActivity or AdvertisementActivity and finishes.
 * onCreate makes the choice once, by comparing a stored int with Constants.START_TAG, and keeps it
 * in the static Constants.IS_FIRST_START, which the delayed task reads. onStop cancels the pending
 * task and onRestart posts it again with the full delay, so leaving the screen and coming back
 * restarts the wait.
 */
package cn.net.welnotro.newactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.App;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.contract.SplashActivityContract;
import cn.net.welnotro.controller.Constants;
import cn.net.welnotro.controller.SPManager;
import cn.net.welnotro.presenterimpl.SplashActivityPresenterImpl;

import com.baidu.mobstat.StatService;

public class SplashActivity extends BaseMvpActivity<SplashActivityContract.ISplashPresenter>
        implements SplashActivityContract.ISplashView {

    private TextView timeTv;
    /**
     * Created with the activity, so it posts to the main thread's looper.
     */
    private final Handler handler = new Handler();
    /**
     * Holds the posted Runnable so onStop and onRestart can cancel and repost the same task.
     */
    private Runnable intentTask;

    @Override
    protected SplashActivityContract.ISplashPresenter createPresenter() {
        return new SplashActivityPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatService.start(this);

        // When the activity is opened from a link, its vipid query parameter is stored through
        // App.setId. A missing parameter gives null, which + "" turns into the string "null".
        Uri uri = this.getIntent().getData();
        if (uri != null) {
            String vipid = uri.getQueryParameter("vipid");
            App.setId(vipid + "");
        }

        //判断是否是第一次开启应用
        boolean isFirstOpen = SPManager.getInstance(BaseApplication.getContext()).getIntValue(Constants.SP_IS_FIRST_START) == Constants.START_TAG;
//        如果是第一次启动，则先进入功能引导页
        if (isFirstOpen) {
            // A stored value equal to START_TAG sets IS_FIRST_START to false, which sends the task
            // to AdvertisementActivity. Any other value sets it true, which sends the task to
            // LeadActivity.
            Constants.IS_FIRST_START = false;
        } else {
            Constants.IS_FIRST_START = true;
        }
        intentToMain();

        timeTv = (TextView) findViewById(R.id.tv_time);
        // Only the year of the current time in the GMT+8 zone is displayed.
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        int year3 = t.year;
        timeTv.setText(year3 + "");
    }

    private void intentToMain() {
        handler.postDelayed(intentTask = new Runnable() {
            @Override
            public void run() {
                // Both branches call finish so that back navigation does not return to the splash.
                if (Constants.IS_FIRST_START) {
                    Intent intent = new Intent(SplashActivity.this, LeadActivity.class);
                    SplashActivity.this.startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(SplashActivity.this, AdvertisementActivity.class);
                    SplashActivity.this.startActivity(intent);
                    finish();
                }

            }
        }, 1500);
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
            // Reposts with a fresh 1500 ms delay, not the time that was left when onStop ran.
            handler.postDelayed(intentTask, 1500);
        }
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }
}
