package cn.net.welnotro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.fourfrag.order.MineOrderActivity;
import cn.net.welnotro.activity.fourfrag.set.SetActivity;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.activity.splash.AdvertisementActivity;
import cn.net.welnotro.activity.splash.LeadActivity;
import cn.net.welnotro.activity.splash.PrivacyAgreementActivity;
import cn.net.welnotro.activity.splash.SplashActivity;
import cn.net.welnotro.adapter.splash.LeadAdapter;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The way in from the first screen on a phone of 360 by 740 dp, by touch: each control the walk
 * uses must have a size, lie on the screen (after scrolling it into view, as a finger would) and
 * be the view that a touch at its centre reaches.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ScreenWalkTest extends StartSteps {

    @Test
    public void startSignInTabsListsAndDialogsByTouch() {
        SplashActivity splash = start(SplashActivity.class);
        runFor(1500);
        PrivacyAgreementActivity privacy = follow(splash, PrivacyAgreementActivity.class);
        touch(privacy, R.id.iv_check);
        touch(privacy, R.id.tv_ysxy_agree);

        LeadActivity lead = follow(privacy, LeadActivity.class);
        ViewPager pages = lead.findViewById(R.id.vp_lead);
        swipeLeft(pages);
        swipeLeft(pages);
        assertEquals(2, pages.getCurrentItem());
        touch(((LeadAdapter) pages.getAdapter()).getItem(2).getView().findViewById(R.id.tv_frag_lead));

        AdvertisementActivity ad = follow(lead, AdvertisementActivity.class);
        waitForCountdown(ad);
        touch(ad, R.id.tv_time);
        MainActivity main = follow(ad, MainActivity.class);
        for (int i = 0; i < 3; i++) {
            touch(main, R.id.iv_ts);
        }

        // the tabs, then sign-in from the Me tab
        touch(main, R.id.rb_two);
        waitFor(() -> count(main.findViewById(R.id.rv_floorall)) > 0);
        touch(main, R.id.rb_three);
        touch(main, R.id.rb_four);
        touch(main, R.id.rl_info);
        LoginActivity login = follow(main, LoginActivity.class);
        touch(login, R.id.et_name);
        type(login, R.id.et_name, "13800000001");
        touch(login, R.id.et_pwd);
        type(login, R.id.et_pwd, "123456");
        touch(login, R.id.tv_login);
        MainActivity home = follow(login, MainActivity.class);

        // a list: a book of the home tab; then the orders screen of the Me tab and back
        RecyclerView books = home.findViewById(R.id.rv_book);
        waitFor(() -> count(books) > 0);
        runFor(100);
        touch(books.findViewHolderForAdapterPosition(0).itemView);
        BookDetailActivity book = follow(home, BookDetailActivity.class);
        waitFor(() -> text(book, R.id.tv_name).equals("环境保护法律法规汇编"));
        touch(book, R.id.tv_addcar);
        waitFor(() -> "加入购物车成功".equals(latestToast()));

        touch(home, R.id.rb_four);
        touch(home, R.id.tv_order);
        MineOrderActivity orders = follow(home, MineOrderActivity.class);
        touch(orders, R.id.iv_back);
        assertTrue(orders.isFinishing());

        // a dialog: the settings' clear-cache question
        touch(home, R.id.iv_set);
        SetActivity set = follow(home, SetActivity.class);
        touch(set, R.id.tv_delete);
        touch(dialog().findViewById(R.id.tv_sure));
        assertEquals("删除成功", latestToast());
    }

    private static void touch(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(name(id) + " not on the screen", v);
        touch(v);
    }

    /**
     * A finger tap at the centre of the view: fails if the view is 0 px, off the screen, or the
     * tap reaches another view (its click listener, check state or focus is not reached).
     */
    private static void touch(View v) {
        runFor(100);
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        runFor(100);
        String name = name(v.getId());
        assertTrue(name + " is 0 px: " + v.getWidth() + "x" + v.getHeight(), v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        DisplayMetrics screen = v.getResources().getDisplayMetrics();
        int[] onScreen = new int[2];
        v.getLocationOnScreen(onScreen);
        int cx = onScreen[0] + v.getWidth() / 2;
        int cy = onScreen[1] + v.getHeight() / 2;
        Rect seen = new Rect();
        assertTrue(name + " is off the screen at " + cx + "," + cy, v.getGlobalVisibleRect(seen) && seen.contains(cx, cy)
                && cx < screen.widthPixels && cy < screen.heightPixels);
        boolean[] reached = {false};
        View.OnClickListener listener = shadowOf(v).getOnClickListener();
        if (listener != null) {
            v.setOnClickListener(x -> {
                reached[0] = true;
                listener.onClick(x);
            });
        }
        boolean checked = v instanceof CompoundButton && ((CompoundButton) v).isChecked();
        int[] inWindow = new int[2];
        v.getLocationInWindow(inWindow);
        float x = inWindow[0] + v.getWidth() / 2f;
        float y = inWindow[1] + v.getHeight() / 2f;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        runFor(100);
        if (listener != null) {
            assertTrue(name + " is not reached by a touch", reached[0]);
        } else if (v instanceof CompoundButton) {
            assertTrue(name + " is not reached by a touch", checked || ((CompoundButton) v).isChecked());
        } else if (v instanceof EditText) {
            assertTrue(name + " is not reached by a touch", v.isFocused());
        }
    }

    /** A finger swipe from right to left over the view (the next page of a pager). */
    private static void swipeLeft(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float y = at[1] + v.getHeight() / 2f;
        float from = at[0] + v.getWidth() * 0.9f;
        float to = at[0] + v.getWidth() * 0.1f;
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, to, y, 0));
        // the pager settles frame by frame, as its drawing would move it
        for (int i = 0; i < 60; i++) {
            runFor(16);
            v.computeScroll();
        }
    }

    private static String name(int id) {
        return id == View.NO_ID ? "the view" : org.robolectric.RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id);
    }
}
