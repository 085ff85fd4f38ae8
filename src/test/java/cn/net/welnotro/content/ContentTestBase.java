package cn.net.welnotro.content;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.util.Constants;
import cn.net.welnotro.util.SPManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the content-area tests: reaching screens from MainActivity, list rows, store records. */
abstract class ContentTestBase extends AppTestBase {

    /** MainActivity as on a later start (the first-start tips already seen), home tab shown. */
    static MainActivity home() {
        SPManager.getInstance(RuntimeEnvironment.getApplication()).setIntValue(Constants.SP_IS_FIRST_STARTS, Constants.START_TAG);
        MainActivity m = start(MainActivity.class);
        settle();
        return m;
    }

    /** MainActivity with the Me tab (我的) shown. */
    static MainActivity me() {
        MainActivity m = home();
        m.findViewById(R.id.rb_four).performClick();
        settle();
        return m;
    }

    /** Clicks the view and starts the activity the click asked for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from, View clicked, Class<T> expected) {
        clicked.performClick();
        return follow(from, expected);
    }

    static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        return open(from, from.findViewById(id), expected);
    }

    /** Starts the next activity that the given one started, checking its class. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = waitStarted(from);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        T t = start(expected, next);
        settle();
        return t;
    }

    /** Waits for the given activity to start another one (after a network answer) and returns its intent. */
    static Intent waitStarted(Activity a) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    /** Like follow, for a screen whose stop the test drives: its controller. */
    static <T extends Activity> ActivityController<T> followCtl(Activity from, Class<T> expected) {
        Intent next = waitStarted(from);
        org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(expected, next).setup();
        settle();
        return c;
    }

    /** The view of a ViewPager page made of fragments, after turning to it. */
    static View page(Activity a, ViewPager vp, int position) {
        vp.setCurrentItem(position, false);
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        settle();
        long itemId = ((androidx.fragment.app.FragmentPagerAdapter) vp.getAdapter()).getItemId(position);
        Fragment f = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + vp.getId() + ":" + itemId);
        assertNotNull("no page " + position, f);
        assertNotNull("no page " + position, f.getView());
        return f.getView();
    }

    /** Clicks the row of a ListView (its item-click listener), the row made by its adapter. */
    static void clickRow(ListView lv, int position) {
        lv.performItemClick(row(lv, position), position, position);
    }

    /** The item view of a RecyclerView row (the list is laid out first). */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** The view of a ListView row, as its adapter makes it (header rows not counted). */
    static View row(ListView lv, int position) {
        android.widget.ListAdapter a = lv.getAdapter();
        if (a instanceof android.widget.HeaderViewListAdapter) {
            a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
        }
        return a.getView(position, null, lv);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of a view of the screen itself, not of the pages of a ViewPager on it (whose ids may repeat). */
    static String screenText(Activity a, int id) {
        View v = outsidePagers(a.getWindow().getDecorView(), id);
        assertNotNull("no view " + id, v);
        return ((TextView) v).getText().toString();
    }

    private static View outsidePagers(View v, int id) {
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof android.view.ViewGroup && !(v instanceof ViewPager)) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = outsidePagers(g.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view under root showing this text (controls drawn by a library stand-in have no id). */
    static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }
}
