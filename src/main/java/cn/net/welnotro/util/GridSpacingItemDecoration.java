/*
 * Gives each cell of a RecyclerView grid its share of horizontal and vertical spacing, based on
 * its adapter position and the span count. The column is the position modulo spanCount. The left
 * and right insets are split so that each gap between two columns adds up to horSpacing.
 */
package cn.net.welnotro.util;

import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int horSpacing;//横向间距
    private int verSpacing;//纵向间距
    private int spanCount;//行数或者列数
    private boolean includeEdge;//是否加上边缘


    public GridSpacingItemDecoration(int spanCount, int horSpacing, int verSpacing,
                                     boolean includeEdge) {
        this.spanCount = spanCount;
        this.horSpacing = horSpacing;
        this.verSpacing = verSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount;//表示判断该item所在的列

        // With edges, spanCount 3 and horSpacing 30 give left/right insets of 30/10, 20/20 and
        // 10/30 for columns 0, 1 and 2. The outer edges and the inner gaps are therefore all 30.
        if (includeEdge) {
            outRect.left = horSpacing - column * horSpacing / spanCount;
            outRect.right = (column + 1) * horSpacing / spanCount;
            //这里如果view item在第一行就加上verSpacing
            if (position < spanCount) {
                outRect.top = verSpacing;
            }
            outRect.bottom = verSpacing;// item bottom  加上verSpacing
        } else {
            // Without edges the same numbers give 0/20, 10/10 and 20/0. The outer edges get
            // nothing, and each inner gap is still 30.
            outRect.left = horSpacing * column / spanCount;
            outRect.right = horSpacing - (column + 1) * horSpacing / spanCount;
            //第一行以外的item顶部加上verSpacing
            if (position >= spanCount) {
                outRect.top = verSpacing;
            }
        }
    }
}
