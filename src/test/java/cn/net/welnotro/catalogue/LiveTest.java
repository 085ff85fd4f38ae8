package cn.net.welnotro.catalogue;

import static cn.net.welnotro.catalogue.CourseTest.detail;
import static cn.net.welnotro.catalogue.CourseTest.shown;
import static cn.net.welnotro.catalogue.CourseTest.text;
import static cn.net.welnotro.catalogue.CourseTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.activity.onefrag.goods.xueji.MianShouXueJiActivity;

import org.junit.Test;

/** H12: live and other products: join by invitation code or phone, buy, face-to-face class. */
public class LiveTest extends CatalogueTestBase {

    private static boolean studies(long userID, long productID) {
        return record("userStudies", "userID", userID, "productID", productID) != null;
    }

    /** H12: a paid live course: a wrong invitation code is refused, the right one joins it (Learn tab, live list). */
    @Test
    public void liveCourseJoinsByCode() {
        login("13800000002", "123456");
        CourseDetailActivity d = detail("环境执法案例直播课");
        assertEquals("开始时间:2099-06-01 19:00", text(d, R.id.txt_starttime));
        assertEquals("立即购买", text(d, R.id.txt_buy_now));
        assertTrue(shown(d, R.id.tv_jihuoma));
        assertFalse(shown(d, R.id.tv_phone));
        view(d, R.id.tv_jihuoma).performClick();
        assertTrue(shown(d, R.id.rl_tanchuan));
        assertEquals("请输入邀请码", CourseTest.text(d, R.id.tv_title));
        ((EditText) view(d, R.id.et_text)).setText("ZB2023");
        view(d, R.id.tv_sure).performClick();
        waitFor(() -> "邀请码错误".equals(latestToast()));
        assertFalse(studies(2, 3));

        ((EditText) view(d, R.id.et_text)).setText("ZB2024");
        view(d, R.id.tv_sure).performClick();
        waitStarted(d, MainActivity.class);
        assertTrue(studies(2, 3));

        view(d, R.id.txt_buy_now).performClick();
        waitStarted(d, OrderConfirmActivity.class);
    }

    /** H12: a live course for listed phones: an unlisted phone is refused, a listed one joins. */
    @Test
    public void liveCourseJoinsByPhone() {
        login("13800000002", "123456");
        CourseDetailActivity d = detail("碳排放核查直播课");
        assertTrue(shown(d, R.id.tv_phone));
        assertFalse(shown(d, R.id.txt_buy_now) || shown(d, R.id.txt_add_cart));
        view(d, R.id.tv_phone).performClick();
        assertEquals("请输入手机号", CourseTest.text(d, R.id.tv_title));
        ((EditText) view(d, R.id.et_text)).setText("13900000000");
        view(d, R.id.tv_sure).performClick();
        waitFor(() -> "该手机号没有报名此课程".equals(latestToast()));
        ((EditText) view(d, R.id.et_text)).setText("13800000001");
        view(d, R.id.tv_sure).performClick();
        waitStarted(d);
        assertTrue(studies(2, 6));
    }

    /** H12: 立即购买 on a face-to-face class first asks for the enrolment form, carrying the order on. */
    @Test
    public void faceToFaceClassGoesToForm() {
        login("13800000002", "123456");
        CourseDetailActivity d = detail("排污许可实务");
        assertEquals("￥980.0", text(d, R.id.txt_course_price));
        view(d, R.id.txt_buy_now).performClick();
        Intent form = waitStarted(d, MianShouXueJiActivity.class);
        assertEquals(12, form.getIntExtra("id", 0));
        assertEquals(1, form.getIntExtra("tuijian", 0));
    }
}
