/*
 * Covers the message board, the certificate lookup and the "my certificates" page under
 * Robolectric, checking results in views, toasts and the server's store. The board is reloaded by
 * sending the "msgrush" broadcast the activity listens for. The certificate tests read
 * FourFragment's numBean by reflection, waiting until the "me" tab's counts have loaded so a tap
 * on the certificate entry takes the loaded path. One test holds the server store's lock, keeping
 * the certificates from arriving until after a tap.
 */
package cn.net.welnotro.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.fourfrag.callme.MessageBoardActivity;
import cn.net.welnotro.activity.fourfrag.callme.SendMsgActivity;
import cn.net.welnotro.activity.fourfrag.callme.SendMsgsActivity;
import cn.net.welnotro.activity.onefrag.certificate.CertificateNoActivity;
import cn.net.welnotro.activity.onefrag.certificate.CertificateQueryActivity;
import cn.net.welnotro.activity.onefrag.certificate.CertificateYesActivity;
import cn.net.welnotro.activity.fourfrag.certificate.CertificateActivity;
import cn.net.welnotro.activity.fourfrag.certificate.DownImageActivity;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.adapter.fourfrag.callme.MsgBoardListAdapter;
import cn.net.welnotro.adapter.onefrag.certificate.ViewPagerFragmentAdapter;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.bean.fourfrag.certificate.InvestigationActivity;
import cn.net.welnotro.fragment.main.FourFragment;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import org.junit.Test;

/** M33 (message board), H15 (certificate lookup) and M29 (my certificates). */
public class MessageAndCertificateTest extends ContentTestBase {

    /** M33: a new message, then the thread of an answered one: read, reply, star, delete. */
    @Test
    public void leaveMessagesAndReadThemBack() {
        login("13800000001", "123456");
        MainActivity me = me();
        MessageBoardActivity board = open(me, R.id.tv_callme, MessageBoardActivity.class);
        ListView lv = board.findViewById(R.id.lv_msgboard);
        // One message is seeded on the board before anything is sent.
        waitFor(() -> lv.getAdapter().getCount() == 1);

        SendMsgActivity send = open(board, R.id.tv_msg, SendMsgActivity.class);
        send.findViewById(R.id.tv_data).performClick();
        // An empty message is refused with a toast before any request.
        assertEquals("请输入内容", latestToast());
        ((EditText) send.findViewById(R.id.et_data)).setText("证书什么时候寄出？");
        send.findViewById(R.id.tv_data).performClick();
        // typed while the message is on its way: the list shows what was sent, the new text stays
        ((EditText) send.findViewById(R.id.et_data)).setText("还有发票");
        ListView sent = send.findViewById(R.id.lv_send);
        // The sent list holds two entries, and the new message is the second.
        waitFor(() -> sent.getAdapter().getCount() == 2);
        assertEquals("证书什么时候寄出？", text(row(sent, 1), R.id.tv_three));
        assertEquals("还有发票", text(send, R.id.et_data));
        // The new message starts its own thread, group 2, beside the seeded group 1.
        assertEquals(2L, server.store.find("leaveMessages", "messageContent", "证书什么时候寄出？").get("messageGroupID"));

        board.sendBroadcast(new android.content.Intent("msgrush"));
        waitFor(() -> lv.getAdapter().getCount() == 2);
        // ll_two stars an entry, and the store records isCollect 1 for message 1.
        row(lv, 1).findViewById(R.id.ll_two).performClick();
        waitFor(() -> Long.valueOf(1).equals(server.store.find("leaveMessages", "leaveMessageID", 1).get("isCollect")));
        // the board reloads after the star ("msgrush")
        waitFor(() -> ((MsgBoardListAdapter) items(lv)).getList().get(1).getIsCollect() == 1);
        // tv_two narrows the board to a single entry.
        board.findViewById(R.id.tv_two).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 1);

