/*
 * Shows one news page in a WebView under the title 资讯详情, with JavaScript, zoom, a wide viewport
 * and DOM storage enabled. onCreate reads the page address from the intent extra "newsUrl", sets
 * up the WebView, and then loads the address through HostSettings.url.
 */
package cn.net.welnotro.activity.onefrag.goods;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseMvpActivity;
import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.util.HostSettings;

public class BookWebActivity extends BaseMvpActivity{

    WebView mWebView;
    private String mUrl;
    @Override
    protected void seTitleView() {
        super.seTitleView();
        setTitleName("资讯详情");
    }

    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("newsUrl");
        mWebView = findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // A plain WebViewClient keeps the links the page follows inside this WebView instead of
        // handing them to a browser app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(HostSettings.url(mUrl));
    }

}
