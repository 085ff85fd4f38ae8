package cn.net.welnotro.other;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexBookDetailActivity;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.activity.IndexMoreBookActivity;
import cn.net.welnotro.activity.IndexMoreCourseActivity;
import cn.net.welnotro.activity.IndexMoreTrainActivity;
import cn.net.welnotro.activity.IndexTrainDetailActivity;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.TypeActivity;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.activity.onefrag.vip.VipOrderActivity;
import cn.net.welnotro.adapter.twofrag.VipListAdapter;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.adapter.onefrag.goods.MoreBookAdapter;
import cn.net.welnotro.baseactivity.homeactivity.CECActivity;
import cn.net.welnotro.baseactivity.homeactivity.MoreBooksActivity;
import cn.net.welnotro.bean.CourseSeriesBean;
import cn.net.welnotro.bean.IndexTrainBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.CourseClassifyBean;
import cn.net.welnotro.bean.onefrag.goods.IndexBookBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.fragment.IndexCourseFragment;
import cn.net.welnotro.newactivity.WebViewActivity;
import cn.net.welnotro.newactivity.vip.VipActivity;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The other versions' home, book, train, course-series and VIP screens: each
 * started as its callers start it (the extras they pass), showing what the server holds for that
 * input, and its main action reaching the server.
 */
public class IndexScreensTest extends AppTestBase {

