/*
 * Tests course VIP purchase and the VIP order list. The first test goes from the cart through
 * order confirmation to the VIP offer, order and pay screens. There the Alipay attempt ends on the
 * failure screen with the order unpaid, and ordering again is redirected to the VIP order list.
 * The second test creates orders with buyVip and drives the VIP order list: paying with a prepared
 * answer, cancelling, deleting after confirmation, and attaching an invoice to an order whose
 * stored status was set to paid.
 */
package cn.net.welnotro.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.fourfrag.car.MineCartActivity;
import cn.net.welnotro.activity.fourfrag.invoice.InvoiceManagerActivity;
import cn.net.welnotro.activity.fourfrag.order.VipOrderListActivity;
import cn.net.welnotro.activity.fourfrag.order.VipPayActivity;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.activity.onefrag.vip.VipOpenActivity;
import cn.net.welnotro.activity.onefrag.vip.VipOrderActivity;
import cn.net.welnotro.fragment.fourfrag.order.MineVipOrderFragment1;
import cn.net.welnotro.fragment.fourfrag.order.MineVipOrderFragment4;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.ZhiFuBaoPayResultActivity;

import com.alipay.sdk.app.PayTask;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** H21 course VIP, M14 VIP orders. */
public class VipTest extends CheckoutTestBase {

    /** A VIP order as VipOrderActivity makes it (POST /cei/save_user_buy_membership); its orderID. */
    static long buyVip() {
        // Membership 1, payChannel 2 and invoiceID -1 are posted as form fields.
        Map<String, String> map = new HashMap<>();
        map.put("membershipID", "1");
        map.put("payChannel", "2");
        map.put("invoiceID", "-1");
        // The int orderID is widened to long for the callers' record lookups.
        return (long) RetrofitFactory.getInstence().API().postBuyVip(map).blockingFirst().getData().getOrderID();
    }

    @Test
    public void buyingCourseVipThroughTheStandInLeavesItUnpaid() {
        logIn();
        // Course 2 of type 1, one copy, is put in the cart so that the cart screen lists it and
        // checkout can start from there.
        addToCart(2, 1, 1);
        MineCartActivity cart = follow(fromMeTab(R.id.tv_car), MineCartActivity.class);
        waitFor(() -> shows(root(cart), "水污染控制工程实务"));
        click(cart, R.id.tv_account);
        OrderConfirmActivity confirm = follow(nextStarted(cart), OrderConfirmActivity.class);
        // rl_tishi on the confirmation screen opens the VIP offer, whose price arrives after the
        // screen loads.
        click(confirm, R.id.rl_tishi);
        VipOpenActivity open = follow(nextStarted(confirm), VipOpenActivity.class);
        waitFor(() -> "199.0".equals(text(open, R.id.tv_web_money)));
        click(open, R.id.tv_web_open);
        // The intent that opened the order screen is kept and reused later to open a new order
        // screen.
        Intent orderIntent = nextStarted(open);
        VipOrderActivity order = follow(orderIntent, VipOrderActivity.class);
        assertEquals("199.0", text(order, R.id.tv_viporder_money));
        // pickFrom opens the invoice manager, taps the company title's row and returns the choice,
        // so the order screen then shows the electronic-invoice text with that company.
        pickFrom(order, R.id.ll_fapiao, InvoiceManagerActivity.class, "北京绿源环保科技有限公司");
        assertEquals("电子发票(商品明细-北京绿源环保科技有限公司)", text(order, R.id.tv_fapiao));

        click(order, R.id.tv_sure_order);
        VipPayActivity pay = follow(waitStarted(order), VipPayActivity.class);
        assertEquals("¥199.0", text(pay, R.id.tv_total));
        // The first VIP order of user 1 in the server store now carries invoiceID 1 from the
        // picked title.
        Map<String, Object> vipOrder = records("vipOrders", "userID", 1).get(0);
        assertEquals(1L, vipOrder.get("invoiceID"));
        click(pay, R.id.rl_zhifubao);
        // The Alipay row is chosen before the pay tap, which then starts the result screen.
        click(pay, R.id.tv_pay);
        ZhiFuBaoPayResultActivity failed = follow(waitStarted(pay), ZhiFuBaoPayResultActivity.class);
        assertEquals("支付失败！", text(failed, R.id.tv_status));
        // After the failed payment the stored user is still not a member, the order keeps status
        // 1, and the server's user record has isMember 0.
        assertEquals(0, storedUser().getIsMember());
        assertEquals(1L, vipOrder.get("status"));
        assertEquals(0L, record("users", "userID", 1).get("isMember"));

        // buying again while that order waits for payment: the VIP order list
        VipOrderActivity again = follow(orderIntent, VipOrderActivity.class);
        click(again, R.id.tv_sure_order);
        Intent list = waitStarted(again, VipOrderListActivity.class);
        // With an unpaid VIP order pending, confirming again opens the VIP order list and shows
        // this toast asking to pay or cancel first.
        assertEquals("您有未支付的会员订单，请先支付或取消", latestToast());
    }

