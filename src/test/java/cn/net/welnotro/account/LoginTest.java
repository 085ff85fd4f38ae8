/*
 * Drives the login screen against the test server, using a typed name and password or a WeChat
 * sign-in answered through WXEntryActivity. Each test then checks which screen opens next, what
 * the app keeps as its login, and what the server's store holds. The tests rely on fixed accounts:
 * phone 13800000001 with password 123456 is user 1, who has a role, and 13800000002 is a user
 * without one. The WeChat code wx-code-zhang belongs to user 1, while wx-code-new belongs to no
 * account.
 */
package cn.net.welnotro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.RegisterActivity;
import cn.net.welnotro.activity.WelcomeActivity;
import cn.net.welnotro.wxapi.WXEntryActivity;
import cn.net.welnotro.wxapi.WXUserInfo;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;

/** S4 log in with name and password, S5 log in with WeChat. */
public class LoginTest extends AccountTestBase {

    @Test
    public void logInFromMeTab() {
        // With nobody logged in, the Me tab's info row leads to LoginActivity, and the test
        // follows the intent that the tap started.
        LoginActivity login = follow(fromMeTab(R.id.rl_info), LoginActivity.class);
        type(login, R.id.et_name, "13800000001");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_login);
        // The screen closes only after the server has answered, so the test waits for that instead
        // of checking right after the tap.
        waitFor(login::isFinishing);
        started(login, MainActivity.class);
        // The kept user and the server agree: the token the app stored maps to user ID 1 in the
        // store, where IDs are Longs, hence 1L.
        assertEquals(1, storedUser().getUserID());
        assertEquals(1L, server.store.tokens.get(storedToken()));
    }

    @Test
    public void loginChecksNameAndPasswordAndShowsTheServerMessage() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_login);
        // The name is checked first, so a valid password alone still gets the missing-name toast.
        assertEquals("请输入用户名", latestToast());
        type(login, R.id.et_name, "13800000001");
        type(login, R.id.et_pwd, "12345");
        click(login, R.id.tv_login);
        // A five-character password is refused locally, before any request is sent.
        assertEquals("请输入6位以上的密码", latestToast());
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.tv_login);
        // 654321 passes the local checks, so it goes to the server, and the server's error text
        // arrives later as a toast.
        waitFor(() -> "用户名或密码错误".equals(latestToast()));
        // A refused login keeps neither token nor user, and the screen stays open for another try.
        assertLoggedOut();
        assertTrue(!login.isFinishing());
    }

    @Test
    public void userWithoutRoleGoesToWelcome() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_name, "13800000002");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_login);
        waitFor(login::isFinishing);
        // User 2 has no role, so a successful login leads to WelcomeActivity rather than
        // MainActivity.
        started(login, WelcomeActivity.class);
    }

    @Test
    public void weChatSignInOfABoundUser() {
        LoginActivity login = start(LoginActivity.class);
        weChatSignIn(login, R.id.iv_wechat, "wx-code-zhang");
        waitFor(login::isFinishing);
        assertEquals(1, storedUser().getUserID());
        assertEquals(1L, server.store.tokens.get(storedToken()));
    }

    @Test
    public void weChatSignInOfAnUnknownUserGoesToRegister() {
        LoginActivity login = start(LoginActivity.class);
        weChatSignIn(login, R.id.iv_wechat, "wx-code-new");
        waitFor(login::isFinishing);
        // An unknown WeChat identity opens registration, and the WeChat profile rides along as the
        // wxUserInfo extra so that registration can link it.
        Intent next = started(login, RegisterActivity.class);
        WXUserInfo wx = (WXUserInfo) next.getSerializableExtra("wxUserInfo");
        assertEquals("union-new", wx.getUnionid());
        assertEquals("微信新用户", wx.getNickname());
        assertEquals("该微信尚未绑定手机号，请先绑定", latestToast());
        assertLoggedOut();
    }

    @Test
    public void aFailedOrRefusedWeChatAnswerClosesTheEntryScreen() {
        // the WeChat app could not send
        SendAuth.Resp failed = new SendAuth.Resp();
        // With an error code and no sign-in code, the entry screen is already finishing when
        // onResp returns, so no wait is needed.
        failed.errCode = BaseResp.ErrCode.ERR_SENT_FAILED;
        WXEntryActivity first = start(WXEntryActivity.class);
        first.onResp(failed);
        assertTrue(first.isFinishing());
        // a code the sign-in host refuses (it answers an error object)
        SendAuth.Resp refused = new SendAuth.Resp();
        refused.code = "wx-code-unknown";
        WXEntryActivity second = start(WXEntryActivity.class);
        second.onResp(refused);
        // A refused code closes the screen only after the host answers, so this case is waited
        // for, and nothing ends up logged in.
        waitFor(second::isFinishing);
        assertLoggedOut();
    }
}
