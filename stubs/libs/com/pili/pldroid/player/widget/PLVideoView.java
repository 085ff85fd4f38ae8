/*
 * Stand-in for com.pili.pldroid.player.widget.PLVideoView of Qiniu's PLDroidPlayer (not served by
 * the registry); plain stand-in: nothing is decoded or fetched. It keeps the address and whether
 * it is playing, and shows the address as the view's text.
 */
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PLVideoView extends FrameLayout {

    private final TextView mPathView;
    private String mVideoPath;
    private boolean mPlaying;

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mPathView = new TextView(context);
        mPathView.setTextColor(Color.WHITE);
        mPathView.setGravity(Gravity.CENTER);
        addView(mPathView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
        mPlaying = false;
        mPathView.setText(path);
    }

    /** Plays the address set last; without one nothing plays. */
    public void start() {
        mPlaying = mVideoPath != null && !mVideoPath.isEmpty();
    }

    public void pause() {
        mPlaying = false;
    }

    public void stopPlayback() {
        mPlaying = false;
        mVideoPath = null;
        mPathView.setText("");
    }
}
