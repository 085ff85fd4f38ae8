package cn.net.welnotro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.R;
import cn.net.welnotro.activity.splash.AdvertisementActivity;
import cn.net.welnotro.util.Constants;
import cn.net.welnotro.util.SPManager;

import java.time.Duration;

import org.robolectric.RuntimeEnvironment;

/** Steps of the start path shared by its tests. */
abstract class StartSteps extends AppTestBase {

    /** Consent was given at an earlier run, kept as PrivacyAgreementActivity keeps it. */
    static void consentGivenBefore() {
        SPManager.getInstance(RuntimeEnvironment.getApplication()).setIntValue(Constants.SP_IS_FIRST_START, Constants.START_TAG);
    }

    /** Lets the app's clock run on (delayed posts: the splash wait, the advert countdown). */
    static void runFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The intent of the screen the activity started, checked to be of the given class. */
    static Intent next(Activity a, Class<? extends Activity> cls) {
        Intent i = nextStarted(a);
        assertNotNull("nothing started after " + a.getClass().getSimpleName(), i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Waits until the advert's answer has come and its countdown shows "4S后跳过". */
    static void waitForCountdown(AdvertisementActivity ad) {
        TextView skip = ad.findViewById(R.id.tv_time);
        waitFor(() -> {
            runFor(200);
            return "4S后跳过".contentEquals(skip.getText());
        });
    }
}
