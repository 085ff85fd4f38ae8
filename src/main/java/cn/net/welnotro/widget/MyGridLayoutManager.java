/*
 * Lets a caller switch off a grid's vertical scrolling at run time; the flag is combined with the
 * superclass check, so turning it on never makes a horizontal grid scroll vertically.
 */
package cn.net.welnotro.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 可以关掉滚动的网格布局:放在外层滚动视图里的列表 setScrollEnabled(false),由外层滚动。
 */
public class MyGridLayoutManager extends GridLayoutManager {

    private boolean isScrollEnabled = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }
}
