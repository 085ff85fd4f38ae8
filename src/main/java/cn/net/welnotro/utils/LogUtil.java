/*
 * Writes error-level messages to logcat under one fixed tag, so they can all be filtered together.
 */
package cn.net.welnotro.utils;

import android.util.Log;

/**
 * 日志(BaseNewObserver 记请求的开始、成功、失败、结束)。
 */
public class LogUtil {

    private static final String TAG = "welnotro";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
