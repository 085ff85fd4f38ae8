package cn.net.welnotro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.util.MD5Util;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.util.zdyview.WheelView;
import cn.net.welnotro.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.time.Duration;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the account tests: the Me tab, typing, the stored login, the stored user record. */
abstract class AccountTestBase extends AppTestBase {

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
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return start(expected, intent);
    }

    /** Waits for the screen the activity starts next (after a network answer) and answers it. */
    static Intent waitStarted(Activity a) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    /** Asks the server for an SMS code (the tap on the code button) and reads it from its store. */
    static String smsCode(Activity a, int codeButton, String phone) {
        click(a, codeButton);
        waitFor(() -> server.store.smsCodes.containsKey(phone));
        return server.store.smsCodes.get(phone);
    }

    /**
     * A tap on a WeChat sign-in button, then what the WeChat app answers (it is not here): the
     * sign-in code of a WeChat identity, handed to WXEntryActivity.
     */
    static void weChatSignIn(Activity a, int button, String code) {
        click(a, button);
        while (nextStarted(a) != null) {
            // the SDK's call of the WeChat app
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        start(WXEntryActivity.class).onResp(resp);
    }

    /** Runs the main looper for a while of its clock: layout passes and delayed posts. */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Turns a wheel to the item at the position (counted from 0), as a swipe that stops there. */
    static void pick(WheelView wheel, int position) {
        frames();
        wheel.scrollTo(0, ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight() * position);
        frames();
    }

    /** Waits until the role list has come (the wheel of roles holds them and its two blank ends). */
    static void rolesLoaded(Activity a) {
        ViewGroup items = (ViewGroup) ((ViewGroup) a.findViewById(R.id.wl_1)).getChildAt(0);
        waitFor(() -> items.getChildCount() == 6);
    }

    /** The dialog shown last: types into an input of it (if any) and taps one of its views. */
    static void inDialog(int inputId, String text, int buttonId) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (inputId != 0) {
            ((EditText) d.findViewById(inputId)).setText(text);
        }
        d.findViewById(buttonId).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static SPManager sp() {
        return SPManager.getInstance(RuntimeEnvironment.getApplication());
    }

    static UserBean storedUser() {
        return sp().getObject("userBean", UserBean.class);
    }

    static String storedToken() {
        return sp().getValue("token", String.class);
    }

    /** No token and no user kept (SPManager answers "" for a missing text). */
    static void assertLoggedOut() {
        assertEquals("", storedToken());
        assertNull(storedUser());
    }

    static Map<String, Object> record(String phone) {
        return server.store.find("users", "phone", phone);
    }

    static String md5(String s) {
        return MD5Util.MD5Encode(s, "utf-8");
    }
}
