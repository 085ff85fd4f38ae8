package cn.net.welnotro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.ViewGroup;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.R;
import cn.net.welnotro.util.MD5Util;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.util.zdyview.WheelView;
import cn.net.welnotro.wxapi.WXEntryActivity;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the account tests: SMS codes, WeChat sign-in, the role wheels, the stored login, user records. */
abstract class AccountTestBase extends AppTestBase {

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

    /** Turns a wheel to the item at the position (counted from 0), as a swipe that stops there. */
    static void pick(WheelView wheel, int position) {
        runFor(300);
        wheel.scrollTo(0, ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight() * position);
        runFor(300);
    }

    /** Waits until the role list has come (the wheel of roles holds them and its two blank ends). */
    static void rolesLoaded(Activity a) {
        ViewGroup items = (ViewGroup) ((ViewGroup) a.findViewById(R.id.wl_1)).getChildAt(0);
        waitFor(() -> items.getChildCount() == 6);
    }

    static String storedToken() {
        return SPManager.getInstance(RuntimeEnvironment.getApplication()).getValue("token", String.class);
    }

    /** No token and no user kept (SPManager answers "" for a missing text). */
    static void assertLoggedOut() {
        assertEquals("", storedToken());
        assertNull(storedUser());
    }

    /** The store record of the user with that phone. */
    static Map<String, Object> user(String phone) {
        return record("users", "phone", phone);
    }

    static String md5(String s) {
        return MD5Util.MD5Encode(s, "utf-8");
    }
}
