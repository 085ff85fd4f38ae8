/*
 * Hosts a questionnaire page in a WebView. The page address is a fixed base URL plus the "id"
 * extra (0 if absent), and the title comes from the "name" extra. Links to the same scheme and
 * host stay in the WebView; every other link goes to the system as a view intent. Pages get a
 * JavaScript object named "cei": its zhougongjin returns the stored user as JSON, and its
 * androidclose opens CertificateActivity and closes this screen. The WebView cache is cleared
 * whenever the activity stops.
 */
package cn.net.welnotro.baseactivity.meactivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.controller.SPManager;
import cn.net.welnotro.newactivity.certificate.CertificateActivity;

import com.google.gson.Gson;

public class InvestigationActivity extends BaseActivity {
    private static final String INVESTIGATION_URL = "https://www.learning-portal.example/assessM?questionnaireID=";
    private WebView webView;
    @Override
    protected void initView() {
        super.initView();
        webView = findViewById(R.id.wv);

    }
    @Override
    protected void initData() {
        super.initData();
        setTitleName(getIntent().getStringExtra("name"));
        // Remote inspection of this WebView is turned on only in debuggable builds, from API 19
        // (where setWebContentsDebuggingEnabled exists).
        if (Build.VERSION.SDK_INT >= 19
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings settings = webView.getSettings();
        // 让JavaScript自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 启用JavaScript
        settings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        // 使用宽视口
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);//自适应屏幕
        settings.setAppCacheEnabled(false);
        settings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                if (isPortalUrl(uri)) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
        webView.loadUrl(INVESTIGATION_URL + getIntent().getIntExtra("id",0));
        webView.addJavascriptInterface(this, "cei");
    }
    /**
     * Compares scheme and host only, ignoring case, so any path or query on the portal host
     * counts. A different scheme, such as http instead of https, or a different subdomain counts
     * as external. For a URI with no scheme, equalsIgnoreCase(null) returns false.
     */
    private static boolean isPortalUrl(Uri uri) {
        Uri portal = Uri.parse(INVESTIGATION_URL);
        return uri != null
                && portal.getScheme().equalsIgnoreCase(uri.getScheme())
                && portal.getHost().equalsIgnoreCase(uri.getHost());
    }

    @JavascriptInterface
    public String zhougongjin() {
        // Reads the "userBean" object through SPManager and turns it into JSON with Gson; that
        // string is what page scripts receive.
        return new Gson().toJson(SPManager.getInstance(this).getObject("userBean", UserBean.class));
    }
    @JavascriptInterface
    public void androidclose() {

        // Passes the "i" extra on unchanged to the certificate screen. finish then drops this page
        // so back doesn't return to it.
        Intent intent = new Intent(this, CertificateActivity.class);
        intent.putExtra("i",getIntent().getStringExtra("i"));
        startActivity(intent);

        finish();
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passing true clears cached files on disk as well as those in memory.
        webView.clearCache(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_investigation;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
