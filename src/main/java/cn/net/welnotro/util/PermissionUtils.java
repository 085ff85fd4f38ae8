/*
 * Checks and requests Android runtime permissions for a set of permission names.
 */
package cn.net.welnotro.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限：检查一组权限、申请一组权限（结果回到 Activity 的 onRequestPermissionsResult）。
 */
public class PermissionUtils {

    /**
     * 组里每个权限都已授予时返回 true。
     */
    public static boolean checkPermissionsGroup(Activity activity, String[] permissions) {
        // Stops at the first permission not granted. An empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns at once; the user's answer arrives later in the Activity's
     * onRequestPermissionsResult with this requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