        SendMsgsActivity thread = open(board, row(lv, 0).findViewById(R.id.ll_one), SendMsgsActivity.class);
        // Opening the thread marks the message as viewed in the store.
        assertEquals(1L, server.store.find("leaveMessages", "leaveMessageID", 1).get("isView"));
        ListView msgs = thread.findViewById(R.id.lv_send);
        waitFor(() -> msgs.getAdapter().getCount() == 2);
        assertEquals("您好，发票会在3个工作日内开出。", text(row(msgs, 1), R.id.tv_one));
        ((EditText) thread.findViewById(R.id.et_data)).setText("好的，谢谢");
        thread.findViewById(R.id.tv_data).performClick();
        // The reply appears in the thread and makes three rows in group 1 on the server.
        waitFor(() -> msgs.getAdapter().getCount() == 3);
        assertEquals(3, server.store.where("leaveMessages", "messageGroupID", 1).size());

        // ll_three removes the remaining board entry.
        row(lv, 0).findViewById(R.id.ll_three).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 0);
    }

    /** H15: a lookup that matches, one that does not, and the app's and the server's refusals. */
    @Test
    public void lookUpCertificates() {
        CertificateQueryActivity q = open(home(), R.id.tv_certificate, CertificateQueryActivity.class);
        EditText name = q.findViewById(R.id.et_name);
        EditText num = q.findViewById(R.id.et_num);
        EditText idCard = q.findViewById(R.id.et_idcard);
        name.setText("张工");
        q.findViewById(R.id.tv_sure).performClick();
        // One filled field is refused: the lookup needs at least two of name, number and ID card.
        assertEquals("请填写其中最少两项信息", latestToast());
        idCard.setText("1101051949");
        q.findViewById(R.id.tv_sure).performClick();
        // A short ID card is refused in the app, so the toast is asserted at once. The
        // 18-character one below passes that check and is refused by the server, hence the wait.
        assertEquals("身份证号码不正确", latestToast());
        idCard.setText("110105194912310021");
        q.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "请输入正确身份证号".equals(latestToast()));

        idCard.setText("11010519491231002X");
        // This ID card matches, and the result screen gets one page per matching certificate, two
        // here.
        CertificateYesActivity yes = open(q, R.id.tv_sure, CertificateYesActivity.class);
        ViewPagerFragmentAdapter pages = (ViewPagerFragmentAdapter) ((ViewPager) yes.findViewById(R.id.vp_yes)).getAdapter();
        assertEquals(2, pages.getCount());
        Fragment first = pages.getItem(0);
        assertEquals("姓名: 张工", text(first.getView(), R.id.tv_name));
        assertEquals("完成全部培训课程（计40学时）", text(first.getView(), R.id.tv_time));

        // A name and a number with no ID card match nothing, which opens the no-result screen.
        idCard.setText("");
        name.setText("李敏");
        num.setText("HJ2023001");
        q.findViewById(R.id.tv_sure).performClick();
        waitStarted(q, CertificateNoActivity.class);
    }

    /** M29: the pending questionnaire first, then the certificates: browse, open the image, apply for the paper one. */
    @Test
    public void getMyCertificates() {
        login("13800000001", "123456");
        MainActivity me = me();
        // Waits for numBean, so the tap below sees the pending questionnaire.
        waitFor(() -> ReflectionHelpers.getField(fragment(me, FourFragment.class, 0), "numBean") != null);
        me.findViewById(R.id.tv_certificate).performClick();
        // The pending questionnaires appear in a dialog before the certificates.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView forms = ShadowDialog.getLatestDialog().findViewById(R.id.lv_dialog);
        assertEquals("培训满意度调查", text(row(forms, 0), R.id.tv_name));
        tapItem(forms, 0);
        InvestigationActivity form = follow(me, InvestigationActivity.class);
        assertEquals(1, form.getIntent().getIntExtra("id", 0));
        // the web form (outside) calls the page's "cei" bridge when it is done
        form.androidclose();
        CertificateActivity mine = follow(form, CertificateActivity.class);
        // Two certificates are counted. The first shows tv_sl, the paper-certificate button, and
        // the second hides it.
        assertEquals("您目前获得了2个电子证书", screenText(mine, R.id.tv_num));
        waitFor(() -> "大气污染防治实务培训班".equals(screenText(mine, R.id.tv_cname)));
        assertEquals(android.view.View.VISIBLE, mine.findViewById(R.id.tv_sl).getVisibility());
        mine.findViewById(R.id.iv_right).performClick();
        assertEquals("排污许可实务培训班", screenText(mine, R.id.tv_cname));
        assertEquals(android.view.View.GONE, mine.findViewById(R.id.tv_sl).getVisibility());
        // iv_photo opens the image for the certificate now shown.
        DownImageActivity image = open(mine, R.id.iv_photo, DownImageActivity.class);
        assertEquals("排污许可实务培训班", screenText(image, R.id.tv_name));

        // iv_left returns to the first certificate, whose tv_sl is visible.
        mine.findViewById(R.id.iv_left).performClick();
        OrderConfirmActivity order = open(mine, R.id.tv_sl, OrderConfirmActivity.class);
        // The order is marked as a certificate order, with one product line: ID 501, type 3, paid
        // by study card.
        assertEquals(1, order.getIntent().getIntExtra("zhengshu", 0));
        @SuppressWarnings("unchecked")
        List<ShopCartBean.ProductListBean> lines = (List<ShopCartBean.ProductListBean>) order.getIntent().getSerializableExtra("orderBeans");
        assertEquals(501, lines.get(0).getProductID());
        assertEquals("大气污染防治实务", lines.get(0).getProductName());
        assertEquals(1, lines.get(0).getIsStudyCardPay());
        assertEquals(3, lines.get(0).getType());
    }

    /** M29: the certificate image tapped before the certificates have come back does nothing. */
    @Test
    public void certificateImageTappedBeforeTheCertificatesCome() {
        login("13800000001", "123456");
        CertificateActivity mine;
        synchronized (server.store) { // the server answers once the image has been tapped
            mine = start(CertificateActivity.class,
                    new android.content.Intent(RuntimeEnvironment.getApplication(), CertificateActivity.class).putExtra("i", "2"));
            mine.findViewById(R.id.iv_photo).performClick();
        }
        // Nothing started, because the tap came before any certificate was loaded. After the
        // answer, the same tap opens the image.
        assertNull(nextStarted(mine));
        waitFor(() -> "大气污染防治实务培训班".equals(screenText(mine, R.id.tv_cname)));
        DownImageActivity image = open(mine, R.id.iv_photo, DownImageActivity.class);
        assertEquals("大气污染防治实务培训班", screenText(image, R.id.tv_name));
    }

    /** M29: logged out, 证书 opens the login screen; a user with no questionnaire and no certificate sees the empty page. */
    @Test
    public void noCertificates() {
        MainActivity out = me();
        out.findViewById(R.id.tv_certificate).performClick();
        // Logged out, the certificate entry opens the login screen.
        started(out, cn.net.welnotro.activity.LoginActivity.class);

        login("13800000002", "123456");
        MainActivity me = me();
        nextStarted(me); // this user has no role yet: MainActivity opened the role screen first
        waitFor(() -> ReflectionHelpers.getField(fragment(me, FourFragment.class, 0), "numBean") != null);
        CertificateActivity none = open(me, R.id.tv_certificate, CertificateActivity.class);
        // Zero certificates hide tv_sl and show the ll_no empty view.
        assertEquals("您目前获得了0个电子证书", screenText(none, R.id.tv_num));
        waitFor(() -> none.findViewById(R.id.tv_sl).getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.VISIBLE, none.findViewById(R.id.ll_no).getVisibility());
    }
}
