/*
 * These tests put a version record into the server's versions table, start MainActivity and wait
 * for the update dialog through ShadowDialog. They then drive that dialog's buttons. Before each
 * start, the tests that press confirm set on the shadow package manager whether the app may
 * request package installs. The last test inserts no version, so it expects no dialog and checks
 * the Set screen's toast instead.
 */
package cn.net.welnotro.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.fourfrag.set.SetActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** S3: MainActivity offers a newer version from the server; the Set screen's check says when there is none. */
public class UpdateTest extends StartSteps {

    /** A version newer than the installed one (versionCode 1 in the manifest). */
    private static void newerVersion(String force, String appUrl) {
        // The record has versionCode "12", which the dialog title must show as "1.2". force "1"
        // gives a forced update with no cancel view, and "0" leaves cancel visible.
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("os", "1");
        v.put("versionCode", "12");
        v.put("forceUpdateVersion", force);
        v.put("versionInfo", "修复若干问题");
        v.put("appUrl", appUrl);
        server.store.insert("versions", v, "versionID");
    }

    private static Dialog updateDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void newerVersionIsOfferedAndRefusingTheInstallPermissionLeaves() {
        // With install requests refused, confirm opens a second dialog. Its negative button must
        // toast and finish MainActivity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(false);
        newerVersion("1", "");
        MainActivity main = start(MainActivity.class);
        Dialog d = updateDialog();
        assertEquals("1.2", ((TextView) d.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("修复若干问题", ((TextView) d.findViewById(R.id.txt_des)).getText().toString());
        // a forced update cannot be closed
        assertEquals(View.GONE, d.findViewById(R.id.txt_cancel).getVisibility());
        d.findViewById(R.id.txt_confirm).performClick();
        // After confirm, the latest dialog is the permission question, no longer the update
        // dialog.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertEquals("您拒绝了权限，应用无法正常使用！", latestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void withTheInstallPermissionTheUpdateDownloadsAndOpensTheInstaller() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // 300 KiB of zeros are put under this name, and the appUrl below fetches it through the
        // server's /files path.
        server.store.files.put("welnotro-12.apk", new byte[300 * 1024]);
        newerVersion("0", server.httpBase() + "/files?name=welnotro-12.apk");
        start(MainActivity.class);
        Dialog d = updateDialog();
        assertEquals(View.VISIBLE, d.findViewById(R.id.txt_cancel).getVisibility());
        d.findViewById(R.id.txt_confirm).performClick();
        assertEquals(View.GONE, d.findViewById(R.id.txt_confirm).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_download).getVisibility());
        ProgressBar bar = d.findViewById(R.id.pb_rate);
        // peekNextStartedActivity does not take the intent off the queue, so
        // getNextStartedActivity below still returns the installer intent. Progress must pass 90
        // first.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null && bar.getProgress() > 90);
        assertTrue(((TextView) d.findViewById(R.id.txt_scale)).getText().toString().startsWith("下载进度："));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aFailedDownloadGivesTheConfirmButtonBack() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setCanRequestPackageInstalls(true);
        // The URL uses an /apk/ path, and no bytes are put in store.files. The test expects the
        // download to fail, toast "下载失败" and give confirm back.
        newerVersion("1", server.httpBase() + "/apk/welnotro-12.apk");
        start(MainActivity.class);
        Dialog d = updateDialog();
        d.findViewById(R.id.txt_confirm).performClick();
        waitFor(() -> "下载失败".equals(latestToast()));
        assertEquals(View.VISIBLE, d.findViewById(R.id.txt_confirm).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.ll_download).getVisibility());
    }

    @Test
    public void anUpToDateAppIsToldSo() {
        start(MainActivity.class);
        settle();
        // No version was inserted, so after settling no update dialog may exist.
        assertNull(ShadowDialog.getLatestDialog());
        SetActivity set = start(SetActivity.class);
        set.findViewById(R.id.rl_update).performClick();
        waitFor(() -> "当前已是最新版本".equals(latestToast()));
    }
}
