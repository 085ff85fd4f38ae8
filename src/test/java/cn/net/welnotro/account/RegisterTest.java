/*
 * Walks through creating and recovering accounts against the test server. A new phone is
 * registered with the SMS code the server generated. The same flow is entered from an unknown
 * WeChat sign-in, so that the new account carries that WeChat identity. A forgotten password is
 * reset by SMS. Store records are read by phone to check the saved password hash and links, and
 * other tests check when buttons take taps and how the server refuses a wrong code or an already
 * registered phone.
 */
package cn.net.welnotro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.ForgetPwdActivity;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.RegisterActivity;
import cn.net.welnotro.activity.RegisterCompleteActivity;
import cn.net.welnotro.activity.ResetPwdActivity;
import cn.net.welnotro.activity.WelcomeActivity;

import java.util.Map;

import org.junit.Test;

/** S6 register by phone, S7 link a WeChat identity to a new phone, S8 reset a password by SMS. */
public class RegisterTest extends AccountTestBase {

    /**
     * A phone that none of the test accounts has, so registration can create an account for it.
     */
    private static final String NEW_PHONE = "13900000009";

    /** Phone, the SMS code the server made, the ticked terms, 下一步. */
    private static void phoneAndCode(RegisterActivity reg) {
        type(reg, R.id.edt_register_name, NEW_PHONE);
        type(reg, R.id.edt_register_code, smsCode(reg, R.id.txt_get_code, NEW_PHONE));
        // The terms tick is the last input needed; registerRules shows that next stays unclickable
        // without it.
        click(reg, R.id.checkbox_agreement);
        click(reg, R.id.btn_next);
    }

    private static void password(RegisterCompleteActivity done, String pwd) {
        type(done, R.id.edt_pwd, pwd);
        type(done, R.id.edt_pwd_again, pwd);
        click(done, R.id.btn_complete);
        // The screen finishes only once the server has answered the request to complete the
        // account.
        waitFor(done::isFinishing);
    }

    @Test
    public void registerWithTheServersCodeThenLogIn() {
        LoginActivity login = follow(fromMeTab(R.id.rl_info), LoginActivity.class);
        click(login, R.id.tv_register);
        RegisterActivity reg = follow(nextStarted(login), RegisterActivity.class);
        phoneAndCode(reg);
        // The next screen starts only after the server accepts the code, so the test waits for it.
        RegisterCompleteActivity done = follow(waitStarted(reg), RegisterCompleteActivity.class);
        // Complete takes no tap until both password fields are filled.
        assertFalse(done.findViewById(R.id.btn_complete).isClickable());
        password(done, "abc123");
        // A new account has no role, so it goes on to WelcomeActivity.
        started(done, WelcomeActivity.class);
        assertEquals(md5("abc123"), user(NEW_PHONE).get("password"));

        // A fresh login with the new phone and password shows that the account works beyond the
        // registration answer.
        LoginActivity again = start(LoginActivity.class);
        type(again, R.id.et_name, NEW_PHONE);
        type(again, R.id.et_pwd, "abc123");
        click(again, R.id.tv_login);
        waitFor(again::isFinishing);
        assertEquals(NEW_PHONE, storedUser().getPhone());
    }

    @Test
    public void registerRules() {
        RegisterActivity reg = start(RegisterActivity.class);
        View next = reg.findViewById(R.id.btn_next);
        // nothing typed, terms unticked: neither button takes a tap
        assertFalse(next.isClickable() || reg.findViewById(R.id.txt_get_code).isClickable());
        type(reg, R.id.edt_register_name, "1380000000");
        // Ten digits keep the code button disabled.
        assertFalse(reg.findViewById(R.id.txt_get_code).isClickable());
        type(reg, R.id.edt_register_name, NEW_PHONE);
        type(reg, R.id.edt_register_code, "000000");
        // Phone and code without the tick leave next disabled, and the tick is what enables it.
        assertFalse(next.isClickable());
        click(reg, R.id.checkbox_agreement);
        assertTrue(next.isClickable());
        click(reg, R.id.btn_next);
        // No code was requested for this phone, so the server rejects 000000 and no next screen
        // starts.
        waitFor(() -> "验证码错误".equals(latestToast()));
        assertNull(nextStarted(reg));

        // a phone already registered: the server answers 3009
        type(reg, R.id.edt_register_name, "13800000001");
        // For a registered phone the code request is refused: the go-to-login link appears, next
        // is hidden and no code is stored.
        click(reg, R.id.txt_get_code);
        TextView go = reg.findViewById(R.id.tv_go);
        waitFor(() -> "已经注册过，去登录".equals(go.getText().toString()));
        assertEquals(View.GONE, next.getVisibility());
        assertFalse(server.store.smsCodes.containsKey("13800000001"));
    }

