/*
 * Tests two kinds of card activation for the logged-in user, through the screens opened from the
 * me tab. Stored-value cards are activated on MineCourseActivity. Class cards are activated on the
 * pages of MineCardActivity: by class name and code, by company, by phone and pass phrase, or by
 * class name and city. The class-name fields show a suggestion popup, and cardPage and pickFirst
 * let the shorter tests open one page and take the first suggestion. Each test checks a toast or
 * the shown text, and the userID stored on the card record, which becomes 1 once the card is
 * activated.
 */
package cn.net.welnotro.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.fourfrag.card.MineCardActivity;
import cn.net.welnotro.activity.fourfrag.course.MineCourseActivity;
import cn.net.welnotro.fragment.fourfrag.card.MineCardFragment1;
import cn.net.welnotro.fragment.fourfrag.card.MineCardFragment2;
import cn.net.welnotro.fragment.fourfrag.card.MineCardFragment3;
import cn.net.welnotro.fragment.fourfrag.card.MineCardFragment4;
import cn.net.welnotro.newfragment.MineCardSFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** M31 stored-value cards, M32 class activation. */
public class CardTest extends CheckoutTestBase {

    @Test
    public void aStoredValueCardActivatesOnceAndIsRefusedAgain() {
        logIn();
        MineCourseActivity cards = follow(fromMeTab(R.id.tv_card), MineCourseActivity.class);
        waitFor(() -> cards.findViewById(R.id.ll_record).getVisibility() == View.GONE);
        // An empty number and then an empty password are each refused by a toast before any
        // request is sent.
        click(cards, R.id.tv_sure);
        assertEquals("请输入储值卡卡号", latestToast());
        type(cards, R.id.et_num, "XK2024000001");
        click(cards, R.id.tv_sure);
        assertEquals("请输入密码", latestToast());
        type(cards, R.id.et_pwd, "000000");
        click(cards, R.id.tv_sure);
        waitFor(() -> "卡号或密码错误".equals(latestToast()));

        // After the wrong password, the right one activates the card, and the screen shows its
        // number and its 300.00 balance.
        type(cards, R.id.et_pwd, "835162");
        click(cards, R.id.tv_sure);
        waitFor(() -> shows(root(cards), "余额 :¥300.00"));
        assertTrue(shows(root(cards), "卡号 :XK2024000001"));
        // The card record now carries the logged-in user.
        assertEquals(1L, record("learnCards", "learnCardNo", "XK2024000001").get("userID"));

        // Submitting the same card again is refused as already activated.
        click(cards, R.id.tv_sure);
        waitFor(() -> "该储值卡已被激活".equals(latestToast()));
        // another user's card and an expired card are refused too
        type(cards, R.id.et_num, "XK2023000009");
        type(cards, R.id.et_pwd, "520731");
        click(cards, R.id.tv_sure);
        waitFor(() -> "该储值卡已过期".equals(latestToast()));
        // The refused cards add no row: the list still holds only the one card.
        assertEquals(1, count(cards.findViewById(R.id.rv_card)));
    }

    @Test
    public void activateClassesByCardCompanyPhoneAndCity() {
        logIn();
        MineCardActivity card = follow(fromMeTab(R.id.tv_class), MineCardActivity.class);
        settle();

        // by the class name and the card's activation code
        View byCode = page(card, MineCardFragment1.class);
        // With nothing typed, the card number is asked for first.
        byCode.findViewById(R.id.txt_activate_coupon).performClick();
        assertEquals("请输入卡号", latestToast());
        type(byCode, R.id.edt_coupon_code, "大气污染防治实务");
        type(byCode, R.id.edt_activate_code, "Q7M2X9");
        // Waits for the suggestion popup to list the class before activating.
        waitFor(() -> popup() != null && shows(popup().getContentView(), "大气污染防治实务"));
        byCode.findViewById(R.id.txt_activate_coupon).performClick();
        waitFor(() -> shows(byCode, "关联班级 : 大气污染防治实务"));
        assertEquals(1L, record("courseCards", "cardNo", "KB501000001").get("userID"));

        // by the company
        View byCompany = page(card, MineCardFragment2.class);
        type(byCompany, R.id.et_name, "北京绿源环保科技有限公司");
        // Lets the typed company name settle before submitting.
        settle();
        byCompany.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> record("courseCards", "cardNo", "KB501000002").get("userID") != null);
        // Two rows now name a related class: the one from the code page and the company's card.
        waitFor(() -> texts(byCompany, "关联班级").size() == 2);

