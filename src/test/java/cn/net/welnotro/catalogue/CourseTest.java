/*
 * Drives a course's detail screen through the UI and checks both what it shows and what the test
 * server's store records. `detail` reaches the screen as a user would, through the home search
 * box, the search button and the first result row. It then waits until the detail fragment shows
 * the requested name, so `view`, `text` and `shown` all read from that fragment rather than the
 * activity. Tests that need an account call `login` before `detail`, and the rest exercise
 * logged-out behaviour. After each click the tests check the store through `records` and
 * `server.store`: orders, studies, carts and like counts.
 */
package cn.net.welnotro.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.IndexMoreActivity;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.activity.onefrag.goods.PaySuccessActivity;
import cn.net.welnotro.activity.onefrag.search.SearchActivity;
import cn.net.welnotro.activity.onefrag.special.FullVideoActivity;
import cn.net.welnotro.activity.onefrag.vip.VipOpenActivity;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;

import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** H9, H10: a recorded-course product: trial, catalogue, like, cart, buy, free study, invitation code. */
public class CourseTest extends CatalogueTestBase {

    /** The product's page, reached by searching its name from the home tab; its detail fragment loaded. */
    static CourseDetailActivity detail(String name) {
        // The path mirrors a user's: the home tab's search box first, then the search button with
        // the product name typed in.
        SearchActivity search = open(home(), R.id.rl_search, SearchActivity.class);
        ((EditText) search.findViewById(R.id.et_text)).setText(name);
        IndexMoreActivity more = open(search, R.id.tv_search, IndexMoreActivity.class);
        androidx.recyclerview.widget.RecyclerView rv = more.findViewById(R.id.rv_data);
        // Results arrive asynchronously, so row 0 cannot be clicked until at least one row is
        // bound. Because only row 0 is opened, the wanted name must be the first match the search
        // returns.
        waitFor(() -> count(rv) > 0);
        CourseDetailActivity d = open(more, row(rv, 0), CourseDetailActivity.class);
        // Matching the displayed name keeps a half-loaded or empty page from being returned.
        // `nameId` is needed because the fragment's layout may carry either of two name ids.
        waitFor(() -> fragment(d) != null && fragment(d).getView() != null
                && name.equals(((TextView) fragment(d).getView().findViewById(nameId(fragment(d)))).getText().toString()));
        // Run before returning, so the caller's first read or click comes after `settle()` has
        // run.
        settle();
        return d;
    }

    static Fragment fragment(CourseDetailActivity d) {
        // The detail content lives in the fragment hosted at `fg_coursedetail`. It is null until
        // that fragment is attached, which `detail` waits out.
        return d.getSupportFragmentManager().findFragmentById(R.id.fg_coursedetail);
    }

    private static int nameId(Fragment f) {
        // The id is chosen by which view exists in the inflated view, so `detail` works whichever
        // of the two ids the layout uses.
        return f.getView().findViewById(R.id.txt_name) != null ? R.id.txt_name : R.id.tv_name;
    }

    /** A view of the detail fragment. */
    static View view(CourseDetailActivity d, int id) {
        // Valid only after `detail` has returned, since `fragment(d)` or its view may be null
        // before then.
        return fragment(d).getView().findViewById(id);
    }

    static String text(CourseDetailActivity d, int id) {
        return ((TextView) view(d, id)).getText().toString();
    }

    static boolean shown(CourseDetailActivity d, int id) {
        // Only `VISIBLE` counts, so both `INVISIBLE` and `GONE` read as false.
        return view(d, id).getVisibility() == View.VISIBLE;
    }

    /** The address the player stand-in plays (its title line). */
    static String playing(SuperPlayerView p) {
        // Returns the first `TextView` found depth-first inside the player, but only in the
        // `PLAYING` state; otherwise it returns an empty string. A `waitFor` loop can therefore
        // poll until a given address is both loaded and playing.
        return p.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING ? ((TextView) first(p)).getText().toString() : "";
    }

