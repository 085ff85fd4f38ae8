package cn.net.welnotro.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.onefrag.certificate.CertificateQueryActivity;
import cn.net.welnotro.activity.onefrag.environment.EnvironmentListActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKCoinsActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKCompilationActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKLibraryActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKVIPActivity;
import cn.net.welnotro.activity.onefrag.goods.AllCourseActivity;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.MoreBookActivity;
import cn.net.welnotro.activity.onefrag.information.HotNewsActivity;
import cn.net.welnotro.activity.onefrag.information.NewsDetailActivity;
import cn.net.welnotro.activity.onefrag.qa.XierQAActivity;
import cn.net.welnotro.activity.onefrag.search.SearchActivity;
import cn.net.welnotro.activity.onefrag.teacher.FamousTeacherActivity;
import cn.net.welnotro.activity.onefrag.vip.VipOpenActivity;
import cn.net.welnotro.activity.onefrag.xrqb.XRQuesBankActivity;
import cn.net.welnotro.adapter.fourfrag.MeBannerAdapter;
import cn.net.welnotro.adapter.onefrag.goods.HomeBookAdapter;
import cn.net.welnotro.adapter.onefrag.goods.HomeListAdapter;
import cn.net.welnotro.adapter.onefrag.tg.HomeGgAdapter;
import cn.net.welnotro.adapter.onefrag.zt.ZtSrcollAdapter;
import cn.net.welnotro.adapter.twofrag.VipListAdapter;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.IndexBookBean;
import cn.net.welnotro.bean.onefrag.information.HotNewsDetailBean;
import cn.net.welnotro.bean.onefrag.tg.NewHomeListBean;
import cn.net.welnotro.bean.splash.AdvertisementBean;
import cn.net.welnotro.bean.twofrag.VipListBean;
import cn.net.welnotro.fragment.main.OneFragment;
import cn.net.welnotro.stubserver.Store;

import com.google.android.material.tabs.TabLayout;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** MainActivity's four tabs show what the stand-in server holds (H1, V1, the Learn tab logged out, M1). */
public class TabsTest extends StartSteps {

    /** MainActivity on its home tab, once the home page's answers have come. */
    private static MainActivity loadedHome() {
        MainActivity main = start(MainActivity.class);
        // Every home list and the news view must have content, and the banner must have an
        // adapter. The last condition reads the private dataBean field of the OneFragment by
        // reflection and keeps waiting while its type is still 0.
        waitFor(() -> count(main.findViewById(R.id.rv_book)) > 0 && count(main.findViewById(R.id.rv_list)) > 0
                && count(main.findViewById(R.id.rv_gg)) > 0 && count(main.findViewById(R.id.rv_zt)) > 0
                && ((ViewGroup) main.findViewById(R.id.mv)).getChildCount() > 0
                && banner(main).getAdapter() != null
                && ReflectionHelpers.<AdvertisementBean>getField(fragment(main, OneFragment.class, 0), "dataBean").getType() != 0);
        settle();
        return main;
    }

    /**
     * The ViewPager is taken as the first child of the bv_onefrag view, so tests depend on that
     * child order. Later tests click its pages by child index 0 and 1.
     */
    private static ViewPager banner(Activity main) {
        return (ViewPager) ((ViewGroup) main.findViewById(R.id.bv_onefrag)).getChildAt(0);
    }

    /**
     * The names come from the VipListAdapter's own list, in its order. A null list gives an empty
     * result, so the waits on a row count keep polling instead of throwing.
     */
    private static List<String> vipRows(MainActivity main) {
        List<String> out = new ArrayList<>();
        List<VipListBean.RowsBean> rows = ((VipListAdapter) ((RecyclerView) main.findViewById(R.id.rv_floorall)).getAdapter()).getList();
        if (rows != null) {
            rows.forEach(r -> out.add(r.getProductName()));
        }
        return out;
    }

