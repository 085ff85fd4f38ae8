/*
 * Drives an order from the cart to payment as the logged-in user and checks the screens and the
 * stored order. The confirm screen needs an address before it places the order. Placing it stores
 * an unpaid order, empties the cart and opens PayActivity, which starts Alipay or WeChat and then
 * a result screen. PayTask answers unpaid unless PayTask.answerNextPaidForTest was called just
 * before the pay tap, and even a paid answer leaves the order unpaid on the server. confirmList
 * builds the confirm adapter in a bare activity to check its price text.
 */
package cn.net.welnotro.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.fourfrag.address.MineAddressActivity;
import cn.net.welnotro.activity.fourfrag.car.MineCartActivity;
import cn.net.welnotro.activity.fourfrag.invoice.InvoiceManagerActivity;
import cn.net.welnotro.activity.fourfrag.order.MineOrderActivity;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.activity.onefrag.goods.PayActivity;
import cn.net.welnotro.adapter.onefrag.goods.MineOrderConfirmAdapter;
import cn.net.welnotro.bean.onefrag.goods.OrderBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.fragment.fourfrag.order.MineOrderFragment2;
import cn.net.welnotro.util.PayBookResultActivity;
import cn.net.welnotro.util.ZhiFuBaoPayResultActivity;
import cn.net.welnotro.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/** H19 checkout, H20 payment (the payment stand-ins answer unpaid unless a test says otherwise). */
public class CheckoutTest extends CheckoutTestBase {

    @Test
    public void confirmingStoresAnUnpaidOrderAndAlipayLeavesItUnpaid() {
        logIn();
        addToCart(201, 2, 2);
        MineCartActivity cart = follow(fromMeTab(R.id.tv_car), MineCartActivity.class);
        waitFor(() -> shows(root(cart), "环境保护法律法规汇编"));
        click(cart, R.id.tv_account);
        OrderConfirmActivity confirm = follow(nextStarted(cart), OrderConfirmActivity.class);
        settle();
        // Two books at 68, less 10%, come to 122.40, with free freight.
        assertEquals("实付款:￥122.40", text(confirm, R.id.tv_total));
        click(confirm, R.id.tv_order);
        // Placing the order without an address is refused by a toast.
        assertEquals("请选择地址", latestToast());

        // the address and the invoice title come from their pickers
        waitFor(() -> text(confirm, R.id.tv_freight_money).contains("包邮"));
        pickFrom(confirm, R.id.ll_address, MineAddressActivity.class, "建国路88号");
        assertEquals("北京市 北京市辖区 朝阳区 建国门外街道 建国路88号", text(confirm, R.id.tv_address));
        assertEquals("+￥0.0", text(confirm, R.id.tv_freight_moneys));
        pickFrom(confirm, R.id.rl_invoice, InvoiceManagerActivity.class, "北京绿源环保科技有限公司");
        assertEquals("电子发票(商品明细-北京绿源环保科技有限公司)", text(confirm, R.id.tv_invoice));

        click(confirm, R.id.tv_order);
        Intent payIntent = waitStarted(confirm);
        PayActivity pay = follow(payIntent, PayActivity.class);
        // The stored order is at status 1, unpaid, for 122.4, with the picked invoice, and the
        // cart rows are gone.
        Map<String, Object> order = records("orders", "userID", 1).get(0);
        assertEquals(1L, order.get("status"));
        assertEquals(122.4, ((Number) order.get("price")).doubleValue(), 0.001);
        assertEquals(1L, order.get("invoiceID"));
        assertTrue(records("carts", "userID", 1).isEmpty());
        assertEquals("¥122.4", text(pay, R.id.tv_total));

        click(pay, R.id.tv_pay);
        // Paying without a channel is refused.
        assertEquals("请选择支付方式", latestToast());
        click(pay, R.id.rl_zhifubao);
        click(pay, R.id.tv_pay);
        ZhiFuBaoPayResultActivity result = follow(waitStarted(pay), ZhiFuBaoPayResultActivity.class);
        assertEquals("支付失败！", text(result, R.id.tv_status));
        assertEquals("支付失败", text(result, R.id.tv_title));
        assertEquals(View.GONE, result.findViewById(R.id.rl_lt).getVisibility());
        // An unpaid Alipay answer shows the failure screen and leaves the order at status 1.
        assertEquals(1L, order.get("status"));

        // a paid answer set by this test: the books' result page, then the order list, where the
        // order still waits for the payment provider's notice (no stand-in sends one)
        PayActivity again = follow(payIntent, PayActivity.class);
        click(again, R.id.rl_zhifubao);
        // Set just before the pay tap, so this Alipay call is the one answered as paid.
        PayTask.answerNextPaidForTest();
        click(again, R.id.tv_pay);
        PayBookResultActivity done = follow(waitStarted(again), PayBookResultActivity.class);
        assertEquals("支付成功", text(done, R.id.tv_title));
        click(done, R.id.tv_order);
        MineOrderActivity list = follow(nextStarted(done), MineOrderActivity.class);
        // The order is listed on the MineOrderFragment2 page with 122.4 still payable.
        waitFor(() -> shows(page(list, MineOrderFragment2.class), "应付款：￥122.4"));
    }

