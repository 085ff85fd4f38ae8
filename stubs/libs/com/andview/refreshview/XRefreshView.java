/*
 * Stand-in for com.andview.refreshview.XRefreshView (XRefreshView 3.6.x, not served by the
 * registry). A working replacement with only the members the app calls: a vertical LinearLayout
 * around the content that turns a pull-down at the top into onRefresh(true) and, while pull-load is
 * enabled, a pull-up at the bottom into onLoadMore(false); onHeaderMove reports the pull distance.
 * stopRefresh / stopLoadMore end the running refresh or load-more.
 */
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class XRefreshView extends LinearLayout {

    /** Pull distance, in pixels after damping, at which a released pull starts a refresh or load. */
    private final int mTriggerDistance;
    private final int mTouchSlop;

    private XRefreshViewListener mListener;
    private boolean mPullLoadEnable = true;
    private boolean mRefreshing;
    private boolean mLoadingMore;

    private float mDownY;
    /** +1 while pulling down at the top, -1 while pulling up at the bottom, 0 otherwise. */
    private int mPullDirection;
    private int mPullOffset;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    /** Whether a pull-up at the bottom loads more. */
    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public void stopRefresh() {
        mRefreshing = false;
        resetPull();
    }

    public void stopLoadMore() {
        mLoadingMore = false;
        resetPull();
    }

    /** Starts a refresh as a completed pull-down would. */
    private void startRefresh() {
        if (mRefreshing || mLoadingMore) {
            return;
        }
        mRefreshing = true;
        if (mListener != null) {
            mListener.onRefresh(true);
        }
    }

    /** Starts a load-more as a completed pull-up would, if pull-load is enabled. */
    private void notifyLoadMore() {
        if (!mPullLoadEnable || mRefreshing || mLoadingMore) {
            return;
        }
        mLoadingMore = true;
        if (mListener != null) {
            mListener.onLoadMore(false);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean atTop() {
        View c = content();
        return c == null || !c.canScrollVertically(-1);
    }

    private boolean atBottom() {
        View c = content();
        return c == null || !c.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mRefreshing || mLoadingMore) {
                    break;
                }
                if (dy > mTouchSlop && atTop()) {
                    mPullDirection = 1;
                    return true;
                }
                if (dy < -mTouchSlop && mPullLoadEnable && atBottom()) {
                    mPullDirection = -1;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mDownY;
                if (mPullDirection == 0 && !mRefreshing && !mLoadingMore) {
                    if (dy > mTouchSlop && atTop()) {
                        mPullDirection = 1;
                    } else if (dy < -mTouchSlop && mPullLoadEnable && atBottom()) {
                        mPullDirection = -1;
                    }
                }
                if (mPullDirection == 1) {
                    movePull((int) Math.max(0, dy / 2));
                } else if (mPullDirection == -1) {
                    movePull((int) Math.min(0, dy / 2));
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                int offset = mPullOffset;
                int direction = mPullDirection;
                mPullDirection = 0;
                resetPull();
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (direction == 1 && offset >= mTriggerDistance) {
                        startRefresh();
                    } else if (direction == -1 && -offset >= mTriggerDistance) {
                        notifyLoadMore();
                    }
                }
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void movePull(int offset) {
        mPullOffset = offset;
        View c = content();
        if (c != null) {
            c.setTranslationY(offset);
        }
        if (offset > 0 && mListener != null) {
            mListener.onHeaderMove((double) offset / mTriggerDistance, offset);
        }
    }

    private void resetPull() {
        boolean wasPulledDown = mPullOffset > 0;
        mPullOffset = 0;
        View c = content();
        if (c != null) {
            c.setTranslationY(0);
        }
        if (wasPulledDown && mListener != null) {
            mListener.onHeaderMove(0, 0);
        }
    }

    /** Receives the refresh, load-more and header-move events. */
    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }

    /** Empty implementation of XRefreshViewListener, to override only what is needed. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }

        @Override
        public void onHeaderMove(double headerMovePercent, int offsetY) {
        }
    }
}
