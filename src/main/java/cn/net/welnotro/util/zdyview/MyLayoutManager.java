/*
 * Lays out every item left to right in rows and starts a new row when the next item would pass the
 * right padding. Each row's height is its tallest item. All items are laid out in every pass, and
 * because the scroll methods are not overridden, the list never scrolls.
 */
package cn.net.welnotro.util.zdyview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 流式布局的 LayoutManager（搜索热词、历史、问题分类等标签）：
 * 条目从左到右依次排开，一行放不下就换到下一行；不滚动，高度随内容（配合 NoScrollRecyclerView）。
 */
public class MyLayoutManager extends RecyclerView.LayoutManager {

    /**
     * The context is not used; it exists only for the constructor signature.
     */
    public MyLayoutManager(Context context) {
        super();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // 让 RecyclerView 按摆好的条目决定自己的宽高
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Moves the current views to scrap so getViewForPosition can reuse them during the full
        // relayout below.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return;
        }
        // The usable row runs from the left padding to the width minus the right padding.
        int lineStart = getPaddingLeft();
        int lineEnd = getWidth() - getPaddingRight();
        int left = lineStart;
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            // Must come before the size reads below, because they use the measured size including
            // item decorations.
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Both sizes include margins, so the advance and the row height leave room for each
            // item's margins.
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // 当前行放不下（且这一行已经有条目）就换行
            if (left + width > lineEnd && left > lineStart) {
                // With a 300 px row and items 120 px wide, the first two end at 240 px. The third
                // would end at 360 px, so it starts a new row one lineHeight lower. An item wider
                // than an empty row is placed anyway and overflows.
                left = lineStart;
                top += lineHeight;
                lineHeight = 0;
            }
            // The bounds given already include the margins, which this call takes back out to
            // place the view.
            layoutDecoratedWithMargins(child, left, top, left + width, top + height);
            left += width;
            // Tracks the tallest item in the current row, so the next row starts below it.
            lineHeight = Math.max(lineHeight, height);
        }
    }
}
