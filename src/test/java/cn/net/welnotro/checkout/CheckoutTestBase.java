package cn.net.welnotro.checkout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.bean.onefrag.goods.OrderSuccessBean;
import cn.net.welnotro.bean.onefrag.goods.SaveOrderBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.retrofit.BaseResponse;
import cn.net.welnotro.retrofit.RetrofitFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Helpers of the checkout tests: tapping rows and dialogs by their text, carts and orders made through the API. */
abstract class CheckoutTestBase extends AppTestBase {

    /** Logs in as the user with a role (userID 1). */
    static void logIn() {
        login("13800000001", "123456");
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Whether the latest dialog is shown and shows the text. */
    static boolean dialogShows(String part) {
        Dialog d = dialog();
        return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), part);
    }

    /** The shown TextViews (of the laid-out tree) whose text contains the given text. */
    static List<TextView> texts(View root, String part) {
        layOut(root);
        List<TextView> out = new ArrayList<>();
        collect(root, part, out);
        return out;
    }

    private static void collect(View v, String part, List<TextView> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), part, out);
            }
        }
    }

    /** Whether a shown view of the tree has this text. */
    static boolean shows(View root, String part) {
        return !texts(root, part).isEmpty();
    }

    /** The list row (the child of its RecyclerView) that shows the text. */
    static View row(View root, String part) {
        List<View> rows = new ArrayList<>();
        for (TextView t : texts(root, part)) {
            View v = t;
            while (v.getParent() instanceof View && !isList(v.getParent())) {
                v = (View) v.getParent();
            }
            if (isList(v.getParent()) && !rows.contains(v)) {
                rows.add(v);
            }
        }
        assertEquals("rows showing " + part, 1, rows.size());
        return rows.get(0);
    }

    private static boolean isList(Object v) {
        return v instanceof RecyclerView || v instanceof AdapterView;
    }

    /** Taps the row that shows the text (an item click for a ListView's row). */
    static void tapRow(View root, String part) {
        View row = row(root, part);
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int pos = list.getPositionForView(row);
            list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        } else {
            row.performClick();
        }
    }

    /** Taps the view of that id inside the row that shows the text. */
    static void tapInRow(View root, String part, int id) {
        row(root, part).findViewById(id).performClick();
    }

    /** Opens the picker screen behind the view, taps its row that shows the text and hands the choice back. */
    static void pickFrom(Activity caller, int viewId, Class<? extends Activity> picker, String row) {
        click(caller, viewId);
        Intent request = nextStarted(caller);
        Activity screen = follow(request, picker);
        waitFor(() -> shows(root(screen), row));
        tapRow(root(screen), row);
        returnTo(caller, request, screen);
    }

    /** Puts a product in the user's cart as the product screens do (POST /cei/save_card). */
    static void addToCart(int productID, int type, int count) {
        Map<String, String> map = new HashMap<>();
        map.put("productID", "" + productID);
        map.put("type", "" + type);
        map.put("count", "" + count);
        assertEquals(200, RetrofitFactory.getInstence().API().postAddCart(map).blockingFirst().getCode());
    }

    /** Saves an order of one product as the checkout screen does (POST /cei/save_order); its orderID. */
    static int placeOrder(int productID, int type, int count, int addressID) {
        ShopCartBean.ProductListBean line = new ShopCartBean.ProductListBean();
        line.setProductID(productID);
        line.setType(type);
        line.setCount(count);
        SaveOrderBean order = new SaveOrderBean();
        order.setProductList(Collections.singletonList(line));
        order.setAddressID(addressID);
        order.setPayMode(1);
        order.setPayChannel(2);
        order.setDistributionMode(1);
        BaseResponse<OrderSuccessBean> r = RetrofitFactory.getInstence().API().postSaveOrder(order).blockingFirst();
        assertEquals(r.getMessage(), 200, r.getCode());
        return r.getData().getOrderID();
    }
}
