/*
 * Drives a class's question bank, reached from the exam list on the me tab, where user 1 already
 * has four practised answers. openBank() follows the first exam's bank button and waits until the
 * dashboard shows those four. Each test opens a practice mode, answers through the fragments
 * inside a ViewPager and stops the activity through its controller so the practice is saved. It
 * then checks qbAnswers, qbSessions, qbRecords or qbCollects rows and the counts on follow-up
 * screens.
 */
package cn.net.welnotro.exams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import android.content.Intent;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.exam.MineExamActivity;
import cn.net.welnotro.activity.fourfrag.exam.qb.CTQBActivity;
import cn.net.welnotro.activity.fourfrag.exam.qb.PracticeStatisticsActivity;
import cn.net.welnotro.activity.fourfrag.exam.qb.QuesBankActivity;
import cn.net.welnotro.activity.fourfrag.exam.qb.QuesBankDetail1Activity;
import cn.net.welnotro.activity.fourfrag.exam.qb.QuesBankDetail2Activity;
import cn.net.welnotro.activity.fourfrag.exam.qb.QuesBankDetail3Activity;
import cn.net.welnotro.activity.fourfrag.exam.qb.QuesBankDetail6Activity;
import cn.net.welnotro.activity.fourfrag.exam.qb.QuesBankListActivity;
import cn.net.welnotro.activity.fourfrag.exam.qb.QuesBankNumActivity;
import cn.net.welnotro.activity.fourfrag.exam.qb.SCQBActivity;
import cn.net.welnotro.fragment.fourfrag.exam.MineExamFragment1;
import cn.net.welnotro.fragment.fourfrag.exam.qb.QuesBankFragment;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** M20 practise a class's question bank. */
public class ClassBankTest extends ExamsTestBase {

    /**
     * Row 0 of MineExamFragment1's list is the exam whose bank every test uses.
     */
    static QuesBankActivity openBank() {
        MineExamActivity mine = follow(fromMeTab(R.id.tv_exam), MineExamActivity.class);
        RecyclerView rv = fragment(mine, MineExamFragment1.class, 0).getView().findViewById(R.id.recycler_view);
        row(rv, 0).findViewById(R.id.tv_quesbank).performClick();
        QuesBankActivity bank = follow(nextStarted(mine), QuesBankActivity.class);
        waitFor(() -> "4".equals(text(bank, R.id.tv_num2)));   // questions practised so far
        return bank;
    }

    @Test
    public void practiceByCategoryIsSavedAndScored() {
        QuesBankActivity bank = openBank();
        click(bank, R.id.tv_one);
        QuesBankListActivity categories = follow(nextStarted(bank), QuesBankListActivity.class);
        ListView second = categories.findViewById(R.id.lv_right);
        // This bank's category has one second-level child.
        waitFor(() -> second.getAdapter().getCount() == 1);
        click(categories, R.id.tv_sure);
        assertEquals("请选择二级分类", latestToast());
        tapItem(second, 0);          // 党的建设
        click(categories, R.id.tv_sure);
        // waitStarted polls because the detail screen starts after a request.
        QuesBankDetail1Activity practice = follow(waitStarted(categories), QuesBankDetail1Activity.class);
        waitFor(() -> "/2".equals(text(practice, R.id.tv_allnum)));
        // Lets the pager attach its first fragment's view before it is read.
        runFor(300);
        View q = fragment(practice, QuesBankFragment.class, 0).getView();
        q.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择答案", latestToast());
        tapItem(q.findViewById(R.id.lv_answer), 1);              // B, wrong
        q.findViewById(R.id.tv_sure).performClick();             // 确定
        assertEquals("A", text(q, R.id.tv_surea));
        assertEquals("B", text(q, R.id.tv_youa));
        tapItem(q.findViewById(R.id.lv_answer), 0);              // A, once confirmed: no change
        q.findViewById(R.id.tv_sure).performClick();             // 结束练习
        // Four earlier answers plus this one make five; index 4 is the new row.
        waitFor(() -> server.store.where("qbAnswers", "userID", 1L).size() == 5);
        Map<String, Object> saved = server.store.where("qbAnswers", "userID", 1L).get(4);
        assertEquals(301L, ((Number) saved.get("questionID")).longValue());
        assertEquals("B", saved.get("answer"));
        assertEquals(0, ((Number) saved.get("isRight")).intValue());
        click(bank, R.id.tv_four);                                // 我的错题
        CTQBActivity wrong = follow(waitStarted(bank), CTQBActivity.class);
        // The wrong list holds two questions after the new wrong answer.
        waitFor(() -> "/2".equals(text(wrong, R.id.tv_allnum)));
    }

