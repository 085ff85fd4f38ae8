/*
 * Shows one news page and shares it to WeChat as a mini program message. initData takes a NewsBean
 * from the "newsDetail" extra and plain header texts from other extras, then requests the full
 * page by its page ID. On success, setViewDetail keeps the response in newsBean and loads its HTML
 * into the WebView. The right title icon opens a share dialog, and choosing an option builds the
 * message from newsBean with a screenshot thumbnail. Until the detail response arrives, newsBean
 * is null and sharing does nothing.
 */
package cn.net.welnotro.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.NewsBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.widget.address.NewsDetailShareView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {
    private WebView mWebViewNews;
    /**
     * Bean passed in by the caller; only its page ID and page name are used.
     */
    private NewsBean mNewsBean;
    private TextView titleTv, nameTv, timeTv;
    /**
     * Bean returned by the server; the share path reads its information ID and page name.
     */
    private NewsBean newsBean;

    @Override
    protected void initView() {
        super.initView();
        titleTv = findViewById(R.id.tv_title);
        nameTv = findViewById(R.id.tv_name);
        timeTv = findViewById(R.id.tv_time);
        mWebViewNews = (WebView) findViewById(R.id.webView_news);
    }

    @Override
    protected void initData() {
        super.initData();
        mNewsBean = (NewsBean) getIntent().getSerializableExtra("newsDetail");
        // Guarded by isShowTitle, which returns true in this class.
        if (isShowTitle())
            setTitleName(mNewsBean.getPageName());
        reqNewsDetail(mNewsBean);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.mipmap.findshare);
        nameTv.setText(getIntent().getStringExtra("name"));
        titleTv.setText(getIntent().getStringExtra("title"));
        timeTv.setText(getIntent().getStringExtra("time"));
    }

    public void reqNewsDetail(NewsBean newsBean) {
        RetrofitFactory.getInstence().API()
                .getNewsDetail(newsBean.getPageID())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NewsBean>() {
                    @Override
                    protected void onSuccess(NewsBean newsBean) throws Exception {
                        // A null response is ignored, leaving the page blank and sharing disabled.
                        if (newsBean != null) {
                            setViewDetail(newsBean);
                        }
                    }
                });
    }

    @Override
    protected void initOnclick() {
        super.initOnclick();
        rightIv.setOnClickListener(this);
    }

    public void setViewDetail(NewsBean newsBean) {
        this.newsBean = newsBean;
        // 限制img的宽度不超过屏幕宽度
        String data = newsBean.getWebContent().replace("<img", "<img style=\"max-width:100%;height:auto;\"");
        // The HTML is loaded with a null base URL, so the content is not tied to any origin.
        mWebViewNews.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
        // 设置js可用
        mWebViewNews.getSettings().setJavaScriptEnabled(true);
        // 支持缩放
        mWebViewNews.getSettings().setSupportZoom(true);
        // 设置网页文字缩放比例（200%）
        mWebViewNews.getSettings().setTextZoom(200);
        // 使可以使用原生缩放
        mWebViewNews.getSettings().setBuiltInZoomControls(true);
        // 隐藏缩放的按钮
        mWebViewNews.getSettings().setDisplayZoomControls(false);
        // 使图片适合webView显示
        mWebViewNews.getSettings().setUseWideViewPort(true);
        // 图片自适应屏幕宽度
        mWebViewNews.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebViewNews.getSettings().setLoadWithOverviewMode(true);
        mWebViewNews.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                showShareDialog();
                break;
            default:
                break;
        }
    }

    private void showShareDialog() {
        NewsDetailShareView newsDetailShareView = new NewsDetailShareView(this, R.style.Dialogs);
        newsDetailShareView.setGetBack(new NewsDetailShareView.IShareTypeBack() {
            @Override
            public void getShareTypeBack(int type) {
                if (newsBean == null) {
                    return;
                }
                // The WeChat API object is created and registered again on every share.
                IWXAPI api = WXAPIFactory.createWXAPI(NewsDetailActivity.this, "YOUR_WX_APP_ID", false);
                api.registerApp("YOUR_WX_APP_ID");
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "http://www.app.example/mobile/new_zhong/forAppVip"; // 兼容低版本的网页链接
                miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";     // 小程序原始id
                // The mini program page receives the fetched news item's information ID as a query
                // parameter.
                miniProgramObj.path = "pages/home/noticeDetail/noticeDetail?informationID=" + newsBean.getInformationID(); //小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = newsBean.getPageName();                    // 小程序消息title
                msg.description = "小程序消息Desc";               // 小程序消息desc

                // 截取当前界面作为缩略图
                View view1 = getWindow().getDecorView();
                view1.setDrawingCacheEnabled(true);
                view1.buildDrawingCache();
                Bitmap bitmap1 = Bitmap.createBitmap(view1.getDrawingCache());
                msg.thumbData = getThumb(bitmap1);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction is "webpage" followed by the current milliseconds, which
                // distinguishes requests made in different milliseconds.
                req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
                req.message = msg;
                req.scene = 0;  // 分享到会话
                api.sendReq(req);
            }
        });
        newsDetailShareView.show();
    }

    /**
     * Scales to exactly 400×400 pixels regardless of aspect ratio, encodes the result through
     * bmpToByteArray, then recycles the source screenshot.
     */
    private byte[] getThumb(Bitmap bitmap) {
        byte[] biyte = bmpToByteArray(Bitmap.createScaledBitmap(bitmap, 400, 400, true), true);
        bitmap.recycle();
        return biyte;
    }

    /**
     * Encodes as JPEG at quality 100 into memory; the bitmap may be recycled right after compress
     * because the bytes are already in the stream.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect, so this catch only prints a stack trace.
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private static String buildTransaction(final String type) {
        // A null type yields just the milliseconds; otherwise the type is the prefix, as in
        // webpage followed by the digits.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }
}
