/*
 * Stand-in for com.tencent.smtt.sdk.QbSdk of Tencent's TBS (X5 WebView) SDK. The served jar
 * (com.tencent.tbs:tbssdk) cannot do its job here: the X5 core is a native engine that the SDK
 * downloads from Tencent's servers at run time (it calls out to them as soon as it starts). A plain
 * stand-in: no core is ever loaded, so pages show in the system WebView, as the SDK itself does when
 * its core is missing.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class QbSdk {

    private static boolean sDownloadWithoutWifi;
    private static final Map<String, Object> sSettings = new HashMap<>();

    private QbSdk() {
    }

    /** Kept: whether the core may be downloaded without Wi-Fi (no core is ever downloaded here). */
    public static void setDownloadWithoutWifi(boolean allow) {
        sDownloadWithoutWifi = allow;
    }

    /** Reports, on the main thread, that the core is ready and that the X5 view is not: pages use the system WebView. */
    public static void initX5Environment(Context context, final PreInitCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            }
        });
    }

    /** Kept: the SDK's settings (class loading of the core). */
    public static void initTbsSettings(Map<String, Object> settings) {
        sSettings.putAll(settings);
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        /** true when the X5 view loaded, false when the system WebView is used. */
        void onViewInitFinished(boolean isX5);
    }
}
