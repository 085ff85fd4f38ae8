/*
 * Plays a video full screen from a "url" intent extra, seeks to a "time" extra, and closes when
 * the back icon is tapped. getLayoutId sets a no-title, fullscreen window before returning the
 * layout, and isShowTitle returns false. The lifecycle callbacks pass resume, pause and destroy
 * through to the player. Pause and reset are skipped while the player reports play mode 3.
 */
package cn.net.welnotro.baseactivity.homeactivity;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

/**
 * 视频全屏展示
 */
public class FullVideoActivity extends BaseActivity implements View.OnClickListener {
    private SuperPlayerView playerView;
    private ImageView backIv;

    @Override
    public int getLayoutId() {
        // requestWindowFeature only takes effect before the content view is added, so these window
        // calls are made where the layout id is supplied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_fullvideo;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        playerView = findViewById(R.id.tx_video);

        backIv = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        super.initData();
        SuperPlayerModel model = new SuperPlayerModel();
        // If the caller sent no "url" extra, getStringExtra returns null and that null is what
        // reaches the player model.
        model.url = getIntent().getStringExtra("url");
        playerView.playWithModel(model);
        playerView.setTypes();
        // The seek runs 500 ms after playWithModel rather than right away. The float "time" extra
        // defaults to 0 and is truncated by the int cast, so 12.9 seeks to 12.
        playerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                playerView.onSeek((int) getIntent().getFloatExtra("time", 0));
            }
        }, 500);
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player's onResume is called only when getPlayState returns 1.
        if (playerView.getPlayState() == 1) {
            playerView.onResume();
            // floating mode (3) goes back to window mode (1)
            if (playerView.getPlayMode() == 3) {
                playerView.requestPlayMode(1);
            }
        }
        // fullscreen mode (2) hides the system bars again
        if (playerView.getPlayMode() == 2) {
            View decorView = getWindow().getDecorView();
            if (decorView == null) return;
            // Levels 12–18 pass the hide-navigation and fullscreen flags. Level 19 and up use sticky immersive mode,
            // so the bars hide again after a swipe. Level 11 and below change nothing.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else if (Build.VERSION.SDK_INT >= 19) {
                decorView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // In mode 3 the player is not paused, so playback keeps going while this activity is
        // paused.
        if (playerView.getPlayMode() != 3) {
            playerView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release is called on every destroy, but resetPlayer is skipped when the player is in
        // mode 3.
        playerView.release();
        if (playerView.getPlayMode() != 3) {
            playerView.resetPlayer();
        }
    }

}
