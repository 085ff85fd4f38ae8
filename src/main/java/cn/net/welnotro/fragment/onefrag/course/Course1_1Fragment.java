/*
 * Renders a product's HTML introduction in a WebView and lets the page open the course detail
 * screen. setProductBean must be called before initData, which passes getWebIntroduce() to
 * initWebView. The bean lives only in a field, so a fragment that the system recreates without
 * that call has a null bean. initWebView enables JavaScript, registers the AndroidJavaScript
 * bridge under the name "android", and loads the HTML with an image-width style prepended.
 */
package cn.net.welnotro.fragment.onefrag.course;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;

public class Course1_1Fragment extends BaseFragment {
    private ProductBean mProductBean;
    private WebView webView;

    public ProductBean getProductBean() {
        return mProductBean;
    }

    /**
     * Returns this so the setter can be chained onto the constructor.
     */
    public Course1_1Fragment setProductBean(ProductBean productBean) {
        mProductBean = productBean;
        return this;
    }

    @Override
    protected void initView() {
        webView = bindView(R.id.web_course);
    }

    @Override
    protected void initData() {
        initWebView(getProductBean().getWebIntroduce());
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int setLayout() {
        return R.layout.frag_course1_1;
    }

    public void initWebView(String webUrl) {
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setLoadWithOverviewMode(true); // 设置显示比例
        webView.setVerticalScrollBarEnabled(false); // 禁止垂直滚动条显示
        webView.setHorizontalScrollBarEnabled(false); // 禁止水平滚动条显示
        // 需要设置WebSettings.setUseWideViewPort(true)
        // 否则宽高的百分比会解析出来是全屏，而不是实际的大小
        webView.getSettings().setUseWideViewPort(true);
        mWebSettings.setTextSize(WebSettings.TextSize.NORMAL);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Page scripts reach the bridge as window.android, and only methods marked
        // @JavascriptInterface can be called from JavaScript.
        webView.addJavascriptInterface(new AndroidJavaScript(getActivity()), "android");
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The prepended style makes every img fill the view width, so pictures in the introduction
        // stay inside the single-column layout.
        webUrl = "</Div><head><style>img{ width:100% !important;}</style></head>" + webUrl;
        // 加载HTML内容,图片宽度适配屏幕
        webView.loadDataWithBaseURL(null, webUrl, "text/html", "utf-8", null);
    }

    //JS交互，网页通过该接口跳转到课程详情页面
    private class AndroidJavaScript {
        Context mContxt;

        public AndroidJavaScript(Context mContxt) {
            this.mContxt = mContxt;
        }

        @JavascriptInterface
        public void returnAndroid(String data) {
            // Empty strings from the page are ignored; any other value is shown as a toast and
            // passed as the "name" extra to CourseDetailActivity.
            if (!data.isEmpty() && !data.equals("")) {
                Toast.makeText(getContext(), data, Toast.LENGTH_SHORT).show();

                //跳转到课程详情页面
                Intent intent = new Intent(getContext(), CourseDetailActivity.class);
                intent.putExtra("name", data);
                startActivity(intent);
            }
        }
    }
}
