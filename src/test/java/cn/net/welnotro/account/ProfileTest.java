/*
 * Covers user 1's personal info screen and the screens it leads to: nickname and gender set
 * through dialogs, a camera avatar uploaded, roles picked on wheels, a new phone bound by SMS, and
 * the password changed. It also covers what the app does when its token is no longer known to the
 * server. Most tests log in, open the screen from the Me tab and wait until the phone text
 * appears, so the profile has loaded before any tap. Each change is checked both in the user the
 * app keeps and in the user's record in the server store.
 */
package cn.net.welnotro.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.fourfrag.set.MineBindPhoneActivity;
import cn.net.welnotro.activity.fourfrag.set.MineChangePwdActivity;
import cn.net.welnotro.activity.fourfrag.set.MineInfoActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** M2 personal info (nickname, gender, avatar, roles), M3 bound phone, M4 password; a stale login. */
public class ProfileTest extends AccountTestBase {

    /** User 1 logged in, the personal info screen opened from the Me tab and filled. */
    private static MineInfoActivity info() {
        login("13800000001", "123456");
        MineInfoActivity info = follow(fromMeTab(R.id.rl_info), MineInfoActivity.class);
        // The wait holds until the server's profile has filled the screen, so later taps act on
        // loaded data.
        waitFor(() -> "13800000001".equals(text(info, R.id.tv_phone)));
        return info;
    }

    private static Map<String, Object> user1() {
        // The record is looked up by userID rather than by phone, because some tests change the
        // phone.
        return server.store.find("users", "userID", 1);
    }

    @Test
    public void editNicknameAndGender() {
        MineInfoActivity info = info();
        assertEquals("张工", text(info, R.id.tv_name));
        click(info, R.id.rl_name);
        // The text goes into the input dialog that the tap opened, not into the activity.
        type(dialogRoot(), R.id.edt_input, "李工");
        inDialog(R.id.txt_confirm);
        // The kept user changes only once the server accepts the edit, and settle lets pending
        // work finish before the store record is read.
        waitFor(() -> "李工".equals(storedUser().getNickName()));
        settle();
        assertEquals("李工", user1().get("nickName"));
        click(info, R.id.rl_sex);
        // In the gender dialog, the txt_tack_pic button sets sex 0, which the screen then shows as
        // 男.
        inDialog(R.id.txt_tack_pic);
        waitFor(() -> storedUser().getSex() == 0);
        settle();
        // Numbers in the store are Longs, so the expected value is 0L.
        assertEquals(0L, user1().get("sex"));
        waitFor(() -> "男".equals(text(info, R.id.tv_sex)));
    }

    @Test
    public void nicknameIsCutAtTwelve() {
        MineInfoActivity info = info();
        click(info, R.id.rl_name);
        // Thirteen characters are typed, so the app shows a toast and saves only the first twelve.
        type(dialogRoot(), R.id.edt_input, "一二三四五六七八九十一二三");
        inDialog(R.id.txt_confirm);
        assertEquals("昵称最多输入12位", latestToast());
        waitFor(() -> "一二三四五六七八九十一二".equals(user1().get("nickName")));
    }

