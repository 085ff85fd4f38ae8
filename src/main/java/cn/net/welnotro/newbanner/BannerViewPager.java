/*
 * Shows a row of network images in a ViewPager and draws indicator dots centred along the bottom.
 * It can advance pages on a timer and reports the tapped page position. initBanner stores a copy
 * of the URLs and stops the timer, and the addXxx calls only record values. finishConfig applies
 * margins and padding, installs the adapter, builds the dots and starts the timer. The timer is
 * stopped on touch-down and on detach, and restarted on touch-up, cancel and attach.
 */
package cn.net.welnotro.newbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：ViewPager 显示网络图片，底部居中一排指示点，可定时自动翻页，点击图片回调位置。
 * 用法：initBanner(图片地址, 是否画廊模式).addXxx(...)...finishConfig().addBannerListener(...)
 * 各 addXxx 的尺寸单位为 dp，addStartTimer 单位为秒。
 */
public class BannerViewPager extends FrameLayout {

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }

    private static final int POINT_SIZE_DP = 6;//指示点直径
    private static final int COLOR_POINT_SELECTED = Color.WHITE;//当前页指示点
    private static final int COLOR_POINT_NORMAL = Color.parseColor("#80FFFFFF");//其他页指示点

    /**
     * Created in the constructor and filled with one RoundedImageView per page by BannerAdapter.
     */
    private ViewPager viewPager;
    /**
     * Holds one dot per image, or none when there is at most one image.
     */
    private LinearLayout pointLayout;
    /**
     * A private copy made in initBanner, so later changes to the caller's list do not alter the
     * page count.
     */
    private List<String> urlList = new ArrayList<>();
    private boolean isGallery;//画廊模式：左右露出相邻页面
    /**
     * Stored in dp; converted to pixels when finishConfig runs.
     */
    private int pageMargin;//页面间距
    /**
     * Used as both the left and right padding of the ViewPager in gallery mode, so neighbouring
     * pages show in that space.
     */
    private int leftMargin;//画廊模式下左右露出的宽度
    private int pointMargin;//指示点间距
    private int pointBottom;//指示点距底部
    private int roundCorners;//图片圆角
    /**
     * Read each time startTimer runs, so it also affects restarts on attach and touch-up.
     */
    private int timerSeconds;//自动翻页间隔，0 为不自动翻页
    private OnClickBannerListener bannerListener;

    /**
     * Reposts itself every timerSeconds for as long as it is not removed.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = urlList.size();
            if (count > 1) {
                // Wraps around at the end. With 3 images on page 2, next is 3: 3 % 3 = 0, and
                // smooth scrolling is off because 3 < 3 is false, so the pager jumps back to page
                // 0.
                int next = viewPager.getCurrentItem() + 1;
                // 最后一页之后直接回到第一页
                viewPager.setCurrentItem(next % count, next < count);
            }
            // Keeps rescheduling even when there is one image or none; only removeCallbacks stops
            // the loop.
            postDelayed(this, timerSeconds * 1000L);
        }
    };

    /**
     * Builds the views in code: a full-size ViewPager, with the dot row layered above it at bottom
     * centre because it is added second.
     */
    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pointLayout = new LinearLayout(context);
        pointLayout.setOrientation(LinearLayout.HORIZONTAL);
        pointLayout.setGravity(Gravity.CENTER);
        addView(pointLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Repaints the dots whenever the selected page changes, by swipe or by timer.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshPoints(position);
            }
        });
    }

    /**
     * @param urlList   图片地址，为空时轮播为空
     * @param isGallery 是否画廊模式
     */
    public BannerViewPager initBanner(List<String> urlList, boolean isGallery) {
        // Cancels any pending auto-advance before the URL list is replaced, so the task cannot run
        // against the old list.
        stopTimer();
        // A null list becomes an empty one, so getCount returns 0 and no dots are drawn.
        this.urlList = urlList != null ? new ArrayList<>(urlList) : new ArrayList<String>();
        this.isGallery = isGallery;
        return this;
    }

    /**
     * Both values are in dp and take effect only in finishConfig.
     */
    public BannerViewPager addPageMargin(int pageMargin, int leftMargin) {
        this.pageMargin = pageMargin;
        this.leftMargin = leftMargin;
        return this;
    }

    public BannerViewPager addPointMargin(int pointMargin) {
        this.pointMargin = pointMargin;
        return this;
    }

    /**
     * Zero or a negative value turns off auto-advance, because startTimer posts nothing in that
     * case.
     */
    public BannerViewPager addStartTimer(int seconds) {
        this.timerSeconds = seconds;
        return this;
    }

    public BannerViewPager addPointBottom(int pointBottom) {
        this.pointBottom = pointBottom;
        return this;
    }

    public BannerViewPager addRoundCorners(int roundCorners) {
        this.roundCorners = roundCorners;
        return this;
    }

    /**
     * 按前面的配置装好页面和指示点，并开始自动翻页
     */
    public BannerViewPager finishConfig() {
        // The gap between pages in pixels, taken from the dp value stored by addPageMargin.
        viewPager.setPageMargin(dp(pageMargin));
        // Turning off clipping on both this view and the pager, and padding the pager, lets the
        // previous and next pages show at the sides.
        if (isGallery) {
            setClipChildren(false);
            viewPager.setClipChildren(false);
            viewPager.setClipToPadding(false);
            viewPager.setPadding(dp(leftMargin), 0, dp(leftMargin), 0);
        }
        // A new adapter each time, so a second initBanner and finishConfig cycle shows the new
        // list.
        viewPager.setAdapter(new BannerAdapter());
        initPoints();
        startTimer();
        return this;
    }

    public void addBannerListener(OnClickBannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    private void initPoints() {
        pointLayout.removeAllViews();
        // The dot row was added with FrameLayout params in the constructor, so this cast holds.
        // Only the bottom margin is changed here.
        LayoutParams lp = (LayoutParams) pointLayout.getLayoutParams();
        lp.bottomMargin = dp(pointBottom);
        pointLayout.setLayoutParams(lp);
        // The bottom margin is set before this check, so it is applied even when no dots are
        // drawn.
        if (urlList.size() <= 1) {
            return;
        }
        // The dot before index 0 gets no left margin, so pointMargin applies only between dots.
        for (int i = 0; i < urlList.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams pointLp = new LinearLayout.LayoutParams(dp(POINT_SIZE_DP), dp(POINT_SIZE_DP));
            if (i > 0) {
                pointLp.leftMargin = dp(pointMargin);
            }
            pointLayout.addView(point, pointLp);
        }
        // Colours the dot of the page currently shown, which is page 0 right after a new adapter.
        refreshPoints(viewPager.getCurrentItem());
    }

    /**
     * Gives each dot a fresh oval drawable: white for the page at position, half-transparent white
     * for the rest. A position beyond the dot count leaves every dot unselected.
     */
    private void refreshPoints(int position) {
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == position ? COLOR_POINT_SELECTED : COLOR_POINT_NORMAL);
            pointLayout.getChildAt(i).setBackground(drawable);
        }
    }

    /**
     * Removes any pending run first, so repeated calls never queue the task twice. It posts again
     * only with a positive interval and more than one image.
     */
    private void startTimer() {
        removeCallbacks(autoPlayTask);
        if (timerSeconds > 0 && urlList.size() > 1) {
            postDelayed(autoPlayTask, timerSeconds * 1000L);
        }
    }

    private void stopTimer() {
        removeCallbacks(autoPlayTask);
    }

    /**
     * Runs before children see the touch. Because the timer restarts on up, the next advance comes
     * a full interval after the finger lifts.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停自动翻页，松开后重新计时
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopTimer();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startTimer();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Restarts auto-advance when the view comes back on screen, since detaching cancels it.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    /**
     * Stops the posted task so it does not keep running while the view is off the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    /**
     * Converts dp to pixels and truncates. At density 3, POINT_SIZE_DP 6 gives 18 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * An inner class, so it reads the banner's current urlList, roundCorners and bannerListener
     * directly.
     */
    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Creates a fresh image view for each page, crops the picture to fill it and rounds it by
         * roundCorners. Glide loads the URL asynchronously into it.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            RoundedImageView imageView = new RoundedImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setCornerRadius(dp(roundCorners));
            Glide.with(container.getContext()).load(urlList.get(position)).into(imageView);
            // Captures this page's adapter position. The listener is read at tap time, so one set
            // after finishConfig still receives taps.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.onBannerClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        /**
         * Removes the page view that instantiateItem returned, which isViewFromObject identifies
         * by reference.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
