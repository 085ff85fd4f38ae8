/*
 * Logs in as user 1, opens the coupon screen from the Me tab and reads its three fragment pages,
 * each listing different coupons, checking which coupon rows each page shows and the scope label
 * of each row. It then taps the discount coupon on the first page into its product list and one
 * listed course into the course detail screen, checking the course passed along. The second page
 * is read by waiting on its own fragment, while the third is read only after its tab is tapped.
 */
package cn.net.welnotro.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.coupon.MineCouponActivity;
import cn.net.welnotro.activity.fourfrag.coupon.PreferentialProductActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.fragment.fourfrag.coupon.MineCouponFragment1;
import cn.net.welnotro.fragment.fourfrag.coupon.MineCouponFragment2;
import cn.net.welnotro.fragment.fourfrag.coupon.MineCouponFragment3;

import org.junit.Test;

/** M8: my coupons by state, and the products a coupon applies to. */
public class CouponTest extends CheckoutTestBase {

    @Test
    public void couponsByStateAndTheProductsOfOne() {
        logIn();
        MineCouponActivity coupons = follow(fromMeTab(R.id.tv_coupon), MineCouponActivity.class);
        // The first page's rows arrive after the screen opens, so the test waits for one row
        // before holding on to the page view as `usable`.
        waitFor(() -> shows(page(coupons, MineCouponFragment1.class), "满减券"));
        View usable = page(coupons, MineCouponFragment1.class);
        assertTrue(shows(usable, "折扣券"));
        // the scope label of each coupon's productScope code, with its crowd
        assertEquals("全部品类全部用户", text(row(usable, "满减券"), R.id.tv_yhj_r1));
        assertEquals("指定产品全部用户", text(row(usable, "折扣券"), R.id.tv_yhj_r1));
        // These two coupons appear on the other pages, so their absence here shows the pages split
        // coupons rather than repeating one list.
        assertFalse(shows(usable, "代金券"));
        assertFalse(shows(usable, "包邮券"));
        waitFor(() -> shows(page(coupons, MineCouponFragment2.class), "代金券"));
        assertEquals("书籍全部用户", text(row(page(coupons, MineCouponFragment2.class), "代金券"), R.id.tv_yhj_r1));
        click(coupons, R.id.tv_three);
        waitFor(() -> shows(page(coupons, MineCouponFragment3.class), "包邮券"));
        // Exactly one shown TextView containing 券 means the third page lists the one coupon and no
        // other visible text on it has that character.
        assertEquals(1, texts(page(coupons, MineCouponFragment3.class), "券").size());

        // the discount coupon applies to two courses: its product list, then one of them
        tapRow(usable, "折扣券");
        PreferentialProductActivity products = follow(nextStarted(coupons), PreferentialProductActivity.class);
        waitFor(() -> shows(root(products), "水污染控制工程实务"));
        // The two rows match the two courses the discount coupon applies to.
        assertEquals(2, count(products.findViewById(R.id.rv_prepro)));
        tapRow(root(products), "水污染控制工程实务");
        Intent detail = waitStarted(products, CourseDetailActivity.class);
        // The detail screen gets the tapped course as a serializable CourseBean extra, and product
        // 2 is the course named in that row.
        assertEquals(2, ((CourseBean) detail.getSerializableExtra("courseBean")).getProductID());
    }
}
