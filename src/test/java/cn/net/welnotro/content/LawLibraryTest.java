/*
 * Drives the law-library screens end to end under Robolectric: each test opens activities from the
 * home or "me" screen, taps views, and polls with waitFor until the asynchronous server answers
 * appear in views, toasts or the server's store. The library helper opens the document list and
 * waits for its three seeded rows. The document helper then opens one row and waits for its unlock
 * label, so every test starts from a loaded screen. Membership tests write user fields into
 * server.store before login, so the app reads them on its first requests. Coin balances are read
 * back from the users table to check what an unlock spent.
 */
package cn.net.welnotro.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.fourfrag.ghk.MyGHKActivity;
import cn.net.welnotro.activity.fourfrag.ghk.MyGHKSCActivity;
import cn.net.welnotro.activity.fourfrag.ghk.VipNoteActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKCoinsActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKCompilationActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKCompilationDetailActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKHJWebActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKLibraryActivity;
import cn.net.welnotro.activity.onefrag.ghk.GHKWKWebActivity;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** H24 (documents), H25 (compilations), M30 (my law-library records and collections). */
public class LawLibraryTest extends ContentTestBase {

    /**
     * Reads a user's coin balance straight from the store. The value is cast through Number, so
     * the check works whether the store holds an Integer or a Long.
     */
    private static long coins(long userID) {
        return ((Number) server.store.find("users", "userID", userID).get("residueNumber")).longValue();
    }

    /**
     * The tv_three unlock label gets text only after the document's detail has arrived, so waiting
     * for it lets callers read the label without racing the load.
     */
    private static GHKWKWebActivity document(GHKLibraryActivity lib, int position) {
        RecyclerView rv = lib.findViewById(R.id.recycler_view_data);
        GHKWKWebActivity doc = open(lib, row(rv, position), GHKWKWebActivity.class);
        waitFor(() -> !screenText(doc, R.id.tv_three).isEmpty());
        return doc;
    }

    /**
     * Waits for exactly three rows, the seeded law count. A test that adds laws cannot use this
     * helper and opens the list itself.
     */
    private static GHKLibraryActivity library() {
        GHKLibraryActivity lib = open(home(), R.id.tv_homeindex7, GHKLibraryActivity.class);
        RecyclerView rv = lib.findViewById(R.id.recycler_view_data);
        waitFor(() -> count(rv) == 3);
        return lib;
    }

    /** H24: a locked document: collect it, unlock it with coins (the balance falls), download it. */
    @Test
    public void unlockCollectAndDownloadADocument() {
        login("13800000001", "123456");
        GHKLibraryActivity lib = library();
        TabLayout series = lib.findViewById(R.id.tab_one);
        assertEquals(3, series.getTabCount());
        // settle() lets pending work finish before tab_two is read.
        settle();
        assertEquals(1, ((TabLayout) lib.findViewById(R.id.tab_two)).getTabCount());
        assertEquals("建设项目环评报告编制要点", text(row((RecyclerView) lib.findViewById(R.id.recycler_view_data), 0), R.id.tv_one));

        // Row 0 is a locked document priced at 20 coins, and user 1 starts with 40.
        GHKWKWebActivity doc = document(lib, 0);
        assertEquals("20枚西尔币解锁", screenText(doc, R.id.tv_three));
        assertEquals(View.VISIBLE, doc.findViewById(R.id.ll_bg).getVisibility());
        assertEquals(View.GONE, doc.findViewById(R.id.pdf).getVisibility());
        // Collecting is proven in the store, by a lawCollects row for lawID 11, rather than by the
        // icon.
        doc.findViewById(R.id.iv_sc).performClick();
        waitFor(() -> server.store.find("lawCollects", "lawID", 11) != null);

        // tv_four spends the coins: 40 − 20 leaves the 20 asserted below, and the pdf view
        // replaces the locked ll_bg overlay.
        doc.findViewById(R.id.tv_four).performClick();
        waitFor(() -> "解锁成功".equals(latestToast()));
        assertEquals(20, coins(1));
        assertEquals(View.VISIBLE, doc.findViewById(R.id.pdf).getVisibility());
        // The pdf view must hold this document's file URL on the test server, built from httpBase
        // and lawID 11.
        assertTrue(byText(doc.findViewById(R.id.pdf), server.httpBase() + "/law/file?lawID=11") != null);

        // Storage permissions are granted before the download, so the download runs instead of
        // stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        doc.findViewById(R.id.iv_right).performClick();
        doc.findViewById(R.id.tv_dl).performClick();
        waitFor(() -> "下载成功".equals(latestToast()));
        // The file is saved under the public Download folder, named after the document title with
        // a .pdf suffix.
        File file = new File(Environment.getExternalStorageDirectory(), "Download/建设项目环评报告编制要点.pdf");
        assertTrue(file.length() > 0);
    }

