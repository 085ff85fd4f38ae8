/*
 * Checks the cart screen opened from the me tab. It covers the total, discount and payable amount
 * once the items load, how they change when a count or a selection changes, what checkout hands to
 * OrderConfirmActivity, and the empty and delete paths.
 */
package cn.net.welnotro.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.car.MineCartActivity;
import cn.net.welnotro.activity.onefrag.goods.OrderConfirmActivity;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;

import java.util.List;

import org.junit.Test;

/** M10: the cart, its totals and the way to checkout. */
public class CartTest extends CheckoutTestBase {

    @Test
    public void cartTotalsCountsAndCheckout() {
        logIn();
        addToCart(201, 2, 2);
        addToCart(2, 1, 1);
        MineCartActivity cart = follow(fromMeTab(R.id.tv_car), MineCartActivity.class);
        // books 2 x 68 with "满2件9折", the course 168 without an activity
        waitFor(() -> shows(root(cart), "水污染控制工程实务"));
        // Books 2 x 68 = 136 plus the course at 168 give 304; 10% of 136 is 13.6 off, so 290.4 is
        // payable.
        assertEquals("总额:￥304", text(cart, R.id.tv_rental));
        assertEquals("立减:￥13.6", ((TextView) cart.findViewById(R.id.ll_statistic).findViewById(R.id.tv_discount)).getText().toString());
        assertEquals("合计:￥290.4", text(cart, R.id.tv_total));
        assertTrue(shows(root(cart), "满2件9.0折"));

        tapInRow(root(cart), "环境保护法律法规汇编", R.id.iv_add);
        // The plus button stores count 3 on the server; books at 204, less 20.4, plus 168 give
        // 351.6.
        waitFor(() -> Long.valueOf(3).equals(record("carts", "productID", 201).get("count")));
        assertEquals("合计:￥351.6", text(cart, R.id.tv_total));
        tapInRow(root(cart), "水污染控制工程实务", R.id.cb_goods);
        // Unticking the course leaves 204 - 20.4 = 183.6.
        assertEquals("合计:￥183.6", text(cart, R.id.tv_total));

        click(cart, R.id.tv_account);
        Intent confirm = started(cart, OrderConfirmActivity.class);
        @SuppressWarnings("unchecked")
        List<ShopCartBean.ProductListBean> lines = (List<ShopCartBean.ProductListBean>) confirm.getSerializableExtra("orderBeans");
        assertEquals(1, lines.size());
        assertEquals(3, lines.get(0).getCount());
        assertEquals(20.4f, confirm.getFloatExtra("discountMoney", 0), 0.001);
    }

    @Test
    public void aTierNotReachedTakesNothingOff() {
        logIn();
        addToCart(201, 2, 1);
        MineCartActivity cart = follow(fromMeTab(R.id.tv_car), MineCartActivity.class);
        // one book: "满2件9折" needs two
        waitFor(() -> shows(root(cart), "环境保护法律法规汇编"));
        // One book at 68: nothing off, 68 payable.
        assertEquals("立减:￥0", ((TextView) cart.findViewById(R.id.ll_statistic).findViewById(R.id.tv_discount)).getText().toString());
        assertEquals("合计:￥68", text(cart, R.id.tv_total));
    }

    @Test
    public void nothingSelectedAndDeletingEverything() {
        logIn();
        addToCart(201, 2, 1);
        MineCartActivity cart = follow(fromMeTab(R.id.tv_car), MineCartActivity.class);
        waitFor(() -> shows(root(cart), "环境保护法律法规汇编"));
        // the select-all box starts unchecked while every item is selected: check it, then clear it
        click(cart, R.id.cb_select);
        click(cart, R.id.cb_select);
        click(cart, R.id.tv_account);
        // With nothing selected, checkout is refused by a toast.
        assertEquals("请选择商品", latestToast());
        // Ticks every item again; tv_right turns the bottom button into 删除, which deletes them all
        // from the server.
        click(cart, R.id.cb_select);
        click(cart, R.id.tv_right);
        assertEquals("删除", text(cart, R.id.tv_account));
        click(cart, R.id.tv_account);
        waitFor(() -> records("carts", "userID", 1).isEmpty());
        // An empty cart shows the ll_no view.
        waitFor(() -> cart.findViewById(R.id.ll_no).getVisibility() == View.VISIBLE);
    }
}
