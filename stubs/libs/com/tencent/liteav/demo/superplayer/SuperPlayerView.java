/*
 * Stand-in for com.tencent.liteav.demo.superplayer.SuperPlayerView of Tencent's SuperPlayerKit demo
 * module as this app customised it (not served by the registry). A plain stand-in: nothing is
 * decoded or fetched. It keeps what the app reads - the model it was given, the play state, the
 * mode and the progress in seconds, which a clock advances once a second while playing - and calls
 * the OnSuperPlayerViewCallback as a player would: onPlaying when playback starts or resumes,
 * onPlayEnd when the progress reaches the model's duration, onError for a model without address,
 * onStart/StopFullScreenPlay and onStartFloatWindowPlay on mode changes.
 * Its controls: a play/pause button (播放 / 暂停), the time, and a full-screen button (全屏 /
 * 退出全屏) that switches the mode, or after setType() calls the setT listener's jump() instead.
 */
package com.tencent.liteav.demo.superplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class SuperPlayerView extends FrameLayout {

    /** Error code passed to onError when the model has no address. */
    private static final int ERROR_NO_URL = -1;

    private SuperPlayerDef.PlayerMode mPlayerMode = SuperPlayerDef.PlayerMode.WINDOW;
    private SuperPlayerDef.PlayerState mPlayerState = SuperPlayerDef.PlayerState.END;
    private SuperPlayerModel mModel;
    /** Played seconds. */
    private int mProgress;
    /** Set while the page is in the background: a video started then starts paused. */
    private boolean mNeedToPause;
    /** Set by setType(): the full-screen button opens another page through setT.jump(). */
    private boolean mJumpOnFullScreen;
    private OnSuperPlayerViewCallback mCallback;
    private setT mSetT;

    private final TextView mTitleView;
    private final TextView mPlayButton;
    private final TextView mTimeView;
    private final TextView mFullScreenButton;

    private final Runnable mClock = new Runnable() {
        @Override
        public void run() {
            if (mPlayerState != SuperPlayerDef.PlayerState.PLAYING) {
                return;
            }
            mProgress++;
            if (mModel != null && mModel.duration > 0 && mProgress >= mModel.duration) {
                mProgress = mModel.duration;
                mPlayerState = SuperPlayerDef.PlayerState.END;
                updateControls();
                if (mCallback != null) {
                    mCallback.onPlayEnd();
                }
                return;
            }
            updateControls();
            postDelayed(this, 1000);
        }
    };

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        addView(mTitleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        mPlayButton = new TextView(context);
        mPlayButton.setTextColor(Color.WHITE);
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        mTimeView = new TextView(context);
        mTimeView.setTextColor(Color.WHITE);
        mFullScreenButton = new TextView(context);
        mFullScreenButton.setTextColor(Color.WHITE);
        mFullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mJumpOnFullScreen && mSetT != null) {
                    mSetT.jump();
                } else {
                    switchPlayMode(mPlayerMode == SuperPlayerDef.PlayerMode.FULLSCREEN
                            ? SuperPlayerDef.PlayerMode.WINDOW : SuperPlayerDef.PlayerMode.FULLSCREEN);
                }
            }
        });
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        mPlayButton.setPadding(pad, pad, pad, pad);
        mFullScreenButton.setPadding(pad, pad, pad, pad);
        bar.addView(mPlayButton);
        bar.addView(mTimeView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mFullScreenButton);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        updateControls();
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        mCallback = callback;
    }

    /** Plays the model's address from the start. */
    public void playWithModelNeedLicence(SuperPlayerModel model) {
        removeCallbacks(mClock);
        mModel = model;
        mProgress = 0;
        if (model == null || model.url == null || model.url.isEmpty()) {
            mPlayerState = SuperPlayerDef.PlayerState.END;
            updateControls();
            if (mCallback != null) {
                mCallback.onError(ERROR_NO_URL);
            }
            return;
        }
        if (mNeedToPause) {
            mPlayerState = SuperPlayerDef.PlayerState.PAUSE;
            updateControls();
        } else {
            startPlaying();
        }
    }

    public SuperPlayerDef.PlayerMode getPlayerMode() {
        return mPlayerMode;
    }

    public SuperPlayerDef.PlayerState getPlayerState() {
        return mPlayerState;
    }

    /** Played seconds. */
    public int getProgress() {
        return mProgress;
    }

    /** Moves playback to the given second (kept within the model's duration when it is known). */
    public void setSeek(int seconds) {
        int max = mModel != null && mModel.duration > 0 ? mModel.duration : Integer.MAX_VALUE;
        mProgress = Math.max(0, Math.min(seconds, max));
        updateControls();
    }

    public void switchPlayMode(SuperPlayerDef.PlayerMode mode) {
        if (mode == mPlayerMode) {
            return;
        }
        SuperPlayerDef.PlayerMode old = mPlayerMode;
        mPlayerMode = mode;
        updateControls();
        if (mCallback == null) {
            return;
        }
        if (old == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            mCallback.onStopFullScreenPlay();
        }
        if (mode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            mCallback.onStartFullScreenPlay();
        } else if (mode == SuperPlayerDef.PlayerMode.FLOAT) {
            mCallback.onStartFloatWindowPlay();
        }
    }

    public void setNeedToPause(boolean needToPause) {
        mNeedToPause = needToPause;
    }

    /** Pauses playback. */
    public void onPause() {
        if (mPlayerState == SuperPlayerDef.PlayerState.PLAYING) {
            removeCallbacks(mClock);
            mPlayerState = SuperPlayerDef.PlayerState.PAUSE;
            updateControls();
        }
    }

    /** Resumes a paused playback. */
    public void onResume() {
        if (mPlayerState == SuperPlayerDef.PlayerState.PAUSE) {
            startPlaying();
        }
    }

    /** Shows the player as paused: a playback still running is paused and the button reads 播放. */
    public void setP() {
        onPause();
    }

    /** No VIP (trial-over) view exists here, so it is never showing. */
    public boolean isShowingVipView() {
        return false;
    }

    /** Back in full screen returns to the window and answers false (the key is taken); else true. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mPlayerMode == SuperPlayerDef.PlayerMode.FULLSCREEN) {
            switchPlayMode(SuperPlayerDef.PlayerMode.WINDOW);
            return false;
        }
        return true;
    }

    /** Stops the clock and returns to the state before anything played. */
    public void resetPlayer() {
        removeCallbacks(mClock);
        mPlayerState = SuperPlayerDef.PlayerState.END;
        mProgress = 0;
        updateControls();
    }

    /** Stops the clock; the state stays as it is. */
    public void release() {
        removeCallbacks(mClock);
    }

    /** Full-screen button opens another page (the setT listener) instead of switching mode. */
    public void setType() {
        mJumpOnFullScreen = true;
    }

    /** The page is full screen already: the full-screen button is hidden. */
    public void setTypes() {
        mFullScreenButton.setVisibility(GONE);
    }

    public void setSetT(setT t) {
        mSetT = t;
    }

    /** 1: live stream, the time is hidden; 2: recorded course, the time is shown. */
    public void setSetVis(int vis) {
        mTimeView.setVisibility(vis == 1 ? GONE : VISIBLE);
    }

    private void startPlaying() {
        removeCallbacks(mClock);
        mPlayerState = SuperPlayerDef.PlayerState.PLAYING;
        updateControls();
        postDelayed(mClock, 1000);
        if (mCallback != null) {
            mCallback.onPlaying();
        }
    }

    private void togglePlay() {
        if (mPlayerState == SuperPlayerDef.PlayerState.PLAYING) {
            onPause();
        } else if (mPlayerState == SuperPlayerDef.PlayerState.PAUSE) {
            onResume();
        } else if (mModel != null && mModel.url != null && !mModel.url.isEmpty()) {
            mProgress = 0;
            startPlaying();
        }
    }

    private void updateControls() {
        mTitleView.setText(mModel == null ? "" : mModel.url);
        mPlayButton.setText(mPlayerState == SuperPlayerDef.PlayerState.PLAYING ? "暂停" : "播放");
        String time = format(mProgress);
        if (mModel != null && mModel.duration > 0) {
            time += " / " + format(mModel.duration);
        }
        mTimeView.setText(time);
        mFullScreenButton.setText(mPlayerMode == SuperPlayerDef.PlayerMode.FULLSCREEN ? "退出全屏" : "全屏");
    }

    private static String format(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Opens another page from the full-screen button (see setType). */
    public interface setT {
        void jump();
    }

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();

        void onPlaying();

        void onPlayEnd();

        void onError(int code);

        void onShowCacheListClick();
    }
}
