/*
 * Page with a fixed title, three thumbnails and a play overlay above an embedded player. Each
 * thumbnail plays its own fixed video. The overlay plays the same video as the first thumbnail and
 * is hidden once any video starts. The url field remembers the last video chosen, and the player's
 * jump callback opens FullVideoActivity with that url and the current progress. Pause, resume,
 * picture-in-picture and release handling match FullVideoActivity and share the same two flags.
 */
package cn.net.welnotro.activity.onefrag.special;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerModel;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;
import com.tencent.liteav.demo.superplayer.helper.PictureInPictureHelper;

public class SpecialOneActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private ImageView oneIv;
    private ImageView twoIv;
    private ImageView threeIv;
    private ImageView playIv;

    private SuperPlayerView playerView;
    /**
     * Starts empty, so a jump made before any video is chosen sends an empty "url" extra.
     */
    private String url="";
    // 是否从PIP模式返回
    private boolean mIsEnteredPIPMode = false;
    // 当前播放是否被手动暂停
    private boolean mIsManualPause = false;

    @Override
    protected void onStart() {
        super.onStart();
        // isInPictureInPictureMode needs API level N or higher, so the version is checked first.
        if (PictureInPictureHelper.hasPipPermission(this) && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            if (isInPictureInPictureMode()) {
                playerView.onResume();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A resume means the activity is no longer in picture-in-picture.
        mIsEnteredPIPMode = false;
        // Resume and float-to-window switching apply only once a video has been started.
        if (playerView.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING || playerView.getPlayerState() == SuperPlayerDef.PlayerState.PAUSE) {
            // A video the user had paused before leaving stays paused.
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
            // Levels 12 to 18 cannot use IMMERSIVE_STICKY, which needs level 19, so they get only
            // the fullscreen and hide-navigation flags.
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
        // Clears the pause request that onPause set.
        playerView.setNeedToPause(false);
    }

    @Override
    protected void initView() {
        backIv=findViewById(R.id.iv_back);
        titleTv=findViewById(R.id.tv_title);
        oneIv=findViewById(R.id.iv_one);
        twoIv=findViewById(R.id.iv_two);
        threeIv=findViewById(R.id.iv_three);
        playIv=findViewById(R.id.iv_play);

        playerView=findViewById(R.id.tx_video);
    }

    @Override
    protected void initData() {
        titleTv.setText("执法大练兵");
        playerView.setType();
        // The play overlay is visible until one of the four video buttons is tapped.
        playIv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        oneIv.setOnClickListener(this);
        twoIv.setOnClickListener(this);
        threeIv.setOnClickListener(this);
        playIv.setOnClickListener(this);
        // The jump callback from the embedded player hands the current video to the full-screen
        // activity.
        playerView.setSetT(new SuperPlayerView.setT() {
            @Override
            public void jump() {
                // If reading the progress throws, the full-screen player is still opened, starting
                // from 0.
                try {
                    Intent intent=new Intent(SpecialOneActivity.this, FullVideoActivity.class);
                    intent.putExtra("time",(int)playerView.getProgress());
                    intent.putExtra("url",url);
                    startActivity(intent);
                }catch (Exception e){
                    Intent intent=new Intent(SpecialOneActivity.this, FullVideoActivity.class);
                    intent.putExtra("time",0);
                    intent.putExtra("url",url);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // A fresh model is built on every click. It is used only by the video cases.
        SuperPlayerModel model=new SuperPlayerModel();
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_one:
                // Each video case stores the URL in the field first, so a later jump opens the
                // same video that is playing here.
                url="https://video.vendor.example/1019e62e938344de985cb16fa35e54f9/422cadad1880433a9b67b5888a1ab27d-9d32f75b0487d8371779120ca607d062-ld.mp4";
                playIv.setVisibility(View.GONE);
                model.url=url;
                playerView.playWithModelNeedLicence(model);
                break;
            case R.id.iv_two:
                url="https://video.vendor.example/540d58bc3171432190c5c4fc74f34dfe/e1c13a46fa944eb6af9d01fef894e70f-8e98934de6e4e16955f8765a64e406ab-ld.mp4";
                playIv.setVisibility(View.GONE);
                model.url=url;
                playerView.playWithModelNeedLicence(model);
                break;
            case R.id.iv_three:
                url="https://video.vendor.example/2b6729323d284ac399cff499ef0935ef/cd8b586f0fe7468585167c36fb8d0c24-c6bb4ce22447b363b66886c667ea8eb3-ld.mp4";
                playIv.setVisibility(View.GONE);
                model.url=url;
                playerView.playWithModelNeedLicence(model);
                break;
            // The overlay starts the same video as the first thumbnail.
            case R.id.iv_play:
                url="https://video.vendor.example/1019e62e938344de985cb16fa35e54f9/422cadad1880433a9b67b5888a1ab27d-9d32f75b0487d8371779120ca607d062-ld.mp4";
                playIv.setVisibility(View.GONE);
                model.url=url;
                playerView.playWithModelNeedLicence(model);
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

        // Float mode keeps playing while the activity is paused.
        if (playerView.getPlayerMode() != SuperPlayerDef.PlayerMode.FLOAT) {
            // Being already paused at this point marks the pause as the user's, and onResume reads
            // that flag.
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
            // Picture-in-picture playback is paused only once the screen is no longer interactive.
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

    @Override
    protected int setLayout() {
        return R.layout.activity_speciaone;
    }
}
