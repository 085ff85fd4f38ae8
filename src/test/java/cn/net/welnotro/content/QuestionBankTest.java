/*
 * Exercises the public question bank: category practice, hard questions, resuming by difficulty,
 * the wrong list, favourites and statistics. dashboard() logs in as user 1 and waits for the
 * dashboard counts; answer() and questionPage() drive the pages inside a ViewPager, while
 * publicAnswers() and saved() read and insert qbAnswers rows of questionBankID 2 for user 1.
 * Practice screens are held as ActivityControllers so a test can call pause().stop(), then poll
 * the store for the answers or the qbRecords place the stop saved. Assertions compare what pages
 * and the dashboard show with those rows.
 */
package cn.net.welnotro.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.xrqb.XRPracticeStatisticsActivity;
import cn.net.welnotro.activity.onefrag.xrqb.XRQuesBankActivity;
import cn.net.welnotro.activity.onefrag.xrqb.XRQuesBankDetail1Activity;
import cn.net.welnotro.activity.onefrag.xrqb.XRQuesBankDetail3Activity;
import cn.net.welnotro.activity.onefrag.xrqb.XRQuesBankDetail4Activity;
import cn.net.welnotro.activity.onefrag.xrqb.XRQuesBankDetail5Activity;
import cn.net.welnotro.activity.onefrag.xrqb.XRQuesBankDetail6Activity;
import cn.net.welnotro.activity.onefrag.xrqb.XRQuesBankListActivity;
import cn.net.welnotro.activity.onefrag.xrqb.XRQuesBankNumActivity;
import cn.net.welnotro.bean.onefrag.xrqb.XRQB1Bean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** H16 and H17: the public question bank (西尔题库). */
public class QuestionBankTest extends ContentTestBase {

    /**
     * Logs in and opens the bank from home tile 3, waiting until tv_num2 is filled so the
     * dashboard's counts have loaded before tests read them or compare later values.
     */
    private static XRQuesBankActivity dashboard() {
        login("13800000001", "123456");
        XRQuesBankActivity dash = open(home(), R.id.tv_homeindex3, XRQuesBankActivity.class);
        waitFor(() -> !text(dash.getWindow().getDecorView(), R.id.tv_num2).isEmpty());
        return dash;
    }

