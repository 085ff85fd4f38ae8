/*
 * Stand-in for com.tencent.liteav.demo.superplayer.SuperPlayerView of Tencent's SuperPlayerKit demo
 * module as this app customised it (not served by the registry). A plain stand-in: nothing is
 * decoded or fetched. It extends the older stand-in com.tencent.liteav.demo.play.SuperPlayerView:
 * the app's layouts shared by both versions' screens (fragment_course1_detail,
 * fragment_course2_detail) hold this view, and each screen casts it to the player it knows. The
 * older player keeps the model, the play state, the mode, the played seconds (its clock advances
 * them once a second while playing), the controls - a play/pause button (播放 / 暂停), the time,
 * and a full-screen button (全屏 / 退出全屏) that switches the mode, or after setType() calls the
 * setT listener's jump() instead - and the mode-change callbacks; this one answers in the newer
 * API's terms (PlayerState, PlayerMode, int progress) and calls the rest of its
 * OnSuperPlayerViewCallback as a player would: onPlaying when playback starts or resumes,
 * onPlayEnd when the progress reaches the model's duration, onError for a model without address.
 * Here onPause/onResume pause and resume playback (the state becomes PAUSE and back PLAYING).
 */
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Locale;

public class SuperPlayerView extends com.tencent.liteav.demo.play.SuperPlayerView {

    /** Error code passed to onError when the model has no address. */
    private static final int ERROR_NO_URL = -1;

    /** Set while the page is in the background: a video started then starts paused. */
    private boolean mNeedToPause;
    private OnSuperPlayerViewCallback mCallback;

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        super.setPlayerViewCallback(callback);
        mCallback = callback;
    }

    /** Plays the model's address from the start. */
    public void playWithModelNeedLicence(SuperPlayerModel model) {
        if (model == null || model.url == null || model.url.isEmpty()) {
            playWithModel(model);
            if (mCallback != null) {
                mCallback.onError(ERROR_NO_URL);
            }
        } else if (mNeedToPause) {
            release();
            mModel = model;
            mTimes = 0;
            mPlayState = STATE_PAUSE;
            updateControls();
        } else {
            playWithModel(model);
        }
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        int mode = getPlayMode();
        return mode == MODE_FULLSCREEN ? SuperPlayerDef.PlayerMode.FULLSCREEN
                : mode == MODE_FLOAT ? SuperPlayerDef.PlayerMode.FLOAT : SuperPlayerDef.PlayerMode.WINDOW;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        int state = getPlayState();
        return state == STATE_PLAYING ? SuperPlayerDef.PlayerState.PLAYING
                : state == STATE_PAUSE ? SuperPlayerDef.PlayerState.PAUSE : SuperPlayerDef.PlayerState.END;
    }

    /** Played seconds. */
    public int getProgress() {
        return (int) getTimes();
    }

    /** Moves playback to the given second (kept within the model's duration when it is known). */
    public void setSeek(int seconds) {
        int duration = duration();
        onSeek(duration > 0 ? Math.min(seconds, duration) : seconds);
    }

    public void switchPlayMode(SuperPlayerDef.PlayerMode mode) {
        requestPlayMode(mode == SuperPlayerDef.PlayerMode.FULLSCREEN ? MODE_FULLSCREEN
                : mode == SuperPlayerDef.PlayerMode.FLOAT ? MODE_FLOAT : MODE_WINDOW);
    }

    public void setNeedToPause(boolean needToPause) {
        mNeedToPause = needToPause;
    }

    /** Pauses playback. */
    @Override
    public void onPause() {
        setP();
    }

    /** Resumes a paused playback. */
    @Override
    public void onResume() {
        if (getPlayState() == STATE_PAUSE) {
            startPlaying();
        }
    }

    /** No VIP (trial-over) view exists here, so it is never showing. */
    public boolean isShowingVipView() {
        return false;
    }

    /** 1: live stream, the time is hidden; 2: recorded course, the time is shown. */
    public void setSetVis(int vis) {
        mTimeView.setVisibility(vis == 1 ? GONE : VISIBLE);
    }

    @Override
    protected void startPlaying() {
        super.startPlaying();
        if (mCallback != null) {
            mCallback.onPlaying();
        }
    }

    /** Playback ends when the progress reaches the model's duration. */
    @Override
    protected void onSecondPlayed() {
        int duration = duration();
        if (duration > 0 && mTimes >= duration) {
            release();
            mTimes = duration;
            mPlayState = STATE_END;
            updateControls();
            if (mCallback != null) {
                mCallback.onPlayEnd();
            }
        }
    }

    /** The time also shows the model's duration when it is known. */
    @Override
    protected void updateControls() {
        super.updateControls();
        int duration = duration();
        if (duration > 0) {
            mTimeView.append(String.format(Locale.US, " / %02d:%02d", duration / 60, duration % 60));
        }
    }

    private int duration() {
        return mModel instanceof SuperPlayerModel ? ((SuperPlayerModel) mModel).duration : 0;
    }

    /** The older player's mode callbacks, and what this player adds. */
    public interface OnSuperPlayerViewCallback extends com.tencent.liteav.demo.play.SuperPlayerView.OnSuperPlayerViewCallback {
        void onPlaying();

        void onPlayEnd();

        void onError(int code);

        void onShowCacheListClick();
    }
}
