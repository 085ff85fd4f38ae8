/*
 * Runs websocket matches through the screens. difficulty() logs in user 1 and opens the difficulty
 * screen, and iv_three starts matching. The matching screen gives way to the battle screen once an
 * opponent is found, and answerAllRight() answers each question as it appears. The tests cover a
 * full win with its result and review, leaving at different stages, and a second real user who
 * never finishes. They also cover a refused answer, a dropped socket and a room removed from the
 * store.
 */
package cn.net.welnotro.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.pk.ChangeLevelActivity;
import cn.net.welnotro.activity.fourfrag.pk.PKQDetailActivity;
import cn.net.welnotro.activity.fourfrag.pk.PKQDetailsActivity;
import cn.net.welnotro.activity.fourfrag.pk.PKRENRENActivity;
import cn.net.welnotro.activity.fourfrag.pk.PKStartActivity;
import cn.net.welnotro.adapter.fourfrag.pk.PKRenRenAdapter;
import cn.net.welnotro.bean.fourfrag.pk.PKRenRen1Bean;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;

/** M23: a match over websocket against the stand-in opponent. */
public class PkMatchTest extends PkTestBase {

    /**
     * Logs in first so the match requests act for user 1; type is the string extra the hub passes,
     * "0" here.
     */
    static ChangeLevelActivity difficulty(String type) {
        login("13800000001", "123456");
        return start(ChangeLevelActivity.class, intent(ChangeLevelActivity.class).putExtra("type", type));
    }

    /** Matched at difficulty 0: the battle once its first question's options are shown. */
    static PKRENRENActivity matchedAtFirstQuestion() {
        ChangeLevelActivity level = difficulty("0");
        level.findViewById(R.id.iv_three).performClick();
        PKStartActivity matching = follow(advanceToStarted(level), PKStartActivity.class);
        PKRENRENActivity battle = follow(advanceToStarted(matching), PKRENRENActivity.class);
        ListView options = battle.findViewById(R.id.lv_renji);
        // The battle counts as ready once the first question's options are in its adapter.
        advanceUntil(() -> options.getAdapter().getCount() > 0);
        return battle;
    }

    /** Answers the ten questions of the battle as each comes up, each with the option of its key. */
    static void answerAllRight(PKRENRENActivity battle) {
        ListView options = battle.findViewById(R.id.lv_renji);
        PKRenRenAdapter adapter = (PKRenRenAdapter) options.getAdapter();
        String shown = "";
        for (int i = 0; i < 10; i++) {
            String before = shown;
            // Same wait as in level play: getIi() must equal "1!" and the question text must be
            // new, so each of the ten questions is answered once.
            advanceUntil(() -> "1!".equals(adapter.getIi()) && !text(battle, R.id.tv_text).equals(before));
            shown = text(battle, R.id.tv_text);
            List<PKRenRen1Bean.QuestionOptionListBean> opts = adapter.getList();
            for (int j = 0; j < opts.size(); j++) {
                // Taps the option whose serial number equals getI(), giving ten right answers.
                if (opts.get(j).getSerialNumber().equals(adapter.getI())) {
                    tapItem(options, j);
                    break;
                }
            }
        }
    }

    /** Matched, all ten answered right: 100 against the opponent's 50, a win with its bonus, and the review. */
    @Test
    public void matchEndsWithTheResultOfTheAnswers() {
        ChangeLevelActivity level = difficulty("0");
        level.findViewById(R.id.iv_three).performClick();
        PKStartActivity matching = follow(advanceToStarted(level), PKStartActivity.class);
        // The opponent's name shows on the matching screen before it moves on to the battle.
        advanceUntil(() -> !text(matching, R.id.tv_name2).isEmpty());
        assertEquals("答题达人", text(matching, R.id.tv_name2));
        PKRENRENActivity battle = follow(advanceToStarted(matching), PKRENRENActivity.class);
        answerAllRight(battle);
        advanceUntil(() -> popup() != null && popup().getContentView().findViewById(R.id.iv_four) != null);
        assertEquals("100分", popupText(R.id.tv_one));
        assertEquals("恭喜您，获得本局胜利！", popupText(R.id.tv_two));
        assertEquals("获胜奖励+10分", popupText(R.id.tv_three));
        // The opponent ends on 50, so ten right at 10 points each wins with 100.
        assertEquals("50", text(battle, R.id.tv_fen2));
        popupClick(R.id.tv_sure);
        PKQDetailActivity result = follow(nextStarted(battle), PKQDetailActivity.class);
        waitFor(() -> text(result, R.id.tv_p2_1).equals("答题达人"));
        // The result columns are right count, score, bonus and total: 100 + 10 = 110 for the
        // player and 50 + 0 = 50 for the opponent.
        assertEquals("10/10 100 10 110", text(result, R.id.tv_p1_2) + " " + text(result, R.id.tv_p1_3) + " "
                + text(result, R.id.tv_p1_4) + " " + text(result, R.id.tv_p1_5));
        assertEquals("5/10 50 0 50", text(result, R.id.tv_p2_2) + " " + text(result, R.id.tv_p2_3) + " "
                + text(result, R.id.tv_p2_4) + " " + text(result, R.id.tv_p2_5));
        result.findViewById(R.id.ll_back).performClick();
        PKQDetailsActivity review = follow(nextStarted(result), PKQDetailsActivity.class);
        ListView lv = review.findViewById(R.id.lv_details);
        waitFor(() -> lv.getAdapter().getCount() == 10);
        View row = lv.getAdapter().getView(1, null, lv);
        // Row 1 of the review is the second question, and its key is shown as B.
        assertEquals("正确答案：B", ((TextView) row.findViewById(R.id.tv_three)).getText().toString());
    }

