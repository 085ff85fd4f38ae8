/*
 * Shows a list of strings as a fixed-height scroll wheel, with one TextView per entry inside a
 * vertical LinearLayout. setItems pads the list with offset blank rows at each end, so the first
 * and last real entries can reach the middle slot. Scroll changes and finger lifts both post
 * scrollerTask, which waits until getScrollY() stops changing between checks. It then snaps to a
 * multiple of itemHeight, and only after that updates selectedIndex and calls the listener.
 * refreshItemView recolors rows during the scroll, so the highlight moves before the selection is
 * committed.
 */
package cn.net.welnotro.util.zdyview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖向排列的文字，中间一项为选中项（深色），上下各显示 offset 项（浅色）。
 * 滚动停下后对齐到整项，选中项变化时回调 OnWheelViewListener。
 * 回调的 selectedIndex 含 offset（首尾各补了 offset 个空白项），数据下标 = selectedIndex - offset。
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int ITEM_HEIGHT_DP = 40;//每项高度
    private static final int TEXT_SIZE_SP = 16;
    private static final int COLOR_SELECTED = Color.parseColor("#333333");//选中项文字颜色
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");//其他项文字颜色
    private static final long CHECK_DELAY = 50;//检查滚动是否停下的间隔

    private LinearLayout views;
    private List<String> items = new ArrayList<>();//含首尾空白项
    /**
     * Also fixes the wheel's height, which onMeasure sets to 2 * offset + 1 rows.
     */
    private int offset = 1;//选中项上下各显示几项
    private int itemHeight;
    /**
     * Index into items with the padding rows included; setItems resets it to offset, the first
     * real entry.
     */
    private int selectedIndex = 1;
    private OnWheelViewListener onWheelViewListener;
    /**
     * While a finger is down, the check task returns at once, so a wheel held still is neither
     * snapped nor selected.
     */
    private boolean touching;
    /**
     * Scroll position seen at the previous check; a differing value means a fling is still
     * running.
     */
    private int lastScrollY;

    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            // A zero itemHeight would break the modulo and division below; during a drag, the
            // finger-up handler posts a fresh check.
            if (touching || itemHeight == 0) {
                return;
            }
            int y = getScrollY();
            if (y != lastScrollY) {
                // 还在惯性滚动，稍后再看
                lastScrollY = y;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            int remainder = y % itemHeight;
            // Example with itemHeight 120: y 250 leaves 10 and snaps to 240; y 300 leaves 60,
            // which is not over half, and also goes to 240; y 310 leaves 70 and goes to 360.
            if (remainder != 0) {
                // 停在两项之间：对齐到最近的一项（scrollTo 会再触发一次检查）
                scrollTo(0, remainder > itemHeight / 2 ? y - remainder + itemHeight : y - remainder);
                return;
            }
            // A scroll of y puts row y / itemHeight at the top of the window, and the middle row
            // lies offset rows further down; with y 360, itemHeight 120 and offset 1, the index is
            // 4.
            int index = y / itemHeight + offset;
            // The upper bound keeps the selection off the trailing blank rows.
            if (index != selectedIndex && index < items.size() - offset) {
                selectedIndex = index;
                if (onWheelViewListener != null) {
                    onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
                }
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        // The row height is converted from dp to pixels once here, and every position calculation
        // divides by this value.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        // A ScrollView takes a single child, so all rows live in this one layout.
        addView(views, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 选中项上下各显示几项，要在 setItems 之前调用
     */
    public void setOffset(int offset) {
        this.offset = offset;
        // Only the measured height follows at once; the blank padding in items changes on the next
        // setItems.
        requestLayout();
    }

    public void setItems(List<String> list) {
        items.clear();
        // With leading blank rows, the first real entry sits in the middle slot at scroll 0.
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            views.addView(createView(item));
        }
        selectedIndex = offset;
        lastScrollY = 0;
        // View.scrollTo calls onScrollChanged only when the position changes, so the rows are
        // colored directly afterwards for the case of a wheel already at the top.
        scrollTo(0, 0);
        refreshItemView(0);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private TextView createView(String item) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setSingleLine(true);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        tv.setText(item);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(COLOR_NORMAL);
        return tv;
    }

    /**
     * 按滚动位置把中间一项标成选中色
     */
    private void refreshItemView(int y) {
        if (itemHeight == 0) {
            return;
        }
        int position = y / itemHeight + offset;
        // Past the halfway point, the row below is nearer the middle: with itemHeight 120, offset
        // 1 and y 190, the base is 2, and the remainder of 70 exceeds 60, which raises it to 3.
        if (y % itemHeight > itemHeight / 2) {
            position++;
        }
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView tv = (TextView) views.getChildAt(i);
            tv.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /**
     * EXACTLY ignores the parent's height; with offset 2 and 120 px rows, the wheel is 600 px
     * tall.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度固定为 选中项 + 上下各 offset 项
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(itemHeight * (offset * 2 + 1), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItemView(t);
        // Each scroll step cancels and reposts the check, so it runs only CHECK_DELAY after the
        // last movement, and the check then compares against this newest position.
        removeCallbacks(scrollerTask);
        lastScrollY = t;
        postDelayed(scrollerTask, CHECK_DELAY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                removeCallbacks(scrollerTask);
                // A lift without a fling produces no scroll change that would post a check, so the
                // check is posted here too.
                lastScrollY = getScrollY();
                postDelayed(scrollerTask, CHECK_DELAY);
                break;
        }
        return super.onTouchEvent(ev);
    }
}
