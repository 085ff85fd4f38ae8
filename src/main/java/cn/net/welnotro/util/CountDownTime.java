/*
 * Counts down on the main thread, scheduling each tick at a fixed offset from the start time.
 * start fires the first onTick at once, and tick then reposts itself at startTime + count ×
 * interval until the time is used up, then calls onFinish. All state is read and changed under the
 * object's lock, and cancel makes any already-posted tick return without calling back.
 */
package cn.net.welnotro.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * 倒计时：start 后立即 onTick(总时长)，之后每隔 countDownInterval 一次 onTick(剩余时长)，到时 onFinish；
 * 节拍按开始时刻计算，不累积误差，也不漏掉最后一拍。回调都在主线程。cancel 后不再回调。
 */
public abstract class CountDownTime {

    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long startTime;
    /**
     * Number of ticks already delivered; multiplied by the interval to give both the remaining
     * time and the next post time.
     */
    private int count;
    /**
     * Starts true, so a tick that runs before start does nothing. It is set again on cancel and on
     * finish.
     */
    private boolean cancelled = true;

    public CountDownTime(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Removes any pending tick and resets the start time and counter, so calling start again
     * restarts from the full duration. The first onTick runs on the calling thread.
     */
    public synchronized final void start() {
        handler.removeCallbacks(tick);
        cancelled = false;
        startTime = SystemClock.uptimeMillis();
        count = 0;
        tick.run();
    }

    /**
     * Both steps are needed: removing callbacks drops queued ticks, and the flag stops a tick
     * already running from rescheduling.
     */
    public synchronized final void cancel() {
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (CountDownTime.this) {
                // Catches a tick that was already dequeued when cancel ran.
                if (cancelled) {
                    return;
                }
                // The remaining time comes from the tick count rather than the clock, so late
                // ticks do not add up drift. count × interval is done in long arithmetic because
                // countDownInterval is a long.
                long left = millisInFuture - count * countDownInterval;
                // With 2500 ms and a 1000 ms interval the ticks report 2500, 1500 and 500. The
                // next tick is posted at start + 2500, where left is −500, so onFinish runs.
                if (left <= 0) {
                    cancelled = true;
                    onFinish();
                    return;
                }
                onTick(left);
                count++;
                // The min caps the last post at millisInFuture, so onFinish arrives on time even
                // when the duration is not a whole number of intervals.
                long next = Math.min(count * countDownInterval, millisInFuture);
                handler.postAtTime(this, startTime + next);
            }
        }
    };
}
