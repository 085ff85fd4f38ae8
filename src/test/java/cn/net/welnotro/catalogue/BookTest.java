package cn.net.welnotro.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.fourfrag.car.MineCartActivity;
import cn.net.welnotro.activity.onefrag.goods.BookDetailActivity;
import cn.net.welnotro.activity.onefrag.goods.BookPromotionActivity;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** H7, H8: a book's page, its cart and buy buttons, its coupons and their promotion. */
public class BookTest extends CatalogueTestBase {

    private static BookDetailActivity firstBook() {
        MainActivity home = home();
        RecyclerView books = home.findViewById(R.id.rv_book);
        waitFor(() -> count(books) > 0);
        BookDetailActivity book = open(home, row(books, 0), BookDetailActivity.class);
        waitFor(() -> text(book, R.id.tv_name).equals("环境保护法律法规汇编"));
        return book;
    }

    private static List<Map<String, Object>> cart(long userID) {
        return records("carts", "userID", userID);
    }

    /** H7: adding to the cart stores the line and shows the badge; buy now hands the book (and its stored-card flag) to checkout. */
    @Test
    @SuppressWarnings("unchecked")
    public void addToCartAndBuyNow() {
        login("13800000001", "123456");
        BookDetailActivity book = firstBook();
        assertEquals("68.0", text(book, R.id.tv_price));
        book.findViewById(R.id.tv_addcar).performClick();
        waitFor(() -> shown(book, R.id.tv_num) && !text(book, R.id.tv_num).isEmpty());
        assertEquals("1", text(book, R.id.tv_num));
        assertEquals("加入购物车成功", latestToast());
        book.findViewById(R.id.tv_addcar).performClick();
        waitFor(() -> cart(1).size() == 1 && ((Number) cart(1).get(0).get("count")).intValue() == 2);
        assertEquals(201L, ((Number) cart(1).get(0).get("productID")).longValue());
        assertEquals(2L, ((Number) cart(1).get(0).get("type")).longValue());

        book.findViewById(R.id.tv_buy).performClick();
        Intent order = waitStarted(book, OrderConfirmActivity.class);
        ShopCartBean.ProductListBean line = ((List<ShopCartBean.ProductListBean>) order.getSerializableExtra("orderBeans")).get(0);
        assertEquals(201, line.getProductID());
        assertEquals(2, line.getType());
        assertEquals(68.0f, line.getPrice(), 0.001);
        assertEquals(1, line.getIsStudyCardPay());
        assertEquals(0f, order.getFloatExtra("discountMoney", -1), 0.001);
        open(book, R.id.tv_car, MineCartActivity.class);
    }

    /**
     * H7: buy or the coupons tapped before the book has come back do nothing; once it is there, a
     * price that just reaches an amount rule (满68减10) takes the rule's discount to checkout.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void buyNowAtAmountThreshold() {
        Map<String, Object> promo = record("promotions", "promotionID", 1L);
        promo.put("ruleType", 2L);
        promo.put("mode", 2L);
        Map<String, Object> rule = ((List<Map<String, Object>>) promo.get("ruleList")).get(0);
        rule.put("totalPrice", 68L);
        rule.put("price", 10L);
        BookDetailActivity book;
        synchronized (server.store) { // the server answers once the button has been tapped
            book = start(BookDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra("id", 201));
            book.findViewById(R.id.tv_buy).performClick();
            book.findViewById(R.id.ll_coupon).performClick();
        }
        assertNull(nextStarted(book));
        assertNull(ShadowDialog.getLatestDialog());
        waitFor(() -> text(book, R.id.tv_name).equals("环境保护法律法规汇编"));
        book.findViewById(R.id.tv_buy).performClick();
        Intent order = waitStarted(book, OrderConfirmActivity.class);
        assertEquals(10f, order.getFloatExtra("discountMoney", -1), 0.001);
    }

    /** H7: without login the page shows, and adding to the cart asks for a login. */
    @Test
    public void cartNeedsLogin() {
        BookDetailActivity book = firstBook();
        book.findViewById(R.id.tv_addcar).performClick();
        waitStarted(book, LoginActivity.class);
        assertTrue(cart(1).isEmpty() && cart(2).isEmpty());
    }

    /** H7: the page script's call to open a detail opens one that shows the book, not product 0. */
    @Test
    public void pageScriptOpensADetailOfTheBook() {
        BookDetailActivity book = firstBook();
        Object page = shadowOf((WebView) book.findViewById(R.id.wv_detail)).getJavascriptInterface("android");
        ReflectionHelpers.callInstanceMethod(page, "returnAndroid", ReflectionHelpers.ClassParameter.from(String.class, "环境保护法律法规汇编"));
        BookDetailActivity next = follow(book, BookDetailActivity.class);
        waitFor(() -> text(next, R.id.tv_name).equals("环境保护法律法规汇编"));
    }

    /** H8: the coupon sheet claims a coupon; a claimed one opens its promotion, whose products go to the cart. */
    @Test
    public void claimCouponAndSeePromotion() {
        login("13800000002", "123456");
        BookDetailActivity book = firstBook();
        RecyclerView labels = book.findViewById(R.id.rv_coupon);
        waitFor(() -> count(labels) > 1);
        assertEquals("满100.0元减10.0元", text(row(labels, 0), R.id.txt_coupon_name));
        book.findViewById(R.id.ll_coupon).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView lv = sheet.findViewById(R.id.lv_dialog);
        waitFor(() -> items(lv).getCount() == count(labels));
        View first = items(lv).getView(0, null, lv);
        assertEquals("立即领取", text(first, R.id.tv_sure));
        first.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> records("userCoupons", "userID", 2L).size() == 1);
        waitFor(() -> text(items(lv).getView(0, null, lv), R.id.tv_sure).equals("可用商品"));
        assertEquals("领取成功", latestToast());

        items(lv).getView(0, null, lv).findViewById(R.id.tv_sure).performClick();
        BookPromotionActivity promo = follow(book, BookPromotionActivity.class);
        assertEquals("满减促销", text(promo, R.id.tv_title));
        assertEquals("活动时间: 2024-01-01-2099-12-31", text(promo, R.id.tv_time));
        RecyclerView rv = promo.findViewById(R.id.rv_book);
        waitFor(() -> count(rv) == 4);
        assertEquals("环境监测技术手册", text(row(rv, 2), R.id.tv_name));
        row(rv, 2).findViewById(R.id.iv_car).performClick();
        waitFor(() -> cart(2).size() == 1);
        assertEquals(202L, ((Number) cart(2).get(0).get("productID")).longValue());
    }
}
