/*
 * Checks screens built from the logged-in user's saved study data: the question-bank report and
 * its wrong questions, the weekly study data with its week picker and share image, and the study
 * centre with a class's detail. Expected week labels and the share file name are computed from
 * today's date, so they follow the week the test runs in. The last test checks that the detail
 * screen's course pages come back the same after the screen is recreated.
 */
package cn.net.welnotro.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.exam.qb.CTQBActivity;
import cn.net.welnotro.activity.fourfrag.studydata.MyStudyDataActivity;
import cn.net.welnotro.activity.fourfrag.studydata.QBReportActivity;
import cn.net.welnotro.activity.fourfrag.studydata.StudyCentreActivity;
import cn.net.welnotro.activity.fourfrag.studydata.StudyDetailActivity;
import cn.net.welnotro.activity.onefrag.xrqb.XRQuesBankActivity;
import cn.net.welnotro.fragment.fourfrag.exam.qb.QuesBankCTFragment;
import cn.net.welnotro.fragment.fourfrag.study.StudyDetailFragment;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** M21 question-bank report, M27 weekly study data and its share, M28 study centre. */
public class StudyTest extends ExamsTestBase {

    @Test
    public void questionBankReportFromSavedPractice() {
        QBReportActivity report = follow(fromMeTab(R.id.tv_tkbg), QBReportActivity.class);
        // Waits on the accuracy text first, since the report fills in only after loading, and then
        // reads the other figures.
        waitFor(() -> "75%".equals(text(report, R.id.tv_one)));
        assertEquals("1", text(report, R.id.tv_two));        // ranking
        assertEquals("1", text(report, R.id.tv_three));      // users beaten
        assertEquals("2天", text(report, R.id.tv_ones));
        assertEquals("1道", text(report, R.id.tv_threes));
        assertEquals("100%", text(report, R.id.tv_dj));
        assertEquals("0%", text(report, R.id.tv_zf));
        assertEquals("3/4", text(report, R.id.tv_yuan));
        // The report's wrong-question entry opens CTQBActivity with the one saved wrong answer, A,
        // against the key B.
        click(report, R.id.ll_two);                          // 错题
        CTQBActivity wrong = follow(nextStarted(report), CTQBActivity.class);
        waitFor(() -> "/1".equals(text(wrong, R.id.tv_allnum)));
        runFor(300);
        View q = fragment(wrong, QuesBankCTFragment.class, 0).getView();
        assertEquals("1、环境行政处罚决定应当以什么形式作出？", text(q, R.id.tv_text));
        assertEquals("A", text(q, R.id.tv_youa));
        assertEquals("B", text(q, R.id.tv_surea));
    }

    @Test
    public void weeklyStudyDataByWeekAndShortcuts() {
        MyStudyDataActivity data = follow(fromMeTab(R.id.tv_studydata), MyStudyDataActivity.class);
        // with(DayOfWeek.MONDAY) moves to the Monday of the current Monday-to-Sunday week, so on a
        // Sunday it goes back six days. The label spans that Monday to plusDays(6).
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy.MM.dd");
        assertWeek(data, monday.format(f) + "-" + monday.plusDays(6).format(f), "75", "2");
        assertEquals("75", text(data, R.id.tv_two));         // minutes today
        assertEquals("大气污染防治实务", text(data, R.id.tv_list1_one));
        assertEquals("教师:陈老师", text(data, R.id.tv_list2_three));
        // This row is a class that has not opened yet, so tapping it only shows a toast.
        click(data, R.id.ll_two);                            // a class not open yet
        assertEquals("别太着急，还没开课呢！", latestToast());
        click(data, R.id.tv_time);
        PopupWindow weeks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's second item picks the previous week, labelled from one week before this
        // Monday to the day before this Monday.
        weeks.getContentView().findViewById(R.id.tv_two).performClick();
        assertWeek(data, monday.minusWeeks(1).format(f) + "-" + monday.minusDays(1).format(f), "50", "1");
    }

    /**
     * Waits until both the label and the minutes match, since the label can change before the
     * week's data arrives, and then checks the course count.
     */
    static void assertWeek(MyStudyDataActivity data, String week, String minutes, String courses) {
        waitFor(() -> week.equals(text(data, R.id.tv_time)) && minutes.equals(text(data, R.id.tv_one)));
        assertEquals(courses, text(data, R.id.tv_four));
    }

    @Test
    public void sharingTheWeekMakesItsReportImage() {
        MyStudyDataActivity data = follow(fromMeTab(R.id.tv_studydata), MyStudyDataActivity.class);
        waitFor(() -> "75".equals(text(data, R.id.tv_one)));
        click(data, R.id.tv_share);
        inDialog(R.id.txt_friend);
        // The file name joins the user id 1 with this week's Monday in LocalDate.toString form,
        // yyyy-MM-dd. Sharing to a friend makes a non-empty image stored under that name.
        String name = "study-1-" + LocalDate.now().with(DayOfWeek.MONDAY) + ".png";
        waitFor(() -> server.store.files.containsKey(name));
        assertTrue(server.store.files.get(name).length > 0);
    }

    @Test
    public void studyCentreShowsClassFiguresAndStartsPractice() {
        StudyCentreActivity centre = follow(fromMeTab(R.id.tv_study), StudyCentreActivity.class);
        ListView lv = centre.findViewById(R.id.lv_studycentre);
        // Two classes are listed, and the tv_four button of the first row opens its detail.
        waitFor(() -> lv.getAdapter().getCount() == 2);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_four).performClick();
        StudyDetailActivity detail = follow(nextStarted(centre), StudyDetailActivity.class);
        waitFor(() -> "4门".equals(text(detail, R.id.tv_one)));
        assertEquals("3门", text(detail, R.id.tv_two));
        assertEquals("60分", text(detail, R.id.tv_three));
        ListView exams = detail.findViewById(R.id.lv_studydetail);
        View row = exams.getAdapter().getView(0, null, exams);
        assertEquals("大气污染防治结业考试", text(row, R.id.tv_name));
        assertEquals("70分", text(row, R.id.tv_2one));      // class average
        // Starting practice opens XRQuesBankActivity with id 1 and finishes the detail screen.
        click(detail, R.id.tv_start1);                       // 开始练习
        Intent practice = started(detail, XRQuesBankActivity.class);
        assertEquals(1, practice.getIntExtra("id", 0));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void studyDetailCoursePagesSurviveTheScreenBeingRecreated() {
        StudyCentreActivity centre = follow(fromMeTab(R.id.tv_study), StudyCentreActivity.class);
        ListView lv = centre.findViewById(R.id.lv_studycentre);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.tv_four).performClick();
        Intent intent = waitStarted(centre, StudyDetailActivity.class);
        // Built under a controller so the test can recreate the screen.
        ActivityController<StudyDetailActivity> c = Robolectric.buildActivity(StudyDetailActivity.class, intent).setup();
        waitFor(() -> "4门".equals(text(c.get(), R.id.tv_one)));
        runFor(300);
        // The text of the second course page, index 1, is recorded after runFor lets the pager lay
        // it out. After recreation the same page must show the same text.
        String second = text(fragment(c.get(), StudyDetailFragment.class, 1).getView(), R.id.tv_one);
        c.recreate();                                        // e.g. a rotation
        waitFor(() -> "4门".equals(text(c.get(), R.id.tv_one)));
        runFor(300);
        assertEquals(second, text(fragment(c.get(), StudyDetailFragment.class, 1).getView(), R.id.tv_one));
    }
}
