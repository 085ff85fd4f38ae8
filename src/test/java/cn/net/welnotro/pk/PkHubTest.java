/*
 * Covers the contest hub: the contest list, the per-contest stats screen and the match button.
 * Inside the contest's opening hours the button starts the difficulty screen. Outside them it
 * shows a popup with the weekly times and starts nothing. Opening times are changed directly in
 * the store's pkContests row before the hub starts.
 */
package cn.net.welnotro.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.pk.ChangeLevelActivity;
import cn.net.welnotro.activity.fourfrag.pk.PKFirstActivity;
import cn.net.welnotro.activity.fourfrag.pk.PKQuestionActivity;

import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** M22: the contests, my stats, the opening hours. */
public class PkHubTest extends PkTestBase {

    /** From the Me tab: the contests, then one contest's stats; inside its hours 匹配对战 goes on to the difficulty. */
    @Test
    public void contestOpensTheMatchInsideItsHours() {
        PKFirstActivity first = follow(hubFromMeTab(), PKFirstActivity.class);
        ListView lv = first.findViewById(R.id.lv_pkfirst);
        // Two contests are listed. The first row's button opens its stats screen, which shows zero
        // challenges and zero points for this user.
        waitFor(() -> lv.getAdapter().getCount() == 2);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_sure).performClick();
        PKQuestionActivity hub = follow(nextStarted(first), PKQuestionActivity.class);
        waitFor(() -> text(hub, R.id.tv_one1).startsWith("累计挑战"));
        assertEquals("累计挑战：0", text(hub, R.id.tv_one1));
        assertEquals("总得分：0", text(hub, R.id.tv_one2));
        hub.findViewById(R.id.rl_one).performClick();
        // Inside the hours, rl_one leads to ChangeLevelActivity with type "0" as a string and
        // classID 1 as an int.
        Intent next = advanceToStarted(hub);
        startedAs(next, ChangeLevelActivity.class);
        assertEquals("0", next.getStringExtra("type"));
        assertEquals(1, next.getIntExtra("classID", 0));
    }

    /** Outside the hours the hub lists the weekly opening times instead. */
    @Test
    public void outsideTheHoursTheHubListsTheWeeklyTimes() {
        login("13800000001", "123456");
        // The window opens at the next full hour and closes an hour after that, so the present
        // time falls outside it; at 10:25 it runs from 11:00 to 12:00.
        String from = LocalTime.now().plusHours(1).truncatedTo(ChronoUnit.HOURS).toString();
        String to = LocalTime.now().plusHours(2).truncatedTo(ChronoUnit.HOURS).toString();
        Map<String, Object> c = server.store.find("pkContests", "answerBattleID", 2);
        c.put("openTimes", List.of(Map.of("week", 9, "timeLine", List.of(Map.of("openTime", from, "closeTime", to)))));
        PKQuestionActivity hub = start(PKQuestionActivity.class, intent(PKQuestionActivity.class).putExtra("classID", 2));
        hub.findViewById(R.id.rl_one).performClick();
        waitFor(() -> popup() != null);
        assertEquals("无法匹配", popupText(R.id.tv_title));
        // The popup lists the window after the week label, with the exact separator characters the
        // hub writes.
        assertEquals("每周星期一至星期日:\n\r\r\r\r\r\r\r\r\r" + from + "  -  " + to + "\n", popupText(R.id.tv_text));
        assertNull(nextStarted(hub));
    }
}
