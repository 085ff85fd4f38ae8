/*
 * Shows a web questionnaire in a WebView and lets the page's script call back into the app through
 * a bridge named "cei". The questionnaire ID and the title come from the launching intent. Each
 * page start records its address, so the bridge can refuse user data to pages that are not on the
 * portal host. The page's close call passes the "i" extra on to CertificateActivity and ends this
 * screen.
 */
package cn.net.welnotro.bean.fourfrag.certificate;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.certificate.CertificateActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.util.SPManager;

import com.google.gson.Gson;

public class InvestigationActivity extends BaseActivity {

    private static final String PORTAL_URL = "https://www.learning-portal.example";

    private WebView webView;
    private TextView titleTv;
    /**
     * The WebViewClient writes this on the UI thread and bridge calls read it on a separate
     * thread, so volatile makes the latest page address visible to them.
     */
    private volatile String currentUrl;

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        webView = findViewById(R.id.wv);
    }

    @Override
    protected void initOnclick() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_investigation;
    }

    @Override
    protected void initData() {
        titleTv.setText(getIntent().getStringExtra("name"));
        // Remote debugging of web contents is turned on only when the API level allows it and the
        // app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true); // 出现缩放工具
        webSettings.setUseWideViewPort(true);//基本广角窗口显示
        webSettings.setLoadWithOverviewMode(true);//自适应屏幕
        webSettings.setAppCacheEnabled(false);//不使用应用缓存
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded when each page starts, so once a navigation begins the bridge judges
                // the new address and not the previous one.
                currentUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
        // A missing "id" extra falls back to 0, so the page is then asked for questionnaire 0.
        webView.loadUrl(PORTAL_URL + "/assessM?questionnaireID=" + getIntent().getIntExtra("id", 0));
        webView.addJavascriptInterface(this, "cei");
    }

    /**
     * Returns the stored UserBean as JSON, or null when the current page fails the portal check;
     * if the stored object comes back null, Gson writes the text "null".
     */
    @JavascriptInterface
    public String zhougongjin() {
        if (!isPortalPage()) {
            return null;
        }
        UserBean user = SPManager.getInstance(this).getObject("userBean", UserBean.class);
        Gson gson = new Gson();
        String json = gson.toJson(user);
        return json;
    }

    /**
     * Reads the volatile field once, so the null check and the parse use the same value. Only an
     * https address whose host matches the portal host, ignoring case, passes; an http page on
     * that host fails, and so does an https page on another host.
     */
    private boolean isPortalPage() {
        String url = currentUrl;
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = Uri.parse(PORTAL_URL).getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null && host.equalsIgnoreCase(uri.getHost());
    }

    /**
     * Called from page script: forwards the "i" extra unchanged, or null if it is absent, then
     * finishes this activity so that Back does not return to the questionnaire.
     */
    @JavascriptInterface
    public void androidclose() {
        Intent intent = new Intent(this, CertificateActivity.class);
        intent.putExtra("i", getIntent().getStringExtra("i"));
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStop() {
        // Clears the WebView cache, disk files included, each time the screen stops.
        super.onStop();
        webView.clearCache(true);
    }
}