    @Test
    public void vipOrdersPayCancelDeleteAndInvoice() {
        logIn();
        long first = buyVip();
        VipOrderListActivity list = follow(fromMeTab(R.id.tv_viporder), VipOrderListActivity.class);
        View all = page(list, MineVipOrderFragment1.class);
        // The order made by buyVip is listed on the all page as waiting for payment.
        waitFor(() -> shows(all, "升级成为课程VIP会员"));
        assertTrue(shows(all, "待支付"));

        // paid by a test-set answer: the app marks the stored user a member and goes home
        tapInRow(all, "升级成为课程VIP会员", R.id.tv_pay);
        VipPayActivity pay = follow(nextStarted(list), VipPayActivity.class);
        click(pay, R.id.rl_zhifubao);
        // The answer is set just before the pay tap, so this tap's payment comes back paid.
        PayTask.answerNextPaidForTest();
        click(pay, R.id.tv_pay);
        waitStarted(pay, MainActivity.class);
        assertEquals(1, storedUser().getIsMember());
        // The stored order keeps status 1 after the app-side payment; the test sets status 2 by
        // hand further down.
        assertEquals(1L, record("vipOrders", "orderID", first).get("status"));

        // The same row can still be cancelled, and the cancel shows on both the cancelled page and
        // the all page.
        tapInRow(all, "升级成为课程VIP会员", R.id.tv_cancel);
        waitFor(() -> shows(page(list, MineVipOrderFragment4.class), "已取消"));
        waitFor(() -> shows(all, "已取消"));
        tapInRow(all, "已取消", R.id.tv_delete);
        // Delete first asks in a dialog, and only the tv_sure tap removes the row and the record.
        assertTrue(dialogShows("是否删除此订单"));
        dialogRoot().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> !shows(all, "已取消"));
        assertNull(record("vipOrders", "orderID", first));

        // an invoice for a paid VIP order (the payment provider's notice marks it paid)
        long second = buyVip();
        // Status 2 is written into the second order's record, and the RUSHORDER broadcast is then
        // sent to the list, after which its row shows as paid.
        record("vipOrders", "orderID", second).put("status", 2L);
        list.sendBroadcast(new Intent("RUSHORDER"));
        waitFor(() -> shows(all, "已支付"));
        tapInRow(all, "已支付", R.id.tv_fapaio);
        InvoiceManagerActivity picker = follow(nextStarted(list), InvoiceManagerActivity.class);
        waitFor(() -> shows(root(picker), "北京绿源环保科技有限公司"));
        tapRow(root(picker), "北京绿源环保科技有限公司");
        waitFor(picker::isFinishing);
        // invoiceID 1 is the picked company title.
        assertEquals(1L, record("vipOrders", "orderID", second).get("invoiceID"));
        // Once the invoice is attached, the row hides its invoice button.
        waitFor(() -> row(all, "已支付").findViewById(R.id.tv_fapaio).getVisibility() == View.GONE);
    }
}
