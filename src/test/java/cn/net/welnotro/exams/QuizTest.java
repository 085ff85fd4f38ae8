/*
 * Covers class quizzes, quiz records and leaderboards, each reached through a button on a row of
 * the my-exams list. tapRow opens that list and keeps the screen in the static field mine, which
 * startQuiz and the tests later use to find what a tap started, so tapRow must run first. One quiz
 * record is stored for user 1 before each test, so a submit makes the count 2. The tests check the
 * accuracy shown and stored, the submit at the time limit, that a destroyed quiz never submits,
 * refusal of a closed quiz, the class-test panel, record review and both leaderboards.
 */
package cn.net.welnotro.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.exam.ClassExamXueJiActivity;
import cn.net.welnotro.activity.fourfrag.exam.ExamActivity;
import cn.net.welnotro.activity.fourfrag.exam.ExamCeYanActivity;
import cn.net.welnotro.activity.fourfrag.exam.ExamCeYanRecordActivity;
import cn.net.welnotro.activity.fourfrag.exam.ExamSeeCeYanActivity;
import cn.net.welnotro.activity.fourfrag.exam.GRLeaderboardActivity;
import cn.net.welnotro.activity.fourfrag.exam.LeaderboardActivity;
import cn.net.welnotro.activity.fourfrag.exam.MineExamActivity;
import cn.net.welnotro.fragment.fourfrag.exam.MineExamFragment1;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** M17 take a class quiz and see accuracy, M18 review class quiz records, M19 leaderboards. */
public class QuizTest extends ExamsTestBase {

    /**
     * Set by each call to tapRow. It is static because the helpers that read it are static.
     */
    static MineExamActivity mine;

    /** Taps a button of the row of "我的考试" (0: 大气污染防治实务班, 1: 排污许可培训班). */
    static void tapRow(int position, int button) {
        mine = follow(fromMeTab(R.id.tv_exam), MineExamActivity.class);
        RecyclerView rv = fragment(mine, MineExamFragment1.class, 0).getView().findViewById(R.id.recycler_view);
        row(rv, position).findViewById(button).performClick();
    }

