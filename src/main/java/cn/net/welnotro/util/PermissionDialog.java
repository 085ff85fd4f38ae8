/*
 * Shows a non-cancelable alert explaining that storage access is needed and offering to open this
 * app's page in the system settings. A lazily created shared instance keeps the last built dialog
 * and the Activity it was built for, so repeated calls from the same Activity re-show that one
 * dialog rather than stacking new ones. The builder is still configured on every call, but it only
 * creates a dialog when none exists or the calling Activity has changed.
 */
package cn.net.welnotro.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import cn.net.welnotro.R;

/**
 * 显示应用权限的设置的Dialog
 */
public class PermissionDialog {

    /*单例模式*/
    public static PermissionDialog mInstance;

    /**
     * The dialog last created; it stays bound to openAppDetActivity.
     */
    AlertDialog openAppDetDialog = null;

    /**
     * Activity the current dialog was built with, compared by identity to decide whether the
     * dialog can be reused.
     */
    Activity openAppDetActivity = null;

    public static PermissionDialog getInstance() {
        if (mInstance == null) {
            mInstance = new PermissionDialog();
        }
        return mInstance;
    }

    private PermissionDialog() {

    }

    public void showPermissionDialog(final Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getString(R.string.app_name) + "需要访问 \"外部存储器读写权限\",否则会影响视频下载的功能使用, " +
                "请到 \"应用信息 -> 权限\" 中设置！");
        builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The "package:" URI with this app's package name selects this app's details page
                // rather than a generic settings list.
                intent.setData(Uri.parse("package:" + context.getPackageName()));

                // The settings page opens in its own task, is not kept in history once left, and
                // is hidden from the recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        });
        // Back and outside touches cannot dismiss the dialog, so it closes only through one of its
        // two buttons.
        builder.setCancelable(false);
        // The empty listener still closes the dialog, because dialog buttons dismiss it by default
        // after a click.
        builder.setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // The dialog is reused while calls come from the same Activity; a call from another
        // Activity builds a new dialog bound to that Activity.
        if (openAppDetDialog == null || openAppDetActivity != context) {
            openAppDetDialog = builder.create();
            openAppDetActivity = context;
        }
        // The isShowing check keeps a second call from showing the dialog again while it is
        // already on screen.
        if (openAppDetDialog != null && !openAppDetDialog.isShowing()) {
            openAppDetDialog.show();

        }
    }
}
