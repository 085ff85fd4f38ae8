/*
 * Robolectric tests of the Learn tab's live courses: the list with its rooms and replays, the
 * booking form, the broadcast room's chat with reports and removals, the interactive room, and
 * class live sessions. Member connects a second participant to the test server's websocket rooms,
 * so a test can see what a room broadcasts and inject another user's comment. Most tests log in,
 * open a sub-tab through learnTab, and wait for rows with list. They then follow started intents
 * into activities and check views, toasts and the records the server stored. Paging tests first
 * copy study rows with moreStudiesLike.
 */
package cn.net.welnotro.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.threefrag.AliRtcActivity;
import cn.net.welnotro.activity.threefrag.BackPlayerActivity;
import cn.net.welnotro.activity.threefrag.FinishRtcActivity;
import cn.net.welnotro.activity.threefrag.GradePlayerActivity;
import cn.net.welnotro.activity.threefrag.PlayerActivity;
import cn.net.welnotro.activity.threefrag.ZhiBoXueJiActivity;
import cn.net.welnotro.activity.onefrag.goods.xueji.SureStudentStatusActivity;
import cn.net.welnotro.bean.threefrag.RtcBean;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.EmptySocket;

import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineNotify;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** L4 (live course form), L7-L9: my live courses, the broadcast room with chat and reports, the interactive room. */
public class LiveCoursesTest extends LearnTestBase {

    /** Another member of a chat room, as its own websocket client: what it receives. */
    static final class Member extends EmptySocket {
        /**
         * A CopyOnWriteArrayList, since onMessage adds from the socket's thread while the test
         * thread reads through got.
         */
        final List<String> received = new CopyOnWriteArrayList<>();

        /**
         * The path names the room; its first number matches the liveID of the messages the tests
         * send. connectBlocking waits for the handshake, so the member is in the room before the
         * constructor returns.
         */
        Member(String path) throws InterruptedException {
            super(URI.create("wss://live.example" + path));
            connectBlocking();
        }

        @Override
        public void onMessage(String message) {
            received.add(message);
        }

        /**
         * A substring match lets tests look for a JSON fragment such as "\"onlineCount\":2"
         * without parsing the message.
         */
        boolean got(String part) {
            return received.stream().anyMatch(m -> m.contains(part));
        }
    }