    /** Back leaves the matching before an opponent comes (no match is made); once matched it only says to stay. */
    @Test
    public void backLeavesOnlyBeforeTheMatch() throws Exception {
        ChangeLevelActivity level = difficulty("0");
        level.findViewById(R.id.iv_three).performClick();
        Intent intent = advanceToStarted(level);
        // One intent serves two matching screens. The first screen is left at once, before any
        // opponent appears.
        PKStartActivity early = start(PKStartActivity.class, intent);
        early.findViewById(R.id.iv_back).performClick();
        assertTrue(early.isFinishing());
        // This waits in real time, not on the scheduler clock, so the server's own threads get the
        // chance to open a room if the matching had gone through.
        Thread.sleep(1500);
        assertTrue(server.store.table("pkRooms").isEmpty());
        PKStartActivity matched = start(PKStartActivity.class, intent);
        advanceUntil(() -> !text(matched, R.id.tv_name2).isEmpty());
        // Once an opponent is shown, back only toasts and the screen stays open.
        matched.findViewById(R.id.iv_back).performClick();
        assertEquals("即将开始对战，请勿退出", latestToast());
        assertFalse(matched.isFinishing());
    }

    /** Matched with another user who does not finish: leaving the wait, the next match is refused until the result is known. */
    @Test
    public void unfinishedMatchHoldsTheNextOne() throws Exception {
        ChangeLevelActivity level = difficulty("0");
        level.findViewById(R.id.iv_three).performClick();
        PKStartActivity matching = follow(advanceToStarted(level), PKStartActivity.class);
        List<String> heard = new CopyOnWriteArrayList<>();
        // A real client joins as user 2 on the server's socket path and records every message it
        // hears.
        WebSocketClient other = new WebSocketClient(URI.create(server.socketBase() + "/app/websocket/2")) {
            public void onOpen(ServerHandshake h) { }
            public void onMessage(String m) { heard.add(m); }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception e) { }
        };
        other.connectBlocking();
        // Asks for a match at the same difficulty and contest, so user 1 is paired with user 2;
        // the first message user 2 hears carries user 1's nickname.
        other.send("{\"type\":\"MATCH_USER\",\"difficulty\":0,\"answerBattleID\":1,\"userID\":2}");
        PKRENRENActivity battle = follow(advanceToStarted(matching), PKRENRENActivity.class);
        waitFor(() -> !heard.isEmpty());
        assertTrue(heard.get(0).contains("\"nickName\":\"张工\""));
        answerAllRight(battle);
        // User 2 never answers, so after ten answers the battle waits behind a popup. Two
        // confirmations close it and finish the screen.
        advanceUntil(() -> popup() != null && popupText(R.id.tv_title).equals("等待答题结果"));
        popupClick(R.id.tv_sure);
        popupClick(R.id.tv_sure);
        assertTrue(battle.isFinishing());
        other.close();
        // With user 2 gone and the last result still open, a new match is refused with a popup and
        // no screen is started.
        ChangeLevelActivity again = difficulty("0");
        again.findViewById(R.id.iv_three).performClick();
        waitFor(() -> popup() != null && popupText(R.id.tv_title).equals("等待答题结果:"));
        assertEquals("上一局答题还未分出胜负请稍后再试~", popupText(R.id.tv_text));
        assertNull(nextStarted(again));
    }

    /** An answer the server refuses once (its room not found) is not kept: the question can be answered again. */
    @Test
    public void aRefusedAnswerCanBeGivenAgain() {
        PKRENRENActivity battle = matchedAtFirstQuestion();
        ListView options = battle.findViewById(R.id.lv_renji);
        tapRefusedOnceThenAgain(options);
        // Once the refused answer is given again, the battle moves on to question 2.
        advanceUntil(() -> "第2题".equals(text(battle, R.id.tv_num1)));
    }

    /** The socket drops (no network) and the player leaves the match: the screen closes. */
    @Test
    public void leavingWhileTheSocketIsDownClosesTheMatch() throws Exception {
        PKRENRENActivity battle = matchedAtFirstQuestion();
        // Reads the private client field by reflection. The name must match the field in
        // PKRENRENActivity, or getDeclaredField throws NoSuchFieldException.
        Field socket = PKRENRENActivity.class.getDeclaredField("client");
        socket.setAccessible(true);
        ((WebSocketClient) socket.get(battle)).closeBlocking();
        // With the socket closed, back opens the leave popup, and tv_no in it closes the screen.
        battle.findViewById(R.id.iv_back).performClick();
        popupClick(R.id.tv_no);
        assertTrue(battle.isFinishing());
    }

    /** The questions cannot be had (the room not found): leaving the match closes the screen. */
    @Test
    public void leavingBeforeTheQuestionsCameClosesTheMatch() {
        ChangeLevelActivity level = difficulty("0");
        level.findViewById(R.id.iv_three).performClick();
        PKStartActivity matching = follow(advanceToStarted(level), PKStartActivity.class);
        // The battle intent exists before the battle screen starts. Deleting the newest pkRooms
        // row at this point makes the screen's question request find no room.
        Intent battleIntent = advanceToStarted(matching);
        List<Map<String, Object>> rooms = server.store.table("pkRooms");
        server.store.remove("pkRooms", rooms.get(rooms.size() - 1));
        PKRENRENActivity battle = follow(battleIntent, PKRENRENActivity.class);
        // The server's refusal reaches the user as this toast, and leaving still works from that
        // state.
        waitFor(() -> "没有该房间".equals(latestToast()));
        battle.findViewById(R.id.iv_back).performClick();
        popupClick(R.id.tv_no);
        assertTrue(battle.isFinishing());
    }
}