    @Test
    public void weChatSignUpLinksANewPhone() {
        LoginActivity login = follow(fromMeTab(R.id.rl_info), LoginActivity.class);
        weChatSignIn(login, R.id.iv_wechat, "wx-code-new");
        // The WeChat sign-in ends on registration, and that screen passes the WeChat profile on to
        // the complete screen.
        RegisterActivity reg = follow(waitStarted(login), RegisterActivity.class);
        phoneAndCode(reg);
        Intent complete = waitStarted(reg);
        assertTrue(complete.hasExtra("wxUserInfo"));
        RegisterCompleteActivity done = follow(complete, RegisterCompleteActivity.class);
        password(done, "abc123");
        Map<String, Object> u = user(NEW_PHONE);
        // The new record keeps the WeChat union id and takes the WeChat nickname as its own.
        assertEquals("union-new", u.get("wxThirdLoginID"));
        assertEquals("微信新用户", u.get("nickName"));
        // Registration also logs the new user in; the kept ID is an int and the store's ID a Long,
        // hence the cast.
        assertEquals(u.get("userID"), (long) storedUser().getUserID());
        started(done, WelcomeActivity.class);
    }

    @Test
    public void resetPasswordBySmsThenLogIn() {
        LoginActivity login = follow(fromMeTab(R.id.rl_info), LoginActivity.class);
        // The tv_pwd link opens the forgotten-password screen.
        click(login, R.id.tv_pwd);
        ForgetPwdActivity forget = follow(nextStarted(login), ForgetPwdActivity.class);
        type(forget, R.id.edt_phone_number, "13800000001");
        type(forget, R.id.edt_check_code, smsCode(forget, R.id.txt_get_code, "13800000001"));
        click(forget, R.id.btn_next);
        ResetPwdActivity reset = follow(waitStarted(forget), ResetPwdActivity.class);
        // Complete stays disabled while the fields are empty and while the two entries differ.
        assertFalse(reset.findViewById(R.id.btn_complete).isClickable());
        type(reset, R.id.edt_new_pwd, "new-pwd-1");
        type(reset, R.id.edt_confirm_pwd, "new-pwd-2");
        assertFalse(reset.findViewById(R.id.btn_complete).isClickable());
        type(reset, R.id.edt_confirm_pwd, "new-pwd-1");
        click(reset, R.id.btn_complete);
        // A finished reset returns to login rather than logging in, and the store already holds
        // the new hash.
        LoginActivity relogin = follow(waitStarted(reset), LoginActivity.class);
        assertEquals(md5("new-pwd-1"), user("13800000001").get("password"));

        type(relogin, R.id.et_name, "13800000001");
        type(relogin, R.id.et_pwd, "new-pwd-1");
        click(relogin, R.id.tv_login);
        waitFor(relogin::isFinishing);
        started(relogin, MainActivity.class);
    }

    @Test
    public void resetRefusesAWrongCode() {
        ForgetPwdActivity forget = start(ForgetPwdActivity.class);
        // With no phone typed, neither the code button nor next takes a tap.
        assertFalse(forget.findViewById(R.id.txt_get_code).isClickable() || forget.findViewById(R.id.btn_next).isClickable());
        type(forget, R.id.edt_phone_number, "13800000001");
        // A real code is requested first, so the refusal concerns the typed 000000 not matching
        // it.
        smsCode(forget, R.id.txt_get_code, "13800000001");
        type(forget, R.id.edt_check_code, "000000");
        click(forget, R.id.btn_next);
        waitFor(() -> "验证码错误".equals(latestToast()));
        assertNull(nextStarted(forget));
    }
}
