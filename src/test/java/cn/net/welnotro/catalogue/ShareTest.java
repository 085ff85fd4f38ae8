package cn.net.welnotro.catalogue;

import static cn.net.welnotro.catalogue.CourseTest.detail;
import static cn.net.welnotro.catalogue.CourseTest.view;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** H14: sharing a course, with the promoter's invitation code when the course has a share activity. */
public class ShareTest extends CatalogueTestBase {

    private static String copied(Dialog share) {
        share.findViewById(R.id.txt_copy).performClick();
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getText().toString();
    }

    /** A course with a share activity: the link carries the user's invitation code from the server. */
    @Test
    public void shareWithInvitationCode() {
        login("13800000002", "123456");
        CourseDetailActivity d = detail("大气污染防治技术精讲");
        d.findViewById(R.id.iv_right).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("https://www.edu-portal.example/mobile/cdetail?id=1&invitationCode=YQ2P1", copied(ShadowDialog.getLatestDialog()));
        assertEquals(1, records("invitationCodes", "userID", 2L).size());
    }

    /** A course without one: the plain link. */
    @Test
    public void sharePlainLink() {
        CourseDetailActivity d = detail("新《环境保护法》解读");
        d.findViewById(R.id.iv_right).performClick();
        assertEquals("https://www.edu-portal.example/mobile/cdetail?id=4", copied(ShadowDialog.getLatestDialog()));
    }

    /** A live course's share banner (txt_share_money) shares through the page's share as well. */
    @Test
    public void liveCourseShareBanner() {
        login("13800000002", "123456");
        CourseDetailActivity d = detail("环境执法案例直播课");
        assertEquals("分享赚10元", CourseTest.text(d, R.id.txt_share_money));
        view(d, R.id.txt_share_money).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("https://www.edu-portal.example/mobile/cdetail?id=3&invitationCode=YQ2P3", copied(ShadowDialog.getLatestDialog()));
    }
}
