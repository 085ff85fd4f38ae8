/*
 * A vertical LinearLayoutManager whose smoothScrollToPosition scrolls slowly and stops with the
 * target row aligned at the top of the list.
 */
package cn.net.welnotro.util.zdyview;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 首页专题滚动条（MyRecyclerView）用的竖向 LinearLayoutManager：
 * smoothScrollToPosition 把目标行慢慢滚到顶部，每次自动滚动正好上移一行。
 */
public class MyLinearManager extends LinearLayoutManager {

    /**
     * Milliseconds to scroll one inch; a larger value scrolls more slowly.
     */
    private static final float MILLISECONDS_PER_INCH = 400f;//滚动速度：每英寸用时，越大越慢

    public MyLinearManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                // 目标行对齐到顶部
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Gives milliseconds per pixel. At 480 dpi this is 400 / 480 ≈ 0.83 ms, so 300 px
                // takes about 250 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        // A new scroller each call; starting it replaces any smooth scroll already running.
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
