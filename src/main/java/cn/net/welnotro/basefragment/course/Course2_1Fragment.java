/*
 * Shows a course's detail: six labelled rows of product facts above a WebView holding the HTML
 * introduction, with the same android JavaScript bridge as Course1_1Fragment. setProductBean
 * stores the bean both in a field and as Gson JSON in the fragment arguments, and initDatas
 * rebuilds the field from that JSON, so the screen is drawn from the serialised copy. The first
 * two rows are hidden when their text is empty; the others fall back to "无" when a value is null.
 */
package cn.net.welnotro.basefragment.course;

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
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;

import com.google.gson.Gson;

/**
 * 课程详情界面
 */
public class Course2_1Fragment extends BaseFragment {

    private WebView webView;
    private ProductBean mProductBean;
    private LinearLayout oneLl, twoLl, threeLl, fourLl, fiveLl, sixLl;
    private TextView oneTv, twoTv, threeTv, fourTv, fiveTv, sixTv;

    public ProductBean getProductBean() {
        return mProductBean;
    }

    /**
     * The JSON copy in the arguments is what initDatas reads, so this must be called before the
     * fragment is shown; returns this for chaining.
     */
    public Course2_1Fragment setProductBean(ProductBean productBean) {
        mProductBean = productBean;
        Bundle bundle = new Bundle();
        bundle.putString("productBean", new Gson().toJson(productBean));
        setArguments(bundle);
        return this;
    }


    @Override
    public int getLayoutId() {
        return R.layout.frag_course2_1;
    }

    @Override
    public void initUI() {
        initViews();
        initDatas();
    }

    /**
     * 绑定控件
     */
    private void initViews() {
        webView = bindView(R.id.web_course);
        oneLl = bindView(R.id.ll_one);
        twoLl = bindView(R.id.ll_two);
        threeLl = bindView(R.id.ll_three);
        fourLl = bindView(R.id.ll_four);
        fiveLl = bindView(R.id.ll_five);
        sixLl = bindView(R.id.ll_six);

        oneTv = bindView(R.id.tv_one);
        twoTv = bindView(R.id.tv_two);
        threeTv = bindView(R.id.tv_three);
        fourTv = bindView(R.id.tv_four);
        fiveTv = bindView(R.id.tv_five);
        sixTv = bindView(R.id.tv_six);
    }

    /**
     * 加载数据
     */
    private void initDatas() {
        // Replaces the field with a copy parsed from the arguments; getArguments is used without a
        // null check, so setProductBean must have run first.
        mProductBean = new Gson().fromJson(getArguments().getString("productBean"), ProductBean.class);
        // TextUtils.isEmpty is true for both null and "", so either hides row one.
        if (!TextUtils.isEmpty(mProductBean.getCharacteristicList())) {
            oneTv.setText(mProductBean.getCharacteristicList());
        } else {
            oneLl.setVisibility(View.GONE);
        }
        // Row two is hidden when the certificate authority is null or empty and shows the value
        // otherwise.
        if (mProductBean.getCertificateAuthority() == null || TextUtils.isEmpty(mProductBean.getCertificateAuthority())) {
            twoLl.setVisibility(View.GONE);
        } else {
            twoTv.setText(mProductBean.getCertificateAuthority() == null ? "无" : mProductBean.getCertificateAuthority());
        }
        threeTv.setText(mProductBean.getInstitutionName() == null ? "无" : mProductBean.getInstitutionName());
        fourTv.setText(mProductBean.getTeachersName() == null ? "无" : mProductBean.getTeachersName());
        // The unit 天 is appended only to a real value, so a duration of 30 reads "30天" while null
        // reads just "无".
        fiveTv.setText(mProductBean.getLearningDuration() == null ? "无" : mProductBean.getLearningDuration() + "天");
        String time2 = mProductBean.getCloseTime() != null ? mProductBean.getCloseTime() : "无";
        // Start and end are joined with a dash; a null close time gives "X—无", where X is the
        // start time.
        sixTv.setText(mProductBean.getStartTime() + "—" + time2);
        // getProductBean returns the bean parsed from the arguments above, not the object
        // originally passed in.
        initWebView(getProductBean().getWebIntroduce());
    }

    public void initWebView(String webIntroduce) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);//取消滚动条
        webView.setHorizontalScrollBarEnabled(false);//取消滚动条
        webView.getSettings().setUseWideViewPort(true);
        //设置字体大小
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        //允许javascript自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持javascript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Page scripts reach AndroidJavaScript as window.android, which needs JavaScript enabled
        // just above.
        webView.addJavascriptInterface(new AndroidJavaScript(getActivity()), "android");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置适应屏幕

        // The prefixed style rule forces every image to full width so pictures fit the
        // single-column layout.
        String head = "</Div><head><style>img{ width:100% !important;}</style></head>";
        String web = head + webIntroduce;
        webView.loadDataWithBaseURL(null, web, "text/html", "utf-8", null);
    }

    private class AndroidJavaScript {
        Context mContxt;

        public AndroidJavaScript(Context mContxt) {
            this.mContxt = mContxt;
        }

        @JavascriptInterface
        public void returnAndroid(String jsonParams) {
            if (!jsonParams.isEmpty() && !jsonParams.equals("")) {
                Toast.makeText(getContext(), jsonParams, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(getContext(), IndexCourseDetailActivity.class);
                intent.putExtra("name",jsonParams);
                startActivity(intent);
            }
        }
    }

}
