/*
 * Drives the welcome screen that a user without a role reaches from the main screen after logging
 * in, checking the nickname and two-level role choice through to what is saved on the test server
 * and in local storage. Each test starts from welcome(), which waits until the screen has loaded
 * its roles and refreshed the stored user. user2() reads back the server's record for the same
 * phone number.
 */
package cn.net.welnotro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.WelcomeActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.util.SPManager;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** S9 nickname and professional role after the first login. */
public class WelcomeTest extends AccountTestBase {

    /** The main screen of a user without a role opens the welcome screen; its role list loaded. */
    private static WelcomeActivity welcome() {
        // The phone must match user2(), which reads this account's record back from the server.
        login("13800000002", "123456");
        MainActivity main = start(MainActivity.class);
        Intent next;
        // Started intents are taken in order until the welcome screen's; any screens started
        // before it are dropped, and the matching intent is reused to start the welcome screen
        // itself.
        while (!(next = nextStarted(main)).getComponent().getClassName().equals(WelcomeActivity.class.getName())) {
            // other screens the main screen opened
        }
        UserBean before = storedUser();
        before.setIsHasRole(-1);   // replaced by the user the welcome screen asks for
        SPManager.getInstance(RuntimeEnvironment.getApplication()).setObject("userBean", before);
        WelcomeActivity w = start(WelcomeActivity.class, next);
        rolesLoaded(w);
        // Waiting on the -1 marker set above means tests see the stored user the welcome screen
        // fetched, not the one written here.
        waitFor(() -> storedUser().getIsHasRole() != -1);
        return w;
    }

    /**
     * The record's whole numbers are Long objects, so the tests compare them with 1L and 0L.
     */
    private static Map<String, Object> user2() {
        return user("13800000002");
    }

    @Test
    public void chooseNicknameAndRole() {
        WelcomeActivity w = welcome();
        type(w, R.id.et_name, "王工");
        click(w, R.id.ll_one);
        // Confirming the wheel without turning it takes the role it starts on, 企业环保人员.
        click(w, R.id.tv_sure);
        assertEquals("企业环保人员", text(w, R.id.tv_one));
        // another role turned to on the wheel and cancelled is not taken
        click(w, R.id.ll_one);
        pick(w.findViewById(R.id.wl_1), 1);
        click(w, R.id.tv_cancel);
        assertEquals("企业环保人员", text(w, R.id.tv_one));
        click(w, R.id.ll_two);
        click(w, R.id.tv_sure);
        assertEquals("环保负责人", text(w, R.id.tv_two));
        click(w, R.id.tv_yes);
        waitFor(w::isFinishing);
        assertEquals(1L, user2().get("isHasRole"));
        assertEquals("王工", user2().get("nickName"));
        assertEquals("企业环保人员", user2().get("parentRoleName"));
        assertEquals("环保负责人", user2().get("sonRoleName"));
        // The stored user is updated as well as the server's record.
        assertEquals(1, storedUser().getIsHasRole());
    }

    @Test
    public void rolesWithLevelsFromTheList() {
        WelcomeActivity w = welcome();
        type(w, R.id.et_name, "王工");
        click(w, R.id.ll_one);
        // Turning the wheel to index 1 picks 环保工程师, whose sub-roles then come as a list of rows
        // with level buttons.
        pick(w.findViewById(R.id.wl_1), 1);
        click(w, R.id.tv_sure);
        assertEquals("环保工程师", text(w, R.id.tv_one));
        click(w, R.id.ll_two);
        // Gives the list time to be laid out before its rows are read by index.
        runFor(300);
        ViewGroup list = w.findViewById(R.id.xlv_1);
        list.getChildAt(1).findViewById(R.id.ll_three).performClick();
        // Row 2 is tapped twice and only its last level shows; row 1's ll_three tap adds no entry.
        list.getChildAt(2).findViewById(R.id.ll_two).performClick();
        list.getChildAt(2).findViewById(R.id.ll_one).performClick();
        click(w, R.id.tv_sure);
        // Each chosen entry shows as name-level followed by a newline; the name saved on the
        // server has no trailing newline.
        assertEquals("水污染防治-重点\n", text(w, R.id.tv_two));
        click(w, R.id.tv_yes);
        waitFor(w::isFinishing);
        assertEquals("环保工程师", user2().get("parentRoleName"));
        assertEquals("水污染防治-重点", user2().get("sonRoleName"));
    }

    @Test
    public void welcomeChecks() {
        WelcomeActivity w = welcome();
        // Role two needs role one first; after that, tapping yes checks nickname, role, role
        // category and nickname length in that order.
        click(w, R.id.ll_two);
        assertEquals("请您先选择角色", latestToast());
        click(w, R.id.tv_yes);
        assertEquals("请您输入昵称", latestToast());
        type(w, R.id.et_name, "王工");
        click(w, R.id.tv_yes);
        assertEquals("您还有角色尚未选择", latestToast());
        click(w, R.id.ll_one);
        click(w, R.id.tv_sure);
        click(w, R.id.tv_yes);
        assertEquals("您还有角色分类尚未选择", latestToast());
        click(w, R.id.ll_two);
        click(w, R.id.tv_sure);
        // Thirteen characters, one more than the 12 allowed.
        type(w, R.id.et_name, "一二三四五六七八九十一二三");
        click(w, R.id.tv_yes);
        assertEquals("昵称最多输入12位", latestToast());
        // Both the down and up events of the back key are sent; the screen must stay open and the
        // server keep isHasRole at 0, so the choice cannot be skipped.
        w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        assertFalse(w.isFinishing());
        assertEquals(0L, user2().get("isHasRole"));
    }
}
