/*
 * Exercises the settings screen and its account management screen for a logged-in test user. It
 * covers binding and unbinding WeChat, refusing a WeChat that is already bound to another account,
 * binding a phone in a popup, and deleting the account through a confirmation popup. It also
 * covers the plain settings rows for clearing the cache, about, privacy, calling and logging out.
 * The helpers log in, open settings from the Me tab's gear and wait until the WeChat row has text,
 * which shows the account state has loaded. Popups are read as the one shown last, and are read
 * again after each reopening.
 */
package cn.net.welnotro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.PopupWindow;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.fourfrag.set.AboutUsActivity;
import cn.net.welnotro.activity.fourfrag.set.AccountManagementActivity;
import cn.net.welnotro.activity.fourfrag.set.CancellationActivity;
import cn.net.welnotro.activity.fourfrag.set.SetActivity;
import cn.net.welnotro.activity.splash.XieYiActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** M5 bind/unbind WeChat and bind a phone, M6 delete the account, M7 settings and log out. */
public class SettingsTest extends AccountTestBase {

    /** The settings screen opened from the Me tab by the logged-in user. */
    private static SetActivity settings(String phone) {
        login(phone, "123456");
        return follow(fromMeTab(R.id.iv_set), SetActivity.class);
    }

    private static AccountManagementActivity account(String phone) {
        SetActivity set = settings(phone);
        click(set, R.id.rl_accountmanagement);
        AccountManagementActivity acc = follow(nextStarted(set), AccountManagementActivity.class);
        // The WeChat row stays empty until the account state arrives, and waiting for its text
        // keeps the first tap from acting on a blank screen.
        waitFor(() -> !text(acc, R.id.weixin_band).isEmpty());
        return acc;
    }

    /** The content of the popup window shown last, which is showing. */
    private static View shownPopup() {
        PopupWindow p = popup();
        // Fails the test if the last popup has already been dismissed.
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    @Test
    public void bindAndUnbindWeChat() {
        // User 2 has no WeChat bound, so the row offers to bind one.
        AccountManagementActivity acc = account("13800000002");
        assertEquals("绑定", text(acc, R.id.weixin_band));
        // The same sign-in answer as for login, but started from this screen it binds the WeChat
        // identity instead of logging in.
        weChatSignIn(acc, R.id.weixin_band, "wx-code-new");
        waitFor(() -> "解绑".equals(text(acc, R.id.weixin_band)));
        assertEquals("union-new", user("13800000002").get("wxThirdLoginID"));
        // With a WeChat bound, the same row unbinds it, and the store then keeps an empty id
        // rather than dropping the field.
        click(acc, R.id.weixin_band);
        waitFor(() -> "绑定".equals(text(acc, R.id.weixin_band)));
        assertEquals("", user("13800000002").get("wxThirdLoginID"));
        // reopened, the screen does not bind that WeChat again by itself
        AccountManagementActivity again = account("13800000002");
        // settle gives any pending request time to land before the row and the store are checked.
        settle();
        assertEquals("绑定", text(again, R.id.weixin_band));
        assertEquals("", user("13800000002").get("wxThirdLoginID"));
    }

    @Test
    public void aWeChatOfAnotherAccountIsNotBound() {
        AccountManagementActivity acc = account("13800000002");
        // wx-code-zhang belongs to user 1, so the server refuses it for user 2, and the row stays
        // on 绑定.
        weChatSignIn(acc, R.id.weixin_band, "wx-code-zhang");
        waitFor(() -> "该微信已绑定其他账号".equals(latestToast()));
        assertEquals("绑定", text(acc, R.id.weixin_band));
        assertEquals("", user("13800000002").get("wxThirdLoginID"));
    }

    @Test
    public void bindAPhoneInThePopup() {
        AccountManagementActivity acc = account("13800000002");
        // The phone row opens a popup with its own phone field, code button, code field and
        // confirm button.
        click(acc, R.id.tv_account_phone);
        View p = shownPopup();
        type(p, R.id.opeanclass_editCode, "13900000002");
        p.findViewById(R.id.opeanclass_code).performClick();
        waitFor(() -> server.store.smsCodes.containsKey("13900000002"));
        // The code typed is the one the server stored for that phone.
        type(p, R.id.opeanclass_editLifeCode, server.store.smsCodes.get("13900000002"));
        p.findViewById(R.id.opeanclass_yes).performClick();
        // The record is looked up by userID, because the phone is what changes.
        waitFor(() -> "13900000002".equals(record("users", "userID", 2).get("phone")));
        waitFor(() -> !popup().isShowing());
    }

    @Test
    public void deleteTheAccount() {
        AccountManagementActivity acc = account("13800000001");
        click(acc, R.id.tv_cancellation);
        View p = shownPopup();
        // The notice link inside the popup opens the terms screen while the popup stays up.
        p.findViewById(R.id.tv_text).performClick();
        CancellationActivity notice = follow(nextStarted(acc), CancellationActivity.class);
        assertEquals("注销账号用户需知", text(notice, R.id.tv_title));
        // Confirming without the tick deletes nothing, so the record is still there.
        p.findViewById(R.id.tv_sure).performClick();
        settle();
        assertNotNull(user("13800000001"));
        // a tick given in a dialog that was closed does not count in the next one
        p.findViewById(R.id.iv_check).performClick();
        p.findViewById(R.id.tv_no).performClick();
        // Reopening gives a new popup, so p is read again before the tick is checked.
        click(acc, R.id.tv_cancellation);
        p = shownPopup();
        p.findViewById(R.id.tv_sure).performClick();
        settle();
        assertNotNull(user("13800000001"));
        p.findViewById(R.id.iv_check).performClick();
        p.findViewById(R.id.tv_sure).performClick();
        // With the tick set in this popup, confirm deletes the account: the screen closes, the app
        // forgets the login and the record is gone.
        waitFor(acc::isFinishing);
        assertLoggedOut();
        assertNull(user("13800000001"));

        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_name, "13800000001");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_login);
        // The deleted account can no longer log in with its old password.
        waitFor(() -> "用户名或密码错误".equals(latestToast()));
    }

    @Test
    public void settingsClearCacheAboutPrivacyCallAndLogOut() throws Exception {
        SetActivity set = settings("13800000001");
        // A file in the app's cache directory, which clearing the cache must remove.
        File junk = new File(set.getCacheDir(), "junk.tmp");
        Files.write(junk.toPath(), new byte[]{1, 2, 3});
        click(set, R.id.tv_delete);
        inDialog(R.id.tv_sure);
        // The toast and the file's removal are checked right after confirm, with no wait in
        // between.
        assertEquals("删除成功", latestToast());
        assertFalse(junk.exists());

        click(set, R.id.rl_us);
        AboutUsActivity about = follow(nextStarted(set), AboutUsActivity.class);
        assertTrue(text(about, R.id.txt_version_number).startsWith("版本号："));
        click(set, R.id.rl_ysxy);
        started(set, XieYiActivity.class);

        // The call row asks for CALL_PHONE, and the test answers through the result callback with
        // request code 200, first denied and then granted.
        click(set, R.id.rl_call);
        String[] call = {android.Manifest.permission.CALL_PHONE};
        set.onRequestPermissionsResult(200, call, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("没有权限", latestToast());
        set.onRequestPermissionsResult(200, call, new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the permission is granted, a direct call intent to the service number starts.
        Intent dial = nextStarted(set);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:010-55501234", dial.getDataString());

        // Log out closes settings at once and clears the kept token and user.
        click(set, R.id.tv_exit);
        assertTrue(set.isFinishing());
        assertLoggedOut();
    }
}
