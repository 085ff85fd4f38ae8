package cn.net.welnotro.exams;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.exam.MineExamActivity;
import cn.net.welnotro.activity.fourfrag.exam.qb.CTQBActivity;
import cn.net.welnotro.activity.fourfrag.exam.qb.QuesBankActivity;
import cn.net.welnotro.activity.fourfrag.exam.qb.QuesBankDetail1Activity;
import cn.net.welnotro.activity.fourfrag.exam.qb.QuesBankListActivity;
import cn.net.welnotro.fragment.fourfrag.exam.MineExamFragment1;
import cn.net.welnotro.fragment.fourfrag.exam.qb.QuesBankFragment;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** M20 practise a class's question bank. */
public class ClassBankTest extends ExamsTestBase {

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
        waitFor(() -> second.getAdapter().getCount() == 1);
        click(categories, R.id.tv_sure);
        assertEquals("请选择二级分类", latestToast());
        tapItem(second, 0);          // 党的建设
        click(categories, R.id.tv_sure);
        QuesBankDetail1Activity practice = follow(waitStarted(categories), QuesBankDetail1Activity.class);
        waitFor(() -> "/2".equals(text(practice, R.id.tv_allnum)));
        frames();
        View q = fragment(practice, QuesBankFragment.class, 0).getView();
        q.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择答案", latestToast());
        tapItem(q.findViewById(R.id.lv_answer), 1);              // B, wrong
        q.findViewById(R.id.tv_sure).performClick();             // 确定
        assertEquals("A", text(q, R.id.tv_surea));
        assertEquals("B", text(q, R.id.tv_youa));
        q.findViewById(R.id.tv_sure).performClick();             // 结束练习
        List<Map<String, Object>> answers = server.store.where("qbAnswers", "userID", 1L);
        waitFor(() -> server.store.where("qbAnswers", "userID", 1L).size() == 5);
        Map<String, Object> saved = server.store.where("qbAnswers", "userID", 1L).get(4);
        assertEquals(301L, ((Number) saved.get("questionID")).longValue());
        assertEquals(0, ((Number) saved.get("isRight")).intValue());
        click(bank, R.id.tv_four);                                // 我的错题
        CTQBActivity wrong = follow(waitStarted(bank), CTQBActivity.class);
        waitFor(() -> "/2".equals(text(wrong, R.id.tv_allnum)));
    }
}
