package cn.net.welnotro.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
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

import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers of the checkout tests: the Me tab, following started screens, typing, tapping rows by
 * their text, and the server's records.
 */
abstract class CheckoutTestBase extends AppTestBase {

    /** Logs in as the user with a role (userID 1). */
    static void logIn() {
        login("13800000001", "123456");
    }

    /** Opens the Me tab of MainActivity, taps the view and answers the screen it starts. */
    static Intent fromMeTab(int viewId) {
        MainActivity main = start(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(R.id.rb_four);
        settle();
        while (nextStarted(main) != null) {
            // what the main screen opened by itself
        }
        main.findViewById(viewId).performClick();
        return nextStarted(main);
    }

    /** Starts the screen an intent names (Robolectric does not follow startActivity). */
    static <T extends Activity> T follow(Intent intent, Class<T> expected) {
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** Waits for the screen the activity starts next (after a network answer). */
    static Intent waitStarted(Activity a) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The view of the activity's fragment of that class (a page of a ViewPager). */
    static View page(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + cls.getSimpleName());
    }

    static View dialogRoot() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", d);
        return d.getWindow().getDecorView();
    }

    /** Whether the latest dialog is shown and shows the text. */
    static boolean dialogShows(String part) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && shows(d.getWindow().getDecorView(), part);
    }

    /** Lays the tree out on a tall screen, so that every row of its lists is bound. */
    static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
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

    /** The number of rows of a list. */
    static int rows(Activity a, int listId) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(listId)).getAdapter();
        return ad == null ? 0 : ad.getItemCount();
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

    static List<Map<String, Object>> records(String table, String field, Object value) {
        return server.store.where(table, field, value);
    }

    static Map<String, Object> record(String table, String field, Object value) {
        return server.store.find(table, field, value);
    }
}
