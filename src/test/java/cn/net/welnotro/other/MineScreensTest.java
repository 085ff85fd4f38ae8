/*
 * Drives the mine-area screens under Robolectric against the test server. Each test logs in where
 * needed, seeds or reads rows in server.store, and starts an activity with the extras its callers
 * pass. It then clicks views and checks the shown text, the intents started and the rows the
 * server holds. Lists are read only after layOut, because RecyclerView and ListView children exist
 * only once laid out. Text that comes from the network is polled with waitFor before any
 * assertion.
 */
package cn.net.welnotro.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.R;
import cn.net.welnotro.activity.BaseExamActivity;
import cn.net.welnotro.activity.MineInvoiceActivity;
import cn.net.welnotro.activity.ShouYiActivity;
import cn.net.welnotro.activity.ThirdRegisterActivity;
import cn.net.welnotro.activity.UserDescriptionActivity;
import cn.net.welnotro.activity.WuliuDetailActivity;
import cn.net.welnotro.activity.fourfrag.address.MineAddAddressActivity;
import cn.net.welnotro.activity.onefrag.goods.BookWebActivity;
import cn.net.welnotro.baseactivity.meactivity.exam.QuesBankDetailActivity;
import cn.net.welnotro.bean.WuliuBean;
import cn.net.welnotro.bean.fourfrag.address.MineAddressBean;
import cn.net.welnotro.fragment.fourfrag.exam.qb.QuesBankFragment;

import com.google.gson.Gson;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The other versions' mine screens: each started as its callers would start it. */
public class MineScreensTest extends AppTestBase {

    @Test
    public void incomeShowsTheUsersRewardsByDayAndMonth() {
        login("13800000001", "123456");
        // A sale for user 1 dated today at 08:00, the date part being LocalDate's ISO form, so it
        // counts both in today's sum and in the current month's row.
        Map<String, Object> sale = new LinkedHashMap<>();
        sale.put("userID", 1L);
        sale.put("saleTime", LocalDate.now() + " 08:00:00");
        sale.put("rewardAmount", 4.0);
        server.store.table("saleIncomes").add(sale);

        ShouYiActivity a = start(ShouYiActivity.class);
        // Waits for the first network result. The total of 54.5 covers more than this sale, while
        // today's 4.0 is this sale alone.
        waitFor(() -> !text(a, R.id.txt_total_shouyi).isEmpty());
        assertEquals("54.5", text(a, R.id.txt_total_shouyi));
        assertEquals("4.0", text(a, R.id.txt_today_shouyi));
        assertEquals("管理收益", text(a, R.id.tv_base_title));
        layOut(a);
        RecyclerView months = a.findViewById(R.id.recycler_data);
        View first = months.getChildAt(0);
        // The first month row is the current month: the first seven characters of an ISO date,
        // yyyy-MM out of yyyy-MM-dd. Its amount is only this sale.
        assertEquals(LocalDate.now().toString().substring(0, 7), ((TextView) first.findViewById(R.id.txt_date)).getText().toString());
        assertEquals("4.0", ((TextView) first.findViewById(R.id.txt_money)).getText().toString());
    }

