/*
 * Stand-in for com.tencent.liteav.demo.superplayer.helper.PictureInPictureHelper of Tencent's
 * SuperPlayerKit demo module (not served by the registry); plain stand-in. hasPipPermission tells
 * whether the system lets this app use picture-in-picture.
 */
package com.tencent.liteav.demo.superplayer.helper;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class PictureInPictureHelper {

    public static boolean hasPipPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
