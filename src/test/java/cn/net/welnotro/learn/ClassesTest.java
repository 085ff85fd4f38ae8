/*
 * Covers the learn tab's class list and what each class leads to: which screen opens for each
 * class state, how the student-status form checks and saves its input, the class screen's tips,
 * course, live and VR lists, and sign-in before a course. formRow and fill find form rows by their
 * label text inside ll_container, so they work on any form screen laid out that way. record reads
 * the server store to confirm what was saved.
 */
package cn.net.welnotro.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.fourfrag.exam.ExamActivity;
import cn.net.welnotro.activity.onefrag.goods.xueji.SureStudentStatusActivity;
import cn.net.welnotro.activity.threefrag.ClassXueJiActivity;
import cn.net.welnotro.activity.threefrag.LearnGradeActivity;
import cn.net.welnotro.activity.threefrag.LearnPlayerActivity;
import cn.net.welnotro.activity.threefrag.TipsActivity;
import cn.net.welnotro.activity.threefrag.VRStudyActivity;
import cn.net.welnotro.retrofit.BaseResponse;
import cn.net.welnotro.retrofit.RetrofitFactory;

import java.util.Map;

import org.junit.Test;

/** L3-L6: my classes, their student-status form, studying inside a class, signing in to it. */
public class ClassesTest extends LearnTestBase {

    /** The row of a form (ClassXueJiActivity, ZhiBoXueJiActivity) whose label is the text. */
    static View formRow(android.app.Activity a, String label) {
        // Scans the rows in order and returns the first one whose label matches. Rows without a
        // txt_content view are skipped, and no match fails the test.
        ViewGroup rows = a.findViewById(R.id.ll_container);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View r = rows.getChildAt(i);
            if (r.findViewById(R.id.txt_content) != null && label.equals(text(r, R.id.txt_content))) {
                return r;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /**
     * Sets the input of the labelled row. A missing label fails through formRow.
     */
    static void fill(android.app.Activity a, String label, String value) {
        ((EditText) formRow(a, label).findViewById(R.id.edt_content)).setText(value);
    }

    @Test
    public void myClassesOpenByTheirState() {
        MainActivity main = learnTab(true, R.id.tv_two);
        RecyclerView rv = list(main, 2);
        View open = row(rv, 0);
        assertEquals("大气污染防治实务", text(open, R.id.tv_name));
        assertEquals(View.VISIBLE, open.findViewById(R.id.tv_exam).getVisibility());
        open.findViewById(R.id.tv_exam).performClick();
        started(main, ExamActivity.class);
        settle(); // the list's refresh by the "LONG" broadcast the exam button sends
        // Tapping the body of an open class starts its class screen rather than the exam.
        open.performClick();
        started(main, LearnGradeActivity.class);
        // the class that needs a student-status form the user has not filled in opens the form
        row(rv, 1).performClick();
        started(main, ClassXueJiActivity.class);

        // Switches the list to ended classes. The one row has no exam button, and tapping it shows
        // the expired popup and starts nothing.
        main.findViewById(R.id.tv_endtime).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_exam).getVisibility());
        row(rv, 0).performClick();
        assertEquals("该班级已经过期！", text(popup().getContentView(), R.id.tv_title));
        assertNull(nextStarted(main));
    }

    @Test
    public void aClassFormIsCheckedSavedAndShown() {
        MainActivity main = learnTab(true, R.id.tv_two);
        RecyclerView rv = list(main, 2);
        row(rv, 1).performClick();
        ClassXueJiActivity form = follow(nextStarted(main), ClassXueJiActivity.class);
        assertEquals("学籍填写", text(form, R.id.tv_title));
        // Waits for all nine form rows to load before submitting. The empty form is then refused
        // at the name.
        waitFor(() -> ((ViewGroup) form.findViewById(R.id.ll_container)).getChildCount() == 9);
        form.findViewById(R.id.tv_sure).performClick();
        assertEquals("姓名不能为空", latestToast());
        fill(form, "姓名", "张工");
        formRow(form, "性别").findViewById(R.id.iv_nan).performClick();
        // A ten-digit phone number is refused.
        fill(form, "手机号码", "1380000000");
        // The ID number ending in lowercase x is refused, while the same number ending in
        // uppercase X is accepted below.
        fill(form, "身份证号码", "11010519491231002x");
        form.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入正确手机号", latestToast());
        fill(form, "手机号码", "13800000001");
        form.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入正确身份证号码", latestToast());
        fill(form, "身份证号码", "11010519491231002X");
        form.findViewById(R.id.tv_sure).performClick();

        Intent confirm = nextStarted(form);
        SureStudentStatusActivity sure = follow(confirm, SureStudentStatusActivity.class);
        sure.findViewById(R.id.tv_sure).performClick();
        // The confirm screen ends with result 101. Robolectric does not pass that result back by
        // itself, so receiveResult hands it to the form, which then starts the class screen and
        // finishes.
        assertEquals(101, shadowOf(sure).getResultCode());
        shadowOf(form).receiveResult(confirm, 101, null);
        Intent grade = waitStarted(form, LearnGradeActivity.class);
        assertTrue(form.isFinishing());
        // The saved form of user 1 for class 12 holds the entered ID number in its propertyJson.
        Map<String, Object> saved = record("userXueji", "userID", 1, "eclassID", 12);
        assertTrue(saved.get("propertyJson").toString().contains("value=11010519491231002X"));

        // the class list (refreshed by the "CLASS" broadcast) now offers the saved form to look at
        waitFor(() -> row(rv, 1).findViewById(R.id.tv_xueji).getVisibility() == View.VISIBLE);
        // The saved form opens with a different title and shows the stored phone number.
        row(rv, 1).findViewById(R.id.tv_xueji).performClick();
        ClassXueJiActivity shown = follow(nextStarted(main), ClassXueJiActivity.class);
        assertEquals("学籍信息", text(shown, R.id.tv_title));
        waitFor(() -> ((ViewGroup) shown.findViewById(R.id.ll_container)).getChildCount() == 9);
        assertEquals("13800000001", text(formRow(shown, "手机号码"), R.id.edt_content));
    }

