package cn.net.welnotro.catalogue;

import static cn.net.welnotro.catalogue.CourseTest.detail;
import static cn.net.welnotro.catalogue.CourseTest.playing;
import static cn.net.welnotro.catalogue.CourseTest.shown;
import static cn.net.welnotro.catalogue.CourseTest.text;
import static cn.net.welnotro.catalogue.CourseTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.activity.IndexTrainDetailActivity;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.activity.onefrag.goods.PaySuccessActivity;
import cn.net.welnotro.activity.onefrag.goods.xueji.SignUpActivity;
import cn.net.welnotro.bean.IndexTrainBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.retrofit.RetrofitFactory;

import cn.jzvd.JZVideoPlayerManager;

import com.tencent.liteav.demo.superplayer.SuperPlayerView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** H11: a training class product: catalogue, buy, enrol, activation card, closed enrolment. */
public class ClassTest extends CatalogueTestBase {

    /** The video library keeps its current player in a static field: one left preparing by another test's never-closed screen would be paused by these screens' onPause. */
    @Before
    public void dropAPlayerLeftByAnotherTest() {
        JZVideoPlayerManager.setFirstFloor(null);
        JZVideoPlayerManager.setSecondFloor(null);
    }

    /** H11: an open remote class lists its courses; 立即购买 goes to checkout with the recommender field; 报名 to the form. */
    @Test
    @SuppressWarnings("unchecked")
    public void openClassBuyAndEnrol() {
        login("13800000002", "123456");
        CourseDetailActivity d = detail("水污染治理远程班");
        assertEquals("立即购买", text(d, R.id.tv_buy_now));
        assertEquals("前往开课", text(d, R.id.tv_add));
        assertFalse(shown(d, R.id.tv_finishstudy));
        assertEquals("2024-09-01—2099-12-31", text(d, R.id.tv_six));

        view(d, R.id.tv_two).performClick();
        settle();
        ListView courses = (ListView) view(d, R.id.lv_course);
        waitFor(() -> items(courses).getCount() == 2);
        assertEquals("污泥处置", text(items(courses).getView(1, null, courses), R.id.tv_name));

        view(d, R.id.tv_buy_now).performClick();
        Intent order = waitStarted(d, OrderConfirmActivity.class);
        assertEquals(1, order.getIntExtra("tuijian", 0));
        ShopCartBean.ProductListBean line = ((List<ShopCartBean.ProductListBean>) order.getSerializableExtra("orderBeans")).get(0);
        assertEquals(503, line.getProductID());
        assertEquals(860f, line.getPrice(), 0.001);

        view(d, R.id.tv_vip).performClick();
        Intent form = waitStarted(d, SignUpActivity.class);
        assertEquals(13, form.getIntExtra("id", 0));
    }

    /** H11: a class with a trial video plays it from the play icon over the cover. */
    @Test
    public void classTrialPlaysFromThePlayIcon() {
        server.store.find("products", "productID", 503L).put("trySeeVideoUrl", "/media/trial-1.mp4");
        login("13800000002", "123456");
        CourseDetailActivity d = detail("水污染治理远程班");
        assertTrue(shown(d, R.id.iv_play));
        view(d, R.id.iv_play).performClick();
        assertEquals("/media/trial-1.mp4", playing((SuperPlayerView) view(d, R.id.tx_video)));
        assertFalse(shown(d, R.id.iv_play));
    }

    /** H11: 前往开课 takes a class card once: a wrong code is refused, the right one enrols, a used one is refused. */
    @Test
    public void activationCardEnrolsOnce() {
        login("13800000002", "123456");
        CourseDetailActivity d = detail("水污染治理远程班");
        view(d, R.id.tv_add).performClick();
        enterCode("SW0000");
        waitFor(() -> "激活码无效或已被使用".equals(latestToast()));
        enterCode("SW6666");
        follow(d, PaySuccessActivity.class);
        Map<String, Object> card = server.store.find("courseCards", "code", "SW6666");
        assertEquals(2L, ((Number) card.get("userID")).longValue());
        assertTrue(((List<?>) server.store.find("studyClasses", "eclassID", 13L).get("userIDs")).contains(2L));

        login("13800000001", "123456");
        CourseDetailActivity other = detail("水污染治理远程班");
        view(other, R.id.tv_add).performClick();
        enterCode("SW6666");
        waitFor(() -> "激活码无效或已被使用".equals(latestToast()));
    }

