/*
 * Checks the famous-teacher screen, its category filter, a teacher's detail page and the pager
 * after re-creation. The screen's `ViewPager` holds `NewMultiAdapter` pages of up to five teacher
 * slots. `page` returns a page's view once the fragment for that position has one. With no filter
 * there are two pages: the second shows slots one and two but hides slot three, so seven teachers
 * in all. Picking the first category from the popup cuts the pager down to one page of three
 * teachers.
 */
package cn.net.welnotro.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.activity.onefrag.teacher.FamousTeacherActivity;
import cn.net.welnotro.activity.onefrag.teacher.TeacherDeatilActivity;
import cn.net.welnotro.adapter.onefrag.teacher.NewMultiAdapter;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** H18: famous teachers by category, a teacher's profile and courses. */
public class TeacherTest extends CatalogueTestBase {

    private static View page(ViewPager vp, int i) {
        Fragment f = ((NewMultiAdapter) vp.getAdapter()).getItem(i);
        // The fragment's view stays null until the pager has attached it, so each caller selects
        // the position before reading any page other than the first.
        waitFor(() -> f.getView() != null);
        return f.getView();
    }

    /** Five teachers a page; a category keeps only its teachers; a teacher shows the profile and courses. */
    @Test
    public void teachersAndTheirCourses() {
        FamousTeacherActivity t = open(home(), R.id.tv_homeindex4, FamousTeacherActivity.class);
        ViewPager vp = t.findViewById(R.id.vp_teacher);
        // Two pages are expected for the unfiltered list.
        waitFor(() -> vp.getAdapter().getCount() == 2);
        View first = page(vp, 0);
        assertEquals("刘老师", text(first, R.id.tv1_1));
        assertEquals("孙老师", text(first, R.id.tv5_1));
        // Selecting page 1 first makes the pager create its fragment before `page` waits on it.
        vp.setCurrentItem(1);
        View second = page(vp, 1);
        assertEquals("吴老师", text(second, R.id.tv2_1));
        assertFalse(shown(second, R.id.ll_three1));

        t.findViewById(R.id.tv_tan).performClick();
        ListView categories = popup().getContentView().findViewById(R.id.lv_teacher);
        // The popup's category list fills asynchronously. The click is then made on a row freshly
        // built by the adapter for position 0.
        waitFor(() -> items(categories).getCount() == 3);
        categories.performItemClick(items(categories).getView(0, null, categories), 0, 0);
        assertEquals("大气环境", text(t, R.id.tv_tan));
        // The filter rebuilds the pager with a single page. Slot three shown and slot four hidden
        // means this category has three teachers.
        waitFor(() -> vp.getAdapter().getCount() == 1);
        View only = page(vp, 0);
        assertEquals("赵老师", text(only, R.id.tv2_1));
        assertTrue(shown(only, R.id.ll_three1) && !shown(only, R.id.ll_four1));

        only.findViewById(R.id.ll_one1).performClick();
        TeacherDeatilActivity d = follow(t, TeacherDeatilActivity.class);
        waitFor(() -> text(d, R.id.tv_name).equals("刘老师"));
        assertEquals("教授级高工", text(d, R.id.tv_title));
        assertEquals("3", text(d, R.id.tv3_1));
        assertEquals("479", text(d, R.id.tv3_3));
        ListView goodAt = d.findViewById(R.id.lv_one);
        ListView courses = d.findViewById(R.id.lv_two);
        assertEquals(2, items(goodAt).getCount());
        assertEquals(3, items(courses).getCount());
        d.findViewById(R.id.tv_more).performClick();
        // `tv_more` toggles the profile text, and after one click it reads 【收起】.
        assertEquals("【收起】", text(d, R.id.tv_more));

        // The third entry in the course list must open course 501.
        courses.performItemClick(items(courses).getView(2, null, courses), 2, 2);
        Intent course = waitStarted(d, CourseDetailActivity.class);
        assertEquals(501, ((CourseBean) course.getSerializableExtra("courseBean")).getProductID());
    }

    /** After the screen is re-created (a rotation), each teacher page still shows its own five. */
    @Test
    public void teacherPagesSurviveARotation() {
        // Built through a controller so that the same activity can be re-created later.
        ActivityController<FamousTeacherActivity> c = Robolectric.buildActivity(FamousTeacherActivity.class).setup();
        ViewPager before = c.get().findViewById(R.id.vp_teacher);
        waitFor(() -> before.getAdapter().getCount() == 2);
        page(before, 0);
        before.setCurrentItem(1);
        assertEquals("吴老师", text(page(before, 1), R.id.tv2_1));

        c.recreate();
        FamousTeacherActivity t = c.get();
        ViewPager vp = t.findViewById(R.id.vp_teacher);
        waitFor(() -> vp.getAdapter().getCount() == 2);
        // After re-creation the `FragmentManager` restores the pager fragments under the
        // `android:switcher:<pager id>:<position>` tag that `FragmentPagerAdapter` uses. Position
        // 1 is found by that tag, so the check covers the restored fragment rather than a new one
        // from the adapter.
        Fragment second = t.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_teacher + ":1");
        waitFor(() -> second.getView() != null);
        assertEquals("吴老师", text(second.getView(), R.id.tv2_1));
    }

    /** A teacher without specialities or courses hides those sections. */
    @Test
    public void teacherWithoutCourses() {
        // Opens teacher 7 directly by its `id` extra, without going through the list.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), TeacherDeatilActivity.class).putExtra("id", 7);
        TeacherDeatilActivity d = start(TeacherDeatilActivity.class, i);
        waitFor(() -> text(d, R.id.tv_name).equals("吴老师"));
        // Neither section may be visible, and the course count reads 0.
        assertFalse(shown(d, R.id.ll_ly) || shown(d, R.id.ll_kc));
        assertEquals("0", text(d, R.id.tv3_1));
    }
}
