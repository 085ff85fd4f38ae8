package cn.net.welnotro.exams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;

import java.time.Duration;

import org.robolectric.shadows.ShadowDialog;

/** Helpers of the exams tests: the Me tab, list rows, dialogs, texts. */
abstract class ExamsTestBase extends AppTestBase {

    /** Logs in as 13800000001, opens the Me tab of MainActivity, taps the view and answers the screen it starts. */
    static Intent fromMeTab(int viewId) {
        login("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_four);
        settle();
        while (nextStarted(main) != null) {
            // what the main screen opened by itself
        }
        main.findViewById(viewId).performClick();
        return nextStarted(main);
    }

    /** Starts the screen an intent names (Robolectric does not follow startActivity). */
    static <T extends Activity> T follow(Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** Waits for the screen the activity starts next (after a network answer). */
    static Intent waitStarted(Activity a) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    /** Runs the main looper for a while of its clock: layout passes and delayed posts. */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The row view at the position of a RecyclerView, once laid out. */
    static View row(RecyclerView rv, int position) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        frames();
        rv.scrollToPosition(position);
        frames();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on the item of a list (ListView, GridView) as the user makes it. */
    static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The fragment of a page that the activity holds, of the given type, whose root holds the view. */
    static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type, int index) {
        int n = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && n++ == index) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no fragment " + type.getSimpleName() + " " + index);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a view of the dialog shown last. */
    static void inDialog(int id) {
        dialog().findViewById(id).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }
}
