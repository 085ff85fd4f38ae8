/*
 * Checks past exam records of the first exam: openRecord walks from the my-exams list through the
 * record list to a record's detail, and both tests start from there. One test reads the stored
 * score and time and then the wrong-answer screen. The other first stores a full-marks copy of a
 * record, which must happen before openRecord runs, and checks that asking for wrong answers
 * starts no screen.
 */
package cn.net.welnotro.exams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.exam.ExamDetailActivity;
import cn.net.welnotro.activity.fourfrag.exam.ExamRecordActivity;
import cn.net.welnotro.activity.fourfrag.exam.MineExamActivity;
import cn.net.welnotro.activity.fourfrag.exam.WrongAnalysisActivity;
import cn.net.welnotro.fragment.fourfrag.exam.ExamSeeFragment;
import cn.net.welnotro.fragment.fourfrag.exam.MineExamFragment1;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** M16 review exam records, score and wrong answers. */
public class ExamRecordTest extends ExamsTestBase {

    /**
     * Opens the record at position (counted from 0) of the first exam's record list and returns
     * its detail screen. It waits for more than position rows so that tapItem never taps a row the
     * adapter has not loaded. It waits for six answer-card cells so that callers see a fully
     * loaded card for the six-question exam.
     */
    static ExamDetailActivity openRecord(int position) {
        MineExamActivity mine = follow(fromMeTab(R.id.tv_exam), MineExamActivity.class);
        RecyclerView rv = fragment(mine, MineExamFragment1.class, 0).getView().findViewById(R.id.recycler_view);
        row(rv, 0).findViewById(R.id.tv_record).performClick();
        ExamRecordActivity records = follow(nextStarted(mine), ExamRecordActivity.class);
        ListView lv = records.findViewById(R.id.lv_exam_record);
        waitFor(() -> lv.getAdapter().getCount() > position);
        tapItem(lv, position);
        ExamDetailActivity detail = follow(nextStarted(records), ExamDetailActivity.class);
        GridView card = detail.findViewById(R.id.gv_examdetail);
        waitFor(() -> card.getAdapter().getCount() == 6);
        return detail;
    }

    @Test
    public void recordShowsScoreAndWrongAnswers() {
        ExamDetailActivity detail = openRecord(0);
        assertEquals("60", text(detail, R.id.tv_fen));
        assertEquals("用       时:25分30秒", text(detail, R.id.tv_usetime));
        click(detail, R.id.tv_no);   // 仅看错题
        WrongAnalysisActivity wrong = follow(waitStarted(detail), WrongAnalysisActivity.class);
        assertEquals("/2", text(wrong, R.id.tv_allnum));
        runFor(300);
        View first = fragment(wrong, ExamSeeFragment.class, 0).getView();
        assertEquals("1、下列属于大气污染物的有？", text(first, R.id.tv_text));
        assertEquals("A、B、D", text(first, R.id.tv_surea));
        assertEquals("A,B", text(first, R.id.tv_youa));
    }

    @Test
    public void fullMarksHaveNoWrongAnswers() {
        // Copies the stored record so the original map is left as it is. The copy is inserted as a
        // further record, which the list then shows second; hence openRecord(1) below.
        Map<String, Object> full = new LinkedHashMap<>(server.store.find("paperRecords", "userPaperID", 1L));
        List<Map<String, Object>> answers = (List<Map<String, Object>>) full.get("answers");
        // The third answer gets the A,B,D key that the first test shows as the correct answer of a
        // wrong question. The sixth answer gets new text, and the other four are kept, so the
        // record can carry score 100 with no wrong answer.
        full.put("answers", Arrays.asList(answers.get(0), answers.get(1), answer(103, "A,B,D"), answers.get(3), answers.get(4),
                answer(106, "燃煤、机动车")));
        full.put("score", 100L);
        server.store.insert("paperRecords", full, "userPaperID");
        ExamDetailActivity detail = openRecord(1);
        assertEquals("100", text(detail, R.id.tv_fen));
        click(detail, R.id.tv_no);
        // With full marks the button shows a toast instead of starting the wrong-answer screen,
        // and assertNull confirms that nothing was started.
        waitFor(() -> "您的考试得分为满分，暂无错题".equals(latestToast()));
        assertNull(nextStarted(detail));
    }

    /**
     * Builds one answer entry with the questionID and content keys used in the answers list of a
     * paper record.
     */
    static Map<String, Object> answer(long questionID, String content) {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("questionID", questionID);
        a.put("content", content);
        return a;
    }
}