    /** The names of the server's products that pass, in productID order. */
    private static List<String> products(Predicate<Map<String, Object>> keep) {
        // The rows are copied into a new list, so the removeIf and sort below do not reorder or
        // shrink the store's table. For example, passing products with productID 3, 1, 2 come out
        // as the names of 1, 2, 3. productID is read through Number, so both Integer and Long
        // values sort.
        List<Map<String, Object>> l = new ArrayList<>(server.store.table("products"));
        // removeIf(keep.negate()) drops the products that fail, so only those passing keep remain.
        l.removeIf(keep.negate());
        l.sort(Comparator.comparingLong(p -> ((Number) p.get("productID")).longValue()));
        List<String> out = new ArrayList<>();
        l.forEach(p -> out.add((String) p.get("productName")));
        return out;
    }

    /**
     * This is the VIP filter used for the expected rows of every VIP tab test: courseType must be
     * 1 by Store.same.
     */
    private static boolean vip(Map<String, Object> p) {
        return Store.same(p.get("courseType"), 1);
    }

    @Test
    public void homeTabShowsTheServersRecords() {
        MainActivity main = loadedHome();
        List<String> books = new ArrayList<>();
        for (IndexBookBean b : ((HomeBookAdapter) ((RecyclerView) main.findViewById(R.id.rv_book)).getAdapter()).getList()) {
            books.add(b.getProductName());
        }
        // The book row must hold exactly the products that have a bookID, in productID order, so a
        // missing, extra or reordered book fails.
        assertEquals(products(p -> p.get("bookID") != null), books);
        List<String> floors = new ArrayList<>();
        for (NewHomeListBean f : ((HomeListAdapter) ((RecyclerView) main.findViewById(R.id.rv_list)).getAdapter()).getList()) {
            floors.add(f.getFloorName() + ": " + f.getProductList().size());
        }
        // Exactly two floors are expected, in this order. Each product count is the number of
        // floorProducts rows with that floorID.
        assertEquals(List.of("精品课程: " + server.store.where("floorProducts", "floorID", 1).size(),
                "培训班级: " + server.store.where("floorProducts", "floorID", 2).size()), floors);
        // every floor's adverts in one row
        assertEquals(2, ((HomeGgAdapter) ((RecyclerView) main.findViewById(R.id.rv_gg)).getAdapter()).getList().size());
        assertEquals("在线监测设备运维实训", ((ZtSrcollAdapter) ((RecyclerView) main.findViewById(R.id.rv_zt)).getAdapter())
                .getList().get(0).getTopicScrollName());
        ViewGroup news = main.findViewById(R.id.mv);
        assertEquals(3, news.getChildCount());
        assertEquals("生态环境部发布环境执法典型案例", ((TextView) news.getChildAt(0)).getText().toString());
        assertEquals(3, banner(main).getAdapter().getCount());
    }

    @Test
    public void homeShortcutsAndLinksOpenTheirScreens() {
        MainActivity main = loadedHome();
        // views and screens are paired by index, so both lists must stay the same length (15). For
        // example, tv_homeindex0 is the tenth view and must open GHKVIPActivity. MoreBookActivity
        // appears twice, for tv_homeindex2 and tv_bookmore.
        int[] views = {R.id.tv_homeindex1, R.id.tv_homeindex2, R.id.tv_homeindex3, R.id.tv_homeindex4, R.id.tv_homeindex5,
                R.id.tv_homeindex6, R.id.tv_homeindex7, R.id.tv_homeindex8, R.id.tv_homeindex9, R.id.tv_homeindex0,
                R.id.rl_search, R.id.tv_certificate, R.id.ll_more, R.id.tv_bookmore, R.id.iv_adver};
        List<Class<? extends Activity>> screens = List.of(AllCourseActivity.class, MoreBookActivity.class,
                XRQuesBankActivity.class, FamousTeacherActivity.class, EnvironmentListActivity.class, XierQAActivity.class,
                GHKLibraryActivity.class, GHKCompilationActivity.class, GHKCoinsActivity.class, GHKVIPActivity.class,
                SearchActivity.class, CertificateQueryActivity.class, HotNewsActivity.class, MoreBookActivity.class,
                VipOpenActivity.class);
        // Each click is checked with started before the next one, so a wrong screen is reported
        // for the view that caused it.
        for (int i = 0; i < views.length; i++) {
            main.findViewById(views[i]).performClick();
            started(main, screens.get(i));
        }
    }

