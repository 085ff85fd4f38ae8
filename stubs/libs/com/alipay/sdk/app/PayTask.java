/*
 * Stand-in for com.alipay.sdk.app.PayTask of the Alipay SDK. The registry serves the SDK
 * (com.alipay.sdk:alipaysdk-android), but it cannot pay here: there is no Alipay app and no
 * network (under Robolectric its payV2 answers at once with resultStatus 5000). Plain stand-in:
 * payV2 answers UNPAID, with the result map util.PayResult reads: resultStatus "4000" (订单支付失败),
 * result "" and memo. Nothing is paid, no order changes.
 *
 * FOR TESTS ONLY: answerNextPaidForTest() makes the next payV2 call (that one call) answer paid,
 * resultStatus "9000". Only a test calls it; no setting, start or record of the app does.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PayTask {

    private static final AtomicBoolean PAID_FOR_TEST = new AtomicBoolean();

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payV2 call answers paid ("9000"), later ones unpaid again. */
    public static void answerNextPaidForTest() {
        PAID_FOR_TEST.set(true);
    }

    /** Answers unpaid ("4000"), or paid ("9000") once after answerNextPaidForTest(). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean paid = PAID_FOR_TEST.getAndSet(false);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "4000");
        result.put("result", "");
        result.put("memo", paid ? "" : "订单支付失败");
        return result;
    }
}
