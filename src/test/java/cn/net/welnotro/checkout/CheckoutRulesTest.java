/*
 * Checks the prices the confirm screen and the server give an order once coupons, member pricing,
 * free freight and a stored-value card apply. confirmCart opens the cart from the me tab, waits
 * for a product, checks out and returns the settled OrderConfirmActivity. The tests then pick
 * options there, place the order, and read the total on PayActivity and the stored records.
 */
package cn.net.welnotro.checkout;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.address.MineAddressActivity;
import cn.net.welnotro.activity.fourfrag.car.MineCartActivity;
import cn.net.welnotro.activity.fourfrag.order.MineOrderActivity;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.activity.onefrag.goods.PayActivity;
import cn.net.welnotro.fragment.fourfrag.order.MineOrderFragment1;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The prices the server gives an order: coupons, freight, stored-value cards. */
public class CheckoutRulesTest extends CheckoutTestBase {

    static OrderConfirmActivity confirmCart(String shown) {
        MineCartActivity cart = follow(fromMeTab(R.id.tv_car), MineCartActivity.class);
        waitFor(() -> shows(root(cart), shown));
        click(cart, R.id.tv_account);
        // settle lets the confirm screen finish its loads before the caller reads it.
        OrderConfirmActivity confirm = follow(nextStarted(cart), OrderConfirmActivity.class);
        settle();
        return confirm;
    }

    @Test
    public void anOrderCouponIsPricedByTheServerAndComesBackOnCancel() {
        logIn();
        addToCart(201, 2, 1);
        addToCart(202, 2, 1);
        OrderConfirmActivity confirm = confirmCart("环境监测技术手册");
        pickFrom(confirm, R.id.ll_address, MineAddressActivity.class, "建国路88号");
        // 68 + 88 less "满2件9折" is 140.4; the coupon "满100减20" takes 20 more; freight is free from 99
        waitFor(() -> ReflectionHelpers.getField(confirm, "mCouponBeans") != null);
        click(confirm, R.id.rl_coupon);
        waitFor(() -> dialogShows("满减券"));
        tapRow(dialogRoot(), "满减券");
        // 156 less 15.6 is 140.4, and less 20 is 120.40.
        assertEquals("实付款:￥120.40", text(confirm, R.id.tv_total));
        click(confirm, R.id.tv_order);
        PayActivity pay = follow(waitStarted(confirm), PayActivity.class);
        assertEquals("¥120.4", text(pay, R.id.tv_total));
        Map<String, Object> coupon = record("userCoupons", "userCouponID", 1);
        // Placing the order marks the coupon used, status 1; cancelling the unpaid order from the
        // order list sets it back to 0.
        assertEquals(1L, coupon.get("status"));

        MineOrderActivity list = follow(fromMeTab(R.id.tv_order), MineOrderActivity.class);
        View all = page(list, MineOrderFragment1.class);
        waitFor(() -> shows(all, "应付款：￥120.4"));
        tapInRow(all, "应付款：￥120.4", R.id.tv_cancel);
        // Waits on the same coupon map read before, which reflects the change.
        waitFor(() -> Long.valueOf(0).equals(coupon.get("status")));
    }

    @Test
    public void aMemberBackOnVipPricingSendsNoCoupon() {
        // Sets isMember and isExpired to 1 on user 1 before logging in.
        record("users", "userID", 1).put("isMember", 1L);
        record("users", "userID", 1).put("isExpired", 1L);
        logIn();
        addToCart(5, 1, 1);
        OrderConfirmActivity confirm = confirmCart("环评技术导则精讲");
        // the coupon "满100减20" picked on coupon pricing, then VIP pricing again
        click(confirm, R.id.iv_orderyhq);
        waitFor(() -> ReflectionHelpers.getField(confirm, "mCouponBeans") != null);
        click(confirm, R.id.rl_coupon);
        waitFor(() -> dialogShows("满减券"));
        tapRow(dialogRoot(), "满减券");
        assertEquals("实付款:￥279.00", text(confirm, R.id.tv_total));
        click(confirm, R.id.iv_ordervip);
        // Back on VIP pricing the coupon no longer counts: 299.00 is shown and paid, and the
        // coupon record stays at status 0.
        assertEquals("实付款:￥299.00", text(confirm, R.id.tv_total));
        click(confirm, R.id.tv_order);
        PayActivity pay = follow(waitStarted(confirm), PayActivity.class);
        assertEquals("¥299.0", text(pay, R.id.tv_total));
        assertEquals(0L, record("userCoupons", "userCouponID", 1).get("status"));
    }

