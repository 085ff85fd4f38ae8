/*
 * Takes the first exam end to end against the test server's store. firstExam and begin reach a
 * running exam screen, and page, choose and fill enter answers on the fragment of one question.
 * records reads the paper records stored for a user; one exists before each test, so a new submit
 * shows up as a second entry at index 1. Exams are submitted through the answer card, the back
 * dialog, too many screen switches and the time limit, and the stored score is checked each time.
 * The remaining tests cover list paging, attempt and student-status checks, and the course-exam
 * tab.
 */
package cn.net.welnotro.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.exam.ClassExamXueJiActivity;
import cn.net.welnotro.activity.fourfrag.exam.ExamActivity;
import cn.net.welnotro.activity.fourfrag.exam.MineExamActivity;
import cn.net.welnotro.fragment.fourfrag.exam.ExamFragment;
import cn.net.welnotro.fragment.fourfrag.exam.MineExamFragment1;
import cn.net.welnotro.fragment.fourfrag.exam.MineExamFragment2;
import cn.net.welnotro.util.tcview.ExamSureView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** M15 take an exam and submit it. */
public class ExamTest extends ExamsTestBase {

    /**
     * Returns the recycler view of the first fragment of the given class on the my-exams screen,
     * so that both list tabs can be read the same way.
     */
    static RecyclerView examList(MineExamActivity mine, Class<? extends Fragment> page) {
        return fragment(mine, page, 0).getView().findViewById(R.id.recycler_view);
    }

    /** The screen "我的考试" opens for the first exam (大气污染防治结业考试, 6 questions, 60 minutes, 3 screen switches). */
    static Intent firstExam() {
        MineExamActivity mine = follow(fromMeTab(R.id.tv_exam), MineExamActivity.class);
        row(examList(mine, MineExamFragment1.class), 0).findViewById(R.id.tv_exam).performClick();
        // Returns the intent rather than the screen, so that begin can build ExamActivity under a
        // controller whose lifecycle the tests can drive.
        return waitStarted(mine);
    }

