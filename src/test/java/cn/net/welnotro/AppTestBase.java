package cn.net.welnotro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.retrofit.BaseResponse;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.stubserver.StubServer;
import cn.net.welnotro.util.MD5Util;
import cn.net.welnotro.util.SPManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
                System.setProperty("welnotro.http", server.httpBase());
                System.setProperty("welnotro.ws", server.socketBase());
            }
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

    /** The next activity the given one started, or null. */
    protected static Intent nextStarted(Activity a) {
        return shadowOf(a).getNextStartedActivity();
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
