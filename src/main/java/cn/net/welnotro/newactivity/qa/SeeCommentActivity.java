/*
 * Shows one answer above the remarks made on it. The answer arrives as a Serializable
 * AnswerListBean under the "id" extra. It supplies the avatar, the nickname and the HTML answer
 * text shown in a WebView. Its answer ID, narrowed to int, selects which remarks are fetched into
 * the ListView adapter. initWebView configures the WebView and loads the HTML behind a style that
 * widens images to full width. AndroidJavaScript is registered with the WebView as "android"; its
 * returnAndroid method toasts a non-empty string and opens a new copy of this screen with the same
 * extras plus "name".
 */
package cn.net.welnotro.newactivity.qa;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.newadapter.qa.SeeCommentAdapter;
import cn.net.welnotro.newbean.qa.QAListBean;
import cn.net.welnotro.newbean.qa.SeeCommentBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.bumptech.glide.Glide;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SeeCommentActivity extends BaseActivity {



    private TextView titleTv;
    private ListView listView;
    private ImageView headIv;
    private WebView webView;
    /**
     * Read once in initData; it must be present, since its getters are called right away.
     */
    private QAListBean.RowsBean.AnswerListBean bean;
    private SeeCommentAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_seecomment;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_see_name);
        listView = findViewById(R.id.lv_see);
        headIv = findViewById(R.id.iv_see_head);
        webView = findViewById(R.id.wv);
    }

    @Override
    protected void initData() {
        setTitleName("评论");
        // Despite the key "id", the extra carries the whole answer bean, not just an identifier.
        bean = ((QAListBean.RowsBean.AnswerListBean) getIntent().getSerializableExtra("id"));
        Glide.with(this).load(bean.getHeadUrl()).into(headIv);
        titleTv.setText(bean.getNickName());
        initWebView(bean.getAnswerText());
        adapter = new SeeCommentAdapter(this);
        listView.setAdapter(adapter);
        // The answer ID is narrowed to int for getMyRemark; the returned list replaces the adapter
        // contents.
        RetrofitFactory.getInstence().API().getMyRemark((int)bean.getAnswerID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<SeeCommentBean>>() {
                    @Override
                    protected void onSuccess(List<SeeCommentBean> beans) throws Exception {
                        adapter.setList(beans);
                    }
                }.setToastMsg(false));
    }

    /**
     * Takes the answer's HTML fragment and renders it as a single column with scrollbars hidden.
     */
    public void initWebView(String  s) {
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        this.webView.setVerticalScrollBarEnabled(false);
        this.webView.setHorizontalScrollBarEnabled(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(false);
        // A plain WebViewClient makes links load inside this WebView instead of being handed to
        // another app.
        this.webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new AndroidJavaScript(getApplication()), "android");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 图片宽度适配屏幕
        String content="</Div><head><style>img{ width:100% !important;}</style></head>"+s;
        // With a null base URL, relative links and resources in the HTML have no base to resolve
        // against.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    private class AndroidJavaScript {
        Context mContxt;
        public AndroidJavaScript(Context context) {
            mContxt = context;
        }

        /**
         * The annotation is what exposes this method to page script on current Android versions;
         * such calls arrive on the WebView's bridge thread, not the main thread.
         */
        @JavascriptInterface
        public void returnAndroid(String str) {
            if (!str.isEmpty() && !str.equals("")) {
                Toast.makeText(getApplication(), str, Toast.LENGTH_SHORT).show();
                // Copying the current intent's extras carries the answer bean over, so the new
                // screen can load the same answer, with "name" added.
                Intent intent = new Intent(SeeCommentActivity.this,SeeCommentActivity.class);
                intent.putExtras(getIntent());
                intent.putExtra("name",str);
                startActivity(intent);
            }
        }

    }

}
