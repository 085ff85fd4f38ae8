/*
 * Plays the level challenge through the UI. levels() waits until the list knows the current level,
 * and play() answers fifteen questions as they come up. result() reads the score popup and follows
 * on to the result screen. Row n of the level list is level 100 - n, so row 98 starts level 2.
 */
package cn.net.welnotro.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.pk.PKLevelsActivity;
import cn.net.welnotro.activity.fourfrag.pk.PKLevelsDetailActivity;
import cn.net.welnotro.activity.fourfrag.pk.PKLevelsQDetailActivity;
import cn.net.welnotro.adapter.fourfrag.pk.PKLevelsAdapter;
import cn.net.welnotro.adapter.fourfrag.pk.PKLevelsDetailAdapter;
import cn.net.welnotro.bean.fourfrag.pk.PKLevelsDetailBean;

import java.util.List;

import org.junit.Test;

/** M25: the level challenge. */
public class PkLevelsTest extends PkTestBase {

    static PKLevelsActivity levels() {
        PKLevelsActivity a = start(PKLevelsActivity.class, intent(PKLevelsActivity.class));
        // getIndex() stays at 0 until the user's current level has loaded; after a failed try it
        // still reads 1.
        waitFor(() -> ((PKLevelsAdapter) ((ListView) a.findViewById(R.id.lv_levels)).getAdapter()).getIndex() > 0);
        return a;
    }

    /** Plays a level (the current one, or a row's): the first `right` questions right, then wrong ones, the last `idle` left to time out. */
    static PKLevelsDetailActivity play(int row, int right, int idle) {
        PKLevelsActivity a = levels();
        // A negative row starts the current level with tv_start; any other row is tapped in the
        // list.
        if (row < 0) {
            a.findViewById(R.id.tv_start).performClick();
        } else {
            tapItem(a.findViewById(R.id.lv_levels), row);
        }
        PKLevelsDetailActivity d = follow(nextStarted(a), PKLevelsDetailActivity.class);
        ListView options = d.findViewById(R.id.lv_renji);
        PKLevelsDetailAdapter adapter = (PKLevelsDetailAdapter) options.getAdapter();
        String shown = "";
        for (int i = 0; i < 15; i++) {
            String before = shown;
            // Waits for the next question: getIi() must equal "1!" and the question text must
            // differ from the last one seen, so no question is answered twice.
            advanceUntil(() -> "1!".equals(adapter.getIi()) && !text(d, R.id.tv_text).equals(before));
            shown = text(d, R.id.tv_text);
            // The last idle questions are left alone. 20 seconds of clock run out their timer, and
            // a toast reports that nothing was answered.
            if (i >= 15 - idle) {
                runFor(20000);
                assertEquals("时间到，当前未作答！", latestToast());
                continue;
            }
            List<PKLevelsDetailBean.QuestionOptionListBean> opts = adapter.getList();
            for (int j = 0; j < opts.size(); j++) {
                // This reads as equals(...) == (i < right). For the first right questions it taps
                // the option whose serial number equals getI(), and after that the first option
                // that does not. With right 9 and idle 1, questions 0 to 8 are right, 9 to 13
                // wrong and 14 times out.
                if (opts.get(j).getSerialNumber().equals(adapter.getI()) == i < right) {
                    tapItem(options, j);
                    break;
                }
            }
        }
        // Stops on either popup, the one holding tv_title or the one holding iv_four.
        advanceUntil(() -> popup() != null && popup().getContentView().findViewById(R.id.tv_title) != null
                || popup() != null && popup().getContentView().findViewById(R.id.iv_four) != null);
        return d;
    }

    /** The result screen after the score popup. */
    static PKLevelsQDetailActivity result(PKLevelsDetailActivity d, int right) {
        // Each right answer is worth 10 points, so 10 right must show 100 and 9 right 90.
        assertEquals(right * 10 + "", popupText(R.id.tv_one));
        popupClick(R.id.tv_sure);
        return follow(nextStarted(d), PKLevelsQDetailActivity.class);
    }

    /** Ten right pass level 1: level 2 opens, level 3 stays locked. */
    @Test
    public void tenRightPassTheLevel() {
        login("13800000001", "123456");
        PKLevelsQDetailActivity result = result(play(-1, 10, 0), 10);
        waitFor(() -> text(result, R.id.tv_one).equals("挑战下一关"));
        assertEquals("10/15 100", text(result, R.id.tv_p1_2) + " " + text(result, R.id.tv_p1_3));
        PKLevelsActivity a = levels();
        ListView lv = a.findViewById(R.id.lv_levels);
        // Row 97 is level 3, still locked, so only a toast appears; row 98 is level 2, which the
        // pass has opened.
        tapItem(lv, 100 - 3);
        assertEquals("未解锁本关挑战", latestToast());
        assertNull(nextStarted(a));
        tapItem(lv, 100 - 2);
        assertEquals(2, nextStarted(a).getIntExtra("level", 0));
    }

    /** Nine right and one timed out do not pass: the level stays, and the result offers another try. */
    @Test
    public void nineRightDoNotPass() {
        login("13800000001", "123456");
        PKLevelsQDetailActivity result = result(play(-1, 9, 1), 9);
        waitFor(() -> text(result, R.id.tv_one).equals("重新挑战"));
        assertEquals("9/15 90", text(result, R.id.tv_p1_2) + " " + text(result, R.id.tv_p1_3));
        // The current level stays at 1 after the failed try.
        assertEquals(1, ((PKLevelsAdapter) ((ListView) levels().findViewById(R.id.lv_levels)).getAdapter()).getIndex());
    }

    /** Playing a passed level again without beating its best score keeps the best: the answer is not recorded. */
    @Test
    public void replayBelowTheBestIsNotRecorded() {
        // User 2 has already passed level 1. Replaying it from row 99 with ten right does not beat
        // the best score, so no second record is added.
        login("13800000002", "123456");
        PKLevelsDetailActivity d = play(100 - 1, 10, 0);
        assertEquals("您已重复闯关，此次作答未超过最高分，会记录该关卡最高得分", popupText(R.id.tv_text));
        popupClick(R.id.tv_sure);
        assertTrue(d.isFinishing());
        assertEquals(1, server.store.table("pkLevelRecords").size());
    }
}
