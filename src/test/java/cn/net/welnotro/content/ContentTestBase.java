package cn.net.welnotro.content;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Helpers of the content-area tests: the Me tab, screens whose stop the test drives, pages of a ViewPager. */
abstract class ContentTestBase extends AppTestBase {

    /** MainActivity with the Me tab (我的) shown. */
    static MainActivity me() {
        MainActivity m = home();
        m.findViewById(R.id.rb_four).performClick();
        settle();
        return m;
    }

    /** Like follow, for a screen whose stop the test drives: its controller. */
    static <T extends Activity> ActivityController<T> followCtl(Activity from, Class<T> expected) {
        ActivityController<T> c = Robolectric.buildActivity(expected, waitStarted(from, expected)).setup();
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
}
