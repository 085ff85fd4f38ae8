/*
 * Plays a downloaded video from its saved file, using the DownloadInfo passed as "playerBean".
 * initPlayer sets up the JZ player with the save path and courseware name, loads the thumbnail
 * through Glide and starts playback by clicking the start button. A back press is offered to the
 * player first, and every pause releases all players. createPresenter returns null, and nothing
 * here uses a presenter.
 */
package cn.net.welnotro.activity;

import android.os.Bundle;

import butterknife.BindView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.download.DownloadInfo;

import com.bumptech.glide.Glide;

public class LocalPlayerActivity extends BaseMvpActivity {

    @BindView(R.id.video_player)
    JZVideoPlayerStandard mPlayerView;

    /**
     * Must be present in the Intent; initPlayer dereferences it and its download bean without
     * checks.
     */
    private DownloadInfo mPlayer;

    @Override
    protected void seTitleView() {
        super.seTitleView();

        if (isShowTitle()) {
            setTitleName("视频播放");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake while the player view is showing.
        mPlayerView.setKeepScreenOn(true);

        mPlayer = (DownloadInfo) getIntent().getSerializableExtra("playerBean");

        initPlayer();
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_player;
    }

    @Override
    public void onBackPressed() {
        // When the player handles the press itself, the activity stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on every pause stops playback whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }

    private void initPlayer() {
        mPlayerView.setUp(mPlayer.getSavePath(), JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, mPlayer.getDownBean().getCoursewareName());
        // The application context ties the image load to the app rather than to this activity.
        Glide.with(getApplicationContext()).load(mPlayer.getDownBean().getThumbnailUrl()).into(mPlayerView.thumbImageView);
        // Simulates a tap so playback starts without user input.
        mPlayerView.startButton.performClick();
    }

    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }
}
