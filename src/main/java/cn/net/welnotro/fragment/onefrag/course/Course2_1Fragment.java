/*
 * Shows a product's details as six labelled rows plus an HTML introduction in a WebView with a
 * JavaScript bridge. setProductBean keeps the bean in a field and also stores it as Gson JSON
 * under "productBean" in the arguments. initData rebuilds the bean from that JSON, so the screen
 * is filled from the arguments rather than from the field. Rows one and two are hidden when their
 * text is empty, the other rows fall back to "无" for null values, and the introduction is loaded
 * through initWebView.
 */
package cn.net.welnotro.fragment.onefrag.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;

import com.google.gson.Gson;

public class Course2_1Fragment extends BaseFragment {
    private ProductBean mProductBean;
    private WebView webView;
    private TextView oneTv,twoTv,threeTv,fourTv,fiveTv,sixTv;
    private LinearLayout oneLl,twoLl,threeLl,fourLl,fiveLl,sixLl;

    public ProductBean getProductBean() {
        return mProductBean;
    }

    /**
     * Must be called before the fragment is added, because setArguments cannot replace arguments
     * once the fragment's state has been saved.
     */
    public Course2_1Fragment setProductBean(ProductBean productBean) {
        mProductBean = productBean;
        Bundle bundle = new Bundle();
        bundle.putString("productBean", new Gson().toJson(productBean));
        setArguments(bundle);
        return this;
    }

    @Override
    protected void initView() {
        webView = bindView(R.id.web_course);
        oneLl=bindView(R.id.ll_one);
        twoLl=bindView(R.id.ll_two);
        threeLl=bindView(R.id.ll_three);
        fourLl=bindView(R.id.ll_four);
        fiveLl=bindView(R.id.ll_five);
        sixLl=bindView(R.id.ll_six);
        oneTv=bindView(R.id.tv_one);
        twoTv=bindView(R.id.tv_two);
        threeTv=bindView(R.id.tv_three);
        fourTv=bindView(R.id.tv_four);
        fiveTv=bindView(R.id.tv_five);
        sixTv=bindView(R.id.tv_six);
    }

    @Override
    protected void initData() {
        // The JSON round trip replaces mProductBean with a fresh copy, and getProductBean below
        // returns that copy. If no arguments were set, getArguments returns null and this line
        // throws.
        mProductBean = new Gson().fromJson(getArguments().getString("productBean"), ProductBean.class);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the first row.
        if (!TextUtils.isEmpty(mProductBean.getCharacteristicList())){
            oneTv.setText(mProductBean.getCharacteristicList());
        }else {
            oneLl.setVisibility(View.GONE);
        }
        // A null or empty certificate authority hides the second row.
        if (mProductBean.getCertificateAuthority()==null || TextUtils.isEmpty(mProductBean.getCertificateAuthority())){
            twoLl.setVisibility(View.GONE);
        }else {
            twoTv.setText(mProductBean.getCertificateAuthority()==null?"无":mProductBean.getCertificateAuthority());
        }threeTv.setText(mProductBean.getInstitutionName()==null?"无":mProductBean.getInstitutionName());
        fourTv.setText(mProductBean.getTeachersName()==null?"无":mProductBean.getTeachersName());
        // A duration of 30 shows as "30天", and null shows "无".
        fiveTv.setText(mProductBean.getLearningDuration()==null?"无":mProductBean.getLearningDuration()+"天");
        // Only the close time has a fallback. A null start time is concatenated as the text
        // "null", giving for example "null—无".
        sixTv.setText(mProductBean.getStartTime()+"—"+(mProductBean.getCloseTime()==null?"无":mProductBean.getCloseTime()));
        initWebView(getProductBean().getWebIntroduce());
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int setLayout() {
        return R.layout.frag_course2_1;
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
        // Exposes AndroidJavaScript to page scripts as window.android, and only its
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(new AndroidJavaScript(getActivity()), "android");
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Prepends a style that makes every img fill the view width.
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
            // Empty strings are ignored; other values are shown as a toast and sent as the "name"
            // extra.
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