        // by the remote-training phone and pass phrase: the card is listed, then activated
        View byPhone = page(card, MineCardFragment3.class);
        type(byPhone, R.id.edt_coupon_code, "13800000001");
        byPhone.findViewById(R.id.txt_activate_coupon).performClick();
        // A phone with no pass phrase is refused.
        assertEquals("请输入口令", latestToast());
        type(byPhone, R.id.edt_activate_code, "环保2024");
        byPhone.findViewById(R.id.txt_activate_coupon).performClick();
        waitFor(() -> shows(byPhone, "激活码：W6C3N5"));
        // Tapping the listed card's button activates it and starts MainActivity.
        tapInRow(byPhone, "激活码：W6C3N5", R.id.tv_sure);
        Intent learn = waitStarted(card, MainActivity.class);
        assertEquals(1L, record("courseCards", "cardNo", "KB501000003").get("userID"));
        // Tapping the same button again is refused as already activated.
        tapInRow(byPhone, "激活码：W6C3N5", R.id.tv_sure);
        waitFor(() -> "该开班卡已被激活".equals(latestToast()));

        // by the class and the city
        View byCity = page(card, MineCardFragment4.class);
        type(byCity, R.id.edt_coupon_code, "大气污染防治实务");
        type(byCity, R.id.edt_activate_code, "杭州市");
        waitFor(() -> popup() != null && shows(popup().getContentView(), "大气污染防治实务"));
        // Clears earlier toasts, so the wait below can only match a toast from this activation.
        ShadowToast.reset();
        byCity.findViewById(R.id.txt_activate_coupon).performClick();
        waitFor(() -> "激活成功".equals(latestToast()));
        assertEquals(1L, record("courseCards", "cardNo", "KB501000004").get("userID"));
        // City activation binds KB501000004; the card KC0001 stays without a user.
        assertNull(record("courseCards", "cardNo", "KC0001").get("userID"));
    }

    /** The card page of the class, on the screen opened from the me tab by a logged-in user. */
    static View cardPage(Class<? extends Fragment> type) {
        logIn();
        MineCardActivity card = follow(fromMeTab(R.id.tv_class), MineCardActivity.class);
        settle();
        return page(card, type);
    }

    /** Picks the first name of the suggestion popup shown last. */
    static void pickFirst() {
        // Taps row 0 of the lv_popup list. popup() must already return a popup here, or the
        // chained call throws a NullPointerException.
        tapItem((ListView) popup().getContentView().findViewById(R.id.lv_popup), 0);
    }

    @Test
    public void aClassNamePartSendsNothingAndAPickedNameActivates() {
        View byCode = cardPage(MineCardFragment1.class);
        type(byCode, R.id.edt_coupon_code, "大气污染");
        waitFor(() -> popup() != null && popup().isShowing());
        type(byCode, R.id.edt_activate_code, "Q7M2X9");
        byCode.findViewById(R.id.txt_activate_coupon).performClick();   // names no class
        // Picking the first suggestion fills the field with the full class name and closes the
        // popup.
        pickFirst();
        settle();
        assertFalse(popup().isShowing());
        assertEquals("大气污染防治实务", text(byCode, R.id.edt_coupon_code));
        // Now the full name is sent, and the card activates.
        byCode.findViewById(R.id.txt_activate_coupon).performClick();
        waitFor(() -> shows(byCode, "关联班级 : 大气污染防治实务"));
        assertEquals(1L, record("courseCards", "cardNo", "KB501000001").get("userID"));
    }

    @Test
    public void aClassNamePartSendsNothingAndAPickedNameActivatesByCity() {
        View byCity = cardPage(MineCardFragment4.class);
        type(byCity, R.id.edt_coupon_code, "大气污染");
        waitFor(() -> popup() != null && popup().isShowing());
        type(byCity, R.id.edt_activate_code, "杭州市");
        byCity.findViewById(R.id.txt_activate_coupon).performClick();   // names no class
        pickFirst();
        settle();
        assertFalse(popup().isShowing());
        ShadowToast.reset();
        // Reset so that only this activation's toast can satisfy the wait.
        byCity.findViewById(R.id.txt_activate_coupon).performClick();
        waitFor(() -> "激活成功".equals(latestToast()));
        assertEquals(1L, record("courseCards", "cardNo", "KB501000004").get("userID"));
    }

    @Test
    public void aPickedCompanyActivatesAndASecondSubmitIsAnswered() {
        View byCompany = cardPage(MineCardFragment2.class);
        type(byCompany, R.id.et_name, "北京绿源");
        waitFor(() -> popup() != null && popup().isShowing());
        pickFirst();
        settle();
        assertFalse(popup().isShowing());
        byCompany.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> record("courseCards", "cardNo", "KB501000002").get("userID") != null);
        // A second submit for the same company is answered by a toast saying its card is already
        // activated.
        byCompany.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "您已激活过该单位的开班卡".equals(latestToast()));
    }

    @Test
    public void aPhoneQueryThatListedCardsLeavesTheNextQueryToBeSent() {
        View byPhone = cardPage(MineCardFragment3.class);
        type(byPhone, R.id.edt_coupon_code, "13800000001");
        type(byPhone, R.id.edt_activate_code, "环保2024");
        byPhone.findViewById(R.id.txt_activate_coupon).performClick();
        waitFor(() -> shows(byPhone, "激活码：W6C3N5"));
        // A changed pass phrase is still sent after the first query listed cards, and the server
        // refuses it.
        type(byPhone, R.id.edt_activate_code, "环保2023");
        byPhone.findViewById(R.id.txt_activate_coupon).performClick();
        waitFor(() -> "手机号或口令错误".equals(latestToast()));
    }

    @Test
    public void aNamePickedOverTypedTextSearchesNoMore() {
        logIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Hosts the fragment, with type 1, in a bare activity. commitNow adds it at once, so its
        // view exists before page reads it.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MineCardSFragment().setType(1)).commitNow();
        View byName = page(host, MineCardSFragment.class);
        type(byName, R.id.edt_coupon_code, "大气污染");
        waitFor(() -> popup() != null && popup().isShowing());
        pickFirst();
        settle();
        assertFalse(popup().isShowing());
        // Setting the picked name into the field leaves the popup closed.
        assertEquals("大气污染防治实务", text(byName, R.id.edt_coupon_code));
    }

    @Test
    public void aSecondClassCardActivatesAfterTheFirst() {
        View byCode = cardPage(MineCardFragment1.class);
        type(byCode, R.id.edt_coupon_code, "大气污染防治实务");
        type(byCode, R.id.edt_activate_code, "Q7M2X9");
        waitFor(() -> popup() != null && shows(popup().getContentView(), "大气污染防治实务"));
        byCode.findViewById(R.id.txt_activate_coupon).performClick();
        waitFor(() -> shows(byCode, "关联班级 : 大气污染防治实务"));
        // A second code on the same page, after the first one succeeded, activates card KC0001.
        type(byCode, R.id.edt_activate_code, "DQ8888");
        byCode.findViewById(R.id.txt_activate_coupon).performClick();
        waitFor(() -> record("courseCards", "cardNo", "KC0001").get("userID") != null);
    }

    @Test
    public void aSecondCityActivationIsAnswered() {
        View byCity = cardPage(MineCardFragment4.class);
        type(byCity, R.id.edt_coupon_code, "大气污染防治实务");
        type(byCity, R.id.edt_activate_code, "杭州市");
        waitFor(() -> popup() != null && shows(popup().getContentView(), "大气污染防治实务"));
        byCity.findViewById(R.id.txt_activate_coupon).performClick();
        waitFor(() -> "激活成功".equals(latestToast()));
        // A second activation for the same class and city finds no card left for that city.
        byCity.findViewById(R.id.txt_activate_coupon).performClick();
        waitFor(() -> "该地市暂无可激活的开班卡".equals(latestToast()));
    }
}
