/*
 * Shows one answer in detail: the author's head image and nickname, the answer's HTML text in a
 * WebView, and a list of remarks fetched for that answer. initData takes the answer from the
 * launching intent, fills the header, hands the HTML to initWebView, then requests the remarks,
 * whose result goes to the adapter on the main thread. A nested bridge object registered with the
 * WebView can reopen this screen with the same extras plus a "name" string.
 */
package cn.net.welnotro.activity.onefrag.qa;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.qa.SeeCommentAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.qa.QAListBean;
import cn.net.welnotro.bean.onefrag.qa.SeeCommentBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SeeCommentActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private TextView titlesTv;
    private ListView listView;
    private SeeCommentAdapter adapter;
    private ImageView headIv;
    /**
     * The answer shown. It is set once in initData from the Serializable "id" extra, which callers
     * must supply because its getters are used right away.
     */
    private QAListBean.RowsBean.AnswerListBean bean;
    private WebView webView;

    @Override
    protected void initView() {
        backIv = (ImageView) findViewById(R.id.iv_back);
        titleTv = (TextView) findViewById(R.id.tv_title);
        titlesTv = (TextView) findViewById(R.id.tv_see_name);
        listView = (ListView) findViewById(R.id.lv_see);
        headIv = (ImageView) findViewById(R.id.iv_see_head);
        webView = (WebView) findViewById(R.id.wv);
    }

    @Override
    protected void initData() {
        titleTv.setText("评论");
        bean = (QAListBean.RowsBean.AnswerListBean) getIntent().getSerializableExtra("id");
        Glide.with(this).load(bean.getHeadUrl()).into(headIv);
        titlesTv.setText(bean.getNickName());
        initWebView(bean.getAnswerText());
        adapter = new SeeCommentAdapter(this);
        listView.setAdapter(adapter);
        // The answer ID is cast to int for the request, which drops any fraction, so 42.0 is sent
        // as 42. The call runs on the io scheduler and the callback on the main thread, where
        // touching the adapter is allowed.
        RetrofitFactory.getInstence().API()
                .getMyRemark((int) bean.getAnswerID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SeeCommentBean>>() {
                    @Override
                    protected void onSuccess(List<SeeCommentBean> seeCommentBeans) throws Exception {
                        adapter.setList(seeCommentBeans);
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_seecomment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    public void initWebView(String content) {
        //声明WebSettings子类
        WebSettings webSettings = webView.getSettings();
        //设置自适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        //不显示滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        //文字样式
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        //不启用js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(false);
        //以app方式打开网页,点击网页中的链接在app的webview中加载显示
        webView.setWebViewClient(new WebViewClient());
        //添加js交互接口类，并起别名 android
        webView.addJavascriptInterface(new AndroidJavaScript(getApplication()), "android");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The style block sets every image to the full width of the view, so pictures in the
        // answer fit it; the block is put in front of the answer HTML.
        String css = "</Div>" + "<head><style>img{ width:100% !important;}</style></head>";
        String content1 = css + content;
        //加载内容
        webView.loadDataWithBaseURL(null, content1, "text/html", "utf-8", null);
    }

    //继承Object类
    private class AndroidJavaScript {

        Context mContxt;

        public AndroidJavaScript(Context context) {
            mContxt = context;
        }

        //必须写该注解
        @JavascriptInterface
        public void returnAndroid(String str) {
            // For a non-empty string, shows it as a toast and starts a new copy of this screen.
            // For example, "abc" opens another SeeCommentActivity that holds the same answer under
            // "id" plus "abc" under "name".
            if (!str.isEmpty() && !str.equals("")) {
                Toast.makeText(SeeCommentActivity.this.getApplication(), str, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(SeeCommentActivity.this, SeeCommentActivity.class);
                // Copies every extra of the current intent, and that is what carries the answer
                // bean into the new screen.
                intent.putExtras(getIntent());
                intent.putExtra("name", str);
                startActivity(intent);
            }
        }
    }
}