    @Test
    public void invoiceListEditsAnAddressOnTheServerAndHandsOneBack() {
        login("13800000001", "123456");
        MineInvoiceActivity a = start(MineInvoiceActivity.class);
        RecyclerView list = a.findViewById(R.id.rec_data);
        // The store holds one address for user 1. The test waits on the adapter count rather than
        // the views, then lays out so that getChildAt(0) exists.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        layOut(a);
        assertEquals("张工", ((TextView) list.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());

        // type 1 (the default): a tapped address opens the program's editor, whose save reaches the server
        list.getChildAt(0).performClick();
        Intent editIntent = started(a, MineAddAddressActivity.class);
        // The editor is opened with type 2 even though the list itself was started with its
        // default type.
        assertEquals(2, editIntent.getIntExtra("type", 0));
        MineAddAddressActivity edit = start(MineAddAddressActivity.class, editIntent);
        ((EditText) edit.findViewById(R.id.et_name)).setText("王工");
        // tv_add saves, and the editor finishing marks that the server call returned; after that
        // the stored row for address 1 carries the new name.
        edit.findViewById(R.id.tv_add).performClick();
        waitFor(edit::isFinishing);
        assertEquals("王工", server.store.find("addresses", "addressID", 1L).get("userName"));
        // Robolectric does not deliver the editor's result on its own, so the test hands result
        // code 2 back to the list. The poll re-lays out on each try because the row views are
        // rebuilt when the list reloads.
        shadowOf(a).receiveResult(editIntent, 2, null);
        waitFor(() -> {
            layOut(a);
            return "王工".equals(((TextView) list.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        });

        // type 2: the tapped address is handed back
        MineInvoiceActivity b = start(MineInvoiceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineInvoiceActivity.class).putExtra("type", 2));
        RecyclerView list2 = b.findViewById(R.id.rec_data);
        waitFor(() -> list2.getAdapter().getItemCount() == 1);
        layOut(b);
        // Started with type 2, a tap sets result code 2 and returns the tapped MineAddressBean
        // under addressBean instead of opening the editor.
        list2.getChildAt(0).performClick();
        assertEquals(2, shadowOf(b).getResultCode());
        assertEquals(1, ((MineAddressBean) shadowOf(b).getResultIntent().getSerializableExtra("addressBean")).getAddressID());
    }

    @Test
    public void thirdRegisterSendsTheCodeToAPhoneNumber() {
        ThirdRegisterActivity a = start(ThirdRegisterActivity.class);
        assertEquals("注册", text(a, R.id.tv_base_title));
        // The code button stays unclickable until the phone field holds a number; typing the
        // number makes it clickable.
        assertTrue(!a.findViewById(R.id.txt_get_code).isClickable());
        ((EditText) a.findViewById(R.id.edt_register_name)).setText("13900000011");
        assertTrue(a.findViewById(R.id.txt_get_code).isClickable());
        a.findViewById(R.id.txt_get_code).performClick();
        // The request is checked on the server side, where a code is recorded under the typed
        // number. The button then shows a countdown whose text ends in s.
        waitFor(() -> server.store.smsCodes.containsKey("13900000011"));
        assertTrue(text(a, R.id.txt_get_code).endsWith("s"));

        a.findViewById(R.id.txt_agreement).performClick();
        // The agreement link must start BookWebActivity.
        started(a, BookWebActivity.class);
    }

    @Test
    public void instructionsShowTheServersText() {
        UserDescriptionActivity a = start(UserDescriptionActivity.class);
        // The expected text is whatever the first instructions row in the store holds, so the test
        // does not depend on its wording.
        String expected = (String) server.store.table("instructions").get(0).get("instructions");
        waitFor(() -> text(a, R.id.tv_shuoming).equals(expected));
        assertEquals("使用说明", text(a, R.id.tv_base_title));
    }

    @Test
    public void logisticsListsTheTracesOfThePackage() {
        // Gson parses two traces into the bean that callers put under wuliu. The list shows them
        // in the given order, so row 1 is the second trace.
        WuliuBean bean = new Gson().fromJson("{\"traces\":[{\"acceptStation\":\"北京分拣中心已发出\",\"acceptTime\":\"2026-12-01 08:00\"},"
                + "{\"acceptStation\":\"已签收\",\"acceptTime\":\"2026-12-02 15:20\"}]}", WuliuBean.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WuliuDetailActivity.class).putExtra("wuliu", bean);
        WuliuDetailActivity a = start(WuliuDetailActivity.class, i);
        layOut(a);
        ListView list = a.findViewById(R.id.lv_wuliu);
        assertEquals(2, list.getCount());
        assertEquals("已签收", ((TextView) list.getChildAt(1).findViewById(R.id.tv_wuliu_text)).getText().toString());
        assertEquals("2026-12-02 15:20", ((TextView) list.getChildAt(1).findViewById(R.id.tv_wuliu_time)).getText().toString());
    }

    @Test
    public void examScreenShowsItsTitle() {
        BaseExamActivity a = start(BaseExamActivity.class);
        assertEquals("我的考试", text(a, R.id.tv_base_title));
    }

    @Test
    public void questionPracticeSavesTheAnswersOnLeaving() {
        login("13800000001", "123456");
        // Counts the user's saved answers first, so the check below holds whatever rows the store
        // already has.
        int before = server.store.where("qbAnswers", "userID", 1L).size();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QuesBankDetailActivity.class)
                .putExtra("oneID", 1).putExtra("twoID", 11).putExtra("questionID", -1).putExtra("examId", 1);
        // Opened as its callers open it, with ids 1 and 11 and questionID -1. When tv_allnum reads
        // /2, the two questions of that set have loaded.
        QuesBankDetailActivity a = start(QuesBankDetailActivity.class, i);
        waitFor(() -> "/2".equals(text(a, R.id.tv_allnum)));
        // Lets the fragments settle before the first one is taken from the fragment manager.
        runFor(300);
        QuesBankFragment first = (QuesBankFragment) a.getSupportFragmentManager().getFragments().get(0);
        ListView options = first.getView().findViewById(R.id.lv_answer);
        // Clicks option 0 through the ListView's item-click path, which the test relies on to
        // record the choice; the saved answer is A.
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);   // A

        // Leaving through the back icon sends the answers. The screen finishes at once and the new
        // row arrives later, so it is polled.
        a.findViewById(R.id.iv_base_back).performClick();
        assertTrue(a.isFinishing());
        waitFor(() -> server.store.where("qbAnswers", "userID", 1L).size() == before + 1);
        // The new row is read at index before, the one past those counted at the start, and must
        // belong to question 301.
        Map<String, Object> saved = server.store.where("qbAnswers", "userID", 1L).get(before);
        assertEquals(301L, ((Number) saved.get("questionID")).longValue());
        assertEquals("A", saved.get("answer"));
    }
}
