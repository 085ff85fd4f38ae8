/*
 * Stand-in for com.tencent.smtt.sdk.WebViewClient of Tencent's TBS (X5 WebView) SDK (see QbSdk).
 */
package com.tencent.smtt.sdk;

public class WebViewClient {

    /** Whether the page's own navigation to the address is taken by the app (true) or loaded (false). */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
