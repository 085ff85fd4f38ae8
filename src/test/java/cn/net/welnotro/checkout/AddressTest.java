/*
 * Drives the shipping-address screens as a logged-in user: the list opened from the me tab, the
 * add/edit screen it starts, and the region picker dialog that screen opens. Each test taps
 * through the UI, uses waitFor for the server's asynchronous answers, and then checks what the
 * screens show and what the server stored in the addresses table. The picker moves through
 * province, city, county and street by tabs. The tests check that confirming early keeps only the
 * levels picked last.
 */
package cn.net.welnotro.checkout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.address.MineAddAddressActivity;
import cn.net.welnotro.activity.fourfrag.address.MineAddressActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.Map;

import org.junit.Test;

/** M9: shipping addresses. */
public class AddressTest extends CheckoutTestBase {

    @Test
    public void aNewCityWithoutCountyDropsTheOldCountyAndStreet() {
        logIn();
        MineAddressActivity list = follow(fromMeTab(R.id.tv_address), MineAddressActivity.class);
        waitFor(() -> shows(root(list), "建国路88号"));
        // Edits the address the user already has; the record checked below is the one with
        // addressID 1.
        tapInRow(root(list), "建国路88号", R.id.iv_edt);
        MineAddAddressActivity edit = follow(nextStarted(list), MineAddAddressActivity.class);
        click(edit, R.id.rl_area);
        waitFor(() -> dialogShows("河北省"));
        tapRow(dialogRoot(), "河北省");
        waitFor(() -> dialogShows("石家庄市"));
        tapRow(dialogRoot(), "石家庄市");
        waitFor(() -> dialogShows("长安区"));
        // Confirming while the county list shows, with no county tapped, leaves the area at
        // province and city.
        dialogRoot().findViewById(R.id.tv_sure).performClick();
        assertEquals("河北省石家庄市", text(edit, R.id.tv_area));
        click(edit, R.id.tv_add);
        waitFor(edit::isFinishing);
        // The county and street are stored as empty strings, not the values the address had
        // before, so an edit that stops at the city clears the lower levels.
        Map<String, Object> saved = record("addresses", "addressID", 1);
        assertEquals("石家庄市", saved.get("cityName"));
        assertEquals("", saved.get("countyName"));
        assertEquals("", saved.get("streetName"));
    }

    @Test
    public void anotherProvinceAfterACountyDropsThatCounty() {
        logIn();
        MineAddressActivity list = follow(fromMeTab(R.id.tv_address), MineAddressActivity.class);
        waitFor(() -> shows(root(list), "建国路88号"));
        click(list, R.id.tv_add);
        MineAddAddressActivity add = follow(nextStarted(list), MineAddAddressActivity.class);
        click(add, R.id.rl_area);
        waitFor(() -> dialogShows("河北省"));
        tapRow(dialogRoot(), "河北省");
        waitFor(() -> dialogShows("石家庄市"));
        tapRow(dialogRoot(), "石家庄市");
        waitFor(() -> dialogShows("长安区"));
        tapRow(dialogRoot(), "长安区");
        TabLayout tabs = dialogRoot().findViewById(R.id.tablayout);
        // the county's streets have come (none): the street tab is there
        waitFor(() -> tabs.getTabCount() == 4);
        // back on the province tab, another province, its city, then 确定 without a county
        tabs.getTabAt(0).select();
        // Lets the tab switch bring up the province list before one of its rows is tapped.
        settle();
        tapRow(dialogRoot(), "北京市");
        waitFor(() -> dialogShows("北京市辖区"));
        tapRow(dialogRoot(), "北京市辖区");
        waitFor(() -> dialogShows("朝阳区"));
        dialogRoot().findViewById(R.id.tv_sure).performClick();
        // Only the new province and city show; the 长安区 picked before the switch is not carried
        // over.
        assertEquals("北京市北京市辖区", text(add, R.id.tv_area));
    }

    @Test
    public void addEditAndDeleteAnAddress() {
        logIn();
        MineAddressActivity list = follow(fromMeTab(R.id.tv_address), MineAddressActivity.class);
        waitFor(() -> shows(root(list), "建国路88号"));

        click(list, R.id.tv_add);
        Intent addIntent = nextStarted(list);
        MineAddAddressActivity add = follow(addIntent, MineAddAddressActivity.class);
        assertEquals("新建收货地址", text(add, R.id.tv_title));
        click(add, R.id.tv_add);
        // Each missing or bad field is reported by a toast, in a fixed order: name, phone, phone
        // format, area, then detailed address. A seven-digit phone fails the format check.
        assertEquals("请输入收货人姓名", latestToast());
        type(add, R.id.et_name, "李工");
        click(add, R.id.tv_add);
        assertEquals("请输入手机号", latestToast());
        type(add, R.id.et_tel, "1380000");
        click(add, R.id.tv_add);
        assertEquals("请输入正确手机号", latestToast());
        type(add, R.id.et_tel, "13900000009");
        click(add, R.id.tv_add);
        assertEquals("请选择所在地区", latestToast());

        // the region picker: province, city, county from the server, then 确定 (no street)
        click(add, R.id.rl_area);
        waitFor(() -> dialogShows("河北省"));
        tapRow(dialogRoot(), "河北省");
        waitFor(() -> dialogShows("石家庄市"));
        tapRow(dialogRoot(), "石家庄市");
        waitFor(() -> dialogShows("长安区"));
        tapRow(dialogRoot(), "长安区");
        // Lets the county tap finish its work before 确定 is pressed.
        settle();
        dialogRoot().findViewById(R.id.tv_sure).performClick();
        assertEquals("河北省石家庄市长安区", text(add, R.id.tv_area));
        click(add, R.id.tv_add);
        assertEquals("请填写详细地址", latestToast());
        type(add, R.id.et_address, "中山路1号");
        click(add, R.id.tv_add);
        waitFor(add::isFinishing);
        // The add screen finishes with result code 2, the code the list receives below when it
        // reloads.
        assertEquals(2, shadowOf(add).getResultCode());
        Map<String, Object> saved = record("addresses", "userName", "李工");
        assertEquals("长安区", saved.get("countyName"));
        // The new address belongs to the logged-in user, userID 1.
        assertEquals(1L, saved.get("userID"));

        // back on the list, which reloads; then edit the new address from its row
        shadowOf(list).receiveResult(addIntent, 2, null);
        waitFor(() -> shows(root(list), "中山路1号"));
        tapInRow(root(list), "中山路1号", R.id.iv_edt);
        Intent editIntent = nextStarted(list);
        MineAddAddressActivity edit = follow(editIntent, MineAddAddressActivity.class);
        assertEquals("修改地址", text(edit, R.id.tv_title));
        // The edit screen opens with the stored region already filled in.
        assertEquals("河北省石家庄市长安区", text(edit, R.id.tv_area));
        type(edit, R.id.et_name, "李工程师");
        click(edit, R.id.tv_add);
        waitFor(edit::isFinishing);
        // saved is the same record map read earlier, so it shows the rename; the county stays as
        // it was.
        assertEquals("李工程师", saved.get("userName"));
        assertEquals("长安区", saved.get("countyName"));

        // and delete it
        MineAddAddressActivity again = follow(editIntent, MineAddAddressActivity.class);
        click(again, R.id.tv_right);
        waitFor(again::isFinishing);
        assertNull(record("addresses", "userName", "李工程师"));
        shadowOf(list).receiveResult(editIntent, 2, null);
        // Delivering result 2 again makes the list reload without the deleted row.
        waitFor(() -> !shows(root(list), "中山路1号"));
    }
}
