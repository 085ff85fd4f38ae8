/*
 * Robolectric tests of rules on the Learn tab, built on the LearnTestBase helpers that log in,
 * open a sub-tab, wait for lists and follow started intents. One test closes a live room's chat
 * socket from outside and checks that it reconnects and that sending still works. The other checks
 * that a class not yet open refuses entry with a toast and starts nothing. It also checks that a
 * course whose only episode is still being recorded shows a toast and hides the video view.
 */
package cn.net.welnotro.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.threefrag.LearnGradeActivity;
import cn.net.welnotro.activity.threefrag.LearnPlayerActivity;
import cn.net.welnotro.activity.threefrag.PlayerActivity;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.EmptySocket;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;

/** The rules the learn jobs rest on: what is locked, ended, not open yet or done once; a chat room that drops. */
public class LearnRulesTest extends LearnTestBase {

    @Test
    public void aDroppedChatConnectionComesBackAndChatGoesOn() throws Exception {
        MainActivity main = learnTab(true, R.id.tv_three);
        row(list(main, 2), 0).performClick();
        PlayerActivity room = follow(nextStarted(main), PlayerActivity.class);
        // The room's private "client" field is read by reflection so the test holds the very
        // socket the room uses and can close it.
        Field f = PlayerActivity.class.getDeclaredField("client");
        f.setAccessible(true);
        EmptySocket client = (EmptySocket) f.get(room);
        waitFor(client::isOpen);
        // closeBlocking returns only once the socket is closed, so the next wait can only pass
        // after a new connection is made.
        client.closeBlocking();
        // the 5 s heartbeat finds it closed and connects again
        waitFor(client::isOpen);
        settle();
        ((TextView) room.findViewById(R.id.et_data)).setText("又连上了");
        room.findViewById(R.id.tv_data).performClick();
        RecyclerView chat = room.findViewById(R.id.rv_data);
        // Waited for rather than checked at once, since the sent text reaches the list
        // asynchronously.
        waitFor(() -> chat.getAdapter().getItemCount() == 1);
        assertEquals("又连上了", text(row(chat, 0), R.id.tv_content));
    }

    @Test
    public void aClassNotOpenYetAndAnEpisodeBeingRecordedSaySo() {
        // The second account is the one whose class has not started, so tapping its first class
        // gives the toast and starts no activity.
        login("13800000002", "123456");
        MainActivity early = learnTab(false, R.id.tv_two);
        row(list(early, 1), 0).performClick();
        assertEquals("别太着急，还没开课呢！", latestToast());
        assertNull(nextStarted(early));

        login("13800000001", "123456");
        // blockingFirst waits for the sign-in response, so the sign-in is on the server before the
        // class list is opened.
        RetrofitFactory.getInstence().API().postSign(Map.of("classSigninID", 1)).blockingFirst();
        MainActivity main = learnTab(false, R.id.tv_two);
        row(list(main, 2), 0).performClick();
        LearnGradeActivity grade = follow(nextStarted(main), LearnGradeActivity.class);
        RecyclerView courses = grade.findViewById(R.id.recycler_view1);
        waitFor(() -> courses.getAdapter().getItemCount() == 4);
        row(courses, 2).performClick();
        Intent play;
        // The grade screen may start other activities first, so started intents are taken one by
        // one until the LearnPlayerActivity one appears.
        do {
            play = waitStarted(grade);
        } while (!play.getComponent().getClassName().equals(LearnPlayerActivity.class.getName()));
        LearnPlayerActivity player = start(LearnPlayerActivity.class, play);
        ListView lv = player.findViewById(R.id.lv_player);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("课程正在录制中，请耐心等待！！！", latestToast());
        assertEquals(android.view.View.GONE, player.findViewById(R.id.tx_video).getVisibility());
    }
}
