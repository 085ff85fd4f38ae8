/*
 * Walks the app's first start under Robolectric: the splash, the privacy consent, three intro
 * pages, the launch advert and the main screen with its guide. Each screen is started from the
 * intent its predecessor asked for, so a wrong next screen fails at that step. The preference
 * flags read through stored show what consent and the guide have recorded. Waits pass through
 * runFor instead of real time. Refusing consent is checked to record nothing, so the next splash
 * asks again.
 */
package cn.net.welnotro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.splash.AdvertisementActivity;
import cn.net.welnotro.activity.splash.LeadActivity;
import cn.net.welnotro.activity.splash.PrivacyAgreementActivity;
import cn.net.welnotro.activity.splash.SplashActivity;
import cn.net.welnotro.activity.splash.XieYiActivity;
import cn.net.welnotro.adapter.splash.LeadAdapter;
import cn.net.welnotro.fragment.main.OneFragment;
import cn.net.welnotro.util.Constants;
import cn.net.welnotro.util.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** S1: the first start asks for consent, shows the intro pages and ends on MainActivity. */
public class FirstStartTest extends StartSteps {

    /**
     * Reads one int flag from the app's preference store; after a refusal the consent flag is
     * expected to read 0 here.
     */
    private static int stored(String key) {
        return SPManager.getInstance(RuntimeEnvironment.getApplication()).getIntValue(key);
    }

    @Test
    public void firstStartEndsOnMainAfterConsentAndIntroPages() {
        SplashActivity splash = start(SplashActivity.class);
        // 1500 ms lets the splash finish and ask for its next screen; every splash in these tests
        // gets the same wait.
        runFor(1500);
        assertTrue(splash.isFinishing());
        PrivacyAgreementActivity privacy = start(PrivacyAgreementActivity.class, started(splash, PrivacyAgreementActivity.class));
        privacy.findViewById(R.id.iv_check).performClick();
        privacy.findViewById(R.id.tv_ysxy_agree).performClick();
        assertEquals(Constants.START_TAG, stored(Constants.SP_IS_FIRST_START));

        LeadActivity lead = start(LeadActivity.class, started(privacy, LeadActivity.class));
        ViewPager pages = lead.findViewById(R.id.vp_lead);
        LeadAdapter adapter = (LeadAdapter) pages.getAdapter();
        assertEquals(3, adapter.getCount());
        // The enter button is hidden on the first page and shown only on the last, index 2 of the
        // 3 pages.
        assertEquals(View.GONE, adapter.getItem(0).getView().findViewById(R.id.tv_frag_lead).getVisibility());
        pages.setCurrentItem(1);
        pages.setCurrentItem(2);
        // The short wait lets the page change settle before the last page's button is looked up
        // and checked.
        runFor(100);
        View enter = adapter.getItem(2).getView().findViewById(R.id.tv_frag_lead);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertTrue(lead.isFinishing());

        AdvertisementActivity ad = start(AdvertisementActivity.class, started(lead, AdvertisementActivity.class));
        waitForCountdown(ad);
        ad.findViewById(R.id.tv_time).performClick();
        MainActivity main = start(MainActivity.class, started(ad, MainActivity.class));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frag_main) instanceof OneFragment);
        // the first MainActivity shows its guide over the home tab; three taps go through it
        View guide = main.findViewById(R.id.rl_ts);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Three taps step through the guide; only after the third is the layer gone and the second
        // first-start flag stored.
        for (int i = 0; i < 3; i++) {
            main.findViewById(R.id.iv_ts).performClick();
        }
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(Constants.START_TAG, stored(Constants.SP_IS_FIRST_STARTS));
    }

    /** The app left while the splash shows: nothing opens meanwhile; back in, the start goes on. */
    @Test
    public void leavingTheSplashOpensNothingUntilItIsBack() {
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
        runFor(1000);
        c.pause().stop();
        // 3000 ms is well past the splash's 1500 ms, so a stopped splash that still moved on would
        // show up as a started screen.
        runFor(3000);
        assertNull(nextStarted(c.get()));
        c.restart().start().resume();
        // Back in the foreground, the splash needs its usual 1500 ms again before it asks for the
        // consent screen.
        runFor(1500);
        started(c.get(), PrivacyAgreementActivity.class);
    }

    @Test
    public void consentNeedsTheTickAndRefusingLeavesTheApp() {
        PrivacyAgreementActivity privacy = start(PrivacyAgreementActivity.class);
        privacy.findViewById(R.id.tv_ysxy_agree).performClick();
        assertEquals("请阅读并同意示例隐私政策", latestToast());
        // a second tap on the box takes the tick away again
        privacy.findViewById(R.id.iv_check).performClick();
        privacy.findViewById(R.id.iv_check).performClick();
        privacy.findViewById(R.id.tv_ysxy_agree).performClick();
        // Two toasts in all: the first tick is taken away, so the second agree tap is refused just
        // like the first.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(privacy.isFinishing());

        privacy.findViewById(R.id.tv_text).performClick();
        XieYiActivity policy = start(XieYiActivity.class, started(privacy, XieYiActivity.class));
        assertEquals("隐私协议", ((TextView) policy.findViewById(R.id.tv_title)).getText().toString());

        privacy.findViewById(R.id.tv_ysxy_noagree).performClick();
        assertTrue(privacy.isFinishing());
        assertNull(nextStarted(privacy));
        // Refusal writes no consent flag, which is why the splash below sends the user to the
        // consent screen once more.
        assertEquals(0, stored(Constants.SP_IS_FIRST_START));
        // so the next start asks again
        SplashActivity splash = start(SplashActivity.class);
        runFor(1500);
        started(splash, PrivacyAgreementActivity.class);
    }
}
