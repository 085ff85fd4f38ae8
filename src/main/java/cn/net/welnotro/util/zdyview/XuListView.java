/*
 * Turns a ListView into a wheel-like picker through two hooks. onMeasure sizes it to exactly
 * visibleItemCount rows, using the first row as the height template. The view also listens to its
 * own scroll state: each time scrolling goes idle, it snaps the top row into place and derives the
 * middle row. selectedPosition remembers the last reported middle row, so the callback fires only
 * on a change.
 */
package cn.net.welnotro.util.zdyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 滚轮式 ListView（欢迎页、个人资料里的角色分类多选列表）：
 * setVisibleItemCount 决定可见几行，控件高度就是这几行的高度；滚动停下后对齐到整行，
 * 可见区域中间那一行为选中行，选中行变化时回调 onSelectionChangeLisenter。
 */
public class XuListView extends ListView implements AbsListView.OnScrollListener {

    private int visibleItemCount;//可见行数，0 表示不限制高度
    /**
     * Because no real row is -1, the first idle scroll with rows present always reports.
     */
    private int selectedPosition = -1;//当前选中（中间）行
    private onSelectionChangeLisenter selectionChangeLisenter;

    public XuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // AbsListView keeps a single scroll listener, so setting another one would replace this
        // view and end the snapping.
        setOnScrollListener(this);
    }

    /**
     * 设置可见区域，即中间可以放几个数据
     */
    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = visibleItemCount;
        requestLayout();
    }

    public void setSelectionChangeLisenter(onSelectionChangeLisenter selectionChangeLisenter) {
        this.selectionChangeLisenter = selectionChangeLisenter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        // Without a row count, an adapter or any rows, the normal ListView measurement stays.
        if (visibleItemCount <= 0 || adapter == null || adapter.getCount() == 0) {
            return;
        }
        // 以第一行的高度为行高，高度 = 可见行数 * 行高
        View row = adapter.getView(0, null, this);
        // The template row is built fresh with no recycled view; rows of other heights are not
        // taken into account.
        int rowWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        // The row gets the exact inner width, so wrapped text reports its real height; Math.max
        // prevents a negative size when the padding exceeds the width.
        row.measure(MeasureSpec.makeMeasureSpec(Math.max(rowWidth, 0), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Example: 100 px rows, 3 visible, 2 px dividers and 10 px padding at top and bottom give
        // 300 + 4 + 20 = 324 px.
        int height = row.getMeasuredHeight() * visibleItemCount
                + getDividerHeight() * (visibleItemCount - 1)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        View first = getChildAt(0);
        if (first == null) {
            return;
        }
        // 停在两行之间时对齐到露出较多的那一行
        int firstPosition = getFirstVisiblePosition();
        // This applies only when the first row sticks out above the top padding; with padding 0
        // and 100 px rows, a top of -60 hides 60 px, which is more than half, so the next row
        // becomes the first.
        if (first.getTop() < getPaddingTop() && getPaddingTop() - first.getTop() > first.getHeight() / 2) {
            firstPosition++;
        }
        setSelection(firstPosition);
        // Example: first row 4 with 5 visible rows gives middle row 4 + 2 = 6; near the end of the
        // data, the clamp keeps it at the last row.
        int center = firstPosition + visibleItemCount / 2;
        center = Math.min(center, getCount() - 1);
        if (center != selectedPosition) {
            selectedPosition = center;
            if (selectionChangeLisenter != null) {
                selectionChangeLisenter.onSelectionChange(center);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
