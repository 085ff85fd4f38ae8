/*
 * Holds the "resultStatus" and "result" entries of a payment result map.
 */
package cn.net.welnotro.util;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回的结果 Map：resultStatus（"9000" 为支付成功）与 result。
 */
public class PayResult {

    private String resultStatus;
    private String result;

    /**
     * A null map, or missing keys, leaves the fields null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