    /**
     * Granted on the shadow application; without these, tapping the interactive course starts the
     * permission request instead of the room.
     */
    private static void grantRtcPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.BLUETOOTH_CONNECT");
    }

    @Test
    public void myLiveCoursesOpenTheirRoomOrReplay() throws Exception {
        MainActivity main = learnTab(true, R.id.tv_three);
        RecyclerView rv = list(main, 2);
        View broadcast = row(rv, 0);
        assertEquals("环境执法案例直播课", text(broadcast, R.id.tv_name));
        broadcast.performClick();
        // started asserts that the tap opened PlayerActivity, the broadcast room.
        started(main, PlayerActivity.class);

        broadcast.findViewById(R.id.tv_backplay).performClick();
        Intent replay = nextStarted(main);
        // The replay intent carries the live course id 3 under "id".
        assertEquals(3, replay.getIntExtra("id", 0));
        ActivityController<BackPlayerActivity> back = Robolectric.buildActivity(BackPlayerActivity.class, replay).setup();
        ListView items = back.get().findViewById(R.id.lv_backplayer);
        waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 2);
        // About four seconds of playback are run; the check of at least 3 allows for startup
        // before the player counts time.
        runFor(4000);
        float reached = ((com.tencent.liteav.demo.play.SuperPlayerView) back.get().findViewById(R.id.tx_video)).getTimes();
        assertTrue(reached >= 3);
        back.pause().stop();
        // Stopping saves a play record for courseware 1 with status 2 and the seconds reached; the
        // cast to long truncates, so 3.9 seconds would be stored as 3.
        waitFor(() -> record("playRecords", "userID", 1, "coursewareID", 1, "status", 2, "seconds", (long) reached) != null);
        // back on the replays, a while later the second one is chosen: the time spent on the first is kept
        waitFor(() -> records("studySchedules", "courseID", 3, "coursewareID", 1).size() == 1);
        back.restart().resume();
        // Just over a second passes before the second replay is chosen, so the time kept on the
        // first is at least 1 second, as checked below.
        Thread.sleep(1100);
        tapItem(items, 1);
        waitFor(() -> records("studySchedules", "courseID", 3, "coursewareID", 1).size() == 2);
        assertTrue(((Number) records("studySchedules", "courseID", 3, "coursewareID", 1).get(1).get("seconds")).longValue() >= 1);
        // a replay list without items (or not loaded yet) is left without a crash
        Intent none = new Intent(RuntimeEnvironment.getApplication(), BackPlayerActivity.class).putExtra("id", 7).putExtra("ids", 702);
        ActivityController<BackPlayerActivity> empty = Robolectric.buildActivity(BackPlayerActivity.class, none).setup();
        // The hidden video view is the sign that the empty list was handled.
        waitFor(() -> empty.get().findViewById(R.id.tx_video).getVisibility() == View.GONE);
        empty.pause().stop();

        // the interactive course asks for the devices first, then opens its room
        row(rv, 1).performClick();
        // Without permissions, the first tap starts only the system permission request, and
        // nothing else follows it.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", waitStarted(main).getAction());
        settle();
        assertNull(nextStarted(main));
        grantRtcPermissions();
        row(rv, 1).performClick();
        Intent rtc = waitStarted(main, AliRtcActivity.class);
        // The room gets the channel id as the string "7" inside the RtcBean extra, and the notice
        // as HTML.
        assertEquals("7", ((RtcBean) rtc.getSerializableExtra("bean")).getChannelId());
        assertEquals("<p>公告：请提前调试好摄像头和麦克风</p>", rtc.getStringExtra("gonggao"));
    }

    @Test
    public void aLiveCourseFormIsFilledBeforeEntering() {
        // postYQMPhone is awaited with blockingFirst, so the booked course is on the server and
        // the list shows 3 rows instead of 2.
        login("13800000001", "123456");
        // the live course joined with the phone number it was booked for (H12)
        RetrofitFactory.getInstence().API().postYQMPhone(Map.of("productID", "6", "phoneNum", "13800000001")).blockingFirst();
        MainActivity main = learnTab(false, R.id.tv_three);
        RecyclerView rv = list(main, 3);
        assertEquals("碳排放核查直播课", text(row(rv, 2), R.id.tv_name));
        row(rv, 2).findViewById(R.id.tv_backplay).performClick();
        // An expired replay gives a toast and starts nothing.
        assertEquals("当前直播回放已过期", latestToast());
        row(rv, 2).performClick();
        ZhiBoXueJiActivity form = follow(nextStarted(main), ZhiBoXueJiActivity.class);
        // The form builds its 5 fields at run time; ClassesTest.fill finds a field by its label.
        waitFor(() -> ((ViewGroup) form.findViewById(R.id.ll_container)).getChildCount() == 5);
        ClassesTest.fill(form, "姓名", "张工");
        form.findViewById(R.id.tv_sure).performClick();
        // With only the name filled, the empty phone number is refused.
        assertEquals("手机号码不能为空", latestToast());
        ClassesTest.fill(form, "手机号码", "13800000001");
        form.findViewById(R.id.tv_sure).performClick();
        Intent confirm = started(form, SureStudentStatusActivity.class);
        // Returning code 101 from the confirm screen lets the form go on to the room and store the
        // liveSchoolRolls row.
        shadowOf(form).receiveResult(confirm, 101, null);
        Intent room = waitStarted(form, PlayerActivity.class);
        assertNotNull(record("liveSchoolRolls", "userID", 1, "liveCourseID", 6));
        // the form is now there to look at from the list
        waitFor(() -> row(rv, 2).findViewById(R.id.tv_xueji).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aChatMessageReachesTheRoomAndCanBeReported() throws Exception {
        MainActivity main = learnTab(true, R.id.tv_three);
        row(list(main, 2), 0).performClick();
        PlayerActivity room = follow(nextStarted(main), PlayerActivity.class);
        // The teacher's name shows that the room's details have loaded before the player state is
        // checked.
        waitFor(() -> text(room, R.id.tv_teacher).equals("王老师"));
        assertEquals(SuperPlayerDef.PlayerState.PLAYING, ((SuperPlayerView) room.findViewById(R.id.tx_video)).getPlayerState());
        // Once the second member joins, both it and the room see an online count of 2; the room
        // keeps its count in the field "num".
        Member other = new Member("/websocket/live/3/2");
        waitFor(() -> other.got("\"onlineCount\":2"));
        waitFor(() -> ReflectionHelpers.<Integer>getField(room, "num") == 2);
        // The member tab shows the count as "2人".
        room.findViewById(R.id.ll_three).performClick();
        assertEquals("2人", text(room, R.id.tv_num));

        room.findViewById(R.id.ll_two).performClick();
        room.findViewById(R.id.tv_data).performClick();
        // An empty send is refused with a toast.
        assertEquals("输入内容不可为空", latestToast());
        ((TextView) room.findViewById(R.id.et_data)).setText("大家好");
        room.findViewById(R.id.tv_data).performClick();
        RecyclerView chat = room.findViewById(R.id.rv_data);
        waitFor(() -> chat.getAdapter().getItemCount() == 1);
        assertEquals("张工：", text(row(chat, 0), R.id.tv_name));
        // After its own send, the room clears the input field.
        assertEquals("", text(room, R.id.et_data));
        waitFor(() -> other.got("\"comment\":\"大家好\""));
        // another member's comment leaves what this user is typing
        ((TextView) room.findViewById(R.id.et_data)).setText("我也");
        // The comment is sent as loose JSON with unquoted keys. It appears as the second row while
        // the typed "我也" stays.
        other.send("{liveID:3,userID:2,comment:\"广告 加我微信\"}");
        waitFor(() -> chat.getAdapter().getItemCount() == 2);
        assertEquals("我也", text(room, R.id.et_data));
        assertEquals("广告 加我微信", text(row(chat, 1), R.id.tv_content));

        // a report on the other member's comment: a reason must be chosen, "其他" needs its text
        row(chat, 1).performLongClick();
        settle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.ll_popup).getVisibility());
        room.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择举报内容", latestToast());
        room.findViewById(R.id.tv_four).performClick();
        room.findViewById(R.id.tv_sure).performClick();
        assertEquals(View.VISIBLE, room.findViewById(R.id.tv_six).getVisibility());
        room.findViewById(R.id.tv_one).performClick();
        room.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "举报成功".equals(latestToast()));
        assertEquals(View.GONE, room.findViewById(R.id.ll_popup).getVisibility());
        Map<String, Object> comment = record("liveComments", "comment", "广告 加我微信");
        assertNotNull(record("commentTipOffs", "commentID", comment.get("commentID"), "userID", 1, "tipOffStatus", 2));

        // the room's manager removes it: it leaves every member's list
        assertTrue(server.liveRooms().removeComment(((Number) comment.get("commentID")).longValue()));
        waitFor(() -> "广告 加我微信".equals(latestToast()));
        assertEquals(1, chat.getAdapter().getItemCount());
        other.closeBlocking();
        // The back button finishes the room.
        room.findViewById(R.id.iv_back).performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void anInteractiveClassJoinsChatsAndEndsForEveryone() throws Exception {
        // Permissions come first, so the tap opens the room directly.
        grantRtcPermissions();
        MainActivity main = learnTab(true, R.id.tv_three);
        row(list(main, 2), 1).performClick();
        AliRtcActivity room = follow(waitStarted(main), AliRtcActivity.class);
        assertEquals("互动直播：监测数据答疑课", text(room, R.id.tv_title));
        RecyclerView tiles = room.findViewById(R.id.rv_rtc);
        // The room lists one tile before anything else is checked.
        waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 1);

        ((TextView) room.findViewById(R.id.et_data)).setText("老师好");
        room.findViewById(R.id.tv_data).performClick();
        RecyclerView chat = room.findViewById(R.id.rv_data);
        waitFor(() -> chat.getAdapter().getItemCount() == 1);
        assertEquals("老师好", text(row(chat, 0), R.id.tv_content));
        // A sent comment also adds one child to ll_dm, besides the chat row.
        assertEquals(1, ((ViewGroup) room.findViewById(R.id.ll_dm)).getChildCount());

        room.findViewById(R.id.ll_three).performClick();
        // The popup asks whether to apply for interaction; tv_two accepts, and the button then
        // reads "关闭互动".
        assertEquals("是否申请视频/语音互动", text(popup().getContentView(), R.id.tv_title));
        popup().getContentView().findViewById(R.id.tv_two).performClick();
        assertEquals("关闭互动", text(room, R.id.tv_hd));
        room.findViewById(R.id.ll_four).performClick();
        assertEquals("成员列表", text(room, R.id.tv_titles));
        ListView members = room.findViewById(R.id.lv_memlist);
        assertEquals(1, members.getAdapter().getCount());
        assertEquals("张工（我）", text(members.getAdapter().getView(0, null, members), R.id.tv_name));
        room.findViewById(R.id.ll_five).performClick();
        assertEquals("公告：请提前调试好摄像头和麦克风", text(room, R.id.tv_gg2).trim());

        // the teacher ends the class: the room closes and the end screen names it
        Field f = AliRtcEngine.class.getDeclaredField("mNotify");
        f.setAccessible(true);
        ((AliRtcEngineNotify) f.get(AliRtcEngine.getInstance(room))).onBye(2);
        Intent end = nextStarted(room);
        assertTrue(room.isFinishing());
        FinishRtcActivity finished = follow(end, FinishRtcActivity.class);
        assertEquals("互动直播：监测数据答疑课", text(finished, R.id.tv_name));
    }

    @Test
    public void aClassLiveSessionOpensItsRoomAfterSignIn() throws Exception {
        MainActivity main = learnTab(true, R.id.tv_two);
        row(list(main, 2), 0).performClick();
        cn.net.welnotro.activity.threefrag.LearnGradeActivity grade =
                follow(nextStarted(main), cn.net.welnotro.activity.threefrag.LearnGradeActivity.class);
        grade.findViewById(R.id.ll_two).performClick();
        RecyclerView sessions = grade.findViewById(R.id.recycler_view2);
        // The first tap shows the sign-in popup; after tv_sign closes it, a second tap opens the
        // session. Other started intents are skipped until GradePlayerActivity.
        row(sessions, 0).performClick();
        waitFor(() -> shadowOf(grade.getApplication()).getLatestPopupWindow() != null);
        popup().getContentView().findViewById(R.id.tv_sign).performClick();
        waitFor(() -> !popup().isShowing());
        row(sessions, 0).performClick();
        Intent open;
        do {
            open = waitStarted(grade);
        } while (!open.getComponent().getClassName().equals(GradePlayerActivity.class.getName()));
        GradePlayerActivity room = start(GradePlayerActivity.class, open);
        assertEquals("大气监测直播答疑", text(room, R.id.tv_title));
        // Member joins live 21 while this user has text typed, which must survive the member's
        // arrival.
        Member other = new Member("/websocket/live/21/2");
        ((TextView) room.findViewById(R.id.et_data)).setText("第一题没听懂");
        waitFor(() -> other.got("\"onlineCount\":2"));
        room.findViewById(R.id.tv_data).performClick();
        waitFor(() -> other.got("第一题没听懂"));
        RecyclerView chat = room.findViewById(R.id.rv_data);
        waitFor(() -> chat.getAdapter().getItemCount() == 1);
        assertEquals("", text(room, R.id.et_data));
        // another member's comment leaves what this user is typing
        ((TextView) room.findViewById(R.id.et_data)).setText("第二题呢");
        // Another member's comment adds a row but leaves "第二题呢" in the field.
        other.send("{liveID:21,userID:2,comment:\"我也没听懂\"}");
        waitFor(() -> chat.getAdapter().getItemCount() == 2);
        assertEquals("第二题呢", text(room, R.id.et_data));
        other.closeBlocking();
    }

    @Test
    public void anotherMembersCommentLeavesTheTypedTextInTheInteractiveRoom() throws Exception {
        // This room has two inputs, et_data and et_send. Both keep their text when another
        // member's comment arrives, and both are cleared once this user's own comment comes back.
        grantRtcPermissions();
        MainActivity main = learnTab(true, R.id.tv_three);
        row(list(main, 2), 1).performClick();
        AliRtcActivity room = follow(waitStarted(main), AliRtcActivity.class);
        Member other = new Member("/websocket/live/7/2");
        waitFor(() -> other.got("\"onlineCount\":2"));
        ((TextView) room.findViewById(R.id.et_data)).setText("老师好");
        ((TextView) room.findViewById(R.id.et_send)).setText("老师好");
        other.send("{liveID:7,userID:2,comment:\"大家好\"}");
        RecyclerView chat = room.findViewById(R.id.rv_data);
        waitFor(() -> chat.getAdapter().getItemCount() == 1);
        // settle runs the pending UI work so the fields are read after the comment was handled.
        settle();
        assertEquals("老师好", text(room, R.id.et_data));
        assertEquals("老师好", text(room, R.id.et_send));
        // this user's own comment, once back, clears both fields
        room.findViewById(R.id.tv_data).performClick();
        waitFor(() -> chat.getAdapter().getItemCount() == 2);
        settle();
        assertEquals("", text(room, R.id.et_data));
        assertEquals("", text(room, R.id.et_send));
        other.closeBlocking();
    }

    @Test
    public void aClassLiveListRefreshedEmptyShowsNoSession() {
        MainActivity main = learnTab(true, R.id.tv_two);
        row(list(main, 2), 0).performClick();
        cn.net.welnotro.activity.threefrag.LearnGradeActivity grade =
                follow(nextStarted(main), cn.net.welnotro.activity.threefrag.LearnGradeActivity.class);
        grade.findViewById(R.id.ll_two).performClick();
        RecyclerView sessions = grade.findViewById(R.id.recycler_view2);
        waitFor(() -> sessions.getAdapter().getItemCount() == 2);
        // The course number shows the 2 sessions of class 11.
        assertEquals("2", text(grade, R.id.txt_course_number));
        // the class's live sessions are withdrawn; a pull-down refresh shows none
        for (Map<String, Object> lc : records("liveCourses", "eclassID", 11)) {
            // Every liveCourses record of class 11 is removed, so the pulled-down refresh returns
            // none and the count reads "0".
            server.store.remove("liveCourses", lc);
        }
        drag(grade.findViewById(R.id.refresh_view2), true);
        waitFor(() -> "0".equals(text(grade, R.id.txt_course_number)));
        assertEquals(0, sessions.getAdapter().getItemCount());
    }

    @Test
    public void moreLiveCoursesLoadWhenPulledUp() {
        // Nine copies of study 701 make 11 live courses. The first page shows 10, and pulling up
        // at the end loads the 11th.
        moreStudiesLike(701, 9);
        MainActivity main = learnTab(true, R.id.tv_three);
        RecyclerView rv = list(main, 10);
        rv.scrollToPosition(9);
        settle();
        drag((View) rv.getParent(), false);
        list(main, 11);
    }

    @Test
    public void aPullDownReloadsTheLiveCourses() {
        MainActivity main = learnTab(true, R.id.tv_three);
        RecyclerView rv = list(main, 2);
        // The copy is added after the first load, so the list holds 2 until a pull-down reloads it
        // to 3.
        moreStudiesLike(701, 1);
        drag((View) rv.getParent(), true);
        list(main, 3);
    }
}
