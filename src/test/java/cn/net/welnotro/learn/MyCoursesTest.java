/*
 * Walks the logged-in user's purchased courses on the Learn tab from the learning filter to the
 * ended one and back. A learning row opens LearnPlayerActivity with type 1. Under the ended
 * filter, one row offers an extension and the other a re-buy, which hands product 5 to
 * CourseDetailActivity. Confirming the extension popup moves that course back to learning, so the
 * ended list drops to one row and the server's study record 802 gets status 1.
 */
package cn.net.welnotro.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.activity.threefrag.LearnPlayerActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;

import org.junit.Test;

/** L1: my purchased courses on the Learn tab, continue / extend / re-buy (logged out: start.TabsTest). */
public class MyCoursesTest extends LearnTestBase {

    @Test
    public void myCoursesContinueExtendAndRebuy() {
        MainActivity main = learnTab(true, R.id.tv_one);
        RecyclerView rv = list(main, 1);
        View learning = row(rv, 0);
        assertEquals("大气污染防治技术精讲", text(learning, R.id.tv_name));
        assertEquals("结课时间:  2099-12-31", text(learning, R.id.tv_end_time));
        learning.performClick();
        Intent play = started(main, LearnPlayerActivity.class);
        assertEquals(1, play.getIntExtra("type", 0));

        // Switching to the ended filter reloads the list, so the test waits for two rows and their
        // buttons before reading them; row 0 is the extendable one and hides its buy button.
        main.findViewById(R.id.tv_endtime).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        waitFor(() -> row(rv, 0).findViewById(R.id.tv_long).getVisibility() == View.VISIBLE
                && row(rv, 1).findViewById(R.id.tv_buy).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.tv_buy).getVisibility());

        row(rv, 1).findViewById(R.id.tv_buy).performClick();
        Intent detail = waitStarted(main, CourseDetailActivity.class);
        assertEquals(5, ((CourseBean) detail.getSerializableExtra("courseBean")).getProductID());

        row(rv, 0).findViewById(R.id.tv_long).performClick();
        popup().getContentView().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "延期成功".equals(latestToast()));
        // the extended course is back among the courses being learnt: the ended tab keeps the other one
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("环评技术导则精讲", text(row(rv, 0), R.id.tv_name));
        assertNotNull(record("userStudies", "userStudyID", 802, "status", 1));
    }
}