    @Test
    public void homeRecordsOpenTheirDetails() {
        MainActivity main = loadedHome();
        // banner 1 names a course by its id: the product is fetched and opened
        banner(main).getChildAt(0).performClick();
        // waitStarted is used here because CourseDetailActivity starts only after the fetched
        // product arrives. The expected productID is 1.
        assertEquals(1, ((CourseBean) waitStarted(main, CourseDetailActivity.class).getSerializableExtra("courseBean")).getProductID());
        // banner 2 names a news page
        banner(main).getChildAt(1).performClick();
        // The second banner page opens at once, so started is enough. Its news bean must carry
        // pageID 1.
        assertEquals(1, ((HotNewsDetailBean) started(main, NewsDetailActivity.class).getSerializableExtra("newsDetail")).getPageID());
        RecyclerView books = main.findViewById(R.id.rv_book);
        books.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first book row must open BookDetailActivity with the int extra id 201. The default 0
        // would fail.
        assertEquals(201, started(main, BookDetailActivity.class).getIntExtra("id", 0));
        RecyclerView floors = main.findViewById(R.id.rv_list);
        ListView products = floors.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lv_homelist);
        // This clicks the second product (position 1, id 1) of the first floor's ListView. The
        // CourseBean passed on must carry that product's name.
        products.performItemClick(products.getChildAt(1), 1, 1);
        CourseBean course = (CourseBean) waitStarted(main, CourseDetailActivity.class).getSerializableExtra("courseBean");
        assertEquals("新《环境保护法》解读", course.getProductName());
        // a news line is fetched by its id and opened with its title
        ((ViewGroup) main.findViewById(R.id.mv)).getChildAt(0).performClick();
        Intent article = waitStarted(main, NewsDetailActivity.class);
        assertEquals("生态环境部发布环境执法典型案例", article.getStringExtra("title"));
        assertEquals("政策法规", article.getStringExtra("name"));
    }

    @Test
    public void vipTabShowsTheZoneBySeries() {
        MainActivity main = mainTab(R.id.rb_two);
        TabLayout series = main.findViewById(R.id.tab_floorall);
        // The rows are waited for first, so the series tabs have arrived before their titles are
        // read.
        waitFor(() -> vipRows(main).size() > 0);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < series.getTabCount(); i++) {
            titles.add(series.getTabAt(i).getText().toString());
        }
        assertEquals(List.of("全部", "环境管理", "污染防治"), titles);
        assertEquals(products(TabsTest::vip), vipRows(main));
        // Tab index 2 ("污染防治") must show the VIP products with parentID 2. In the same way, tab 1
        // maps to parentID 1 in vipListLoadsMoreByPagesOfTen.
        series.getTabAt(2).select();
        List<String> second = products(p -> vip(p) && Store.same(p.get("parentID"), 2));
        waitFor(() -> vipRows(main).equals(second));
    }

    @Test
    public void vipListLoadsMoreByPagesOfTen() {
        // New VIP products are added until at least 13 exist, so there is more than one page of
        // 10. Each gets the next productID in its name, courseType 1 and parentID 2. With exactly
        // 13, the first page shows 10 rows and loading more shows min(20, 13) = 13.
        while (products(TabsTest::vip).size() < 13) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("productName", "VIP课程" + server.store.nextId("products", "productID"));
            p.put("productType", 1);
            p.put("courseType", 1);
            p.put("parentID", 2);
            p.put("vipPrice", 0.0);
            server.store.insert("products", p, "productID");
        }
        MainActivity main = mainTab(R.id.rb_two);
        waitFor(() -> vipRows(main).size() == 10);
        RecyclerView list = main.findViewById(R.id.rv_floorall);
        // The list is scrolled to the tenth row, the last one loaded, and then the xv_rush view is
        // dragged with false. After that, a second page must appear.
        list.scrollToPosition(9);
        settle();
        drag(main.findViewById(R.id.xv_rush), false);
        List<String> all = products(TabsTest::vip);
        // One load-more can add at most one page of 10, so the expected count is capped at 20.
        waitFor(() -> vipRows(main).size() == Math.min(20, all.size()));
        // The rows must equal the first N VIP products in productID order, so the second page must
        // follow the first with no gap or repeat.
        assertEquals(all.subList(0, vipRows(main).size()), vipRows(main));
        // another series starts again from its first page
        ((TabLayout) main.findViewById(R.id.tab_floorall)).getTabAt(1).select();
        // Selecting tab 1 must replace the list with only parentID 1 products, not append them to
        // the loaded pages.
        List<String> first = products(p -> vip(p) && Store.same(p.get("parentID"), 1));
        waitFor(() -> vipRows(main).equals(first));
    }

    @Test
    public void learnTabLoggedOutShowsItsLoginPrompt() {
        MainActivity main = mainTab(R.id.rb_three);
        View login = main.findViewById(R.id.tv_login);
        // The checks below run only once tv_login is visible, which the logged-out learn tab must
        // reach.
        waitFor(() -> login.getVisibility() == View.VISIBLE);
        assertEquals("登录后才能看到课程信息哦~", ((TextView) main.findViewById(R.id.tv_text)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ll_data).getVisibility());
        login.performClick();
        started(main, LoginActivity.class);
    }

    @Test
    public void meTabLoggedOutOffersLogin() {
        MainActivity main = mainTab(R.id.rb_four);
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.ll_time).getVisibility());
        ViewPager banner = main.findViewById(R.id.vp_me);
        // The wait only needs the adapter count above 0. The check itself uses getImageCount,
        // which must be 2.
        waitFor(() -> banner.getAdapter().getCount() > 0);
        assertEquals(2, ((MeBannerAdapter) banner.getAdapter()).getImageCount());
        main.findViewById(R.id.rl_info).performClick();
        started(main, LoginActivity.class);
    }

    @Test
    public void meTabShowsTheMembershipExpiry() {
        // LocalDate.toString gives the ISO form yyyy-MM-dd. With the end 30 days away, the
        // expected text adds two spaces and "会员到期", and the colour is red 0xFFFF0101.
        String soon = LocalDate.now().plusDays(30).toString();
        // The test edits the record find returns before logging in, so the login and the me tab
        // must reflect isMember, isExpired and validTime.
        Map<String, Object> u = server.store.find("users", "userID", 1);
        u.put("isMember", 1);
        u.put("isExpired", 1);
        u.put("validTime", soon);
        login("13800000001", "123456");
        MainActivity main = mainTab(R.id.rb_four);
        TextView name = main.findViewById(R.id.tv_name);
        TextView time = main.findViewById(R.id.tv_time);
        assertEquals("张工", name.getText().toString());
        assertEquals(soon + "  会员到期", time.getText().toString());
        assertEquals(0xFFFF0101, time.getCurrentTextColor());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_vip).getVisibility());

        // both memberships: the earlier end is shown, plain while more than 60 days away
        Map<String, Object> v = server.store.find("users", "userID", 2);
        v.put("lawIsMember", 1);
        v.put("lawIsExpired", 1);
        // The regular membership ends in 200 days and the law one in 100. So the 100-day date must
        // be shown, with no suffix and in 0xFF333333.
        v.put("validTime", LocalDate.now().plusDays(200).toString());
        v.put("lawValidTime", LocalDate.now().plusDays(100).toString());
        login("13800000002", "123456");
        // A new MainActivity is opened after the second login, so name and time are looked up
        // again on its views.
        main = mainTab(R.id.rb_four);
        name = main.findViewById(R.id.tv_name);
        time = main.findViewById(R.id.tv_time);
        // For this user the name view must show the phone number used to log in.
        assertEquals("13800000002", name.getText().toString());
        assertEquals(LocalDate.now().plusDays(100).toString(), time.getText().toString());
        assertEquals(0xFF333333, time.getCurrentTextColor());
    }
}
