package cn.net.welnotro.learn;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.RadioGroup;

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
        MainActivity main = start(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_two);
        settle();
        RecyclerView rv = main.findViewById(R.id.rv_floorall);
        row(rv, 1).performClick();
        Intent detail = waitStarted(main);
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, ((CourseBean) detail.getSerializableExtra("courseBean")).getProductID());
    }
}
