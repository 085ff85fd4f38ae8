/*
 * Tests home-tab content screens opened from MainActivity: news by category with an article and
 * its share sheet, environmental laws with series and category tabs, search and detail, special
 * videos in the Tencent player, paged special topics and the equipment grid. Article and law
 * bodies are read from the HTML the screens load into WebViews, through Robolectric's WebView
 * shadow. Two tests control when server answers are handled, one by polling the server and the
 * main looper, one by holding the server store's lock, to check taps made while data is still on
 * its way.
 */
package cn.net.welnotro.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.onefrag.environment.EnvironmentDetailActivity;
import cn.net.welnotro.activity.onefrag.environment.EnvironmentListActivity;
import cn.net.welnotro.activity.onefrag.information.HotNewsActivity;
import cn.net.welnotro.activity.onefrag.information.NewsDetailActivity;
import cn.net.welnotro.activity.onefrag.special.EquipmentActivity;
import cn.net.welnotro.activity.onefrag.special.FullVideoActivity;
import cn.net.welnotro.activity.onefrag.special.SpecialOneActivity;
import cn.net.welnotro.activity.onefrag.special.SpecialTwoActivity;
import cn.net.welnotro.activity.onefrag.zt.SpecialDetailActivity;
import cn.net.welnotro.activity.onefrag.zt.SpecialTrainingActivity;
import cn.net.welnotro.bean.onefrag.information.HotNewsDetailBean;
import cn.net.welnotro.bean.splash.AdvertisementBean;
import cn.net.welnotro.fragment.main.OneFragment;

import com.google.android.material.tabs.TabLayout;
import com.tencent.liteav.demo.superplayer.SuperPlayerDef;
import com.tencent.liteav.demo.superplayer.SuperPlayerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** H5 (news), H26 (environmental laws), H30 (special videos), H31 (special topics), H32 (testing equipment). */
public class HomeContentTest extends ContentTestBase {

    /**
     * Reads the HTML of the last loadDataWithBaseURL call on that WebView; the shadow gives null
     * before any such call, so callers first wait for a load.
     */
    private static String webText(android.app.Activity a, int id) {
        return shadowOf((WebView) a.findViewById(id)).getLastLoadDataWithBaseURL().data;
    }

    /** Taps a share target of the share sheet shown last; the sheet closes (WeChat itself is outside). */
    private static void share(String target) {
        // Robolectric's latest dialog is used, so the share button tapped just before must be what
        // opened it; byText finds the target's label in the sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        byText(sheet.getWindow().getDecorView(), target).performClick();
        settle();
        assertFalse(sheet.isShowing());
    }

    /** H5: news by category, an article from the server, shared. */
    @Test
    public void readNewsAndShare() {
        // ll_more on home opens the news screen, whose first tab lists three articles.
        HotNewsActivity news = open(home(), R.id.ll_more, HotNewsActivity.class);
        TabLayout tabs = news.findViewById(R.id.tab_hotnews);
        RecyclerView rv = news.findViewById(R.id.rv_hotnews);
        waitFor(() -> count(rv) == 3);
        assertEquals(3, tabs.getTabCount());
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        // Tab 2 narrows the list to one article, whose title is then checked and tapped.
        tabs.getTabAt(2).select();
        waitFor(() -> count(rv) == 1);
        View row = row(rv, 0);
        assertEquals("大气污染防治培训班开班", text(row, R.id.tv_title));
        NewsDetailActivity detail = open(news, row, NewsDetailActivity.class);
        assertEquals("培训动态", screenText(detail, R.id.tv_name));
        // The article body arrives from the server after the screen opens, so the test waits until
        // the WebView has been given data before reading it.
        waitFor(() -> shadowOf((WebView) detail.findViewById(R.id.webView_news)).getLastLoadDataWithBaseURL() != null);
        assertTrue(webText(detail, R.id.webView_news).contains("大气污染防治培训班开班。"));
        detail.findViewById(R.id.iv_right).performClick();
        share("微信好友");
    }