    private static View first(View v) {
        if (v instanceof TextView) {
            return v;
        }
        // Children are tried in order and the first non-null result wins. A `TextView` deep in an
        // earlier branch therefore beats a shallower one in a later branch.
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View t = first(((ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** H9: a free course: 免费学习 saves a free order of one, grants the course and goes to the Learn tab; then 前去学习. */
    @Test
    @SuppressWarnings("unchecked")
    public void freeCourseStartsLearning() {
        // The orders and studies checked below are looked up under userID 2, the account this
        // login is expected to be.
        login("13800000002", "123456");
        CourseDetailActivity d = detail("新《环境保护法》解读");
        assertEquals("免费学习", text(d, R.id.tv_add));
        view(d, R.id.tv_add).performClick();
        // Free study goes straight to `MainActivity`, tagged with `fromType` `course_detail`,
        // rather than to an order page.
        Intent main = waitStarted(d, MainActivity.class);
        assertEquals("course_detail", main.getStringExtra("fromType"));
        // Expected: exactly one order, with status 2, whose first detail line has count 1. User
        // 2's studies must then number two, so the seeded data already holds one study for this
        // user.
        List<Map<String, Object>> orders = records("orders", "userID", 2L);
        assertEquals(1, orders.size());
        assertEquals(2L, orders.get(0).get("status"));
        assertEquals(1L, ((Map<String, Object>) ((List<?>) orders.get(0).get("orderDetailList")).get(0)).get("count"));
        assertEquals(2, records("userStudies", "userID", 2L).size());

        // Reopening the same course after the grant must show `tv_study` with 前去学习.
        CourseDetailActivity again = detail("新《环境保护法》解读");
        assertTrue(shown(again, R.id.tv_study));
        assertEquals("前去学习", text(again, R.id.tv_study));
    }

    /** H9: a paid course: trial video (and full screen), VIP, catalogue preview, like, add to cart and buy now with the activity discount. */
    @Test
    @SuppressWarnings("unchecked")
    public void paidCourseTrialCatalogueAndBuy() {
        login("13800000002", "123456");
        CourseDetailActivity d = detail("大气污染防治技术精讲");
        assertEquals("199.0", text(d, R.id.tv_price));
        view(d, R.id.iv_play).performClick();
        SuperPlayerView player = (SuperPlayerView) view(d, R.id.tx_video);
        // Because `playing` is empty unless the player is in `PLAYING`, this also proves that the
        // click started the trial.
        assertEquals("/media/trial-1.mp4", playing(player));
        byText(player, "全屏").performClick();
        Intent full = waitStarted(d, FullVideoActivity.class);
        assertEquals("/media/trial-1.mp4", full.getStringExtra("url"));
        view(d, R.id.rl_vip).performClick();
        waitStarted(d, VipOpenActivity.class);

        // `tv_two` switches the fragment to its catalogue list, which fills asynchronously with
        // three lessons.
        view(d, R.id.tv_two).performClick();
        settle();
        ListView lv = (ListView) view(d, R.id.lv_course);
        waitFor(() -> items(lv).getCount() == 3);
        // `getView(0, null, lv)` builds row 0 straight from the adapter, so it can be read and
        // clicked without being laid out.
        View preview = items(lv).getView(0, null, lv);
        assertEquals("免费试看", text(preview, R.id.tv_see));
        assertEquals("15:20", text(preview, R.id.tv_time));
        preview.findViewById(R.id.tv_see).performClick();
        // Clicking a free-preview lesson replaces the trial address in the same player with that
        // lesson's address.
        waitFor(() -> playing(player).equals("/media/cw-1.mp4"));

        view(d, R.id.tv_like).performClick();
        // The label and the product's stored `likeCount` must agree, both at 59.
        waitFor(() -> text(d, R.id.tv_like).equals("59人喜欢"));
        assertEquals(59L, server.store.find("products", "productID", 1L).get("likeCount"));

        assertEquals("加入购物车", text(d, R.id.tv_add));
        view(d, R.id.tv_add).performClick();
        // `tv_number` only turns visible after the cart add, and exactly one cart row is then
        // stored for user 2.
        waitFor(() -> shown(d, R.id.tv_number));
        assertEquals(1, records("carts", "userID", 2L).size());

        view(d, R.id.tv_now).performClick();
        Intent order = waitStarted(d, OrderConfirmActivity.class);
        // Buy now hands the order line and the discount over as extras. The line keeps the full
        // 199, and the 20 activity discount travels separately in `discountMoney`; -1 is the
        // default when that extra is missing.
        ShopCartBean.ProductListBean line = ((List<ShopCartBean.ProductListBean>) order.getSerializableExtra("orderBeans")).get(0);
        assertEquals(1, line.getProductID());
        assertEquals(199f, line.getPrice(), 0.001);
        assertEquals(20f, order.getFloatExtra("discountMoney", -1), 0.001);
    }

    /** H9: without login, free study asks for a login and grants nothing. */
    @Test
    public void freeStudyNeedsLogin() {
        // Counts studies across all users before the click, so a grant made by the logged-out
        // click would show up as a larger table.
        int studies = server.store.table("userStudies").size();
        CourseDetailActivity d = detail("新《环境保护法》解读");
        view(d, R.id.tv_add).performClick();
        waitStarted(d, LoginActivity.class);
        assertEquals(studies, server.store.table("userStudies").size());
    }

    /** H9: without login, a free course not open for purchase (isPay 0) offers no free study. */
    @Test
    public void freeCourseClosedToPurchaseOffersNoFreeStudy() {
        // Changes the seeded product 4 before the page is opened, so the detail loads with `isPay`
        // 0.
        server.store.find("products", "productID", 4L).put("isPay", 0L);
        CourseDetailActivity d = detail("新《环境保护法》解读");
        assertFalse(shown(d, R.id.tv_add));
        assertFalse(shown(d, R.id.tv_now));
    }

    /** H10: a wrong invitation code is refused; the right one unlocks the course and shows the service contact. */
    @Test
    public void invitationCodeUnlocksCourse() {
        login("13800000002", "123456");
        CourseDetailActivity d = detail("环评技术导则精讲");
        // This course offers neither buy nor cart; `tv_opencard` is the only way in.
        assertTrue(!shown(d, R.id.tv_now) && !shown(d, R.id.tv_add));
        view(d, R.id.tv_opencard).performClick();
        assertEquals("请输入邀请码", text(popup().getContentView(), R.id.tv_title));
        enterCode("HP2023");
        waitFor(() -> "邀请码错误".equals(latestToast()));
        // A wrong code must leave user 2 with only its one existing study.
        assertTrue(records("userStudies", "userID", 2L).size() == 1);

        enterCode("HP2024");
        // `get(1)` below relies on the new study being stored after the existing one, as product
        // 5.
        PaySuccessActivity ok = follow(d, PaySuccessActivity.class);
        assertEquals("xier-kefu", ((TextView) ok.findViewById(R.id.wechatcode)).getText().toString());
        assertEquals(5L, ((Number) records("userStudies", "userID", 2L).get(1).get("productID")).longValue());
        open(ok, R.id.beginsutdy, MainActivity.class);
    }
}