    @Test
    public void theChannelAskedForIsTheOneStarted() {
        logIn();
        // placeOrder stores an order for product 2 and returns its orderID; the order is then paid
        // from the order list.
        placeOrder(2, 1, 1, 0);
        MineOrderActivity list = follow(fromMeTab(R.id.tv_order), MineOrderActivity.class);
        waitFor(() -> shows(page(list, MineOrderFragment2.class), "水污染控制工程实务"));
        tapInRow(page(list, MineOrderFragment2.class), "水污染控制工程实务", R.id.tv_pay);
        PayActivity pay = follow(nextStarted(list), PayActivity.class);
        // Alipay's parameters asked for, WeChat ticked before they come: Alipay is started
        click(pay, R.id.rl_zhifubao);
        click(pay, R.id.tv_pay);
        click(pay, R.id.rl_wechat);
        // The result screen is Alipay's, the channel of the request, even though WeChat was ticked
        // later.
        ZhiFuBaoPayResultActivity result = follow(waitStarted(pay), ZhiFuBaoPayResultActivity.class);
        assertEquals("支付失败！", text(result, R.id.tv_status));
    }

    @Test
    public void weChatAnswersAndATestSetPaidAnswer() {
        logIn();
        int orderID = placeOrder(2, 1, 1, 0);
        MineOrderActivity list = follow(fromMeTab(R.id.tv_order), MineOrderActivity.class);
        waitFor(() -> shows(page(list, MineOrderFragment2.class), "水污染控制工程实务"));
        tapInRow(page(list, MineOrderFragment2.class), "水污染控制工程实务", R.id.tv_pay);
        Intent payIntent = nextStarted(list);
        PayActivity pay = follow(payIntent, PayActivity.class);
        assertEquals("¥168.0", text(pay, R.id.tv_total));

        // WeChat: the SDK finds no WeChat app, nothing opens; the WeChat app's answer would come to
        // WXPayEntryActivity: a cancelled payment shows the failure
        click(pay, R.id.rl_wechat);
        click(pay, R.id.tv_pay);
        settle();
        // The WeChat tap started no activity.
        assertNull(nextStarted(pay));
        // Starts WXPayEntryActivity directly and hands it a user-cancelled PayResp, as the WeChat
        // app's answer would arrive.
        WXPayEntryActivity wx = start(WXPayEntryActivity.class);
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        wx.onResp(cancelled);
        assertEquals("支付失败！", text(wx, R.id.tv_status));

        // Alipay with a paid answer set by this test: the success screen; the server still waits
        // for the payment provider, which no stand-in is
        PayActivity again = follow(payIntent, PayActivity.class);
        click(again, R.id.rl_zhifubao);
        PayTask.answerNextPaidForTest();
        click(again, R.id.tv_pay);
        Intent paid = waitStarted(again);
        // The paid result carries resultStatus 1 and the paid order as OrderBean.
        assertEquals(1, paid.getIntExtra("resultStatus", -1));
        assertEquals(orderID, ((OrderBean) paid.getSerializableExtra("OrderBean")).getOrderID());
        ZhiFuBaoPayResultActivity result = follow(paid, ZhiFuBaoPayResultActivity.class);
        // On success the status row is hidden, and the study button leads to MainActivity.
        assertEquals(View.GONE, result.findViewById(R.id.rl_status).getVisibility());
        click(result, R.id.btn_sutdy);
        started(result, MainActivity.class);
        // The order is still at status 1 on the server after the paid answer.
        assertEquals(1L, record("orders", "orderID", orderID).get("status"));
    }

    /** The order confirm list of these products, in a screen of its own. */
    static RecyclerView confirmList(int... prices) {
        // Each call builds its own bare activity, list and adapter, so rows from one call never
        // mix with another's.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        MineOrderConfirmAdapter adapter = new MineOrderConfirmAdapter(host);
        list.setAdapter(adapter);
        List<ShopCartBean.ProductListBean> lines = new ArrayList<>();
        for (int price : prices) {
            ShopCartBean.ProductListBean line = new ShopCartBean.ProductListBean();
            line.setPrice(price);
            // Every line has count 1 and no other fields set; only the price varies.
            line.setCount(1);
            lines.add(line);
        }
        adapter.setList(lines);
        return list;
    }

    @Test
    public void theConfirmListShowsThePriceOfOneProductAndWithoutAStoredUser() {
        // There is no logIn call here: the rows render with one decimal, 68 as ￥68.0, without a
        // logged-in user.
        assertEquals("￥68.0", text(row(confirmList(68), 0), R.id.tv_price));
        RecyclerView two = confirmList(68, 88);
        assertEquals("￥68.0", text(row(two, 0), R.id.tv_price));
        assertEquals("￥88.0", text(row(two, 1), R.id.tv_price));
    }
}
