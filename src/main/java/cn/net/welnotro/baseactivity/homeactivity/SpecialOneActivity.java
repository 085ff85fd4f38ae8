/*
 * Plays one of three fixed training videos in an embedded SuperPlayerView and can hand playback to
 * FullVideoActivity. Tapping a thumbnail or the central play button stores the video address in
 * url, hides the play button and starts playback. The player's jump callback later reads url and
 * the player's current time to open the full-screen activity. onResume, onPause and onDestroy keep
 * the player and the window's system UI in step with the activity lifecycle, each branching on the
 * player's play mode.
 */
package cn.net.welnotro.baseactivity.homeactivity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;

import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerView;

public class SpecialOneActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView oneIv, twoIv, threeIv, playIv;
    private SuperPlayerView playerView;

    /**
     * Holds the address of the last video started here and is read by the jump callback. It stays
     * empty until one of the four buttons is tapped.
     */
    private String url = "";

    @Override
    protected void onResume()
    {
        super.onResume();
        if (playerView.getPlayState() == 1 && playerView.getPlayMode() == 3)
        {
            playerView.requestPlayMode(1);
        }

        // In mode 2 the full-screen system UI flags are applied again on every resume. If the
        // window has no decor view, nothing is changed.
        if (playerView.getPlayMode() == 2)
        {
            View decorView = getWindow().getDecorView();
            if (decorView == null)
            {
                return;
            }

            // API levels 12 to 18 get plain full-screen with hidden navigation. Level 11 and below
            // match neither branch, so no flag is set.
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19)
            {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            } else if (Build.VERSION.SDK_INT >= 19)
            {
                // From API 19 the sticky immersive flag is added, so the bars hide again by
                // themselves after the user swipes them into view.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
        }
    }

    @Override
    protected void initView()
    {
        super.initView();
        oneIv = findViewById(R.id.iv_one);
        twoIv = findViewById(R.id.iv_two);
        threeIv = findViewById(R.id.iv_three);
        playIv = findViewById(R.id.iv_play);
        playerView = findViewById(R.id.tx_video);
    }

    @Override
    protected void initData()
    {
        super.initData();
        setTitleName("执法大练兵");
        playerView.setType();
        // The play button is shown from the start because the video behind it is fixed in onClick
        // and needs no server data.
        playIv.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initOnclick()
    {
        super.initOnclick();
        oneIv.setOnClickListener(this);
        twoIv.setOnClickListener(this);
        threeIv.setOnClickListener(this);
        playIv.setOnClickListener(this);
        playerView.setSetT(new SuperPlayerView.setT()
        {
            @Override
            public void jump()
            {
                // If reading the current time throws, the fallback below opens the same activity
                // with time 0 and the same url.
                try
                {
                    Intent intent = new Intent(SpecialOneActivity.this, FullVideoActivity.class);
                    intent.putExtra("time", playerView.getTimes());
                    intent.putExtra("url", url);
                    startActivity(intent);
                } catch (Exception e)
                {
                    Intent intent = new Intent(SpecialOneActivity.this, FullVideoActivity.class);
                    intent.putExtra("time", 0);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // A new model is built on each click, and only its url is set before it is handed to
        // playWithModel.
        SuperPlayerModel playerModel = new SuperPlayerModel();
        switch (v.getId())
        {
            case R.id.iv_one:
                url = "https://video.media.example/1019e62e938344de985cb16fa35e54f9/422cadad1880433a9b67b5888a1ab27d-9d32f75b0487d8371779120ca607d062-ld.mp4";
                playIv.setVisibility(View.GONE);
                playerModel.url = url;
                playerView.playWithModel(playerModel);
                break;
            case R.id.iv_two:
                url = "https://video.media.example/540d58bc3171432190c5c4fc74f34dfe/e1c13a46fa944eb6af9d01fef894e70f-8e98934de6e4e16955f8765a64e406ab-ld.mp4";
                playIv.setVisibility(View.GONE);
                playerModel.url = url;
                playerView.playWithModel(playerModel);
                break;
            case R.id.iv_three:
                url = "https://video.media.example/2b6729323d284ac399cff499ef0935ef/cd8b586f0fe7468585167c36fb8d0c24-c6bb4ce22447b363b66886c667ea8eb3-ld.mp4";
                playIv.setVisibility(View.GONE);
                playerModel.url = url;
                playerView.playWithModel(playerModel);
                break;
            // The central play button starts the same address as the first thumbnail.
            case R.id.iv_play:
                url = "https://video.media.example/1019e62e938344de985cb16fa35e54f9/422cadad1880433a9b67b5888a1ab27d-9d32f75b0487d8371779120ca607d062-ld.mp4";
                playIv.setVisibility(View.GONE);
                playerModel.url = url;
                playerView.playWithModel(playerModel);
                break;
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_speciaone;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Pausing and setP are skipped in mode 3. In every other mode the player is paused along
        // with the activity.
        if (playerView.getPlayMode() != 3)
        {
            playerView.onPause();
            playerView.setP();
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // release runs in every case, before the mode check. resetPlayer is added only when the
        // mode is not 3.
        playerView.release();
        if (playerView.getPlayMode() != 3)
        {
            playerView.resetPlayer();
        }
    }

    @Override
    public boolean isShowTitle()
    {
        return true;
    }
}