    @Test
    public void aStoredValueCardPaysAWholeOrderThenPartOfOne() {
        logIn();
        Map<String, String> card = new HashMap<>();
        card.put("learnCardNo", "XK2024000001");
        card.put("password", "835162");
        // Activates the card directly through the API and expects code 200, so the confirm screen
        // finds a 300.00 balance.
        assertEquals(200, RetrofitFactory.getInstence().API().postActiviteLearnCard(card).blockingFirst().getCode());
        addToCart(2, 1, 1);
        OrderConfirmActivity confirm = confirmCart("水污染控制工程实务");
        waitFor(() -> "￥300.00".equals(text(confirm, R.id.tv_amount)));
        click(confirm, R.id.cb_amount);
        // The card covers the 168 course, so nothing is left to pay.
        assertEquals("实付款:￥0.00", text(confirm, R.id.tv_total));
        click(confirm, R.id.tv_order);
        Intent success = waitStarted(confirm);
        // With nothing to pay, the order goes straight to WXPayEntryActivity as a success page,
        // with fromType 1.
        assertEquals(1, success.getIntExtra("fromType", 0));
        WXPayEntryActivity page = follow(success, WXPayEntryActivity.class);
        assertEquals("支付成功", text(page, R.id.tv_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_lt).getVisibility());
        // 300 less 168 leaves 132.00, stored as a string. The order is at status 2, and a study
        // record for product 2 exists.
        assertEquals("132.00", record("learnCards", "learnCardNo", "XK2024000001").get("surplusAmount"));
        assertEquals(2L, records("orders", "userID", 1).get(0).get("status"));
        assertEquals(1, records("userStudies", "productID", 2).size());

        // 132.00 left on the card: 199 less "满100减20" is 179, of which the card pays 132; 47 is asked for
        addToCart(1, 1, 1);
        OrderConfirmActivity next = confirmCart("大气污染防治技术精讲");
        waitFor(() -> "￥132.00".equals(text(next, R.id.tv_amount)));
        click(next, R.id.cb_amount);
        click(next, R.id.tv_order);
        PayActivity pay = follow(waitStarted(next), PayActivity.class);
        assertEquals("¥47.0", text(pay, R.id.tv_total));
    }

    @Test
    public void aCouponPickedWithTheCardBoxOnStillTakesTheCardOff() {
        logIn();
        Map<String, String> card = new HashMap<>();
        card.put("learnCardNo", "XK2024000001");
        card.put("password", "835162");
        assertEquals(200, RetrofitFactory.getInstence().API().postActiviteLearnCard(card).blockingFirst().getCode());
        addToCart(1, 1, 1);
        addToCart(2, 1, 1);
        OrderConfirmActivity confirm = confirmCart("水污染控制工程实务");
        waitFor(() -> "￥300.00".equals(text(confirm, R.id.tv_amount)));
        click(confirm, R.id.cb_amount);
        // 199 + 168 less the course offer's 20 is 347; the card pays 300
        assertEquals("实付款:￥47.00", text(confirm, R.id.tv_total));
        // the coupon "满100减20" takes 20 more, and the card still pays 300
        waitFor(() -> ReflectionHelpers.getField(confirm, "mCouponBeans") != null);
        click(confirm, R.id.rl_coupon);
        waitFor(() -> dialogShows("满减券"));
        tapRow(dialogRoot(), "满减券");
        // 347 less 20 is 327; the card still pays 300, leaving 27.00.
        assertEquals("实付款:￥27.00", text(confirm, R.id.tv_total));
    }
}
