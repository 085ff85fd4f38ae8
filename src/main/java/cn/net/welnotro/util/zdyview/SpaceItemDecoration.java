/*
 * RecyclerView asks getItemOffsets for each child during layout, and the gaps come from the two
 * sizes fixed at construction, the only state this decoration holds.
 */
package cn.net.welnotro.util.zdyview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 条目间距：每个条目右边留 horizontalSpace、下边留 verticalSpace（像素），
 * 最后一个条目不留，所以间距只出现在条目之间。
 * 横向列表传 (间距, 0)，竖向列表传 (0, 间距)，流式标签两个都传。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpace;//横向间距
    private int verticalSpace;//纵向间距

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Example with 5 items: positions 0 to 3 get both gaps and position 4 gets none. A view
        // whose adapter position is NO_POSITION, such as one being removed, also gets the gaps.
        if (position == RecyclerView.NO_POSITION || position < state.getItemCount() - 1) {
            outRect.right = horizontalSpace;
            outRect.bottom = verticalSpace;
        }
    }
}
