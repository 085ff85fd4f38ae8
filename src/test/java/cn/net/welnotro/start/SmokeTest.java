package cn.net.welnotro.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.activity.splash.PrivacyAgreementActivity;
import cn.net.welnotro.activity.splash.SplashActivity;

import java.time.Duration;

import org.junit.Test;

public class SmokeTest extends AppTestBase {
    @Test
    public void splashOpensPrivacyOnFirstStart() {
        SplashActivity a = start(SplashActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = nextStarted(a);
        assertEquals(PrivacyAgreementActivity.class.getName(), next.getComponent().getClassName());
    }
}
