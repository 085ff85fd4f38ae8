/*
 * Full-screen video player that plays the URL from the "url" extra and seeks to the "time" extra
 * shortly after playback starts. The lifecycle callbacks share two flags. onPause records whether
 * the player was already paused, so onResume does not restart a video the user stopped. Entering
 * picture-in-picture makes onPause return early and sets mIsEnteredPIPMode, so playback continues
 * in the small window. onStop then pauses only when the screen has turned off.
 */
package cn.net.welnotro.activity.onefrag.special;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.liteav.demo.superplayer.helper.PictureInPictureHelper;

public class FullVideoActivity extends BaseActivity implements View.OnClickListener {

    private SuperPlayerView playerView;
    private ImageView backIv;

    // 是否从PIP模式返回
    private boolean mIsEnteredPIPMode = false;
    // 当前播放是否被手动暂停
    private boolean mIsManualPause = false;

    @Override
    protected void onStart() {
        super.onStart();
        // isInPictureInPictureMode is available only from API level N, hence the version check
        // before calling it.
        if (PictureInPictureHelper.hasPipPermission(this) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            if (isInPictureInPictureMode()) {
                playerView.onResume();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back to the foreground ends any picture-in-picture state that onPause recorded.
        mIsEnteredPIPMode = false;
        // Only a player that has started, whether playing or paused, is resumed or switched out of
        // float mode.
        if (playerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING || playerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            if (!playerView.isShowingVipView() && !mIsManualPause) {
                playerView.onResume();
            }
            if (playerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FLOAT) {
                playerView.switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            }
        }

        if (playerView.getPlayerMode() == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            final View decorView = getWindow().getDecorView();
            if (decorView == null) {
                return;
            }
            // API levels 12 to 18 get only the fullscreen and hide-navigation flags.
            // IMMERSIVE_STICKY exists only from level 19.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= 19) {
                //for new api versions.
                final int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN  // hide status bar
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                decorView.setSystemUiVisibility(uiOptions);
            }
        }
        // Undoes the setNeedToPause(true) that onPause sets.
        playerView.setNeedToPause(false);
    }



    @Override
    protected int setLayout() {
        // requestWindowFeature works only before the content view is set, so this relies on
        // setLayout running before that happens.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_fullvideo;
    }

    @Override
    protected void initView() {
        playerView=findViewById(R.id.tx_video);
        backIv=findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        SuperPlayerModel superPlayerModel=new SuperPlayerModel();
        superPlayerModel.url=getIntent().getStringExtra("url");
        playerView.playWithModelNeedLicence(superPlayerModel);
        playerView.setTypes();
        // The seek waits 500 ms after playback is started. A missing "time" extra seeks to 0.
        playerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                playerView.setSeek(getIntent().getIntExtra("time",0));
            }
        },500);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (PictureInPictureHelper.hasPipPermission(this) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            if (isInPictureInPictureMode()) {
                mIsEnteredPIPMode = true;
                return;
            }
        }

        // In float mode the player keeps running while the activity is paused.
        if (playerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            // A player already in PAUSE when the activity pauses is treated as paused by the user,
            // so onResume will leave it paused.
            if (playerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE)
                mIsManualPause = true;
            else
                mIsManualPause = false;
            playerView.onPause();
            playerView.setNeedToPause(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (PictureInPictureHelper.hasPipPermission(this) && mIsEnteredPIPMode) {
            PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // isInteractive is false when the screen is off. Picture-in-picture playback is paused
            // only in that case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !mPowerManager.isInteractive()) {
                playerView.onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released on every destroy. It is also reset unless it is in float mode.
        playerView.release();
        if (playerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            playerView.resetPlayer();
        }
    }
}
