/*
 * Keeps a grid's items in mList and reports its size as the item count, and adds a decoration that
 * reserves and paints divider space around each cell. getItemOffsets makes room for the divider's
 * intrinsic width on the right and its intrinsic height at the bottom of every cell. onDraw then
 * paints the divider into that room for each visible child. Subclasses fill mList themselves.
 */
package cn.net.welnotro.adapter.threefrag;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 互动直播画面列表的基类：持有数据列表；DividerGridItemDecoration 在每格的右边和下边画分隔图。
 */
public abstract class RtcBaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

        private Drawable mDivider;

        public DividerGridItemDecoration(Drawable divider) {
            mDivider = divider;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only right and bottom are offset, so cells on the left and top edges get no leading
            // gap; a 2px by 2px divider adds 2px to each cell's right and 2px to its bottom.
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), mDivider.getIntrinsicHeight());
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                //右边
                int left = child.getRight() + params.rightMargin;
                // The right strip reaches one divider height past the child's bottom, so it also
                // fills the corner where the bottom strip ends.
                mDivider.setBounds(left, child.getTop() - params.topMargin, left + mDivider.getIntrinsicWidth(),
                        child.getBottom() + params.bottomMargin + mDivider.getIntrinsicHeight());
                mDivider.draw(c);
                //下边
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(child.getLeft() - params.leftMargin, top, child.getRight() + params.rightMargin,
                        top + mDivider.getIntrinsicHeight());
                mDivider.draw(c);
            }
        }
    }
}
