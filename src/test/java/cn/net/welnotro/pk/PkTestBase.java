package cn.net.welnotro.pk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the knowledge-contest tests: the way in from the Me tab, the clock, rows, popups. */
abstract class PkTestBase extends AppTestBase {

    /** Logs in as 张工 and opens 知识竞赛 from MainActivity's Me tab. */
    static Intent hubFromMeTab() {
        login("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_four);
        settle();
        while (nextStarted(main) != null) {
            // what the main screen opened by itself
        }
        main.findViewById(R.id.tv_pk).performClick();
        return nextStarted(main);
    }

    /** An intent for a screen of contest 1 (the extra "classID" holds the contest's answerBattleID). */
    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("classID", 1);
    }

    /** Starts the screen an intent names (Robolectric does not follow startActivity). */
    static <T extends Activity> T follow(Intent intent, Class<T> expected) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** Waits, moving the main looper's clock on, for the screen the activity starts next. */
    static Intent waitStarted(Activity a) {
        Intent[] next = new Intent[1];
        advanceUntil(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    /** Like waitFor, but the main looper's clock moves on (delayed posts, timers) while waiting. */
    static void advanceUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a row of a list (its own view, as the list would pass it). */
    static void clickRow(ListView lv, int position) {
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    static void popupClick(int id) {
        View v = popup().getContentView().findViewById(id);
        v.performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
