/*
 * Stand-in for com.tencent.smtt.sdk.WebView of Tencent's TBS (X5 WebView) SDK (see QbSdk): without
 * the X5 core it shows pages in a system WebView it holds, as the SDK does when its core is missing.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.widget.FrameLayout;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebSettingsExtension;

public class WebView extends FrameLayout {

    private final android.webkit.WebView mSystemWebView;
    private final WebSettings mSettings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSystemWebView = new android.webkit.WebView(context);
        addView(mSystemWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSettings = new WebSettings(mSystemWebView.getSettings());
    }

    public WebSettings getSettings() {
        return mSettings;
    }

    /** The X5 settings extension: null, as with the system core. */
    public IX5WebSettingsExtension getSettingsExtension() {
        return null;
    }

    public void setWebViewClient(final WebViewClient client) {
        mSystemWebView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                return client.shouldOverrideUrlLoading(WebView.this, request.getUrl().toString());
            }
        });
    }

    public void loadUrl(String url) {
        mSystemWebView.loadUrl(url);
    }

    public String getUrl() {
        return mSystemWebView.getUrl();
    }

    public void destroy() {
        mSystemWebView.destroy();
    }
}
