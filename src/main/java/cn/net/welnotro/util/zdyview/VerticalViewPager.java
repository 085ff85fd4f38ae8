/*
 * Turns a horizontal ViewPager into a vertical one in two halves that must stay in step. The page
 * transformer moves each page from its horizontal slot into a vertical stack. The touch overrides
 * map vertical finger movement onto horizontal coordinates before the superclass reads them.
 * Interception swaps the coordinates and then swaps them back, so children still receive their
 * real touch positions.
 */
package cn.net.welnotro.util.zdyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 上下翻页的 ViewPager：页面用 PageTransformer 从横向排列转成竖向排列，
 * 触摸事件交换 x/y 坐标后交给 ViewPager，上下滑动即翻页。
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                // 不在屏幕上的页面
                page.setAlpha(0f);
            } else {
                // position is the page's distance in page widths from the current page; at
                // position 1 the X shift of minus one width cancels the pager's own offset, and
                // the Y shift moves the page one full height down.
                page.setAlpha(1f);
                // 抵消 ViewPager 的横向位移，改成按高度竖向位移
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        }
    }

    /**
     * 把触摸坐标的 x、y 按控件宽高互换，ViewPager 就把竖向滑动当成横向滑动处理
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // A view that is not yet laid out has zero size, so the event passes unchanged rather than
        // dividing by zero.
        if (width > 0 && height > 0) {
            // The mapping is proportional: on a 1000x2000 view, a touch at (100, 500) becomes
            // (250, 200), so a drag down the height reads as a drag across the width.
            float newX = (ev.getY() / height) * width;
            float newY = (ev.getX() / width) * height;
            ev.setLocation(newX, newY);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // The mapping is its own inverse: swapping (250, 200) on the same view gives back (100,
        // 500).
        swapXY(ev);//还原坐标给子 View
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
