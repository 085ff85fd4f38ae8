/*
 * Exercises the VR filter of the Learn tab for a logged-in user. A row opens VRStudyActivity,
 * whose web view loads the course page from the test server, and the list grows by pull-up paging
 * and by a pull-down reload.
 */
package cn.net.welnotro.learn;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.threefrag.VRStudyActivity;

import com.tencent.smtt.sdk.WebView;

import org.junit.Test;

/** L10: my VR courses open their VR page; the list loads more by pages of ten. */
public class VrCoursesTest extends LearnTestBase {

    @Test
    public void aVrCourseOpensItsPage() {
        MainActivity main = learnTab(true, R.id.tv_four);
        row(list(main, 1), 0).performClick();
        Intent open = nextStarted(main);
        VRStudyActivity vr = follow(open, VRStudyActivity.class);
        assertEquals("VR实训：污水处理厂巡检", text(vr, R.id.tv_title));
        WebView wb = vr.findViewById(R.id.wb);
        waitFor(() -> wb.getUrl() != null);
        // The page address is the server base plus the course id, here vrCourseID=1.
        assertEquals(server.httpBase() + "/vr/page?vrCourseID=1", wb.getUrl());
    }

    @Test
    public void moreVrCoursesLoadWhenPulledUp() {
        moreStudiesLike(601, 10);
        MainActivity main = learnTab(true, R.id.tv_four);
        // With ten extra studies the user has eleven, and the first page stops at ten; scrolling
        // to the last row before dragging the list's parent up asks for the next page.
        RecyclerView rv = list(main, 10);
        rv.scrollToPosition(9);
        settle();
        drag((View) rv.getParent(), false);
        list(main, 11);
    }

    @Test
    public void aPullDownReloadsTheVrCourses() {
        MainActivity main = learnTab(true, R.id.tv_four);
        RecyclerView rv = list(main, 1);
        moreStudiesLike(601, 1);
        drag((View) rv.getParent(), true);
        list(main, 2);
    }
}
