/*
 * Walks three catalogue screens opened from the home screen against the test server's data: a
 * floor's full product list, the course categories, and the book library. Each test opens its
 * screen by tapping a home view and waits for rows to arrive. It then taps tabs, buttons or rows
 * and checks list counts, texts and the intents the taps start. image() finds a clickable picture
 * inside the banner.
 */
package cn.net.welnotro.catalogue;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.onefrag.goods.AllCourseActivity;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseListActivity;
import cn.net.welnotro.activity.onefrag.goods.FloorAllActivity;
import cn.net.welnotro.activity.onefrag.goods.MoreBookActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

/** H3, H4, H6: a home floor in full, courses by category, the book library. */
public class BrowseTest extends CatalogueTestBase {

    /** H3: the floor's series tabs and type buttons filter its products; a live course opens its detail. */
    @Test
    public void floorBySeriesAndType() {
        MainActivity home = home();
        RecyclerView floors = home.findViewById(R.id.rv_list);
        // The home screen has two floors here; the first one's more button opens the full floor.
        waitFor(() -> count(floors) == 2);
        FloorAllActivity floor = open(home, row(floors, 0).findViewById(R.id.tv_more), FloorAllActivity.class);
        assertEquals("精品课程", text(floor, R.id.tv_title));
        TabLayout tabs = floor.findViewById(R.id.tab_floorall);
        RecyclerView rv = floor.findViewById(R.id.rv_floorall);
        // Before a tab is chosen, the floor shows three products.
        waitFor(() -> count(rv) == 3);
        assertEquals(3, tabs.getTabCount());
        assertEquals("大气污染", tabs.getTabAt(1).getText().toString());

        // Tab 1, 大气污染, narrows the list to one course.
        tabs.getTabAt(1).select();
        waitFor(() -> count(rv) == 1);
        assertEquals("大气污染防治技术精讲", text(row(rv, 0), R.id.tv_title));
        // The tv_four type button leaves no product in this series, and the empty view ll_no shows
        // in place of the list.
        floor.findViewById(R.id.tv_four).performClick();
        waitFor(() -> count(rv) == 0 && shown(floor, R.id.ll_no));
        // The other series shows one product, tagged 直播 as a live course.
        tabs.getTabAt(2).select();
        waitFor(() -> count(rv) == 1);
        assertEquals("直播", text(row(rv, 0), R.id.tv_tab));

        row(rv, 0).performClick();
        // The detail page receives the whole CourseBean as an extra, not an id.
        Intent detail = waitStarted(floor, CourseDetailActivity.class);
        assertEquals("环境执法案例直播课", ((CourseBean) detail.getSerializableExtra("courseBean")).getProductName());
    }

    /** H4: a category shows its sub-categories, and a sub-category its courses. */
    @Test
    public void categoryShowsItsCourses() {
        AllCourseActivity all = open(home(), R.id.tv_homeindex1, AllCourseActivity.class);
        ListView left = all.findViewById(R.id.lv_left);
        RecyclerView right = all.findViewById(R.id.rl_grid);
        // Three categories load on the left; the first is chosen at start, so its title and its
        // single sub-category show.
        waitFor(() -> items(left).getCount() == 3);
        assertEquals("环境管理", text(all, R.id.txt_title));
        assertEquals(1, count(right));

        ListAdapter a = items(left);
        // Position 2 picks the third category; the title and grid are checked without waiting, so
        // the switch must happen during the click.
        left.performItemClick(a.getView(2, null, left), 2, 2);
        assertEquals("污染防治", text(all, R.id.txt_title));
        assertEquals(2, count(right));
        assertEquals("水污染", text(row(right, 1), R.id.tv_name));
        // The first sub-category opens a course list titled 大气污染, which then loads four courses.
        CourseListActivity list = open(all, row(right, 0), CourseListActivity.class);
        assertEquals("大气污染", text(list, R.id.tv_title));
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        waitFor(() -> count(rv) == 4);
        assertEquals("大气污染防治技术精讲", text(row(rv, 0), R.id.tv_name));
        assertEquals("大气污染防治实务", text(row(rv, 3), R.id.tv_name));
        // Tapping a course row starts its detail page.
        open(list, row(rv, 3), CourseDetailActivity.class);
    }

    /** H6: exclusive offers, categories and the paged book list; a book or a book banner opens its page. */
    @Test
    public void bookLibrary() {
        MoreBookActivity books = open(home(), R.id.tv_homeindex2, MoreBookActivity.class);
        assertEquals("西尔图书馆", text(books, R.id.tv_title));
        ListView lv = books.findViewById(R.id.lv_book);
        RecyclerView only = books.findViewById(R.id.rv_book);
        // The library loads three books and two exclusive offers before anything is tapped.
        waitFor(() -> items(lv).getCount() == 3 && count(only) == 2);
        TabLayout tabs = books.findViewById(R.id.tab_book);
        assertEquals("技术手册", tabs.getTabAt(2).getText().toString());
        // Selecting the 技术手册 tab reloads the list with that category's two books.
        tabs.getTabAt(2).select();
        waitFor(() -> items(lv).getCount() == 2);

        // The row view is that of item 1; the page it starts carries book id 203.
        lv.performItemClick(items(lv).getView(1, null, lv), 2, 2);
        Intent book = waitStarted(books, BookDetailActivity.class);
        assertEquals(203, book.getIntExtra("id", 0));

        ViewGroup banner = books.findViewById(R.id.banner_book);
        // image() returns null until a picture in the banner has a click listener, so this wait
        // covers the banner's loading.
        waitFor(() -> image(banner) != null);
        image(banner).performClick();
        // With no class given, waitStarted takes whatever the banner starts; only the id 201 is
        // checked.
        assertEquals(201, waitStarted(books).getIntExtra("id", 0));
    }

    /** The first picture of the banner (its current page). */
    private static View image(View v) {
        if (v instanceof ImageView) {
            // A picture without a click listener counts as not found, so the search goes on to
            // later siblings.
            return v.hasOnClickListeners() ? v : null;
        }
        if (v instanceof ViewGroup) {
            // Children are searched depth first in index order, so the first clickable picture
            // found is returned.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = image(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