    @Test
    public void avatarFromTheCameraIsUploadedAndServed() throws Exception {
        // The camera path is given storage and camera permissions and mounted external storage
        // before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MineInfoActivity info = info();
        click(info, R.id.rl_head);
        inDialog(R.id.txt_tack_pic);
        // The camera is started for a result, and the test answers it itself with a 16x16 bitmap
        // in the data extra.
        Intent camera = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // headUrl starts out empty and gets filled once the upload has been answered.
        waitFor(() -> !"".equals(storedUser().getHeadUrl()));
        String url = (String) user1().get("headUrl");
        assertEquals(url, storedUser().getHeadUrl());
        // The first file in the store is taken as the uploaded avatar.
        byte[] stored = server.store.files.values().iterator().next();
        assertTrue(stored.length > 0);
        // The URL saved for the user must serve exactly the uploaded bytes.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(stored, in.readAllBytes());
        }
    }

    @Test
    public void changeRoleToOneChosenOnTheThirdWheel() {
        MineInfoActivity info = info();
        // The role wheel is waited on first, since its items arrive from the server after the
        // screen opens.
        rolesLoaded(info);
        click(info, R.id.rl_one);
        // Position 3 on the first wheel is the role 其他, which tv_one shows once the choice is
        // confirmed.
        pick(info.findViewById(R.id.wl_1), 3);
        click(info, R.id.tv_sure);
        assertEquals("其他", text(info, R.id.tv_one));
        click(info, R.id.iv_back);
        // Back is refused with a toast while the second role is still unchosen.
        assertEquals("您还有角色分类尚未选择", latestToast());
        click(info, R.id.rl_two);
        // The second role is picked at position 1 on wl_3 and shows as 社会公众.
        pick(info.findViewById(R.id.wl_3), 1);
        click(info, R.id.tv_sure);
        assertEquals("社会公众", text(info, R.id.tv_two));
        click(info, R.id.iv_back);
        // With both roles chosen, back saves them to the server and closes the screen.
        waitFor(info::isFinishing);
        assertEquals("其他", user1().get("parentRoleName"));
        assertEquals("社会公众", user1().get("sonRoleName"));
    }

    /** A role turned to on the wheel and cancelled is neither offered for classification nor saved. */
    @Test
    public void aCancelledRoleIsNotSaved() {
        MineInfoActivity info = info();
        rolesLoaded(info);
        click(info, R.id.rl_one);
        pick(info.findViewById(R.id.wl_1), 3);
        // Cancel discards the turned role, so the empty confirm on the second row chooses nothing,
        // and back is still refused.
        click(info, R.id.tv_cancel);
        click(info, R.id.rl_two);
        click(info, R.id.tv_sure);
        click(info, R.id.iv_back);
        assertEquals("您还有角色分类尚未选择", latestToast());
        settle();
        assertFalse(info.isFinishing());
        // After a settle the screen is still open, and the store keeps user 1's original parent
        // role.
        assertEquals("环保工程师", user1().get("parentRoleName"));
    }

    @Test
    public void bindANewPhone() {
        MineInfoActivity info = info();
        click(info, R.id.rl_phone);
        // Ten digits fail the phone check locally, and the dialog goes no further.
        type(dialogRoot(), R.id.edt_input, "1380000000");
        inDialog(R.id.txt_confirm);
        assertEquals("请输入正确手机号", latestToast());
        click(info, R.id.rl_phone);
        // A valid phone, here the current one, moves on to the bind screen, where the new phone is
        // typed.
        type(dialogRoot(), R.id.edt_input, "13800000001");
        inDialog(R.id.txt_confirm);
        MineBindPhoneActivity bind = follow(nextStarted(info), MineBindPhoneActivity.class);
        type(bind, R.id.edt_phone_number, "13900000001");
        // The code typed is the one the server generated for the new phone.
        type(bind, R.id.edt_check_code, smsCode(bind, R.id.txt_get_code, "13900000001"));
        click(bind, R.id.txt_complete);
        waitFor(bind::isFinishing);
        assertEquals("13900000001", user1().get("phone"));
    }

    /** The phone of another account: its SMS code checks out, then the server refuses to bind it. */
    @Test
    public void bindingAPhoneOfAnotherAccountIsRefused() {
        login("13800000001", "123456");
        // The bind screen is started directly with user 2's phone as its extra, so only the code
        // is typed.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MineBindPhoneActivity.class).putExtra("phone", "13800000002");
        MineBindPhoneActivity bind = start(MineBindPhoneActivity.class, i);
        type(bind, R.id.edt_check_code, smsCode(bind, R.id.txt_get_code, "13800000002"));
        click(bind, R.id.txt_complete);
        // The SMS code is valid, so the refusal comes from the bind request itself: the screen
        // stays open and user 1 keeps their phone.
        waitFor(() -> "该手机号已被其他账号绑定".equals(latestToast()));
        assertFalse(bind.isFinishing());
        assertEquals("13800000001", user1().get("phone"));
    }

    @Test
    public void changePassword() {
        MineInfoActivity info = info();
        click(info, R.id.rl_pwd);
        MineChangePwdActivity pwd = follow(nextStarted(info), MineChangePwdActivity.class);
        type(pwd, R.id.edt_old_pwd, "123456");
        type(pwd, R.id.edt_new_pwd, "654321");
        type(pwd, R.id.edt_pwd_again, "654321");
        click(pwd, R.id.txt_complete);
        waitFor(pwd::isFinishing);
        // A password change logs the user out on both sides: the app forgets token and user, and
        // the store holds no token for user 1.
        assertLoggedOut();
        // The store keeps the MD5 of the password text, not the text itself.
        assertEquals(md5("654321"), user1().get("password"));
        assertFalse(server.store.tokens.containsValue(1L));
    }

    @Test
    public void changePasswordChecks() {
        login("13800000001", "123456");
        MineChangePwdActivity pwd = start(MineChangePwdActivity.class);
        // Each tap reports the first missing or mismatched field, in the order old, new, repeat,
        // then equality of the two new entries; only when all of these pass is the request sent.
        click(pwd, R.id.txt_complete);
        assertEquals("请输入密码", latestToast());
        type(pwd, R.id.edt_old_pwd, "000000");
        click(pwd, R.id.txt_complete);
        assertEquals("请输入新密码", latestToast());
        type(pwd, R.id.edt_new_pwd, "654321");
        click(pwd, R.id.txt_complete);
        assertEquals("请再输入新密码", latestToast());
        type(pwd, R.id.edt_pwd_again, "654320");
        click(pwd, R.id.txt_complete);
        assertEquals("请保持两次输入的新密码一致", latestToast());
        type(pwd, R.id.edt_pwd_again, "654321");
        click(pwd, R.id.txt_complete);
        // 000000 is not user 1's password, so the server refuses: the stored hash is unchanged and
        // the login survives.
        waitFor(() -> "原密码错误".equals(latestToast()));
        assertFalse(pwd.isFinishing());
        assertEquals(md5("123456"), user1().get("password"));
        assertEquals(1, storedUser().getUserID());
    }

    @Test
    public void aStaleLoginOpensLoginAndIsCleared() {
        login("13800000001", "123456");
        // Emptying the server's tokens makes the token the app keeps stale, while the app still
        // holds it.
        server.store.tokens.clear();
        follow(fromMeTab(R.id.rl_info), MineInfoActivity.class);
        // The info screen's request meets the unknown token, and the app then drops its kept user
        // and token.
        waitFor(() -> storedUser() == null);
        assertLoggedOut();
        // The login screen is looked for among the application's started activities, not the info
        // screen's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        startedAs(next, LoginActivity.class);
    }
}
