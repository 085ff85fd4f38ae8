/*
 * Shows an agreement screen with a fixed title, using getUpLine's versionInfo to choose between
 * the WebView (for "0") and the scroll view. The WebView is configured and loads a fixed contract
 * page whichever view ends up shown. The request is asynchronous, so the page starts loading
 * before the choice arrives, and until then both views keep their layout visibility.
 */
package cn.net.welnotro.activity.splash;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.splash.UpLineBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class XieYiActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView backIv;
    private ScrollView xieyiSc;
    private WebView xieyiWv;

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        xieyiSc = findViewById(R.id.sc_xieyi);
        xieyiWv = findViewById(R.id.web_xieyi);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_xieyi;
    }

    @Override
    protected void initData() {
        titleTv.setText("隐私协议");
        getHuaWei();
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back)
            finish();
    }

    private void getHuaWei() {
        RetrofitFactory.getInstence().API()
                .getUpLine()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UpLineBean>() {
                    @Override
                    protected void onSuccess(UpLineBean upLineBean) throws Exception {
                        // Exactly "0" shows the web page; any other value shows the scroll view
                        // and hides the WebView.
                        if (upLineBean.getVersionInfo().equals("0")) {
                            xieyiSc.setVisibility(View.GONE);
                            xieyiWv.setVisibility(View.VISIBLE);
                        } else {
                            xieyiSc.setVisibility(View.VISIBLE);
                            xieyiWv.setVisibility(View.GONE);
                        }
                    }

                    // Defers to BaseObserver's handling; on an error code the views keep their
                    // layout visibility.
                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                    }
                }.setToastMsg(false));

        // setWebContentsDebuggingEnabled exists only from API 19 (KITKAT), hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSetting = xieyiWv.getSettings();
        //支持js
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setJavaScriptEnabled(true);
        //缩放代码
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);

        // Wide viewport plus overview mode fit the page's width to the screen when it loads.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // Application cache is off, while DOM storage is on for pages that use localStorage or
        // sessionStorage.
        webSetting.setAppCacheEnabled(false);
        webSetting.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        xieyiWv.setWebViewClient(new WebViewClient());
        xieyiWv.loadUrl("http://www.app.example/contract.html");
    }
}