    /** 随机练习 and 难题攻克 send the ticked options of the multiple-choice question (304) as one answer. */
    @Test
    public void randomAndHardPracticeSaveAMultipleChoiceAsOneAnswer() {
        QuesBankActivity bank = openBank();
        List<Map<String, Object>> saved = server.store.where("qbAnswers", "questionID", 304L);
        // tv_two (random, QuesBankDetail2Activity) and tv_three (hard, QuesBankDetail3Activity)
        // run the same steps.
        for (int mode : new int[]{R.id.tv_two, R.id.tv_three}) {
            click(bank, mode);
            QuesBankNumActivity num = follow(nextStarted(bank), QuesBankNumActivity.class);
            click(num, R.id.tv_one);
            click(num, R.id.tv_sure);
            Class<? extends FragmentActivity> type = mode == R.id.tv_two ? QuesBankDetail2Activity.class : QuesBankDetail3Activity.class;
            // Built from the started intent so the test holds the controller and can stop it.
            ActivityController<? extends FragmentActivity> c = Robolectric.buildActivity(type, nextStarted(num)).setup();
            ViewPager vp = c.get().findViewById(R.id.vp_quesbank);
            waitFor(() -> vp.getAdapter().getCount() > 0);
            View q = null;
            // Steps through pages, making each current before reading its fragment's view, until
            // the multiple-choice one is found.
            for (int i = 0; q == null || !"【多选题】".equals(text(q, R.id.tv_type)); i++) {
                vp.setCurrentItem(i, false);
                q = ((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView();
            }
            for (int i = 0; i < 3; i++) {
                tapItem(q.findViewById(R.id.lv_answer), i);      // A, B, C
            }
            // Sizes before stopping; a new qbSessions row marks the save as done.
            int before = saved.size(), sessions = server.store.table("qbSessions").size();
            c.pause().stop();                                     // saves the practice
            waitFor(() -> server.store.table("qbSessions").size() > sessions);
            saved = server.store.where("qbAnswers", "questionID", 304L);
            // One new row holding A,B,C, scored right, shows the three ticks were sent as one
            // answer.
            assertEquals(before + 1, saved.size());
            assertEquals("A,B,C", saved.get(before).get("answer"));
            assertEquals(1, ((Number) saved.get(before).get("isRight")).intValue());
        }
    }

    @Test
    public void practiceByDifficultyResumesAndKeepsFavourites() {
        QuesBankActivity bank = openBank();
        click(bank, R.id.tv_start1);                              // 难度一, no record yet
        Intent first = waitStarted(bank);
        // The default 0 tells a missing extra apart from -1, which starts from the beginning.
        assertEquals(-1, first.getIntExtra("questionID", 0));
        ActivityController<QuesBankDetail6Activity> c = Robolectric.buildActivity(QuesBankDetail6Activity.class, first).setup();
        QuesBankDetail6Activity practice = c.get();
        waitFor(() -> "/2".equals(text(practice, R.id.tv_allnum)));
        click(practice, R.id.tv_sc);                              // 收藏 question 301
        // Two favourites after one tap means one existed before.
        waitFor(() -> server.store.where("qbCollects", "userID", 1L).size() == 2);
        ((ViewPager) practice.findViewById(R.id.vp_quesbank)).setCurrentItem(1);
        c.pause().stop();                                         // keeps the place: question 302
        waitFor(() -> server.store.find("qbRecords", "questionID", 302L) != null);
        click(bank, R.id.tv_start1);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow resume = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        resume.getContentView().findViewById(R.id.tv_yes).performClick();
        // The resume intent carries 302, the page current when the activity stopped.
        assertEquals(302, nextStarted(bank).getIntExtra("questionID", 0));
        click(bank, R.id.tv_five);                                // 我的收藏
        SCQBActivity favourites = follow(waitStarted(bank), SCQBActivity.class);
        waitFor(() -> "/2".equals(text(favourites, R.id.tv_allnum)));
        click(bank, R.id.tv_six);                                 // 练习统计
        PracticeStatisticsActivity stats = follow(nextStarted(bank), PracticeStatisticsActivity.class);
        // 75% of the four counted answers is three.
        waitFor(() -> "75%".equals(text(stats, R.id.tv_num4)));
        assertEquals("4", text(stats, R.id.tv_num1));
    }
}