    /** The class screen of the first class, with the tips screen it opened by itself. */
    private static LearnGradeActivity openClass(MainActivity main) {
        // Opens the first class. The tips screen that the class screen may start by itself is left
        // for the caller to take.
        row(list(main, 2), 0).performClick();
        return follow(nextStarted(main), LearnGradeActivity.class);
    }

    @Test
    public void insideAClassTipsCoursesLiveSessionsAndVr() {
        MainActivity main = learnTab(true, R.id.tv_two);
        LearnGradeActivity grade = openClass(main);
        // On the first visit, the class screen starts the tips screen by itself.
        Intent tips = waitStarted(grade);
        TipsActivity tipsScreen = follow(tips, TipsActivity.class);
        assertTrue(text(tipsScreen, R.id.tv_text).startsWith("本班为远程培训班"));
        RecyclerView courses = grade.findViewById(R.id.recycler_view1);
        waitFor(() -> courses.getAdapter().getItemCount() == 4);
        assertEquals("4", text(grade, R.id.txt_course_number));
        assertEquals("大气环境监测", text(row(courses, 0), R.id.tv_name));

        RecyclerView lives = grade.findViewById(R.id.recycler_view2);
        waitFor(() -> lives.getAdapter().getItemCount() == 2);
        // The live tab sets the count to 2. Row 1's replay has expired, so only a toast is shown.
        grade.findViewById(R.id.ll_two).performClick();
        assertEquals("2", text(grade, R.id.txt_course_number));
        assertEquals(View.VISIBLE, grade.findViewById(R.id.refresh_view2).getVisibility());
        View replayExpired = row(lives, 1);
        replayExpired.findViewById(R.id.tv_backplay).performClick();
        assertEquals("直播回放已过期", latestToast());

        RecyclerView vr = grade.findViewById(R.id.recycler_view3);
        waitFor(() -> vr.getAdapter().getItemCount() == 2);
        // The VR tab: the expired row 1 only shows a toast, and row 0 starts VRStudyActivity.
        grade.findViewById(R.id.ll_three).performClick();
        assertEquals("2", text(grade, R.id.txt_course_number));
        row(vr, 1).performClick();
        assertEquals("当前课程已过期", latestToast());
        row(vr, 0).performClick();
        started(grade, VRStudyActivity.class);

        // The tips button still opens the tips. Once they have been read, opening the class again
        // starts nothing by itself.
        grade.findViewById(R.id.tv_tips).performClick();
        started(grade, TipsActivity.class);
        // read once, the tips do not open by themselves again
        LearnGradeActivity again = openClass(main);
        settle();
        assertNull(nextStarted(again));
    }

    @Test
    public void signingInOnceOpensTheCourseAndTwiceIsRefused() {
        MainActivity main = learnTab(true, R.id.tv_two);
        LearnGradeActivity grade = openClass(main);
        RecyclerView courses = grade.findViewById(R.id.recycler_view1);
        // Tapping a course before signing in shows the sign-in popup. Signing closes it and stores
        // a signRecords row.
        row(courses, 0).performClick();
        waitFor(() -> shadowOf(grade.getApplication()).getLatestPopupWindow() != null);
        PopupWindow sign = popup();
        assertEquals("大气污染防治实务班 开班签到", text(sign.getContentView(), R.id.tv_title));
        sign.getContentView().findViewById(R.id.tv_sign).performClick();
        waitFor(() -> !sign.isShowing());
        assertTrue(record("signRecords", "userID", 1, "classSigninID", 1) != null);
        // Drains every intent started so far, the tips screen among them, so the next waitStarted
        // sees only the player.
        while (nextStarted(grade) != null) {
            // the tips screen
        }

        // signed in: the course opens (the server says there is no sign-in pending)
        row(courses, 0).performClick();
        // Once signed in, the course starts LearnPlayerActivity with type 2.
        Intent play = waitStarted(grade, LearnPlayerActivity.class);
        assertEquals(2, play.getIntExtra("type", 0));
        // a second sign-in of the same session is refused
        BaseResponse<Object> twice = RetrofitFactory.getInstence().API().postSign(Map.of("classSigninID", 1)).blockingFirst();
        assertEquals("您已签到，请勿重复签到", twice.getMessage());
        assertFalse(twice.getCode() == 200);
    }
}