    private static Intent intent(Class<? extends Activity> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** IndexMoreBookActivity (the home page's book head): books by sales, then newest; a row opens its detail. */
    @Test
    public void moreBooksListsBySalesThenNewestAndOpensABook() {
        IndexMoreBookActivity a = start(IndexMoreBookActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 3);
        layOut(a);
        assertEquals("精选图书", text(a, R.id.tv_base_title));
        assertEquals("环境保护法律法规汇编", text(list.getChildAt(0), R.id.txt_book_name));
        assertEquals("530", text(list.getChildAt(0), R.id.txt_book_number));

        a.findViewById(R.id.ll_zxs).performClick();
        waitFor(() -> {
            layOut(a);
            return list.getChildCount() == 3 && text(list.getChildAt(0), R.id.txt_book_name).equals("固体废物管理实务");
        });
        list.getChildAt(0).findViewById(R.id.rl_item).performClick();
        Intent next = started(a, IndexBookDetailActivity.class);
        assertEquals(203, ((IndexBookBean) next.getSerializableExtra("indexBookBean")).getProductID());
    }

    /** IndexBookDetailActivity (a book row): the book's page; adding it to the cart stores the line. */
    @Test
    public void bookDetailShowsTheBookAndAddsItToTheCart() {
        login("13800000001", "123456");
        IndexBookBean book = RetrofitFactory.getInstence().API().getBookList(1, 10, "1").blockingFirst().getData().getRows().get(0);
        IndexBookDetailActivity a = start(IndexBookDetailActivity.class, intent(IndexBookDetailActivity.class).putExtra("indexBookBean", book));
        waitFor(() -> a.findViewById(R.id.txt_name) != null && text(a, R.id.txt_name).equals("环境保护法律法规汇编"));
        assertEquals("￥68.0", text(a, R.id.txt_course_price));
        assertEquals("530人购买", text(a, R.id.txt_buy_number));

        a.findViewById(R.id.txt_add_cart).performClick();
        waitFor(() -> records("carts", "userID", 1L).size() == 1);
        assertEquals(201L, ((Number) records("carts", "userID", 1L).get(0).get("productID")).longValue());
        waitFor(() -> text(a, R.id.txt_loaded_number).equals("1"));
    }

    /** IndexMoreTrainActivity (the home page's train head): the training classes with their place. */
    @Test
    public void moreTrainsListsTheClassesAndOpensOne() {
        IndexMoreTrainActivity a = start(IndexMoreTrainActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 4);
        layOut(a);
        assertEquals("培训班", text(a, R.id.tv_base_title));
        View first = list.getChildAt(0);
        assertEquals("固废管理远程班（往期）", text(first, R.id.txt_train_name));
        assertEquals("地点：浙江省-杭州市", text(first, R.id.txt_train_address));
        assertEquals("￥600.0/人", text(first, R.id.txt_train_price));
        first.findViewById(R.id.rl_item).performClick();
        Intent next = started(a, IndexTrainDetailActivity.class);
        assertEquals(504, ((IndexTrainBean) next.getSerializableExtra("indexTrainBean")).getProductID());
    }

    /** IndexTrainDetailActivity (a train row): the class's page; buying hands it to the order screen, a class card activates it. */
    @Test
    public void trainDetailShowsTheClassBuysItAndActivatesItWithACard() {
        login("13800000001", "123456");
        IndexTrainBean train = null;
        for (IndexTrainBean t : RetrofitFactory.getInstence().API().getIndexTrainList(1, 10).blockingFirst().getData().getRows()) {
            if (t.getProductID() == 501) {
                train = t;
            }
        }
        IndexTrainDetailActivity a = start(IndexTrainDetailActivity.class, intent(IndexTrainDetailActivity.class).putExtra("indexTrainBean", train));
        waitFor(() -> a.findViewById(R.id.txt_name) != null && text(a, R.id.txt_name).equals("大气污染防治实务"));
        assertEquals("￥1280.0", text(a, R.id.txt_course_price));

        // minus right after the page opens leaves the quantity at 1
        a.findViewById(R.id.txt_minus).performClick();
        settle();
        a.findViewById(R.id.txt_buy_now).performClick();
        Intent order = started(a, OrderConfirmActivity.class);
        @SuppressWarnings("unchecked")
        ShopCartBean.ProductListBean line = ((List<ShopCartBean.ProductListBean>) order.getSerializableExtra("orderBeans")).get(0);
        assertEquals(501, line.getProductID());
        assertEquals(3, line.getType());
        assertEquals(1, line.getCount());

        // a paid class: the card popup activates it with the card's number and code (ButterKnife's
        // click listeners take one click per main-looper turn)
        settle();
        a.findViewById(R.id.txt_add_cart).performClick();
        View popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((android.widget.EditText) popup.findViewById(R.id.opeanclass_editCode)).setText("KC0001");
        ((android.widget.EditText) popup.findViewById(R.id.opeanclass_editLifeCode)).setText("DQ8888");
        popup.findViewById(R.id.opeanclass_yes).performClick();
        waitFor(() -> records("courseCards", "cardNo", "KC0001").get(0).get("userID") != null);
        assertEquals(1L, ((Number) records("courseCards", "cardNo", "KC0001").get(0).get("userID")).longValue());
    }

    /** IndexBookDetailActivity: a quantity that no longer meets the promotion sends no discount. */
    @Test
    public void bookDetailDropsTheDiscountWhenTheQuantityNoLongerQualifies() {
        IndexBookBean book = RetrofitFactory.getInstence().API().getBookList(1, 10, "1").blockingFirst().getData().getRows().get(0);
        IndexBookDetailActivity a = start(IndexBookDetailActivity.class, intent(IndexBookDetailActivity.class).putExtra("indexBookBean", book));
        waitFor(() -> a.findViewById(R.id.txt_name) != null && text(a, R.id.txt_name).equals("环境保护法律法规汇编"));
        // 图书满2件9折: 2 copies at 68 take 13.6 off
        a.findViewById(R.id.txt_add).performClick();
        settle();
        a.findViewById(R.id.txt_buy_now).performClick();
        assertEquals(13.6f, started(a, OrderConfirmActivity.class).getFloatExtra("discountMoney", -1), 0.01f);
        settle();
        a.findViewById(R.id.txt_minus).performClick();
        settle();
        a.findViewById(R.id.txt_buy_now).performClick();
        assertEquals(0f, started(a, OrderConfirmActivity.class).getFloatExtra("discountMoney", -1), 0.001f);
    }

    /** TypeActivity (the type fragment's right grid): the courses of the tapped child series. */
    @Test
    public void typeListsTheCoursesOfTheChosenSeries() {
        CourseClassifyBean pollution = null;
        for (CourseClassifyBean c : RetrofitFactory.getInstence().API().getType().blockingFirst().getData()) {
            if (c.getSeriesID() == 2) {
                pollution = c;
            }
        }
        TypeActivity a = start(TypeActivity.class, intent(TypeActivity.class).putExtra("position", 1).putExtra("courseClassify", pollution));
        RecyclerView list = a.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 3);
        assertEquals("水污染", text(a, R.id.tv_base_title));
        layOut(a);
        assertEquals("水污染控制工程实务", text(list.getChildAt(0), R.id.txt_video_name));
    }

    /** IndexMoreCourseActivity (the home grid): one tab per child series, each page its courses. */
    @Test
    public void moreCourseShowsATabAndAListPerChildSeries() {
        CourseSeriesBean pollution = RetrofitFactory.getInstence().API().getCourseSeriesList().blockingFirst().getData().get(1);
        IndexMoreCourseActivity a = start(IndexMoreCourseActivity.class, intent(IndexMoreCourseActivity.class).putExtra("indexTitle", pollution));
        assertEquals("污染防治", text(a, R.id.tv_base_title));
        ViewPager pager = a.findViewById(R.id.viewpager_data);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("大气污染", pager.getAdapter().getPageTitle(0));
        waitFor(() -> {
            layOut(a);
            RecyclerView list = a.findViewById(R.id.recycler_view_data);
            return list != null && count(list) == 4;
        });
    }

    /** CECActivity (the home page's CEC entry): two related courses; tapping one opens its detail. */
    @Test
    public void cecShowsTwoCoursesAndOpensTheTappedOne() {
        CECActivity a = start(CECActivity.class);
        waitFor(() -> !text(a, R.id.tv_one).isEmpty());
        assertEquals("新《环境保护法》解读", text(a, R.id.tv_one));
        assertEquals("环境保护法律法规汇编", text(a, R.id.tv_two));
        a.findViewById(R.id.ll_one).performClick();
        Intent next = waitStarted(a, IndexCourseDetailActivity.class);
        assertEquals(4, ((CourseBean) next.getSerializableExtra("courseBean")).getProductID());
    }

    /** WebViewActivity (the home page's open-VIP image): the first membership's price; open goes to the order. */
    @Test
    public void openVipShowsTheMembershipPriceAndOrdersIt() {
        WebViewActivity a = start(WebViewActivity.class);
        waitFor(() -> !text(a, R.id.tv_web_money).isEmpty());
        assertEquals("199.0", text(a, R.id.tv_web_money));
        assertEquals("开通会员", text(a, R.id.tv_base_title));
        a.findViewById(R.id.tv_web_open).performClick();
        Intent order = started(a, VipOrderActivity.class);
        assertEquals(1, order.getIntExtra("id", -1));
        assertEquals(199.0, order.getDoubleExtra("money", -1), 0.001);
    }

    /** VipActivity (the home page's VIP entry): series tabs over the VIP products; a filter reloads them. */
    @Test
    public void vipZoneListsTheVipProductsAndFiltersThem() {
        VipActivity a = start(VipActivity.class);
        RecyclerView list = a.findViewById(R.id.rv_floorall);
        waitFor(() -> count(list) == 4);
        TabLayout tabs = a.findViewById(R.id.tab_floorall);
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        // the fourth filter (type 3): the training classes only
        a.findViewById(R.id.tv_four).performClick();
        waitFor(() -> count(list) == 1);
        assertEquals("排污许可实务", ((VipListAdapter) list.getAdapter()).getList().get(0).getProductName());
    }

    /**
     * IndexCourseDetailActivity (a course row, CEC, a book page's related courses) for a live course
     * (type 5): the course's detail page, which hands the loaded product back to the screen. (A live
     * course has no add-to-cart button there: a paid one offers 立即购买 only.)
     */
    @Test
    public void liveCourseDetailShowsTheCourseAndHandsItToTheScreen() {
        login("13800000001", "123456");
        // a live course (type 5) shows in the first-version fragment.CourseDetailFragment
        CourseBean course = RetrofitFactory.getInstence().API().getPageProductLists(3).blockingFirst().getData().getRows().get(0);
        IndexCourseDetailActivity a = start(IndexCourseDetailActivity.class, intent(IndexCourseDetailActivity.class).putExtra("courseBean", course));
        assertEquals("环境执法案例直播课", text(a, R.id.tv_title));
        ViewPager pager = a.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 1);
        // the fragment hands the loaded product back to the screen (its share button uses it)
        waitFor(() -> a.getProductBean() != null);
        assertEquals("环境执法案例直播课", text(a, R.id.txt_name));
        assertEquals(3, a.getProductBean().getProductID());
    }