    /**
     * Waits until the server has answered and the answer waits on the main looper, which is not
     * run meanwhile (the screen has not seen it yet).
     */
    private static void awaitAnswerQueued() throws InterruptedException {
        // The whole wait is limited to 15 seconds, after which the assertion fails.
        long end = System.currentTimeMillis() + 15000;
        // The loop ends only when the server has been quiet for five checks in a row, 50 ms apart,
        // and the main looper has a task pending. A check that finds the server answering resets
        // quiet to 0; for example, an answer seen at the third check needs five more quiet checks.
        for (int quiet = 0; quiet < 5 || shadowOf(android.os.Looper.getMainLooper()).isIdle(); Thread.sleep(50)) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            quiet = server.answering() ? 0 : quiet + 1;
        }
    }

    /** H5: a row tapped while another tab's list is still on its way opens the tapped article. */
    @Test
    public void newsRowTappedWhileAnotherTabLoadsOpensThatRow() throws InterruptedException {
        HotNewsActivity news = open(home(), R.id.ll_more, HotNewsActivity.class);
        TabLayout tabs = news.findViewById(R.id.tab_hotnews);
        RecyclerView rv = news.findViewById(R.id.rv_hotnews);
        waitFor(() -> count(rv) == 3 && tabs.getTabCount() == 3);
        View first = row(rv, 0);
        String title = text(first, R.id.tv_title);
        // Selecting tab 2 sends a request, and the first wait leaves its answer queued so the tap
        // below lands on the old list.
        tabs.getTabAt(2).select();
        awaitAnswerQueued();
        // `first` is the row view captured before the tab change, so the tap is made on that row
        // while the new list's answer is still pending.
        first.performClick();
        awaitAnswerQueued();
        Intent next = waitStarted(news, NewsDetailActivity.class);
        // The detail intent must carry the tapped row's title, not the title of whatever row fills
        // that position after the new list lands.
        assertEquals(title, next.getStringExtra("title"));
    }

    /** H26: series and category tabs, a keyword search, a law's metadata and text, shared. */
    @Test
    public void lookUpEnvironmentalLaws() {
        // tv_homeindex5 on home opens the law list, which has three series tabs and three laws.
        EnvironmentListActivity list = open(home(), R.id.tv_homeindex5, EnvironmentListActivity.class);
        TabLayout series = list.findViewById(R.id.tab_one);
        RecyclerView rv = list.findViewById(R.id.recycler_view_data);
        waitFor(() -> series.getTabCount() == 3 && count(rv) == 3);
        TabLayout categories = list.findViewById(R.id.tab_two);
        settle();
        // With the first series selected, the category tabs hold just one tab.
        assertEquals(1, categories.getTabCount());
        series.getTabAt(1).select();
        // Series 1 shows the category tabs and narrows the list to one law.
        waitFor(() -> categories.getVisibility() == View.VISIBLE && count(rv) == 1);
        assertEquals("中华人民共和国环境保护法", text(row(rv, 0), R.id.tv_one));
        categories.getTabAt(1).select();
        // Category 1 replaces that single row with another law.
        waitFor(() -> count(rv) == 1 && "中华人民共和国大气污染防治法".equals(text(row(rv, 0), R.id.tv_one)));

        // The search runs after switching back to series 0, where all three laws are listed.
        series.getTabAt(0).select();
        waitFor(() -> count(rv) == 3);
        EditText search = list.findViewById(R.id.et_search);
        search.setText("排污");
        // The search fires on the keyboard's search action; setting the text alone does not run
        // it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> count(rv) == 1);
        EnvironmentDetailActivity law = open(list, row(rv, 0), EnvironmentDetailActivity.class);
        // The header fields fill in after the detail loads and are read with screenText, which
        // skips views inside ViewPager pages.
        waitFor(() -> "排污许可管理办法".equals(screenText(law, R.id.tv_one)));
        assertEquals("制定机关：生态环境部", screenText(law, R.id.tv_two));
        assertEquals("性质：尚未实施", screenText(law, R.id.tv_three));
        assertEquals("实施日期：2024-07-01", screenText(law, R.id.tv_five));
        assertTrue(webText(law, R.id.web_environment).contains("为了规范排污许可管理"));
        law.findViewById(R.id.iv_right).performClick();
        share("朋友圈");
    }

    /** H26: the law text's script call to open a detail opens one that shows the law, not law 0. */
    @Test
    public void lawScriptOpensADetailOfTheLaw() {
        // The detail is started directly with id 3, the law whose title the script call then
        // passes.
        EnvironmentDetailActivity law = start(EnvironmentDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EnvironmentDetailActivity.class).putExtra("id", 3));
        waitFor(() -> "排污许可管理办法".equals(screenText(law, R.id.tv_one)));
        // The JavaScript interface the WebView registered as "android" is fetched through the
        // shadow, and its returnAndroid method is called by reflection with the law's title, as
        // the page script would call it.
        Object page = shadowOf((WebView) law.findViewById(R.id.web_environment)).getJavascriptInterface("android");
        ReflectionHelpers.callInstanceMethod(page, "returnAndroid", ReflectionHelpers.ClassParameter.from(String.class, "排污许可管理办法"));
        // The detail this call opens must load the same law title.
        EnvironmentDetailActivity next = follow(law, EnvironmentDetailActivity.class);
        waitFor(() -> "排污许可管理办法".equals(screenText(next, R.id.tv_one)));
    }

    /** H30: the 执法大练兵 videos play in the player and go full screen; the other special images open their pages. */
    @Test
    public void watchSpecialVideos() {
        MainActivity home = home();
        SpecialOneActivity one = open(home, R.id.iv_zt1, SpecialOneActivity.class);
        SuperPlayerView player = one.findViewById(R.id.tx_video);
        // Tapping iv_two starts playback in the SuperPlayerView, which is checked to be playing.
        one.findViewById(R.id.iv_two).performClick();
        assertEquals(SuperPlayerDef.PlayerState.PLAYING, player.getPlayerState());
        // The player's 全屏 control opens FullVideoActivity with the video url as an extra, and the
        // player there is also playing.
        FullVideoActivity full = open(one, byText(player, "全屏"), FullVideoActivity.class);
        assertTrue(full.getIntent().getStringExtra("url").contains("540d58bc3171432190c5c4fc74f34dfe"));
        assertEquals(SuperPlayerDef.PlayerState.PLAYING, ((SuperPlayerView) full.findViewById(R.id.tx_video)).getPlayerState());
        // The second special image on the same home screen opens SpecialTwoActivity, whose title
        // is checked.
        SpecialTwoActivity two = open(home, R.id.iv_zt2, SpecialTwoActivity.class);
        assertEquals("尖兵培训", screenText(two, R.id.tv_base_title));
    }

    /** H31: topics with their counts, paging refused past the ends, a topic's items opening articles. */
    @Test
    public void browseSpecialTopics() {
        SpecialTrainingActivity topics = open(home(), R.id.tv_ztmore, SpecialTrainingActivity.class);
        ListView lv = topics.findViewById(R.id.lv_zt);
        // Two topics arrive, all on one page.
        waitFor(() -> lv.getAdapter().getCount() == 2);
        // With a single page, both the previous and the next button are refused with first-page
        // and last-page toasts.
        topics.findViewById(R.id.ll_left).performClick();
        assertEquals("当前已是第一页", latestToast());
        topics.findViewById(R.id.ll_right).performClick();
        assertEquals("当前已是最后一页", latestToast());
        // Jumping with an empty page box, and then with page 2, both give the wrong-page toast,
        // and the list keeps its two topics.
        topics.findViewById(R.id.tv_start).performClick();
        assertEquals("请输入正确页码", latestToast());
        ((EditText) topics.findViewById(R.id.et_num)).setText("2");
        topics.findViewById(R.id.tv_start).performClick();
        assertEquals("请输入正确页码", latestToast());
        assertEquals(2, lv.getAdapter().getCount());

        View first = row(lv, 0);
        // The row text joins the topic's session count, 12, and trainee count, 860.
        assertEquals("参与培训 12 期，总参训人数 860 人", text(first, R.id.tv_text));
        // The row's detail view opens the topic, whose grid lists two items.
        SpecialDetailActivity detail = open(topics, first.findViewById(R.id.tv_detail), SpecialDetailActivity.class);
        GridView grid = detail.findViewById(R.id.gv_zt);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
    }

    /** H31: the next-page button tapped before the topics have come back stays on the one page. */
    @Test
    public void pageOnBeforeTopicsCome() {
        SpecialTrainingActivity topics;
        // Starting the screen and tapping next both happen while the lock is held, so the tap runs
        // before any page count is known.
        synchronized (server.store) { // the server answers once the button has been tapped
            topics = start(SpecialTrainingActivity.class);
            topics.findViewById(R.id.ll_right).performClick();
        }
        // Even then the tap is refused with the last-page toast.
        assertEquals("当前已是最后一页", latestToast());
        ListView lv = topics.findViewById(R.id.lv_zt);
        // Once the lock is released the topics load as usual, two rows.
        waitFor(() -> lv.getAdapter().getCount() == 2);
    }

    /** H32: the equipment grid opens the equipment's article. */
    @Test
    public void seeTestingEquipment() {
        // the home promo image opens this screen when its advert is of type 6
        server.store.find("advertisements", "place", "home").put("type", 6L);
        // Home is built after the advert change, so its advert request sees type 6.
        MainActivity home = home();
        // OneFragment's private dataBean field is read by reflection and waited on until it holds
        // the type 6 advert, before the image is tapped.
        waitFor(() -> ReflectionHelpers.<AdvertisementBean>getField(fragment(home, OneFragment.class, 0), "dataBean").getType() == 6);
        EquipmentActivity eq = open(home, R.id.iv_adver, EquipmentActivity.class);
        GridView grid = eq.findViewById(R.id.gv_equipment);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // The first grid cell's view is clicked as item 0 with id 0, a tap on the only piece of
        // equipment.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent next = waitStarted(eq);
        // The equipment passes its article as a HotNewsDetailBean with pageID 3.
        assertEquals(3, ((HotNewsDetailBean) next.getSerializableExtra("newsDetail")).getPageID());
        // Starting the article with that same intent shows its title in the header once the
        // WebView has been loaded.
        NewsDetailActivity article = start(NewsDetailActivity.class, next);
        waitFor(() -> shadowOf((WebView) article.findViewById(R.id.webView_news)).getLastLoadDataWithBaseURL() != null);
        assertEquals("大气污染防治培训班开班", screenText(article, R.id.tv_headtitle));
    }
}
