/*
 * Checks the contest history and ranking screens against results made through the API itself.
 * practice() plays a practice room with Retrofit calls, blocking on each one. The screens started
 * afterwards must show that room. Each test logs in before playing, so the room is recorded for
 * that user.
 */
package cn.net.welnotro.pk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.pk.PKListActivity;
import cn.net.welnotro.activity.fourfrag.pk.PKNoteActivity;
import cn.net.welnotro.activity.fourfrag.pk.PKQDetailActivity;
import cn.net.welnotro.bean.fourfrag.pk.RenJIQBean;
import cn.net.welnotro.retrofit.APIFile;
import cn.net.welnotro.retrofit.RetrofitFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** M26: the history of finished contests and the ranking. */
public class PkHistoryTest extends PkTestBase {

    /** A practice played through the API: the first `right` of ten answered right. */
    static int practice(int right) {
        // Each call blocks with blockingFirst, so the room, its questions and every answer exist
        // on the server before practice returns.
        APIFile api = RetrofitFactory.getInstence().API();
        Map<String, Object> room = new HashMap<>();
        room.put("difficulty", 0);
        room.put("answerBattleID", 1L);
        // Opens a room at difficulty 0 in contest 1; its questions are then fetched with the room
        // id turned into a string.
        int roomID = api.postQBAddRoom(room).blockingFirst().getData().getRoomID();
        List<RenJIQBean> qs = api.getQBRenJiQb(roomID + "").blockingFirst().getData();
        for (int i = 0; i < qs.size(); i++) {
            Map<String, Object> a = new HashMap<>();
            a.put("questionID", qs.get(i).getQuestionID());
            a.put("roomID", roomID);
            // An empty answer counts as wrong. practice(8) sends the key for questions 0 to 7 and
            // empty strings for 8 and 9.
            a.put("answer", i < right ? qs.get(i).getAnswer() : "");
            api.postQBRenJiTJ1(a).blockingFirst();
        }
        // Closes the practice after all its answers, so it shows as finished in the history.
        api.getQBRenJiTJ2(roomID).blockingFirst();
        return roomID;
    }

    /** The 基础练习 tab lists the finished practice and opens its result. */
    @Test
    public void historyListsTheFinishedPractice() {
        login("13800000001", "123456");
        int roomID = practice(8);
        PKNoteActivity note = start(PKNoteActivity.class, intent(PKNoteActivity.class));
        // The score reads 0 on the first tab. After switching tabs with ll_two, the same field
        // reads 45 for the room with eight right.
        waitFor(() -> text(note, R.id.tv_fen).equals("0"));
        note.findViewById(R.id.ll_two).performClick();
        ListView tab = note.findViewById(R.id.lv_note);
        waitFor(() -> tab.getAdapter().getCount() == 1);
        TextView count = tab.getAdapter().getView(0, null, tab).findViewById(R.id.tv_two);
        assertEquals("8/10", count.getText().toString());
        assertEquals("45", text(note, R.id.tv_fen));
        tapItem(tab, 0);
        Intent next = started(note, PKQDetailActivity.class);
        // The three string extras are joined with spaces, so one assertion checks isRobot 1, the
        // room id and difficulty 0.
        assertEquals("1 " + roomID + " 0", next.getStringExtra("isRobot") + " " + next.getStringExtra("roomID") + " " + next.getStringExtra("difficulty"));
    }

    /** The ranking puts the higher level first, then gives my place. */
    @Test
    public void rankingGivesMyPlace() {
        login("13800000001", "123456");
        practice(10);
        PKListActivity list = start(PKListActivity.class, intent(PKListActivity.class));
        waitFor(() -> text(list, R.id.tv_pm).startsWith("我的排名"));
        // A ten-right practice puts this user second, so the row at index 1 is the user's own and
        // reads level 1 with 55 points.
        assertEquals("我的排名：2", text(list, R.id.tv_pm));
        assertEquals("2.张工", text(list, R.id.tv_name1));
        ListView lv = list.findViewById(R.id.lv_pklist);
        assertEquals("第1关 55分", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_two)).getText().toString());
    }
}