    /**
     * Opens the quiz from row 0 and taps its start dialog. It uses the screen returned by follow
     * and builds no controller.
     */
    static ExamCeYanActivity startQuiz() {
        tapRow(0, R.id.tv_ceyan);
        ExamCeYanActivity quiz = follow(waitStarted(mine), ExamCeYanActivity.class);
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tv_start) != null);
        inDialog(R.id.tv_start);
        return quiz;
    }

    /**
     * The quiz shows one question at a time, so options are tapped in the list of the current
     * question.
     */
    static void choose(ExamCeYanActivity quiz, int... options) {
        ListView lv = quiz.findViewById(R.id.lv_answer);
        for (int o : options) {
            tapItem(lv, o);
        }
    }

    /**
     * Quiz records of user 1. Index 0 is the record stored before each test.
     */
    static List<Map<String, Object>> quizRecords() {
        return server.store.where("quizRecords", "userID", 1L);
    }

    @Test
    public void quizShowsAccuracyComputedByTheServer() {
        ExamCeYanActivity quiz = startQuiz();
        assertEquals("/3", text(quiz, R.id.tv_allnum));
        choose(quiz, 0);             // A, right
        click(quiz, R.id.tv_down);
        choose(quiz, 0, 1);          // A B, wrong
        click(quiz, R.id.tv_down);
        choose(quiz, 1);             // 错误, right
        click(quiz, R.id.tv_down);
        assertEquals("当前已是最后一题", latestToast());
        click(quiz, R.id.tv_sure);
        // The card counts 3 answered questions. The first tap confirms the card, and the second
        // confirms the submit.
        assertEquals("3", text(dialogRoot(), R.id.tv_num));
        inDialog(R.id.tv_sure);      // the answer card
        inDialog(R.id.tv_sure);      // 确定交卷
        waitFor(() -> "提交成功".equals(latestToast()));
        // Two of three right is 0.6667, shown as 66.67%, while the stored score is the rounded 67.
        assertEquals("正确率：\n66.67%", text(dialogRoot(), R.id.tv_one));
        assertEquals("正确：\n2/3", text(dialogRoot(), R.id.tv_three));
        Map<String, Object> rec = quizRecords().get(1);
        assertEquals(67L, rec.get("score"));
        assertEquals("北京市", rec.get("cityName"));
    }

    @Test
    public void quizRunningOutOfTimeSubmitsTheChoices() {
        ExamCeYanActivity quiz = startQuiz();
        choose(quiz, 0);
        // 600,000 ms is ten minutes, past the quiz's limit. The one choice is submitted by itself,
        // giving 1 of 3 right.
        runFor(600_000);
        waitFor(() -> "提交成功".equals(latestToast()));
        assertEquals("正确：\n1/3", text(dialogRoot(), R.id.tv_three));
        assertEquals(2, quizRecords().size());
    }

    @Test
    public void quizClosedByTheSystemSubmitsNothingLater() {
        tapRow(0, R.id.tv_ceyan);
        // Built under a controller so the test can destroy the quiz screen before its time runs
        // out.
        ActivityController<ExamCeYanActivity> c = Robolectric.buildActivity(ExamCeYanActivity.class, waitStarted(mine)).setup();
        waitFor(() -> dialog() != null && dialog().findViewById(R.id.tv_start) != null);
        inDialog(R.id.tv_start);
        choose(c.get(), 0);
        c.pause().stop().destroy();
        runFor(600_000);             // past the quiz's time limit
        settle();
        // Only the record stored beforehand remains, so the timer of the destroyed screen sent
        // nothing.
        assertEquals(1, quizRecords().size());
    }

    @Test
    public void quizNotOpenOrWithoutStudentStatus() {
        // Row 1's quiz is not active, so the tap shows a toast and starts nothing.
        tapRow(1, R.id.tv_ceyan);    // 排污许可培训班: quiz not open
        waitFor(() -> "当前考试未开启".equals(latestToast()));
        assertNull(nextStarted(mine));
        // Activating the quiz of class 12 gets past the first check. The user's missing student
        // status then starts ClassExamXueJiActivity with type 3.
        server.store.find("quizzes", "eclassID", 12L).put("isActive", 1L);
        row((RecyclerView) fragment(mine, MineExamFragment1.class, 0).getView().findViewById(R.id.recycler_view), 1)
                .findViewById(R.id.tv_ceyan).performClick();
        Intent roll = waitStarted(mine, ClassExamXueJiActivity.class);
        assertEquals(3, roll.getIntExtra("type", -1));
        assertEquals("111", latestToast());
    }

    @Test
    public void classTestPanelOpensTheCourseExam() {
        tapRow(0, R.id.tv_ceshi);    // 随堂测试
        // This button opens a panel inside the my-exams screen instead of starting a screen.
        // tv_ceyan6 then starts ExamActivity with id 0.
        waitFor(() -> mine.findViewById(R.id.ll_ceyan).getVisibility() == View.VISIBLE);
        assertEquals("大气环境监测随堂测试", text(mine, R.id.tv_ceyan1));
        click(mine, R.id.tv_ceyan6);
        Intent exam = started(mine, ExamActivity.class);
        assertEquals(0, exam.getIntExtra("id", -1));
    }

    @Test
    public void quizRecordShowsAnswersAndKey() {
        tapRow(0, R.id.tv_cyjl);
        ExamCeYanRecordActivity records = follow(nextStarted(mine), ExamCeYanRecordActivity.class);
        ListView lv = records.findViewById(R.id.lv_exam_record);
        // One quiz record is listed, and opening it shows the three questions.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        tapItem(lv, 0);
        ExamSeeCeYanActivity see = follow(nextStarted(records), ExamSeeCeYanActivity.class);
        waitFor(() -> "/3".equals(text(see, R.id.tv_allnum)));
        // The second question shows the key A、C and the user's answer A. The third shows the
        // answer analysis.
        click(see, R.id.tv_down);
        assertEquals("A、C", text(see, R.id.tv_surea));
        assertEquals("A", text(see, R.id.tv_youa));
        click(see, R.id.tv_down);
        assertEquals("答案解析：预警分为黄、橙、红三级。", text(see, R.id.tv_answer));
    }

    @Test
    public void leaderboardsAreOrderedByScore() {
        tapRow(0, R.id.tv_paihangbang);
        LeaderboardActivity city = follow(nextStarted(mine), LeaderboardActivity.class);
        // The three podium slots are filled in the order 2, 1, 3: tv_name2 holds first place,
        // tv_name1 second and tv_name3 third.
        waitFor(() -> text(city, R.id.tv_name2).equals("1.上海市"));
        assertEquals("2.广州市", text(city, R.id.tv_name1));
        assertEquals("3.北京市", text(city, R.id.tv_name3));
        ListView lv = city.findViewById(R.id.lv_list);
        assertEquals("167", text(lv.getAdapter().getView(0, null, lv), R.id.tv_seven));
        RecyclerView rv = fragment(mine, MineExamFragment1.class, 0).getView().findViewById(R.id.recycler_view);
        row(rv, 0).findViewById(R.id.tv_grphb).performClick();
        GRLeaderboardActivity personal = follow(nextStarted(mine), GRLeaderboardActivity.class);
        waitFor(() -> text(personal, R.id.tv_name2).equals("1.王工"));
        // A user shown without a name appears as the masked phone number.
        assertEquals("2.138****0002", text(personal, R.id.tv_name1));
        assertEquals("3.赵工", text(personal, R.id.tv_name3));
        assertEquals("33分", text(row((RecyclerView) personal.findViewById(R.id.recycler_view), 3), R.id.tv_three));
    }
}
