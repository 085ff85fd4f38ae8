package cn.net.welnotro.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.stubserver.StubServer;
import cn.net.welnotro.util.Constants;
import cn.net.welnotro.util.SPManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the start command (build/start.sh), not a test: kept out of the normal test
 * run (surefire exclude in pom.xml), run by -Dtest=cn.net.welnotro.start.StartRunner.
 *
 * Starts the stand-in server, launches the manifest's LAUNCHER activity, lets each screen it opens
 * come up in turn (splash, then privacy on a first start or the advert on a later one, then
 * MainActivity), and for the screen in front prints its visible texts and writes a PNG of it.
 * Each run is a fresh install. System property start.screen: empty = a first start; home, vip,
 * learn or me = a later start (consent given at an earlier run, kept as the app keeps it) that
 * ends on MainActivity with that tab. start.out: the folder for screen.txt and the PNG (without
 * it the runner does nothing).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class StartRunner {

    private static final Map<String, Integer> TABS = Map.of(
            "home", R.id.rb_one, "vip", R.id.rb_two, "learn", R.id.rb_three, "me", R.id.rb_four);

    private final StringBuilder report = new StringBuilder();

    @Test
    public void start() throws Exception {
        // only when the start command asks for it (a -Dtest= run of the tests skips it)
        Assume.assumeTrue(System.getProperty("start.out") != null);
        String screen = System.getProperty("start.screen", "");
        File out = new File(System.getProperty("start.out"));
        if (!screen.isEmpty() && !TABS.containsKey(screen)) {
            throw new IllegalArgumentException("screen must be one of home, vip, learn, me: " + screen);
        }
        StubServer server = new StubServer(System.getProperty("user.dir") + "/stubs/server/data.json").start(0, 0);
        System.setProperty("welnotro.http", server.httpBase());
        System.setProperty("welnotro.ws", server.socketBase());
        Application app = RuntimeEnvironment.getApplication();
        if (!screen.isEmpty()) {
            // An earlier run gave consent (PrivacyAgreementActivity / LeadFragment) and reached
            // MainActivity (which keeps that its first-start guide was shown).
            SPManager sp = SPManager.getInstance(app);
            sp.setIntValue(Constants.SP_IS_FIRST_START, Constants.START_TAG);
            sp.setIntValue(Constants.SP_IS_FIRST_STARTS, Constants.START_TAG);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> front = open(launch);
        // each screen comes up; the one that opens nothing more within 8 s is in front
        for (Intent next = nextScreen(app); next != null; next = nextScreen(app)) {
            ActivityController<? extends Activity> c = open(next);
            if (front.get().isFinishing()) {
                front.pause().stop().destroy();
            } else {
                front.pause().stop();
            }
            front = c;
        }
        if (!screen.isEmpty()) {
            front.get().findViewById(TABS.get(screen)).performClick();
            run(Duration.ofSeconds(3));
        }
        Activity a = front.get();
        View root = a.getWindow().getDecorView();
        report.append("Screen in front: ").append(a.getClass().getName()).append('\n');
        texts(root);
        out.mkdirs();
        File png = new File(out, (screen.isEmpty() ? "first-start" : screen) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream o = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        report.append("PNG: ").append(png.getAbsolutePath()).append('\n');
        System.out.print(report);
        Files.write(new File(out, "screen.txt").toPath(), report.toString().getBytes(StandardCharsets.UTF_8));
        server.stop();
    }

    private ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        report.append("Opened: ").append(intent.getComponent().getShortClassName()).append('\n');
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Runs the app for up to 8 s of its clock; the last screen of this app it started, or null. */
    private Intent nextScreen(Application app) {
        for (int i = 0; i < 80; i++) {
            run(Duration.ofMillis(100));
            Intent found = null;
            for (Intent next = shadowOf(app).getNextStartedActivity(); next != null; next = shadowOf(app).getNextStartedActivity()) {
                if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                    found = next;
                } else {
                    report.append("Handed outside the app: ").append(next).append('\n');
                }
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the app's clock run on, with real time for the network answers to arrive. */
    private static void run(Duration d) {
        for (long t = 0; t < d.toMillis(); t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts a person sees on the screen, in the order of the view tree. */
    private void texts(View v) {
        Rect r = new Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(r)) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                t = "[" + ((EditText) v).getHint() + "]";
            }
            if (t.length() > 0) {
                report.append("  ").append(t.toString().replace('\n', ' ')).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
