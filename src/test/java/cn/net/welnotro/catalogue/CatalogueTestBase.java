package cn.net.welnotro.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.util.Constants;
import cn.net.welnotro.util.SPManager;

import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the catalogue tests: the home tab, following started screens, list rows, store records. */
abstract class CatalogueTestBase extends AppTestBase {

    /** MainActivity as on a later start (first-start tips already seen), home tab shown. */
    static MainActivity home() {
        SPManager.getInstance(RuntimeEnvironment.getApplication()).setIntValue(Constants.SP_IS_FIRST_STARTS, Constants.START_TAG);
        MainActivity m = start(MainActivity.class);
        settle();
        while (nextStarted(m) != null) {
            // screens the start opened by itself (the profile page of a user without a role)
        }
        return m;
    }

    /** Clicks the view of the given id and starts the screen the click asked for. */
    static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        return open(from, from.findViewById(id), expected);
    }

    static <T extends Activity> T open(Activity from, View clicked, Class<T> expected) {
        clicked.performClick();
        return follow(from, expected);
    }

    /** Starts the next screen the given one started (after a network answer, if any), checking its class. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = started(from);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T t = start(expected, next);
        settle();
        return t;
    }

    /** Waits for the activity to start another one and returns its intent. */
    static Intent started(Activity a) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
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

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The adapter of a ListView without its header rows. */
    static ListAdapter items(ListView lv) {
        ListAdapter a = lv.getAdapter();
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The store records of a table whose field has the value. */
    static List<Map<String, Object>> records(String table, String field, Object value) {
        return server.store.where(table, field, value);
    }
}
