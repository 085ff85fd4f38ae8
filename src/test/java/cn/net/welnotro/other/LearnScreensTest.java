/*
 * Starts each learn screen the way its callers do, with the extras they pass, and checks it
 * against the test server's data: the course detail's courseware list, the video player's
 * playback, download and study records, the download cache and its local player, the
 * student-status form, the live and camera-live screens, and a recreated learn list page. The
 * download list is a process-wide singleton, so a @Before step clears it and tests seed it
 * directly through getmDownloadedList. Tests that need a user log in before starting the screen.
 */
package cn.net.welnotro.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZUtils;
import cn.jzvd.JZVideoPlayerStandard;
import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.R;
import cn.net.welnotro.activity.LearnCourseDetailActivity;
import cn.net.welnotro.activity.LocalPlayerActivity;
import cn.net.welnotro.activity.MineCaheActivity;
import cn.net.welnotro.activity.StreamingByCameraActivity;
import cn.net.welnotro.activity.StreamingByCameraBZActivity;
import cn.net.welnotro.activity.VideoPlayerActivity;
import cn.net.welnotro.activity.XueJiActivity;
import cn.net.welnotro.activity.ZhiboActivity;
import cn.net.welnotro.activity.threefrag.LearnGradeActivity;
import cn.net.welnotro.activity.threefrag.TipsActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.download.DownloadInfo;
import cn.net.welnotro.download.DownloadUtil;
import cn.net.welnotro.fragment.LearnFrgFragment;

import com.tencent.liteav.demo.play.SuperPlayerView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The other versions' learn screens: each started as its callers start it. */
public class LearnScreensTest extends AppTestBase {

    /**
     * The player test waits for exactly one downloaded entry and the cache tests add their own, so
     * an instance left from an earlier test would skew the counts; nulling the field makes the
     * next getInstance build a fresh one.
     */
    @Before
    public void freshDownloads() {
        // the download list is a process-wide singleton read from SPManager at its first use
        DownloadUtil.mInstance = null;
    }

    /**
     * Builds the bean a screen reads from its extras: the detail and form tests set objectID with
     * courseID 0, the player test courseID 1 with objectID 0 and no name.
     */
    private static CourseBean course(int objectID, int courseID, String name) {
        CourseBean b = new CourseBean();
        b.setObjectID(objectID);
        b.setCourseID(courseID);
        b.setProductName(name);
        return b;
    }