    /** H24: too few coins: the server refuses, the document stays locked and recharge is offered. */
    @Test
    public void tooFewCoinsKeepTheDocumentLocked() {
        // User 2's balance is below the 60 coins that row 2 costs.
        login("13800000002", "123456");
        GHKWKWebActivity doc = document(library(), 2);
        assertEquals("60枚西尔币解锁", screenText(doc, R.id.tv_three));
        doc.findViewById(R.id.tv_four).performClick();
        waitFor(() -> "解锁失败！西尔币或次数不足！".equals(latestToast()));
        assertEquals(View.VISIBLE, doc.findViewById(R.id.ll_cz).getVisibility());
        assertEquals(View.VISIBLE, doc.findViewById(R.id.ll_bg).getVisibility());
        // No lawConsumes row exists for user 2, so a refused unlock leaves no record on the
        // server.
        assertTrue(server.store.where("lawConsumes", "userID", 2).isEmpty());
        // open() asserts that the recharge button leads to the coins screen.
        open(doc, R.id.tv_cz2, GHKCoinsActivity.class);
    }

    /** H25: search compilations, a locked one refuses its items, unlocked by coins it opens them. */
    @Test
    public void browseAndUnlockACompilation() {
        login("13800000001", "123456");
        GHKCompilationActivity list = open(home(), R.id.tv_homeindex8, GHKCompilationActivity.class);
        ListView lv = list.findViewById(R.id.lv_comp);
        // One compilation is seeded. The first search term matches none, and the second matches it
        // again, so the search filters rather than only reloading.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        ((EditText) list.findViewById(R.id.et_text)).setText("执法");
        list.findViewById(R.id.tv_search).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 0);
        ((EditText) list.findViewById(R.id.et_text)).setText("环评");
        list.findViewById(R.id.tv_search).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 1);

        tapItem(lv, 0);
        GHKCompilationDetailActivity c = follow(list, GHKCompilationDetailActivity.class);
        ListView items = c.findViewById(R.id.lv_num);
        // The item count and the unlock label arrive in separate answers, so both are awaited
        // together.
        waitFor(() -> items.getAdapter().getCount() == 2 && !screenText(c, R.id.tv_three).isEmpty());
        assertEquals("30枚西尔币解锁", screenText(c, R.id.tv_three));
        // While locked, an item tap is refused with a toast.
        tapItem(items, 0);
        assertEquals("请先去解锁", latestToast());
        c.findViewById(R.id.iv_sc).performClick();
        waitFor(() -> server.store.find("lawCollects", "compilationID", 1) != null);
        // This unlock costs 30 coins: 40 − 30 leaves the 10 asserted next.
        c.findViewById(R.id.tv_four).performClick();
        waitFor(() -> "解锁成功".equals(latestToast()));
        assertEquals(10, coins(1));
        // Once unlocked, item 1 opens the PDF of lawID 13.
        tapItem(items, 1);
        GHKHJWebActivity pdf = follow(c, GHKHJWebActivity.class);
        waitFor(() -> byText(pdf.findViewById(R.id.pdf), server.httpBase() + "/law/file?lawID=13") != null);
    }

    /** M30: my unlock records by kind, my collections (one removed), my membership history. */
    @Test
    public void myRecordsCollectionsAndMemberships() {
        // a user whose law-library membership was paid before (no payment here can grant it)
        Map<String, Object> u = server.store.find("users", "userID", 1);
        // These fields are written into the user's store row before login, so the "me" screen and
        // the membership list see a paid member.
        u.put("lawIsMember", 1L);
        u.put("lawIsExpired", 1L);
        u.put("lawMembershipName", "年度会员");
        u.put("lawStartTime", "2024-01-01");
        u.put("lawValidTime", "2099-01-01");
        Map<String, Object> paid = new java.util.LinkedHashMap<>();
        paid.put("userID", 1L);
        paid.put("membershipName", "年度会员");
        paid.put("payDate", "2024-01-01 09:00:00");
        paid.put("startTime", "2024-01-01");
        paid.put("validTime", "2099-01-01");
        server.store.table("membershipRecords").add(paid);
        login("13800000001", "123456");
        // Two collections are seeded: a document (lawType 2) and a compilation (lawType 3). The
        // second is copied from the first with lawID swapped for compilationID.
        Map<String, Object> collect = new java.util.LinkedHashMap<>();
        collect.put("userID", 1L);
        collect.put("lawID", 11L);
        collect.put("lawType", 2L);
        collect.put("isValid", 1L);
        collect.put("createTime", "2024-04-03 10:00:00");
        server.store.insert("lawCollects", collect, "collectID");
        Map<String, Object> set = new java.util.LinkedHashMap<>(collect);
        set.remove("lawID");
        set.put("compilationID", 1L);
        set.put("lawType", 3L);
        server.store.insert("lawCollects", set, "collectID");
        MainActivity me = me();

        MyGHKActivity records = open(me, R.id.tv_ghk, MyGHKActivity.class);
        ListView lv = records.findViewById(R.id.lv_num);
        // One unlock record of the first kind exists. tv_three switches to a kind with none, and
        // tv_one switches back.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals("行政处罚决定书范本", text(row(lv, 0), R.id.tv_one));
        records.findViewById(R.id.tv_three).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 0);
        records.findViewById(R.id.tv_one).performClick();
        waitFor(() -> lv.getAdapter().getCount() == 1);
        tapItem(lv, 0);
        // A tapped record passes its law ID (12) as the "id" extra.
        assertEquals(12, nextStarted(records).getIntExtra("id", 0));

        MyGHKSCActivity mine = open(me, R.id.tv_ghksc, MyGHKSCActivity.class);
        ListView docs = mine.findViewById(R.id.lv_wk);
        waitFor(() -> docs.getAdapter().getCount() == 1);
        // tv_five removes the document collection, and the store confirms that no lawType 2 row is
        // left for user 1.
        row(docs, 0).findViewById(R.id.tv_five).performClick();
        waitFor(() -> docs.getAdapter().getCount() == 0);
        assertTrue(server.store.where("lawCollects", "userID", 1, "lawType", 2).isEmpty());
        ListView sets = mine.findViewById(R.id.lv_hj);
        // tv_two switches to the compilation list, which still holds the seeded set.
        mine.findViewById(R.id.tv_two).performClick();
        waitFor(() -> sets.getAdapter().getCount() == 1);
        assertEquals("环评文库合辑", text(row(sets, 0), R.id.tv_one));

        // ll_time shows only because lawIsMember was seeded above.
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_time).getVisibility());
        VipNoteActivity vip = open(me, R.id.ll_time, VipNoteActivity.class);
        ListView notes = vip.findViewById(R.id.lv_list);
        waitFor(() -> notes.getAdapter().getCount() == 1);
        assertEquals("年度会员", text(row(notes, 0), R.id.tv_two));
        // tv_two switches the membership history to a list holding a quarterly record with its own
        // validity range.
        vip.findViewById(R.id.tv_two).performClick();
        waitFor(() -> notes.getAdapter().getCount() == 1 && "季度会员".equals(text(row(notes, 0), R.id.tv_two)));
        assertEquals("有效期：2023-01-05—2023-04-05", text(row(notes, 0), R.id.tv_four));
    }

    /** A quarterly member unlocks documents with the weekly quota (no coins), then is stopped at 0; compilations by the monthly one. */
    @Test
    public void membersUnlockByQuotaUntilItIsUsedUp() {
        // a user whose quarterly membership was paid before (no payment here can grant it)
        Map<String, Object> u = server.store.find("users", "userID", 1);
        // The quotas are one weekly document unlock left and no monthly compilation unlock.
        u.put("lawIsMember", 1L);
        u.put("lawIsExpired", 1L);
        u.put("lawMembershipName", "季度会员");
        u.put("weekCount", 1L);
        u.put("monthCount", 0L);
        login("13800000001", "123456");
        GHKLibraryActivity lib = library();
        GHKWKWebActivity first = document(lib, 0);
        assertEquals("每周解锁剩余1次", screenText(first, R.id.tv_three));
        first.findViewById(R.id.tv_four).performClick();
        waitFor(() -> "解锁成功".equals(latestToast()));
        // The balance stays at 40 because the weekly quota, not coins, paid for the unlock.
        assertEquals(40, coins(1));
        // u is the same map the store holds, so the server's decrement from 1 to 0 shows here
        // directly.
        assertEquals(0L, u.get("weekCount"));

        GHKWKWebActivity second = document(lib, 2);
        assertEquals("每周解锁剩余0次", screenText(second, R.id.tv_three));
        // With the quota at 0, the refusal toast is asserted right after the click, with no wait.
        second.findViewById(R.id.tv_four).performClick();
        assertEquals("本周剩余解锁次数0", latestToast());
        settle();
        // After settle(), the consume count is two, which includes the unlock just made.
        assertEquals(2, server.store.where("lawConsumes", "userID", 1).size());

        // The compilation detail is started directly with id 1, skipping the list.
        GHKCompilationDetailActivity c = start(GHKCompilationDetailActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), GHKCompilationDetailActivity.class).putExtra("id", 1));
        waitFor(() -> "每月解锁剩余0次".equals(screenText(c, R.id.tv_three)));
        c.findViewById(R.id.tv_four).performClick();
        assertEquals("本月剩余解锁次数为0", latestToast());
    }

    /** A page of the library that the server fails to give is asked for again by the next pull-up. */
    @Test
    public void aFailedPageOfTheLibraryLoadsOnTheNextPullUp() {
        // Eight copies of law 11 are added with lawID removed, so insert gives each a new ID: 3 +
        // 8 = 11 laws. The first page shows 10 of them, and the 11th needs a pull-up.
        for (int n = 0; n < 8; n++) {
            Map<String, Object> more = new LinkedHashMap<>(record("laws", "lawID", 11));
            more.remove("lawID");
            server.store.insert("laws", more, "lawID");
        }
        GHKLibraryActivity lib = open(home(), R.id.tv_homeindex7, GHKLibraryActivity.class);
        RecyclerView rv = lib.findViewById(R.id.recycler_view_data);
        waitFor(() -> count(rv) == 10);
        // The list is scrolled to its last row before dragging, so the drag on its parent asks for
        // the next page.
        rv.scrollToPosition(9);
        settle();
        // a record the list endpoint cannot read: it answers with a server error
        server.store.table("laws").add(null);
        drag((View) rv.getParent(), false);
        waitFor(() -> "服务器错误".equals(latestToast()));
        // Once the null row is gone, the same page is asked for again and returns the missing 11th
        // law.
        server.store.table("laws").remove(null);
        drag((View) rv.getParent(), false);
        waitFor(() -> count(rv) == 11);
    }
}
