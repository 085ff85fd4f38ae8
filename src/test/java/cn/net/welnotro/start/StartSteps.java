package cn.net.welnotro.start;

import android.widget.TextView;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.R;
import cn.net.welnotro.activity.splash.AdvertisementActivity;
import cn.net.welnotro.util.Constants;
import cn.net.welnotro.util.SPManager;

import org.robolectric.RuntimeEnvironment;

/** Steps of the start path shared by its tests. */
abstract class StartSteps extends AppTestBase {

    /** Consent was given at an earlier run, kept as PrivacyAgreementActivity keeps it. */
    static void consentGivenBefore() {
        SPManager.getInstance(RuntimeEnvironment.getApplication()).setIntValue(Constants.SP_IS_FIRST_START, Constants.START_TAG);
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