    @Test
    public void courseDetailListsTheCoursewaresAndOpensThePlayer() {
        login("13800000001", "123456");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), LearnCourseDetailActivity.class);
        in.putExtra("learnDetail", course(1, 0, "大气污染防治技术精讲"));
        LearnCourseDetailActivity a = start(LearnCourseDetailActivity.class, in);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // The course with objectID 1 has three coursewares on the server; the second row shows its
        // name and its learning time.
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("大气污染防治技术精讲", text(a.getWindow().getDecorView(), R.id.tv_base_title));
        View second = row(rv, 1);
        assertEquals("第二讲 大气环境监测", text(second, R.id.txt_video_name));
        assertEquals("学习时间：00:22:05", text(second, R.id.txt_learn_time));

        // Tapping the second courseware hands VideoPlayerActivity type 2 and that courseware, id
        // 2, as the payerBean extra.
        second.performClick();
        Intent next = started(a, VideoPlayerActivity.class);
        assertEquals(2, next.getIntExtra("type", 0));
        assertEquals(2, ((CourseBean) next.getSerializableExtra("payerBean")).getCoursewareID());
    }

    @Test
    public void videoPlayerPlaysTheCatalogueDownloadsAndRecordsTheStudy() {
        login("13800000001", "123456");
        CourseBean item = course(0, 1, null);
        item.setUserStudyID(801);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
        in.putExtra("type", 2);
        in.putExtra("payerBean", item);
        // Built through a controller instead of start so the test keeps hold of the lifecycle and
        // can pause and stop the screen at the end, which is what writes the study records.
        ActivityController<VideoPlayerActivity> c = Robolectric.buildActivity(VideoPlayerActivity.class, in).setup();
        VideoPlayerActivity a = c.get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        // the first courseware plays at once
        SuperPlayerView player = a.findViewById(R.id.tx_video);
        assertEquals(1, player.getPlayState());
        assertEquals("第一讲 大气污染源概述", text(row(rv, 0), R.id.txt_name));

        // the download icon of the second one fetches its video for the cache
        row(rv, 1).findViewById(R.id.img_download).performClick();
        // The download finishes when its entry reaches the downloaded list; the saved file must
        // then be 160 × 1024 = 163840 bytes long, and the screen's loaded counter reads 1.
        waitFor(() -> DownloadUtil.getInstance().getmDownloadedList().size() == 1);
        DownloadInfo done = DownloadUtil.getInstance().getmDownloadedList().get(0);
        assertEquals(160 * 1024, new File(done.getSavePath()).length());
        waitFor(() -> "1".equals(((TextView) a.findViewById(R.id.txt_loaded_number)).getText().toString()));

        // leaving the screen records where the first courseware was and the study time
        c.pause().stop();
        // Both records are polled because they appear only after the stop: the play record keyed
        // by user 1 and courseware 1, the schedule by user 1 and the userStudyID 801 set on the
        // bean.
        waitFor(() -> record("playRecords", "userID", 1, "coursewareID", 1) != null);
        waitFor(() -> record("studySchedules", "userID", 1, "userStudyID", 801) != null);
    }

    @Test
    public void cacheListsTheDownloadsAndPlaysOne() throws Exception {
        // The cached video is an empty file under the app's external files dir; the test compares
        // only the local player's data source with its path.
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "cw-2.mp4");
        video.createNewFile();
        CourseBean cw = new CourseBean();
        cw.setCoursewareName("第二讲 大气环境监测");
        DownloadInfo info = new DownloadInfo();
        info.setUrl(server.httpBase() + "/media/cw-2.mp4");
        info.setDownBean(cw);
        info.setFileName("cw-2.mp4");
        // A max size of 3 is what the loaded row shows as 3M.
        info.setMaxSize(3);
        info.setSavePath(video.getPath());
        DownloadUtil.getInstance().getmDownloadedList().add(info);

        MineCaheActivity a = start(MineCaheActivity.class);
        assertEquals("我的缓存", text(a.getWindow().getDecorView(), R.id.tv_base_title));
        // Tapping the loaded button moves the pager to page 1, and the pager's second child holds
        // that page's list of finished downloads.
        a.findViewById(R.id.rb_loaded).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager_data)).getCurrentItem());
        RecyclerView loaded = (RecyclerView) ((ViewPager) a.findViewById(R.id.viewpager_data)).getChildAt(1)
                .findViewById(R.id.recycler_view_data);
        View first = row(loaded, 0);
        assertEquals("第二讲 大气环境监测", text(first, R.id.txt_name));
        assertEquals("3M", text(first, R.id.txt_size));

        first.performClick();
        Intent next = started(a, LocalPlayerActivity.class);
        // started only captures the intent, so the local player is launched from it by hand; its
        // source must be the saved file path, not the server URL on the entry.
        LocalPlayerActivity p = start(LocalPlayerActivity.class, next);
        JZVideoPlayerStandard jz = p.findViewById(R.id.video_player);
        assertEquals(video.getPath(), JZUtils.getCurrentFromDataSource(jz.dataSourceObjects, jz.currentUrlMapIndex));
        assertEquals("第二讲 大气环境监测", jz.titleTextView.getText().toString());
    }

    @Test
    public void aLongPressOnADownloadAsksToDeleteItWithoutPlaying() throws Exception {
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "cw-2.mp4");
        video.createNewFile();
        CourseBean cw = new CourseBean();
        cw.setCoursewareName("第二讲 大气环境监测");
        DownloadInfo info = new DownloadInfo();
        info.setUrl(server.httpBase() + "/media/cw-2.mp4");
        info.setDownBean(cw);
        info.setFileName("cw-2.mp4");
        info.setSavePath(video.getPath());
        DownloadUtil.getInstance().getmDownloadedList().add(info);

        MineCaheActivity a = start(MineCaheActivity.class);
        a.findViewById(R.id.rb_loaded).performClick();
        RecyclerView loaded = (RecyclerView) ((ViewPager) a.findViewById(R.id.viewpager_data)).getChildAt(1)
                .findViewById(R.id.recycler_view_data);
        View first = row(loaded, 0);
        long t = SystemClock.uptimeMillis();
        // Down, a second of looper time, then up at the same point holds the row past the
        // long-press timeout, so the long-click opens the delete dialog and no player screen
        // starts.
        first.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        runFor(1000);
        first.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
        assertTrue(dialog().isShowing());
        assertNull(nextStarted(a));
    }

    @Test
    public void studentStatusFormLeadsToTheClass() {
        login("13800000001", "123456");
        CourseBean item = course(12, 0, "排污许可实务");
        item.setUserStudyID(902);
        item.setProductID(502);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), XueJiActivity.class);
        in.putExtra("courseBean", item);
        XueJiActivity form = start(XueJiActivity.class, in);
        ViewGroup rows = form.findViewById(R.id.ll_container);
        // The server's form for this class builds nine children in ll_container; the four values
        // go into children 0, 2, 4 and 6, which hold the edt_content inputs.
        waitFor(() -> rows.getChildCount() == 9);
        String[] values = {"张工", "男", "13800000001", "11010519491231002X"};
        for (int i = 0; i < values.length; i++) {
            type(rows.getChildAt(2 * i), R.id.edt_content, values[i]);
        }
        form.findViewById(R.id.rl_base_right).performClick();   // 提交
        // Submitting leads on to LearnGradeActivity, which opens TipsActivity with the class
        // notice and lists the single course of the class.
        LearnGradeActivity grade = follow(form, LearnGradeActivity.class);
        assertEquals("面授班请按时到场，携带身份证件。", text(follow(grade, TipsActivity.class), R.id.tv_text));
        RecyclerView courses = grade.findViewById(R.id.recycler_view1);
        waitFor(() -> courses.getAdapter().getItemCount() == 1);
        assertEquals("排污许可申报", text(row(courses, 0), R.id.tv_name));
    }

    @Test
    public void studentStatusFormAsksForAnOptionalPhoneLeftEmpty() {
        Map<String, Object> field = new LinkedHashMap<>();
        field.put("eclassID", 12);
        field.put("sequence", 6);
        field.put("displayName", "紧急联系人手机");
        field.put("isMustFill", 0);
        // One more optional field at sequence 6 adds two children to the form, nine becoming
        // eleven; it is left empty, yet submit still rejects the form with the phone toast and
        // starts nothing.
        server.store.insert("xuejiFields", field, null);
        login("13800000001", "123456");
        CourseBean item = course(12, 0, "排污许可实务");
        item.setUserStudyID(902);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), XueJiActivity.class);
        in.putExtra("courseBean", item);
        XueJiActivity form = start(XueJiActivity.class, in);
        ViewGroup rows = form.findViewById(R.id.ll_container);
        waitFor(() -> rows.getChildCount() == 11);
        String[] values = {"张工", "男", "13800000001", "11010519491231002X"};
        for (int i = 0; i < values.length; i++) {
            type(rows.getChildAt(2 * i), R.id.edt_content, values[i]);
        }
        form.findViewById(R.id.rl_base_right).performClick();   // 提交
        assertEquals("请输入正确手机号", latestToast());
        // Pending work is run first so that a screen started late would still show up in
        // nextStarted.
        settle();
        assertNull(nextStarted(form));
    }

    @Test
    public void liveScreenPlaysTheProductStream() {
        login("13800000001", "123456");
        CourseBean item = new CourseBean();
        item.setProductID(3);
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ZhiboActivity.class);
        in.putExtra("payerBean", item);
        ZhiboActivity a = start(ZhiboActivity.class, in);
        JZVideoPlayerStandard jz = a.findViewById(R.id.video_player);
        waitFor(() -> jz.dataSourceObjects != null);
        // The stream address ends in the productID of the bean, 3, and the player's title is that
        // product's name.
        assertEquals("rtmp://127.0.0.1/live/3", JZUtils.getCurrentFromDataSource(jz.dataSourceObjects, jz.currentUrlMapIndex));
        assertEquals("环境执法案例直播课", jz.titleTextView.getText().toString());
        assertEquals("直播", text(a.getWindow().getDecorView(), R.id.tv_base_title));
        // the back key leaves the screen
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void cameraLiveJoinsTheRoomOfThePushAddressAndChats() {
        login("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        StreamingByCameraActivity a = start(StreamingByCameraActivity.class);
        ((EditText) a.findViewById(R.id.video_url_text)).setText("rtmp://127.0.0.1/push/6");
        a.findViewById(R.id.startliveimage).performClick();
        // the stream opens, the course of the address gives the room, the room its members
        waitFor(() -> "在线人数3人".equals(((TextView) a.findViewById(R.id.membernum)).getText().toString()));
        // Once live, the chat bar shows and the address field hides.
        assertEquals(View.VISIBLE, a.findViewById(R.id.edittextview).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.video_url_text).getVisibility());

        ((EditText) a.findViewById(R.id.IMtext)).setText("大家好");
        a.findViewById(R.id.sendtext).performClick();
        RecyclerView rv = a.findViewById(R.id.recycler_view_data);
        // Sending puts one line in the chat list as sender name, a colon and the text, and empties
        // the input.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("张工:大家好", text(row(rv, 0), R.id.playercontent));
        assertEquals("", ((EditText) a.findViewById(R.id.IMtext)).getText().toString());
    }

    @Test
    public void cameraLiveRefusesAnAddressOfNoCourse() {
        login("13800000001", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        StreamingByCameraActivity a = start(StreamingByCameraActivity.class);
        ((EditText) a.findViewById(R.id.video_url_text)).setText("rtmp://127.0.0.1/push/99");
        a.findViewById(R.id.startliveimage).performClick();
        // Address 99 matches no course, so the invalid-address toast appears and the member
        // counter stays empty.
        waitFor(() -> "无效的直播地址".equals(latestToast()));
        assertEquals("", ((TextView) a.findViewById(R.id.membernum)).getText().toString());
    }

    @Test
    public void plainCameraScreenOpens() {
        // Started with no extras and no login; the screen only has to stay open.
        Activity a = start(StreamingByCameraBZActivity.class);
        assertFalse(a.isFinishing());
    }

    /** A list page made as LearnFragment makes it keeps its type when the system recreates it. */
    @Test
    public void aRecreatedLearnListPageKeepsItsType() {
        // commitNow attaches the page before recreate, which rebuilds the activity and restores
        // the fragment under the tag page; the type given by setType(2) must come back both in the
        // fragment and in its presenter's mType, read by reflection.
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new LearnFrgFragment().setType(2), "page").commitNow();
        c.recreate();
        LearnFrgFragment page = (LearnFrgFragment) c.get().getSupportFragmentManager().findFragmentByTag("page");
        assertEquals(2, page.getType());
        Object presenter = ReflectionHelpers.getField(page, "mPresenter");
        assertEquals(2, (int) ReflectionHelpers.<Integer>getField(presenter, "mType"));
    }
}
