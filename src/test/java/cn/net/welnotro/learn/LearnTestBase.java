package cn.net.welnotro.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;

import java.time.Duration;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the learn tests: the Learn tab, list rows, popups, started screens, store records. */
abstract class LearnTestBase extends AppTestBase {

    /** MainActivity on the Learn tab (logged in as 13800000001 when login is true), on the sub-tab view. */
    static MainActivity learnTab(boolean login, int subTab) {
        if (login) {
            login("13800000001", "123456");
        }
        MainActivity main = start(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_three);
        settle();
        if (subTab != R.id.tv_one) {
            main.findViewById(subTab).performClick();
            settle();
        }
        while (nextStarted(main) != null) {
            // what the main screen opened by itself (the role screen of a user without one)
        }
        return main;
    }

    /** The list of the Learn tab's sub-tab once it holds rows. */
    static RecyclerView list(Activity a, int rows) {
        RecyclerView rv = a.findViewById(R.id.recycler_view_data);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    /** The row view at the position of a RecyclerView (the list is laid out first). */
    static View row(RecyclerView rv, int position) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** A tap on the item of a ListView as the user makes it. */
    static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The popup window shown last. */
    static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", p);
        return p;
    }

    /** The screen the activity starts next, once a network answer has arrived. */
    static Intent waitStarted(Activity a) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    /** Starts the screen an intent names (Robolectric does not follow startActivity). */
    static <T extends Activity> T follow(Intent intent, Class<T> expected) {
        assertNotNull("nothing started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** Runs the main looper for a while of its clock: layout passes and delayed posts. */
    static void frames(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first record of a table whose fields hold the values (pairs of name, value). */
    static Map<String, Object> record(String table, Object... fieldValues) {
        for (Map<String, Object> r : server.store.table(table)) {
            boolean all = true;
            for (int i = 0; i < fieldValues.length; i += 2) {
                all &= cn.net.welnotro.stubserver.Store.same(r.get(fieldValues[i]), fieldValues[i + 1]);
            }
            if (all) {
                return r;
            }
        }
        return null;
    }
}
