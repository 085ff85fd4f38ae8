/*
 * Drives a self-advancing RecyclerView with one Runnable posted on the view's own message queue:
 * start() arms it, and each run smoothly scrolls to one position past the first attached child,
 * then posts itself again after INTERVAL. The running flag is the only state shared with the touch
 * and window callbacks. A finger down cancels the pending run, and a finger up or cancel arms it
 * again. Detaching removes the run, and reattaching arms it again only if start() was called
 * before.
 */
package cn.net.welnotro.util.zdyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自动滚动的 RecyclerView（首页专题）：start() 之后每隔几秒向上滚一行，配合条目数无限的
 * ZtSrcollAdapter 循环滚动；手指按住时暂停，离开窗口时停止，回到窗口后继续。
 */
public class MyRecyclerView extends RecyclerView {

    private static final long INTERVAL = 3000;//每行停留时间（毫秒）

    private boolean running;//是否已经 start()

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // The first attached child is the top row on screen; with no children, because the
            // list is empty or not laid out, nothing scrolls but the task still posts itself
            // again.
            View first = getChildAt(0);
            if (first != null) {
                smoothScrollToPosition(getChildAdapterPosition(first) + 1);
            }
            postDelayed(this, INTERVAL);
        }
    };

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 开始自动滚动（可重复调用，不会叠加）
     */
    public void start() {
        running = true;
        // Removing before posting leaves at most one pending run, so a second call restarts the
        // delay instead of doubling the scroll rate.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (running) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    removeCallbacks(scrollTask);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    removeCallbacks(scrollTask);
                    postDelayed(scrollTask, INTERVAL);
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            removeCallbacks(scrollTask);
            postDelayed(scrollTask, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The pending run is dropped before the superclass detaches; running stays true, so
        // onAttachedToWindow resumes the cycle.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