    /** Picks the option of this serial number on a question page and presses 确定. */
    private static void answer(View page, String serial) {
        // Taps every option whose serial matches, then confirms; a single choice has one match,
        // and no match confirms with nothing selected.
        ListView options = page.findViewById(R.id.lv_answer);
        ListAdapter a = options.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // Items are cast to the option bean, so this only works on pages whose list holds
            // XRQB1Bean options.
            if (serial.equals(((XRQB1Bean.QuestionListBean.QuestionOptionListBean) a.getItem(i)).getSerialNumber())) {
                tapItem(options, i);
            }
        }
        page.findViewById(R.id.tv_sure).performClick();
    }

    /** The user's saved answers in the public bank (questionBankID 2). */
    private static List<Map<String, Object>> publicAnswers() {
        // userID is compared as a Long, so a row holding an Integer 1 would be dropped.
        List<Map<String, Object>> l = server.store.where("qbAnswers", "questionBankID", 2);
        l.removeIf(a -> !Long.valueOf(1).equals(a.get("userID")));
        return l;
    }

    /** H16: 专项练习 by category: a right and a wrong answer, saved and counted on the dashboard. */
    @Test
    public void practiseByCategory() {
        XRQuesBankActivity dash = dashboard();
        XRQuesBankListActivity pick = open(dash, R.id.tv_one, XRQuesBankListActivity.class);
        ListView right = pick.findViewById(R.id.lv_right);
        // The right list holds the two second-level categories of the first top category.
        waitFor(() -> right.getAdapter().getCount() == 2);
        pick.findViewById(R.id.tv_sure).performClick();
        // Confirming without a second-level pick is refused.
        assertEquals("请选择二级分类", latestToast());
        tapItem(right, 0);
        pick.findViewById(R.id.tv_sure).performClick();
        // Keeps the controller so the practice can later be paused and stopped, which saves it.
        ActivityController<XRQuesBankDetail1Activity> c = followCtl(pick, XRQuesBankDetail1Activity.class);
        XRQuesBankDetail1Activity d = c.get();
        ViewPager vp = d.findViewById(R.id.vp_quesbank);
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 3);
        // tv_allnum shows the total after a slash: three questions.
        assertEquals("/3", screenText(d, R.id.tv_allnum));

        View q1 = page(d, vp, 0);
        q1.findViewById(R.id.tv_sure).performClick();
        // Confirming with nothing selected is refused.
        assertEquals("请选择答案", latestToast());
        answer(q1, "B");
        // A right answer shows the key and the explanation.
        assertEquals("B", text(q1, R.id.tv_surea));
        assertEquals("答案解析：现行《环境保护法》自2015年1月1日起施行。", text(q1, R.id.tv_answer));
        q1.findViewById(R.id.tv_down).performClick();
        // settle lets the pager finish its move before the current item is read.
        settle();
        assertEquals(1, vp.getCurrentItem());
        View q2 = page(d, vp, 1);
        answer(q2, "B");
        // A wrong pick shows the chosen B beside the key A.
        assertEquals("B", text(q2, R.id.tv_youa));
        assertEquals("A", text(q2, R.id.tv_surea));

        // Stopping the activity sends both answers; the poll waits for the two rows.
        c.pause().stop();
        waitFor(() -> publicAnswers().size() == 2);
        // String.valueOf lets the check pass whether isRight is held as Long or Integer; rows keep
        // answer order, right then wrong.
        assertEquals("1", String.valueOf(publicAnswers().get(0).get("isRight")));
        assertEquals("0", String.valueOf(publicAnswers().get(1).get("isRight")));
        // After the save, the dashboard shows 2 in tv_num2 and tv_num1 and 1 in tv_day.
        waitFor(() -> "2".equals(text(dash.getWindow().getDecorView(), R.id.tv_num2)));
        assertEquals("1", text(dash.getWindow().getDecorView(), R.id.tv_day));
        assertEquals("2", text(dash.getWindow().getDecorView(), R.id.tv_num1));
    }

    /** H16: a new category taken before its children arrive: a child of the former one is not confirmed with it. */
    @Test
    public void aChildOfTheFormerCategoryIsNotConfirmed() {
        XRQuesBankListActivity pick = open(dashboard(), R.id.tv_one, XRQuesBankListActivity.class);
        ListView left = pick.findViewById(R.id.lv_left);
        ListView right = pick.findViewById(R.id.lv_right);
        waitFor(() -> right.getAdapter().getCount() == 2);
        tapItem(right, 0);                                   // 环境保护法 of 环境法律法规
        tapItem(left, 1);                                    // 环境监测, its children not here yet
        tapItem(right, 0);
        // The selected child belonged to the former category, so confirming must start nothing.
        pick.findViewById(R.id.tv_sure).performClick();
        settle();
        assertNull(nextStarted(pick));
        // Once the new category's children arrive there is one, and a fresh pick confirms.
        waitFor(() -> right.getAdapter().getCount() == 1);
        tapItem(right, 0);                                   // 水质监测
        pick.findViewById(R.id.tv_sure).performClick();
        Intent detail = waitStarted(pick, XRQuesBankDetail1Activity.class);
        // oneID 102 and twoID 1021 name the new top category and its child.
        assertEquals(102, detail.getIntExtra("oneID", 0));
        assertEquals(1021, detail.getIntExtra("twoID", 0));
    }

    /** H16: 难题攻克 serves the hardest questions; 按难度 resumes where the last practice stopped. */
    @Test
    public void hardQuestionsAndResumeByDifficulty() {
        XRQuesBankActivity dash = dashboard();
        XRQuesBankNumActivity num = open(dash, R.id.tv_three, XRQuesBankNumActivity.class);
        // No count chosen yet, so confirming is refused.
        num.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择数量", latestToast());
        num.findViewById(R.id.tv_one).performClick();
        XRQuesBankDetail3Activity hard = open(num, R.id.tv_sure, XRQuesBankDetail3Activity.class);
        ViewPager hvp = hard.findViewById(R.id.vp_quesbank);
        // The hard set loads two question pages.
        waitFor(() -> hvp.getAdapter() != null && hvp.getAdapter().getCount() == 2);

        // With no saved place yet, the first press opens the practice directly, without a popup.
        dash.findViewById(R.id.tv_start1).performClick();
        ActivityController<XRQuesBankDetail6Activity> c = followCtl(dash, XRQuesBankDetail6Activity.class);
        ViewPager vp = c.get().findViewById(R.id.vp_quesbank);
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 2);
        // Moving to page 1 makes question 404 the place saved as mode 5 when the activity stops.
        page(c.get(), vp, 1);
        c.pause().stop();
        waitFor(() -> server.store.find("qbRecords", "mode", 5) != null);
        assertEquals(404L, server.store.find("qbRecords", "mode", 5).get("questionID"));

        dash.findViewById(R.id.tv_start1).performClick();
        // With a record saved, the second press shows a popup; tv_yes resumes.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_yes).performClick();
        XRQuesBankDetail6Activity again = follow(dash, XRQuesBankDetail6Activity.class);
        // tv_num reads 2, the second question where the last practice stopped.
        waitFor(() -> "2".equals(screenText(again, R.id.tv_num)));
    }

    /**
     * Inserts an answer row for user 1 in bank 2 straight into the store, with isRight as a long
     * so it matches how the tests compare it.
     */
    private static void saved(long questionID, String answer, int isRight) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("userID", 1L);
        a.put("questionBankID", 2L);
        a.put("questionID", questionID);
        a.put("answer", answer);
        a.put("isRight", (long) isRight);
        a.put("date", "2024-05-06");
        server.store.insert("qbAnswers", a, "id");
    }

    /** H17: the wrong list (favourite one, remove it), the favourites and the statistics. */
    @Test
    public void reviewWrongAndFavouritesAndStatistics() {
        // One right answer (401) and two wrong ones (402, 406), so the wrong list has two pages.
        saved(401, "B", 1);
        saved(402, "B", 0);
        saved(406, "A", 0);
        XRQuesBankActivity dash = dashboard();
        dash.findViewById(R.id.tv_four).performClick();
        ActivityController<XRQuesBankDetail4Activity> c = followCtl(dash, XRQuesBankDetail4Activity.class);
        XRQuesBankDetail4Activity wrong = c.get();
        ViewPager vp = wrong.findViewById(R.id.vp_quesbank);
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 2);
        // Page 0 is question 402: chosen B, key A.
        View q = page(wrong, vp, 0);
        assertEquals("B", text(q, R.id.tv_youa));
        assertEquals("A", text(q, R.id.tv_surea));
        // Favouriting the current page adds a qbCollects row for 402.
        wrong.findViewById(R.id.tv_sc).performClick();
        waitFor(() -> server.store.find("qbCollects", "questionID", 402) != null);
        // Deleting drops 402 from the list, from two pages to one, and from qbAnswers, checked at
        // the end.
        wrong.findViewById(R.id.tv_delete).performClick();
        waitFor(() -> vp.getAdapter().getCount() == 1);
        assertEquals("/1", screenText(wrong, R.id.tv_allnum));
        c.pause().stop();
        waitFor(() -> record("qbRecords", "mode", 3) != null);
        assertEquals(406L, record("qbRecords", "mode", 3).get("questionID")); // not the deleted 402

        dash.findViewById(R.id.tv_five).performClick();
        XRQuesBankDetail5Activity fav = follow(dash, XRQuesBankDetail5Activity.class);
        ViewPager fvp = fav.findViewById(R.id.vp_quesbank);
        waitFor(() -> fvp.getAdapter() != null && fvp.getAdapter().getCount() == 1);
        // The favourites list holds just the favourited question.
        assertEquals("A", text(page(fav, fvp, 0), R.id.tv_surea));

        XRPracticeStatisticsActivity stats = open(dash, R.id.tv_six, XRPracticeStatisticsActivity.class);
        View v = stats.getWindow().getDecorView();
        // With 402 deleted, 401 right and 406 wrong remain: 2 answered, 1 right, 1 wrong, 1 of 2
        // gives 50%.
        waitFor(() -> "50%".equals(text(v, R.id.tv_num4)));
        assertEquals("2", text(v, R.id.tv_num1));
        assertEquals("1", text(v, R.id.tv_num2));
        assertEquals("1", text(v, R.id.tv_num3));
        assertTrue(server.store.where("qbAnswers", "questionID", 402).isEmpty());
    }

    /** The page of the question with this title among the loaded pages. */
    private static View questionPage(android.app.Activity a, ViewPager vp, String title) {
        // Matches by suffix because tv_text carries text before the title; no match throws
        // AssertionError naming the title.
        for (int i = 0; i < vp.getAdapter().getCount(); i++) {
            View page = page(a, vp, i);
            if (text(page, R.id.tv_text).endsWith(title)) {
                return page;
            }
        }
        throw new AssertionError("no question " + title);
    }

    /** A multiple choice is toggled option by option and scored against its key ("A、B"); a tap on the star twice un-favourites. */
    @Test
    public void multipleChoiceScoringAndFavouriteToggle() {
        XRQuesBankActivity dash = dashboard();
        XRQuesBankNumActivity num = open(dash, R.id.tv_three, XRQuesBankNumActivity.class);
        // tv_two chooses another count; the hard set again loads two pages.
        num.findViewById(R.id.tv_two).performClick();
        num.findViewById(R.id.tv_sure).performClick();
        ActivityController<XRQuesBankDetail3Activity> c = followCtl(num, XRQuesBankDetail3Activity.class);
        ViewPager vp = c.get().findViewById(R.id.vp_quesbank);
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getCount() == 2);
        View multi = questionPage(c.get(), vp, "按日连续处罚适用于哪些违法行为？");
        ListView options = multi.findViewById(R.id.lv_answer);
        // Taps A, C, B, then C again, which unticks C and leaves A and B.
        tapItem(options, 0);
        tapItem(options, 2);
        tapItem(options, 1);
        tapItem(options, 2);
        multi.findViewById(R.id.tv_sure).performClick();
        // The chosen answer joins with commas while the key uses 、, yet they score as a match.
        assertEquals("A,B", text(multi, R.id.tv_youa));
        assertEquals("A、B", text(multi, R.id.tv_surea));
        answer(questionPage(c.get(), vp, "露天焚烧秸秆可由县级人民政府处罚。"), "A");

        // The star toggles: the first tap adds a bank 2 favourite, the second removes it.
        c.get().findViewById(R.id.tv_sc).performClick();
        waitFor(() -> server.store.where("qbCollects", "questionBankID", 2).size() == 1);
        c.get().findViewById(R.id.tv_sc).performClick();
        waitFor(() -> server.store.where("qbCollects", "questionBankID", 2).isEmpty());

        c.pause().stop();
        waitFor(() -> publicAnswers().size() == 2);
        // Only question 403 should be saved as right, every other as wrong; the question ID is the
        // failure message.
        for (Map<String, Object> a : publicAnswers()) {
            assertEquals(String.valueOf(a.get("questionID")), Long.valueOf(403).equals(a.get("questionID")) ? "1" : "0",
                    String.valueOf(a.get("isRight")));
        }
    }
}