    /** H11: an enrolled class offers 前去学习, which opens the Learn tab's classes. */
    @Test
    public void enrolledClassGoesToLearning() {
        login("13800000002", "123456");
        CourseDetailActivity d = detail("大气污染防治实务");
        assertTrue(shown(d, R.id.tv_addstudy));
        assertEquals("前去学习", text(d, R.id.tv_addstudy));
        view(d, R.id.tv_addstudy).performClick();
        waitStarted(d, MainActivity.class);
    }

    /** H8 on a class: a coupon is claimed once, a second claim is refused; the page stays on its tab. */
    @Test
    public void couponClaimedOnce() {
        login("13800000002", "123456");
        CourseDetailActivity d = detail("水污染治理远程班");
        view(d, R.id.tv_two).performClick();
        settle();
        waitFor(() -> count((RecyclerView) view(d, R.id.rv_coupon)) > 0);
        view(d, R.id.rl_coupon).performClick();
        RecyclerView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview);
        assertTrue(count(coupons) >= 2);
        row(coupons, 0).performClick();
        waitFor(() -> "领取成功".equals(latestToast()));
        assertEquals(1, records("userCoupons", "userID", 2L).size());
        assertTrue(shown(d, R.id.view_two));

        view(d, R.id.rl_coupon).performClick();
        row((RecyclerView) dialog().findViewById(R.id.recyclerview), 0).performClick();
        waitFor(() -> "您已领取过该优惠券".equals(latestToast()));
        assertEquals(1, records("userCoupons", "userID", 2L).size());
    }

    /** H11: enrolment has closed: only "本次培训班已结束报名", for members as for others. */
    @Test
    public void closedClassRefusesEnrolment() {
        login("13800000002", "123456");
        CourseDetailActivity d = detail("固废管理远程班（往期）");
        assertTrue(shown(d, R.id.tv_finishstudy));
        assertEquals("本次培训班已结束报名", text(d, R.id.tv_finishstudy));
        assertFalse(shown(d, R.id.tv_buy_now));

        Map<String, Object> u = server.store.find("users", "userID", 2L);
        u.put("isMember", 1L);
        u.put("isExpired", 1L);
        login("13800000002", "123456");
        CourseDetailActivity vip = detail("固废管理远程班（往期）");
        assertTrue(shown(vip, R.id.tv_finishstudy));
        assertFalse(shown(vip, R.id.tv_buy_now) || shown(vip, R.id.tv_add));
    }

    /** The class page as the home tab's lists open it (IndexCourseDetailActivity), its product loaded. */
    private static ActivityController<IndexCourseDetailActivity> indexDetail(int productID) {
        CourseBean course = RetrofitFactory.getInstence().API().getPageProductLists(productID).blockingFirst().getData().getRows().get(0);
        ActivityController<IndexCourseDetailActivity> c = Robolectric.buildActivity(IndexCourseDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IndexCourseDetailActivity.class).putExtra("courseBean", course)).setup();
        waitFor(() -> c.get().getProductBean() != null);
        settle();
        return c;
    }

    /** The class page as the catalogue opens it (onefrag CourseDetailActivity), its product loaded. */
    private static ActivityController<CourseDetailActivity> productDetail(String name) {
        ActivityController<CourseDetailActivity> c = Robolectric.buildActivity(CourseDetailActivity.class, detail(name).getIntent()).setup();
        waitFor(() -> c.get().getProductBean() != null);
        settle();
        return c;
    }

    /** The intent of the face-to-face class page (IndexTrainDetailActivity) of that product, with its row of the train list. */
    private static Intent trainDetail(int productID) {
        IndexTrainBean train = null;
        for (IndexTrainBean t : RetrofitFactory.getInstence().API().getIndexTrainList(1, 10).blockingFirst().getData().getRows()) {
            if (t.getProductID() == productID) {
                train = t;
            }
        }
        return new Intent(RuntimeEnvironment.getApplication(), IndexTrainDetailActivity.class).putExtra("indexTrainBean", train);
    }

    /** The view of the (first) fragment of that class held by the activity's fragments, their children included. */
    private static View tab(FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return child.getView();
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A rotation of the class page keeps its overview: the fragments come back with their product. */
    @Test
    public void classPageOverviewSurvivesBeingRecreated() {
        login("13800000002", "123456");
        ActivityController<IndexCourseDetailActivity> c = indexDetail(503);
        c.recreate();                                        // e.g. a rotation
        waitFor(() -> c.get().getProductBean() != null);
        settle();
        assertEquals("2024-09-01—2099-12-31", text(tab(c.get(), cn.net.welnotro.basefragment.course.Course2_1Fragment.class), R.id.tv_six));

        ActivityController<CourseDetailActivity> c2 = productDetail("水污染治理远程班");
        c2.recreate();
        settle();
        assertEquals("2024-09-01—2099-12-31", text(tab(c2.get(), cn.net.welnotro.fragment.onefrag.course.Course2_1Fragment.class), R.id.tv_six));
    }

    /** A rotation of the class page on its course list keeps the list of that class. */
    @Test
    public void classCourseListSurvivesBeingRecreated() {
        login("13800000002", "123456");
        ActivityController<IndexCourseDetailActivity> c = indexDetail(503);
        c.get().findViewById(R.id.tv_two).performClick();
        settle();
        c.recreate();                                        // e.g. a rotation
        waitFor(() -> c.get().getProductBean() != null);
        settle();
        ListView courses = (ListView) tab(c.get(), cn.net.welnotro.basefragment.course.Course2_2Fragment.class).findViewById(R.id.lv_course);
        waitFor(() -> items(courses).getCount() == 2);

        ActivityController<CourseDetailActivity> c2 = productDetail("水污染治理远程班");
        view(c2.get(), R.id.tv_two).performClick();
        settle();
        c2.recreate();
        settle();
        ListView list = (ListView) tab(c2.get(), cn.net.welnotro.fragment.onefrag.course.Course2_2Fragment.class).findViewById(R.id.lv_course);
        waitFor(() -> items(list).getCount() == 2);
        assertEquals("污泥处置", text(items(list).getView(1, null, list), R.id.tv_name));
    }

    /** A face-to-face class whose answer carries no close time: its pages offer buying, as for a class with no deadline. */
    @Test
    public void trainClassWithoutCloseTimeOffersBuying() {
        server.store.find("products", "productID", 502L).remove("closeTime");
        login("13800000002", "123456");
        IndexTrainDetailActivity a = start(IndexTrainDetailActivity.class, trainDetail(502));
        waitFor(() -> a.getProductBean() != null);
        settle();
        assertEquals("截止时间：无", text(a, R.id.txt_closetime));
        assertTrue(shown(a, R.id.txt_buy_now));
        assertFalse(shown(a, R.id.txt_add_cart) || shown(a, R.id.txt_finishstudy));

        IndexCourseDetailActivity c = indexDetail(502).get();   // fragment.CourseDetailFragment
        assertEquals("立即购买", text(c, R.id.txt_buy_now));
        assertTrue(shown(c, R.id.txt_buy_now));
        assertFalse(shown(c, R.id.txt_add_cart) || shown(c, R.id.txt_finishstudy));
    }

    /** A rotation of a face-to-face class's pages (the train page and both product pages) keeps the class shown. */
    @Test
    public void trainClassPagesSurviveBeingRecreated() {
        login("13800000002", "123456");
        ActivityController<IndexCourseDetailActivity> c = indexDetail(502);   // fragment.CourseDetailFragment
        c.recreate();                                        // e.g. a rotation
        waitFor(() -> c.get().getProductBean() != null);
        settle();
        assertEquals("排污许可实务", text(c.get(), R.id.txt_name));

        ActivityController<CourseDetailActivity> c2 = productDetail("排污许可实务");      // fragment.onefrag.course.CourseDetailFragment
        c2.recreate();
        settle();
        assertEquals("排污许可实务", text(c2.get(), R.id.txt_name));

        ActivityController<IndexTrainDetailActivity> c3 = Robolectric.buildActivity(IndexTrainDetailActivity.class, trainDetail(502)).setup();
        waitFor(() -> c3.get().getProductBean() != null);
        settle();
        c3.recreate();
        waitFor(() -> c3.get().getProductBean() != null);
        settle();
        assertEquals("排污许可实务", text(c3.get(), R.id.txt_name));
    }
}