    /** The exam screen of the intent, with its start dialog tapped (the clock runs from here). */
    static ActivityController<ExamActivity> begin(Intent intent) {
        startedAs(intent, ExamActivity.class);
        // setup takes the activity through create, start and resume. Answers can only be entered
        // after the start dialog is tapped, and runFor(300) lets the question pages appear.
        ActivityController<ExamActivity> c = Robolectric.buildActivity(ExamActivity.class, intent).setup();
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tv_start) != null);
        inDialog(R.id.tv_start);
        runFor(300);
        return c;
    }

    /** The page of question n (counted from 1). */
    static View page(ExamActivity exam, int n) {
        for (Fragment f : exam.getSupportFragmentManager().getFragments()) {
            // Pages are matched by their "index" argument, compared as text, instead of by their
            // place in the fragment manager, so the order in which fragments were added does not
            // matter.
            if (f instanceof ExamFragment && String.valueOf(n).equals(f.getArguments().getString("index"))) {
                return f.getView();
            }
        }
        // Fails the test with the question number instead of returning null when no page has that
        // index.
        throw new AssertionError("no question " + n);
    }

    /**
     * Taps each option in turn, counting from 0, in question n's answer list. Several options tap
     * several choices, as multiple-choice questions need.
     */
    static void choose(ExamActivity exam, int n, int... options) {
        ListView lv = page(exam, n).findViewById(R.id.lv_answer);
        for (int o : options) {
            tapItem(lv, o);
        }
    }

    /** Types into blank b (counted from 0) of a fill-in question, as into its row's input. */
    static void fill(ExamActivity exam, int n, int b, String text) {
        AdapterView<?> lv = page(exam, n).findViewById(R.id.lv_tk);
        ((EditText) lv.getAdapter().getView(b, null, lv).findViewById(R.id.et_tk)).setText(text);
    }

    /**
     * Every paper record the server stored for userID. The tests count these to tell whether a
     * submit reached the server.
     */
    static List<Map<String, Object>> records(long userID) {
        return server.store.where("paperRecords", "userID", userID);
    }

    @Test
    public void examAnsweredPartlyRightIsScoredByTheServer() {
        ExamActivity exam = begin(firstExam()).get();
        assertEquals("/6", text(exam, R.id.tv_allnum));
        choose(exam, 1, 1);          // B, right
        choose(exam, 2, 0);          // A, wrong
        choose(exam, 3, 0, 1, 3);    // A B D, right
        choose(exam, 4, 0);          // 正确, right
        fill(exam, 5, 0, "AQI");
        fill(exam, 5, 1, "μg/m³");
        ((EditText) page(exam, 6).findViewById(R.id.et_jd)).setText("主要来自燃煤和机动车尾气");
        // The answer card's tv_num counts the answered questions: 6 here, because each of the six
        // questions got an answer above.
        click(exam, R.id.tv_sure);
        assertEquals("6", text(dialogRoot(), R.id.tv_num));
        inDialog(R.id.tv_sure);      // the answer card: all answered
        runFor(58_000);              // 0:59:2 left: the seconds digit is 2, minutes remain
        inDialog(R.id.tv_sure);      // 确定交卷
        waitFor(() -> "提交成功".equals(latestToast()));
        assertEquals("您已成功提交答案，考试结束！", text(dialogRoot(), R.id.tv_title));
        // Index 0 is the record stored before the test, so index 1 is this submit. The score of 80
        // and the count of 5 come from the server's scoring of these answers, not from the app.
        Map<String, Object> rec = records(1).get(1);
        assertEquals(80L, rec.get("score"));
        assertEquals(5L, rec.get("rightCount"));
    }

    @Test
    public void answerCardArrowsTextLimitAndUnansweredQuestions() {
        ExamActivity exam = begin(firstExam()).get();
        // On the first question, the up arrow only shows a toast and stays on that question.
        click(exam, R.id.tv_up);
        assertEquals("当前已是第一题", latestToast());
        click(exam, R.id.tv_sure);
        assertEquals("0", text(dialogRoot(), R.id.tv_num));
        // Confirming a card with unanswered questions shows a custom toast view instead of
        // submitting. The last assertion confirms that no record was added.
        inDialog(R.id.tv_sure);
        View card = ShadowToast.getLatestToast().getView();
        assertEquals(R.id.ll_toast_newexam, card.getId());
        GridView grid = dialog().findViewById(R.id.gv_examsure);
        // Grid cells count from 0 and questions from 1, so cell 5 jumps to question 6.
        tapItem(grid, 5);            // jump to the last question
        assertEquals("6", text(exam, R.id.tv_num));
        click(exam, R.id.tv_down);
        assertEquals("当前已是最后一题", latestToast());
        EditText jd = page(exam, 6).findViewById(R.id.et_jd);
        // new char[501] holds 501 '\0' chars, and each one becomes the same character. The input
        // keeps 500 of them, shows a toast, and its counter reads 500.
        jd.setText(new String(new char[501]).replace('\0', '字'));
        assertEquals("字数超出限制", latestToast());
        assertEquals(500, jd.getText().length());
        assertEquals("500", text(page(exam, 6), R.id.tv_jd));
        assertEquals(1, records(1).size());
    }

    @Test
    public void backAsksThenSubmits() {
        ExamActivity exam = begin(firstExam()).get();
        choose(exam, 1, 1);
        click(exam, R.id.iv_back);
        assertEquals("返回会影响您当前的考试成绩，您确定要离开吗？", text(dialogRoot(), R.id.tv_title));
        inDialog(R.id.tv_sure);      // 提交
        // The one right choice on question 1 gives the stored score of 20.
        waitFor(() -> records(1).size() == 2);
        assertEquals(20L, records(1).get(1).get("score"));
        // After a submit from the back dialog, no answer-card dialog may still be showing, since
        // it would offer a second submit.
        for (Dialog d : ShadowDialog.getShownDialogs()) {     // no answer card offers a second submit
            assertFalse(d instanceof ExamSureView && d.isShowing());
        }
    }

    @Test
    public void leavingTheScreenMoreThanAllowedSubmits() {
        ActivityController<ExamActivity> c = begin(firstExam());
        // Each round sends the screen to the background and brings it back, which counts as one
        // screen switch. After three rounds the last-chance warning is shown, and nothing has been
        // submitted yet.
        for (int i = 0; i < 3; i++) {
            c.pause().stop();
            c.restart().start().resume();
        }
        assertEquals("您只剩一次切屏机会,如再次切屏将自动交卷", text(dialogRoot(), R.id.tv_title));
        assertEquals(1, records(1).size());
        // Leaving a fourth time submits without asking, which adds the second record.
        c.pause().stop();
        waitFor(() -> records(1).size() == 2);
        waitFor(() -> "提交成功".equals(latestToast()));
    }

    @Test
    public void leavingTheScreenWhileASubmitIsOnItsWaySubmitsOnce() {
        ActivityController<ExamActivity> c = begin(firstExam());
        for (int i = 0; i < 3; i++) {
            c.pause().stop();
            c.restart().start().resume();
        }
        assertEquals("您只剩一次切屏机会,如再次切屏将自动交卷", text(dialogRoot(), R.id.tv_title));
        // Closes the warning. The exam is then submitted through the back dialog, and the screen
        // is left while that request is still pending.
        inDialog(R.id.tv_sure);
        choose(c.get(), 1, 1);
        click(c.get(), R.id.iv_back);
        inDialog(R.id.tv_sure);      // 提交
        c.pause().stop();            // before the answer to the submit is in
        waitFor(() -> "提交成功".equals(latestToast()));
        // settle lets any late work finish. Exactly two records, scored 20 from the answer given
        // before the back submit, means that leaving added no second submit.
        settle();
        assertEquals(2, records(1).size());
        assertEquals(20L, records(1).get(1).get("score"));
    }

    @Test
    public void runningOutOfTimeSubmits() {
        ExamActivity exam = begin(firstExam()).get();
        choose(exam, 2, 2);
        // 3,600,000 ms is the exam's 60 minutes. When time runs out, the choice made on question 2
        // is submitted without any tap.
        runFor(3_600_000);
        waitFor(() -> "提交成功".equals(latestToast()));
        assertEquals("考试时间已到，已为您提交答卷,考试结束！", text(dialogRoot(), R.id.tv_title));
        assertEquals(20L, records(1).get(1).get("score"));
        runFor(3_000);               // the end dialog closes the exam after three seconds
        waitFor(exam::isFinishing);
    }

    @Test
    public void comingBackAfterLoadingMoreListsEachExamOnce() {
        // Adds copies of exam 4 until list 1 holds at least 12 exams, so the list needs a second
        // page after the first ten rows.
        while (server.store.where("exams", "list", 1).size() < 12) {
            Map<String, Object> e = new LinkedHashMap<>(server.store.find("exams", "examID", 4));
            // nextId gives each copy its own title, so every row can be told apart.
            e.put("examTitle", "往年考试" + server.store.nextId("exams", "examID"));
            server.store.insert("exams", e, "examID");
        }
        ActivityController<MineExamActivity> c = Robolectric.buildActivity(MineExamActivity.class,
                startedAs(fromMeTab(R.id.tv_exam), MineExamActivity.class)).setup();
        RecyclerView rv = examList(c.get(), MineExamFragment1.class);
        waitFor(() -> count(rv) == 10);
        rv.scrollToPosition(9);
        settle();
        // Dragging the refresh view loads the next page, which brings the list to 12 rows.
        drag(fragment(c.get(), MineExamFragment1.class, 0).getView().findViewById(R.id.refresh_view), false);
        advanceUntil(() -> count(rv) == 12);
        c.pause().stop();
        c.restart().start().resume();
        // Coming back to the screen reloads from the first page. Ten rows, checked again after
        // settle, show that page 2 was not appended a second time.
        waitFor(() -> count(rv) == 10);                      // the first page again, not page 2 twice
        settle();
        assertEquals(10, count(rv));
    }

    @Test
    public void listChecksAttemptsAndStudentStatus() {
        MineExamActivity mine = follow(fromMeTab(R.id.tv_exam), MineExamActivity.class);
        RecyclerView rv = examList(mine, MineExamFragment1.class);
        // This exam needs a student status the user lacks, so the tap starts
        // ClassExamXueJiActivity instead of the exam.
        row(rv, 1).findViewById(R.id.tv_exam).performClick();   // 排污许可管理考试 needs a student status
        waitStarted(mine, ClassExamXueJiActivity.class);
        // Two extra copies of the user's first record count as used attempts. After that, the
        // first exam shows a toast and starts nothing.
        for (int i = 0; i < 2; i++) {                            // the other attempts used elsewhere
            Map<String, Object> used = new LinkedHashMap<>(records(1).get(0));
            server.store.insert("paperRecords", used, "userPaperID");
        }
        row(rv, 0).findViewById(R.id.tv_exam).performClick();
        waitFor(() -> "当前无考试次数".equals(latestToast()));
        assertNull(nextStarted(mine));
        // The exam in row 2 has ended, so its start button is hidden.
        assertEquals(View.GONE, row(rv, 2).findViewById(R.id.tv_exam).getVisibility());  // ended
    }

    @Test
    public void courseExamsAreListed() {
        MineExamActivity mine = follow(fromMeTab(R.id.tv_exam), MineExamActivity.class);
        ((RadioGroup) mine.findViewById(R.id.rg_title)).check(R.id.rb_examed);
        View row = row(examList(mine, MineExamFragment2.class), 0);
        assertEquals("大气环境监测随堂测试", text(row, R.id.tv_name));
        assertEquals("开始测验", text(row, R.id.tv_exam));
    }
}
