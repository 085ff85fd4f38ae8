/*
 * Stand-in for com.andview.refreshview.XScrollView (XRefreshView 3.6.x, not served by the
 * registry). A working replacement with only the members the app calls: a ScrollView that reports
 * every scroll change to its OnScrollListener, and the scroll state (idle, touch scroll, fling)
 * with whether the bottom has been reached.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {

    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    private static final int SCROLL_STATE_FLING = 2;

    private OnScrollListener mScrollListener;
    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mTouching;

    /** Ends a fling once no scroll change has come for a short while. */
    private final Runnable mIdleCheck = new Runnable() {
        @Override
        public void run() {
            setScrollState(SCROLL_STATE_IDLE);
        }
    };

    public XScrollView(Context context) {
        super(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mTouching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                if (mScrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    setScrollState(SCROLL_STATE_FLING);
                    scheduleIdle();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mTouching) {
            setScrollState(SCROLL_STATE_TOUCH_SCROLL);
        } else if (mScrollState != SCROLL_STATE_FLING) {
            setScrollState(SCROLL_STATE_FLING);
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(l, t, oldl, oldt);
        }
        if (!mTouching) {
            scheduleIdle();
        }
    }

    private void scheduleIdle() {
        removeCallbacks(mIdleCheck);
        postDelayed(mIdleCheck, 100);
    }

    private boolean arriveBottom() {
        return getChildCount() == 0
                || getScrollY() + getHeight() - getPaddingBottom() - getPaddingTop() >= getChildAt(0).getHeight();
    }

    private void setScrollState(int state) {
        if (state == mScrollState) {
            return;
        }
        mScrollState = state;
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(this, state, arriveBottom());
        }
    }

    public interface OnScrollListener {
        /** scrollState: 0 idle, 1 scrolling under the finger, 2 flinging. */
        void onScrollStateChanged(android.widget.ScrollView view, int scrollState, boolean arriveBottom);

        void onScroll(int l, int t, int oldl, int oldt);
    }
}
