/*
 * Opens the second main tab, taps the second row of its VIP floor list and checks that
 * CourseDetailActivity receives product 2.
 */
package cn.net.welnotro.learn;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;

import org.junit.Test;

/** V1: a row of the VIP zone opens its product (the zone's lists: start.TabsTest). */
public class VipZoneTest extends LearnTestBase {

    @Test
    public void aVipZoneRowOpensItsProduct() {
        MainActivity main = mainTab(R.id.rb_two);
        RecyclerView rv = main.findViewById(R.id.rv_floorall);
        row(rv, 1).performClick();
        // The product arrives as a serialized CourseBean under the courseBean extra.
        Intent detail = waitStarted(main, CourseDetailActivity.class);
        assertEquals(2, ((CourseBean) detail.getSerializableExtra("courseBean")).getProductID());
    }
}
