package cn.net.welnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.retrofit.BaseResponse;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.stubserver.StubServer;
import cn.net.welnotro.util.Constants;
import cn.net.welnotro.util.MD5Util;
import cn.net.welnotro.util.SPManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the tests: the app under Robolectric against the stand-in server, which starts once on
 * free ports of 127.0.0.1 (the system properties of util.HostSettings point the app at it) and
 * goes back to its data file before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        synchronized (AppTestBase.class) {
            if (server == null) {
                server = new StubServer(System.getProperty("user.dir") + "/stubs/server/data.json").start(0, 0);
            }
            // A test class of another Robolectric sandbox (another graphics mode) has its own
            // server: each test points the app at the server of its own sandbox.
            System.setProperty("welnotro.http", server.httpBase());
            System.setProperty("welnotro.ws", server.socketBase());
        }
        server.reset();
        // SPManager keeps the first context it was given: each test has a new application.
        Field f = SPManager.class.getDeclaredField("sPManager");
        f.setAccessible(true);
        f.set(null, null);
        // EventBus keeps the subscribers of earlier tests' activities: each test gets a new default bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // ButterKnife's click debouncing re-enables clicks from a main-looper message, which an
        // earlier test's reset may have dropped: each test starts with clicks enabled.
        Field debounce = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
    }

    /**
     * Answers still on their way when a test ends would reach the next test's app (a 401 there
     * deletes its token): a test ends once the server has been quiet for a while.
     */
    @After
    public void awaitAnswers() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; Thread.sleep(50)) {
            quiet = server.answering() ? 0 : quiet + 1;
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not reached in time");
    }

    /** Like waitFor, but the main looper's clock moves on (delayed posts, timers) while waiting. */
    protected static void advanceUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            runFor(50);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while of its clock: layout passes, delayed posts, timers. */
    protected static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper run for a while (answers that should change nothing). */
    protected static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A finger drag over a view (an XRefreshView: a pull down at the top refreshes, a push up at the
     * bottom loads more), from its middle over 200 dp.
     */
    protected static void drag(View v, boolean down) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        float dy = (down ? 200 : -200) * v.getResources().getDisplayMetrics().density;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        return c.get();
    }

    protected static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ---------------------------------------------------------------- screens started

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Waits for the screen the activity starts next (after a network answer) and returns its intent. */
    protected static Intent waitStarted(Activity a) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    /** Waits for the screen the activity starts next and checks that it is of the class. */
    protected static Intent waitStarted(Activity a, Class<? extends Activity> expected) {
        return startedAs(waitStarted(a), expected);
    }

    /** The screen the activity has started (next in line), checked to be of the class. */
    protected static Intent started(Activity a, Class<? extends Activity> expected) {
        return startedAs(nextStarted(a), expected);
    }

    /** The intent of a started screen, checked to be of the class. */
    protected static Intent startedAs(Intent intent, Class<? extends Activity> expected) {
        assertNotNull("no screen started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the screen an intent names, checking its class (Robolectric does not follow startActivity). */
    protected static <T extends Activity> T follow(Intent intent, Class<T> expected) {
        return start(expected, startedAs(intent, expected));
    }

    /** Starts the screen the given one starts next (after a network answer, if any), checking its class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        T t = start(expected, waitStarted(from, expected));
        settle();
        return t;
    }

    /** Hands the caller the result of a screen it started for one (Robolectric does not deliver it). */
    protected static void returnTo(Activity caller, Intent request, Activity picker) {
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Clicks the view of the given id and starts the screen the click asked for. */
    protected static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        return open(from, from.findViewById(id), expected);
    }

    /** Clicks the view and starts the screen the click asked for. */
    protected static <T extends Activity> T open(Activity from, View clicked, Class<T> expected) {
        clicked.performClick();
        return follow(from, expected);
    }

    /** MainActivity on the tab of the button (R.id.rb_one to rb_four), the screens it opened by itself answered. */
    protected static MainActivity mainTab(int tab) {
        MainActivity main = start(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.rg_main)).check(tab);
        settle();
        while (nextStarted(main) != null) {
            // what the main screen opened by itself (the role screen of a user without one)
        }
        return main;
    }

    /** MainActivity as on a later start (its first-start tips already seen), home tab shown. */
    protected static MainActivity home() {
        SPManager.getInstance(RuntimeEnvironment.getApplication()).setIntValue(Constants.SP_IS_FIRST_STARTS, Constants.START_TAG);
        return mainTab(R.id.rb_one);
    }

    /** Opens the Me tab of MainActivity, taps the view and returns the screen it starts. */
    protected static Intent fromMeTab(int viewId) {
        MainActivity main = mainTab(R.id.rb_four);
        main.findViewById(viewId).performClick();
        return nextStarted(main);
    }

    // ---------------------------------------------------------------- views

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The first view under root showing this text (controls drawn by a library stand-in have no id). */
    protected static View byText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = byText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the tree out on a tall screen, so that every row of its lists is bound. */
    protected static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    protected static void layOut(Activity a) {
        layOut(a.getWindow().getDecorView());
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The item view of a RecyclerView row, once the list holds it (the list is laid out first). */
    protected static View row(RecyclerView rv, int position) {
        waitFor(() -> count(rv) > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    /** The adapter of a list (ListView, GridView) without the header rows a ListView may add. */
    protected static ListAdapter items(AdapterView<?> list) {
        ListAdapter a = (ListAdapter) list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The view of a row of a list, as its adapter makes it (header rows not counted). */
    protected static View row(AdapterView<?> list, int position) {
        return items(list).getView(position, null, list);
    }

    /** A tap on the item of a list (its item-click listener), as the user makes it. */
    protected static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, position);
    }

    /** The fragment of the given type the activity holds (index: the how-manyth of that type, from 0). */
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> type, int index) {
        int n = 0;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && n++ == index) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no fragment " + type.getSimpleName() + " " + index);
    }

    /** The view of the activity's fragment of that class (a page of a ViewPager). */
    protected static View page(FragmentActivity a, Class<? extends Fragment> type) {
        return fragment(a, type, 0).getView();
    }

    /** The dialog shown last, or null. */
    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The view tree of the dialog shown last. */
    protected static View dialogRoot() {
        Dialog d = dialog();
        assertNotNull("no dialog shown", d);
        return d.getWindow().getDecorView();
    }

    /** Taps a view of the dialog shown last. */
    protected static void inDialog(int id) {
        dialog().findViewById(id).performClick();
    }

    /** The popup window shown last, or null. */
    protected static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    // ---------------------------------------------------------------- the app's and the server's records

    /** The user the app keeps after a login (null when logged out). */
    protected static UserBean storedUser() {
        return SPManager.getInstance(RuntimeEnvironment.getApplication()).getObject("userBean", UserBean.class);
    }

    /** The first store record of a table whose fields hold the values (pairs of name, value), or null. */
    protected static Map<String, Object> record(String table, Object... fieldValues) {
        return server.store.find(table, fieldValues);
    }

    /** The store records of a table whose fields hold the values (pairs of name, value). */
    protected static List<Map<String, Object>> records(String table, Object... fieldValues) {
        return server.store.where(table, fieldValues);
    }

    /** Logs in as the app does after /cei/login: the token and the user kept in SPManager. */
    protected static UserBean login(String loginName, String password) {
        Map<String, String> map = new HashMap<>();
        map.put("loginName", loginName);
        map.put("password", MD5Util.MD5Encode(password, "utf-8"));
        BaseResponse<UserBean> r = RetrofitFactory.getInstence().API().postLogin(map).blockingFirst();
        UserBean u = r.getData();
        SPManager sp = SPManager.getInstance(RuntimeEnvironment.getApplication());
        sp.setObject("userBean", u);
        sp.setValue("token", u.getToken(), String.class);
        return u;
    }
}
