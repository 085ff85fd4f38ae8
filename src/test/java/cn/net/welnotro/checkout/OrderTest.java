/*
 * Covers the my-orders list, order detail and order search screens, working on orders created
 * directly through the save-order API with placeOrder. Each test logs in as user 1 and opens the
 * list from the Me tab. The first fragment page shows all orders and the fourth the cancelled
 * ones. Server state is checked through record on the "orders" store, where a cancel leaves status
 * 4 and the test writes status 2 to mark an order paid. The last test checks that paging state is
 * rebuilt when the list screen stops and restarts.
 */
package cn.net.welnotro.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.invoice.InvoiceManagerActivity;
import cn.net.welnotro.activity.fourfrag.order.MineOrderActivity;
import cn.net.welnotro.activity.fourfrag.order.MineOrderDetailActivity;
import cn.net.welnotro.activity.fourfrag.order.SearchOrderActivity;
import cn.net.welnotro.fragment.fourfrag.order.MineOrderFragment1;
import cn.net.welnotro.fragment.fourfrag.order.MineOrderFragment4;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** M11 my orders, M12 order search and invoices for paid orders. */
public class OrderTest extends CheckoutTestBase {

    @Test
    public void viewCancelAndDeleteAnOrder() {
        logIn();
        // Product 202 of type 2, one copy, to address 1; the returned orderID is kept to look up
        // the order's record later.
        int id = placeOrder(202, 2, 1, 1);
        MineOrderActivity list = follow(fromMeTab(R.id.tv_order), MineOrderActivity.class);
        View all = page(list, MineOrderFragment1.class);
        // the book 88 and freight to Beijing 8 (below the free-shipping 99)
        waitFor(() -> shows(all, "应付款：￥96.0"));

        tapRow(all, "环境监测技术手册");
        MineOrderDetailActivity detail = follow(nextStarted(list), MineOrderDetailActivity.class);
        // The detail screen fills in after its request returns, so the item count is waited on
        // before the other fields are read.
        waitFor(() -> "共1件".equals(text(detail, R.id.tv_num)));
        assertEquals("张工 13800000001", text(detail, R.id.txt_address));
        // This is the freight part of the payable total: 88 for the book plus 8 freight gives the
        // 96.0 shown in the list.
        assertEquals("￥8.0", text(detail, R.id.tv_fourl));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());

