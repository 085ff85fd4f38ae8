package cn.net.welnotro.pk;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.R;

import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the knowledge-contest tests: the way in from the Me tab, started screens on the clock, popups. */
abstract class PkTestBase extends AppTestBase {

    /** Logs in as 张工 and opens 知识竞赛 from MainActivity's Me tab. */
    static Intent hubFromMeTab() {
        login("13800000001", "123456");
        return fromMeTab(R.id.tv_pk);
    }

    /** An intent for a screen of contest 1 (the extra "classID" holds the contest's answerBattleID). */
    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("classID", 1);
    }

    /** Waits, moving the main looper's clock on, for the screen the activity starts next. */
    static Intent advanceToStarted(Activity a) {
        Intent[] next = new Intent[1];
        advanceUntil(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    /** Taps the first option while the latest room is gone (the server refuses the answer), then again with it back. */
    static void tapRefusedOnceThenAgain(ListView options) {
        List<Map<String, Object>> rooms = server.store.table("pkRooms");
        Map<String, Object> room = rooms.get(rooms.size() - 1);
        server.store.remove("pkRooms", room);
        tapItem(options, 0);
        waitFor(() -> "没有该房间".equals(latestToast()));
        server.store.table("pkRooms").add(room);
        tapItem(options, 0);
    }

    static String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    static void popupClick(int id) {
        popup().getContentView().findViewById(id).performClick();
    }
}
