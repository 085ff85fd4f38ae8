/*
 * Configures a Tencent X5 WebView in the two-argument constructor, which the one-argument
 * constructor delegates to, so both paths get the same settings and client.
 */
package cn.net.welnotro.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 腾讯 X5 内核的网页视图:打开 JavaScript 和 DOM 存储,页面里点开的链接留在本视图里打开。
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        this(context, null);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link navigation inside this view
                // rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
