/*
 * Stand-in for com.baidu.mobstat.StatService (Baidu Mobile Stats). The served jar
 * (com.baidu.mobstat:mtj-sdk 4.0.7.6) cannot be loaded by a JVM: its classes are of class-file
 * version 51 without stack map frames, so Robolectric's JVM rejects StatService with a VerifyError
 * at the first call. A plain stand-in with the one member the app calls: start does nothing;
 * nothing is collected or sent.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    private StatService() {
    }

    /** Starts the statistics of the app: nothing to start here. */
    public static void start(Context context) {
    }
}