    /**
     * IndexCourseDetailActivity for a recorded course (type 1), from a row of TypeActivity's list:
     * basefragment.course.Course1DetailFragment on the layout it shares with the program's course
     * page; its trial video plays in the shared player and adding the course stores the cart line.
     */
    @Test
    public void recordedCourseDetailPlaysTheTrialAndAddsItToTheCart() {
        login("13800000002", "123456");
        CourseClassifyBean pollution = null;
        for (CourseClassifyBean c : RetrofitFactory.getInstence().API().getType().blockingFirst().getData()) {
            if (c.getSeriesID() == 2) {
                pollution = c;
            }
        }
        TypeActivity type = start(TypeActivity.class, intent(TypeActivity.class).putExtra("position", 0).putExtra("courseClassify", pollution));
        RecyclerView list = type.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 4);
        layOut(type);
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.txt_video_name).equals("大气污染防治技术精讲")) {
                row = list.getChildAt(i);
            }
        }
        row.findViewById(R.id.rl_item).performClick();
        Intent next = started(type, IndexCourseDetailActivity.class);

        IndexCourseDetailActivity a = start(IndexCourseDetailActivity.class, next);
        waitFor(() -> a.findViewById(R.id.tv_name) != null && text(a, R.id.tv_name).equals("大气污染防治技术精讲"));
        assertEquals("199.0", text(a, R.id.tv_price));
        a.findViewById(R.id.iv_play).performClick();
        assertEquals(1, ((com.tencent.liteav.demo.play.SuperPlayerView) a.findViewById(R.id.tx_video)).getPlayState());

        waitFor(() -> text(a, R.id.tv_add).equals("加入购物车"));
        a.findViewById(R.id.tv_add).performClick();
        waitFor(() -> records("carts", "userID", 2L).size() == 1);
        assertEquals(1L, ((Number) records("carts", "userID", 2L).get(0).get("productID")).longValue());
        waitFor(() -> text(a, R.id.tv_number).equals("1"));
    }

    /**
     * IndexCourseDetailActivity for a free recorded course, as a member sees it
     * (basefragment.course.Course1DetailFragment): 免费学习 saves a free order of one and goes to
     * the Learn tab.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void freeCourseDetailSavesAFreeOrderOfOne() {
        Map<String, Object> u = server.store.find("users", "userID", 2L);
        u.put("isMember", 1L);
        u.put("isExpired", 1L);
        login("13800000002", "123456");
        CourseBean course = RetrofitFactory.getInstence().API().getPageProductLists(4).blockingFirst().getData().getRows().get(0);
        IndexCourseDetailActivity a = start(IndexCourseDetailActivity.class, intent(IndexCourseDetailActivity.class).putExtra("courseBean", course));
        waitFor(() -> a.getProductBean() != null && text(a, R.id.tv_add).equals("免费学习"));
        a.findViewById(R.id.tv_add).performClick();
        waitStarted(a, MainActivity.class);
        List<Map<String, Object>> orders = records("orders", "userID", 2L);
        assertEquals(1, orders.size());
        assertEquals(1L, ((Map<String, Object>) ((List<?>) orders.get(0).get("orderDetailList")).get(0)).get("count"));
    }

    /**
     * IndexCourseDetailActivity for a remote class whose enrolment has closed, as a member sees it
     * (basefragment.course.Course2DetailFragment): only 本次培训班已结束报名, no buying.
     */
    @Test
    public void closedClassDetailRefusesAMember() {
        Map<String, Object> u = server.store.find("users", "userID", 2L);
        u.put("isMember", 1L);
        u.put("isExpired", 1L);
        login("13800000002", "123456");
        CourseBean course = RetrofitFactory.getInstence().API().getPageProductLists(504).blockingFirst().getData().getRows().get(0);
        IndexCourseDetailActivity a = start(IndexCourseDetailActivity.class, intent(IndexCourseDetailActivity.class).putExtra("courseBean", course));
        waitFor(() -> a.getProductBean() != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_finishstudy).getVisibility());
        assertEquals("本次培训班已结束报名", text(a, R.id.tv_finishstudy));
        assertEquals(View.GONE, a.findViewById(R.id.tv_buy_now).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_add).getVisibility());
    }

    /** MoreBooksActivity (the home page's more-books link): the library by category; a book opens its page. */
    @Test
    public void moreBooksShowsTheLibraryByCategoryAndOpensABook() {
        MoreBooksActivity a = start(MoreBooksActivity.class);
        ListView books = a.findViewById(R.id.lv_book);
        TabLayout tabs = books.findViewById(R.id.tab_book);
        waitFor(() -> tabs.getTabCount() == 3 && ((MoreBookAdapter) ((android.widget.HeaderViewListAdapter) books.getAdapter()).getWrappedAdapter()).getCount() == 3);
        assertEquals("西尔图书馆", text(a, R.id.tv_base_title));
        assertEquals("技术手册", tabs.getTabAt(2).getText().toString());
        MoreBookAdapter adapter = (MoreBookAdapter) ((android.widget.HeaderViewListAdapter) books.getAdapter()).getWrappedAdapter();

        tabs.getTabAt(2).select();
        waitFor(() -> adapter.getCount() == 2);
        assertEquals(202, adapter.getList().get(0).getProductID());
        // position 0 is the header (banner, search, exclusive books, tabs): the first book is at 1
        books.performItemClick(books, 1, 1);
        Intent next = started(a, BookDetailActivity.class);
        assertEquals(202, next.getIntExtra("id", -1));
    }

    /** IndexCourseFragment (a home course floor page): the floor's courses given to it fill its grid. */
    @Test
    public void courseFloorPageShowsTheCoursesItIsGiven() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CourseBean course = new CourseBean();
        course.setProductName("环境监测实务");
        IndexCourseFragment page = new IndexCourseFragment().setDataList(new ArrayList<>(List.of(course)));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        layOut(host);
        assertEquals("环境监测实务", text(grid.getChildAt(0), R.id.txt_video_name));
    }
}
