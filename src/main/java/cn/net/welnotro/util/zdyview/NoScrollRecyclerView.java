/*
 * Expands a RecyclerView to the height of all its items and turns off its nested scrolling, so an
 * enclosing scroll container moves it.
 */
package cn.net.welnotro.util.zdyview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自身不滚动的 RecyclerView：高度按全部条目量出（放在 ScrollView 里时全部展开），
 * 也不参与嵌套滚动，滚动交给外层页面。横向列表仍可左右滑动。
 */
public class NoScrollRecyclerView extends RecyclerView {

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST with the largest size a MeasureSpec can carry lets the measured height grow to
        // the total of the items instead of the parent's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