        // Cancelling from the all-orders list moves the order onto the cancelled page, shows 已取消
        // on the all page, and leaves status 4 in its record.
        tapInRow(all, "环境监测技术手册", R.id.tv_cancel);
        waitFor(() -> shows(page(list, MineOrderFragment4.class), "已取消"));
        assertEquals(4L, record("orders", "orderID", id).get("status"));
        waitFor(() -> shows(all, "已取消"));
        // Deleting the cancelled order removes both its row and its server record.
        tapInRow(all, "环境监测技术手册", R.id.tv_delete);
        waitFor(() -> !shows(all, "环境监测技术手册"));
        assertNull(record("orders", "orderID", id));
    }

    @Test
    public void searchOrdersAndRequestAnInvoiceForAPaidOrder() {
        logIn();
        // The second order is course 2 of type 1 with address 0, and the search for 监测 must leave
        // it out.
        int id = placeOrder(202, 2, 1, 1);
        placeOrder(2, 1, 1, 0);
        MineOrderActivity list = follow(fromMeTab(R.id.tv_order), MineOrderActivity.class);
        click(list, R.id.rl_search);
        SearchOrderActivity search = follow(nextStarted(list), SearchOrderActivity.class);
        EditText box = search.findViewById(R.id.et_searchorder);
        // A search with an empty box is refused with a prompt toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索的内容", latestToast());
        box.setText("监测");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(root(search), "环境监测技术手册"));
        assertFalse(shows(root(search), "水污染控制工程实务"));

        // an unpaid order gets no invoice
        tapInRow(root(search), "环境监测技术手册", R.id.tv_fapaio);
        InvoiceManagerActivity picker = follow(nextStarted(search), InvoiceManagerActivity.class);
        waitFor(() -> shows(root(picker), "北京绿源环保科技有限公司"));
        tapRow(root(picker), "北京绿源环保科技有限公司");
        // Choosing a title for an order that is not paid is refused with this toast.
        waitFor(() -> "订单未支付，不能开发票".equals(latestToast()));

        // the payment provider's notice that the order was paid (no stand-in sends one)
        Map<String, Object> order = record("orders", "orderID", id);
        // The test writes status 2 into the map returned by record and later reads invoiceID from
        // the same map, so it relies on that map being the store's live entry.
        order.put("status", 2L);
        // Searching again reloads the results, so the row now shows the paid state.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(root(search), "已支付"));
        tapInRow(root(search), "环境监测技术手册", R.id.tv_fapaio);
        InvoiceManagerActivity picker2 = follow(nextStarted(search), InvoiceManagerActivity.class);
        waitFor(() -> shows(root(picker2), "北京绿源环保科技有限公司"));
        tapRow(root(picker2), "北京绿源环保科技有限公司");
        waitFor(picker2::isFinishing);
        // invoiceID 1 is the company title picked in the list, the same id InvoiceTest edits.
        assertEquals(1L, order.get("invoiceID"));
        // Once the invoice is attached, the invoice button in that row is hidden.
        waitFor(() -> row(root(search), "环境监测技术手册").findViewById(R.id.tv_fapaio).getVisibility() == View.GONE);
    }

    @Test
    public void cancellingInSearchResultsDropsThatRow() {
        logIn();
        // Book 203 and course 2 both have 实务 in their titles, so one search lists both orders.
        int book = placeOrder(203, 2, 1, 1);
        int course = placeOrder(2, 1, 1, 0);
        MineOrderActivity list = follow(fromMeTab(R.id.tv_order), MineOrderActivity.class);
        click(list, R.id.rl_search);
        SearchOrderActivity search = follow(nextStarted(list), SearchOrderActivity.class);
        EditText box = search.findViewById(R.id.et_searchorder);
        box.setText("实务");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shows(root(search), "固体废物管理实务") && shows(root(search), "水污染控制工程实务"));
        tapInRow(root(search), "水污染控制工程实务", R.id.tv_cancel);
        // Waiting for the stored status before checking the rows confirms that the cancel reached
        // the server for the course order.
        waitFor(() -> Long.valueOf(4).equals(record("orders", "orderID", course).get("status")));
        waitFor(() -> !shows(root(search), "水污染控制工程实务"));
        // The book stays at status 1, so the cancel changed only the tapped order.
        assertEquals(1L, record("orders", "orderID", book).get("status"));
        // Cancelling the remaining row after the other was dropped must still hit the book's
        // order, as the stored status then shows.
        tapInRow(root(search), "固体废物管理实务", R.id.tv_cancel);
        waitFor(() -> Long.valueOf(4).equals(record("orders", "orderID", book).get("status")));
    }

    @Test
    public void comingBackAfterLoadingMoreListsEachOrderOnce() {
        logIn();
        // Twelve orders give a first page of ten rows and two more on the next page, matching the
        // counts waited on below.
        for (int i = 0; i < 12; i++) {
            placeOrder(2, 1, 1, 0);
        }
        // The screen is built with a controller so that the test can stop and restart it.
        ActivityController<MineOrderActivity> c = Robolectric.buildActivity(MineOrderActivity.class,
                startedAs(fromMeTab(R.id.tv_order), MineOrderActivity.class)).setup();
        View all = page(c.get(), MineOrderFragment1.class);
        RecyclerView rv = all.findViewById(R.id.recycler_view_data);
        waitFor(() -> count(rv) == 10);
        rv.scrollToPosition(9);
        settle();
        // The drag at the end of the list loads the next page, bringing the row count to 12.
        drag(all.findViewById(R.id.refresh_view), false);
        waitFor(() -> count(rv) == 12);
        c.pause().stop();                                    // e.g. off to pay an order
        c.restart().start().resume();
        // After the restart the list holds the first page only, 10 rows, rather than the loaded
        // pages appended again.
        waitFor(() -> count(rv) == 10);                      // the first page again, not page 2 twice
        settle();
        // Settling and counting again confirms that no later answer grows the list back.
        assertEquals(10, count(rv));
    }
}
