/*
 * Tests the law-library VIP purchase and the coin recharge. Each test creates an order in the
 * server store and pays with Alipay, which first answers unpaid. The test then checks that neither
 * membership nor balance changed and that the order status stays 1.
 * PayTask.answerNextPaidForTest() makes the following attempt answer paid, which leads to the
 * success screen and back to MainActivity. The user row still shows no membership after that paid
 * answer, so only the screen flow is checked for it.
 */
package cn.net.welnotro.content;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.fourfrag.order.VipPayActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKCoinsActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKCoinsDeatailActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKCoinsSuccessActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKConisPayActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKVIPActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKVIPOpenActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKVipSuccessActivity;
import cn.net.welnotro.util.ZhiFuBaoPayResultActivity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.junit.Test;

/** H22 (law-library VIP) and H23 (西尔币 recharge): both pay through the payment stand-ins, which answer unpaid. */
public class LawPaymentTest extends ContentTestBase {

    /**
     * Reads a numeric field of user 1 through Number, so Integer and Long values compare alike.
     */
    private static long userField(String field) {
        return ((Number) server.store.find("users", "userID", 1).get(field)).longValue();
    }

    /** H22: tiers and their rights, an order, Alipay answering unpaid: no membership; a paid answer shows the success page. */
    @Test
    public void buyLawLibraryVip() {
        login("13800000001", "123456");
        GHKVIPActivity vip = open(home(), R.id.tv_homeindex0, GHKVIPActivity.class);
        // The validity text shows only after the tiers have loaded, so the rights and prices below
        // are read from loaded data.
        waitFor(() -> "有效期90天".equals(screenText(vip, R.id.tv_yxq)));
        assertEquals("等级： 非会员", screenText(vip, R.id.tv_bg1));
        assertEquals("99", screenText(vip, R.id.tv_btn1));
        assertEquals("1次/每月", screenText(vip, R.id.tv6_1));
        assertEquals("解锁合辑", screenText(vip, R.id.tv6_2));
        assertEquals("10个/每天", screenText(vip, R.id.tv7_1));
        // ll_two selects another tier, changing both the price and the listed rights.
        vip.findViewById(R.id.ll_two).performClick();
        assertEquals("299", screenText(vip, R.id.tv_btn1));
        assertEquals("无水印下载", screenText(vip, R.id.tv7_2));

        GHKVIPOpenActivity open = open(vip, R.id.tv_btn3, GHKVIPOpenActivity.class);
        // The order number appears once the server has created the order, and it is then used to
        // find the order by poNumber.
        waitFor(() -> screenText(open, R.id.tv_num).startsWith("VIP"));
        Map<String, Object> order = server.store.find("vipOrders", "poNumber", screenText(open, R.id.tv_num));
        // The chosen tier is saved on the order as membershipID 3.
        assertEquals(3L, ((Number) order.get("membershipID")).longValue());
        VipPayActivity pay = open(open, R.id.tv_sure_order, VipPayActivity.class);
        assertEquals("¥299.0", screenText(pay, R.id.tv_total));
        pay.findViewById(R.id.rl_zhifubao).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        Intent unpaid = waitStarted(pay, ZhiFuBaoPayResultActivity.class);
        // resultStatus 0 is what the result screen receives for an unpaid answer.
        assertEquals(0, unpaid.getIntExtra("resultStatus", -1));
        assertEquals(0, userField("lawIsMember"));
        assertEquals(1L, ((Number) order.get("status")).longValue());

        PayTask.answerNextPaidForTest();
        pay.findViewById(R.id.tv_pay).performClick();
        GHKVipSuccessActivity done = follow(pay, GHKVipSuccessActivity.class);
        open(done, R.id.tv_back, MainActivity.class);
        assertEquals(0, userField("lawIsMember"));
    }

    /** H23: the balance and packages, an order for one, Alipay answering unpaid: no coins added; the paid records. */
    @Test
    public void rechargeCoins() {
        login("13800000001", "123456");
        GHKCoinsActivity coins = open(home(), R.id.tv_homeindex9, GHKCoinsActivity.class);
        GridView grid = coins.findViewById(R.id.gv_num);
        // The balance (40) and the three packages arrive separately, so both are awaited.
        waitFor(() -> "40".equals(screenText(coins, R.id.tv_num)) && grid.getAdapter().getCount() == 3);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        GHKConisPayActivity pay = open(coins, R.id.tv_sure, GHKConisPayActivity.class);
        // Package 1 costs ¥48.0 for 50 coins, and its order is found as lawOrderID 2.
        assertEquals("¥48.0", screenText(pay, R.id.tv_total));
        Map<String, Object> order = server.store.find("lawOrders", "lawOrderID", 2);
        assertEquals(50L, ((Number) order.get("coinNumber")).longValue());
        pay.findViewById(R.id.tv_pay).performClick();
        // Paying with no method chosen is refused before any order is paid.
        assertEquals("请选择支付方式", latestToast());
        pay.findViewById(R.id.rl_zhifubao).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        pay.findViewById(R.id.rl_wechat).performClick(); // before the answer: Alipay's parameters still go to Alipay
        Intent unpaid = waitStarted(pay, ZhiFuBaoPayResultActivity.class);
        // The unpaid answer leaves the balance at 40 and the order status at 1.
        assertEquals(40, userField("residueNumber"));
        assertEquals(1L, ((Number) order.get("status")).longValue());

        // Alipay is chosen again because the previous step switched the choice to WeChat.
        pay.findViewById(R.id.rl_zhifubao).performClick();
        PayTask.answerNextPaidForTest();
        pay.findViewById(R.id.tv_pay).performClick();
        GHKCoinsSuccessActivity done = follow(pay, GHKCoinsSuccessActivity.class);
        open(done, R.id.tv_back, MainActivity.class);

        GHKCoinsDeatailActivity records = open(coins, R.id.tv_detail, GHKCoinsDeatailActivity.class);
        ListView lv = records.findViewById(R.id.lv_detail);
        // The records adapter is set only when the answer arrives, hence the null check before
        // counting.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        assertEquals("2024-04-01", text(row(lv, 0), R.id.tv_one));
    }
}
