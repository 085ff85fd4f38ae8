package cn.net.welnotro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.activity.splash.AdvertisementActivity;
import cn.net.welnotro.activity.splash.SplashActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.fragment.main.OneFragment;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** S2: a later start shows the launch advert: skip it, open its target, or let it run out. */
public class AdvertTest extends StartSteps {

    @Test
    public void laterStartShowsAdvertAndSkipOpensMain() {
        consentGivenBefore();
        SplashActivity splash = start(SplashActivity.class);
        runFor(1500);
        AdvertisementActivity ad = start(AdvertisementActivity.class, started(splash, AdvertisementActivity.class));
        waitForCountdown(ad);
        ad.findViewById(R.id.tv_time).performClick();
        assertTrue(ad.isFinishing());
        MainActivity main = start(MainActivity.class, started(ad, MainActivity.class));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frag_main) instanceof OneFragment);
        // the countdown stopped: it opens no second MainActivity
        runFor(6000);
        assertNull(nextStarted(ad));
    }

    @Test
    public void productAdvertOpensTheProductOverMain() {
        AdvertisementActivity ad = start(AdvertisementActivity.class);
        waitForCountdown(ad);
        ad.findViewById(R.id.iv_adver).performClick();
        waitFor(() -> ad.isFinishing());
        Intent toMain = started(ad, MainActivity.class);
        assertEquals(1, toMain.getIntExtra("type", -1));
        MainActivity main = start(MainActivity.class, toMain);
        CourseBean course = (CourseBean) started(main, CourseDetailActivity.class).getSerializableExtra("courseBean");
        assertEquals(1, course.getProductID());
        assertEquals("大气污染防治技术精讲", course.getProductName());
    }

    @Test
    public void withoutATapTheStartEndsOnMain() {
        // the countdown runs out after 5 s
        AdvertisementActivity ad = start(AdvertisementActivity.class);
        waitForCountdown(ad);
        runFor(3000);
        assertNull(nextStarted(ad));
        runFor(1000);
        started(ad, MainActivity.class);
        // no launch advert on the server (type 0): straight on
        server.store.table("advertisements").removeIf(a -> "launch".equals(a.get("place")));
        AdvertisementActivity none = start(AdvertisementActivity.class);
        waitFor(() -> none.isFinishing());
        started(none, MainActivity.class);
    }

    @Test
    public void skipBeforeTheAnswerOpensMainOnce() {
        // no launch advert on the server (type 0), and its answer comes only after the tap on skip
        server.store.table("advertisements").removeIf(a -> "launch".equals(a.get("place")));
        AdvertisementActivity ad;
        synchronized (server.store) {
            ad = start(AdvertisementActivity.class);
            ad.findViewById(R.id.tv_time).performClick();
        }
        started(ad, MainActivity.class);
        waitFor(() -> !server.answering());
        settle();
        assertNull(nextStarted(ad));
    }

    @Test
    public void linkAdvertOpensTheLinkOverMainAndCloses() {
        Map<String, Object> launch = server.store.find("advertisements", "place", "launch");
        launch.put("type", 1L);
        launch.put("path", "https://www.example.org/news");
        AdvertisementActivity ad = start(AdvertisementActivity.class);
        waitForCountdown(ad);
        ad.findViewById(R.id.iv_adver).performClick();
        // the link is the last screen asked for, the main screen beneath it
        assertEquals("https://www.example.org/news", nextStarted(ad).getDataString());
        started(ad, MainActivity.class);
        // the advert closes: back from the link leads to the main screen, not to a stopped countdown
        assertTrue(ad.isFinishing());
    }

    @Test
    public void backDuringTheCountdownOpensNothingLater() {
        ActivityController<AdvertisementActivity> c = Robolectric.buildActivity(AdvertisementActivity.class).setup();
        AdvertisementActivity ad = c.get();
        waitForCountdown(ad);
        ad.onBackPressed();
        c.pause().stop().destroy();
        runFor(6000);
        assertNull(nextStarted(ad));
    }
}
