/*
 * Shows one news article. The title, author name, headline and time come from intent extras, and
 * the body HTML is fetched by page id and rendered in a WebView. The share button opens a dialog;
 * choosing an option sends a WeChat mini program card, using a screenshot of the screen as its
 * thumbnail. mNewsBean is the bean passed in through the intent and is used only for the title and
 * the request. newsBean holds the fetched detail and is set only on success, and sharing does
 * nothing until it exists.
 */
package cn.net.welnotro.activity.onefrag.information;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.information.HotNewsDetailBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.tcview.NewsDetailShareView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

public class NewsDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private ImageView rightIv;
    private TextView titleTv;
    private TextView headTitleTv;
    private TextView nameTv;
    private TextView timeTv;
    private WebView mWebViewNews;
    /**
     * Fetched detail; stays null until reqNewsDetail succeeds.
     */
    private HotNewsDetailBean newsBean;
    /**
     * Bean from the intent, read for its page name and page id.
     */
    private HotNewsDetailBean mNewsBean;

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        rightIv = findViewById(R.id.iv_right);
        titleTv = findViewById(R.id.tv_title);
        headTitleTv = findViewById(R.id.tv_headtitle);
        nameTv = findViewById(R.id.tv_name);
        timeTv = findViewById(R.id.tv_time);
        mWebViewNews = findViewById(R.id.webView_news);
    }

    @Override
    protected void initData() {
        // The caller must put a HotNewsDetailBean under "newsDetail", or the next line fails.
        mNewsBean = (HotNewsDetailBean) getIntent().getSerializableExtra("newsDetail");
        titleTv.setText(mNewsBean.getPageName());
        reqNewsDetail(mNewsBean);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.mipmap.findshare);
        nameTv.setText(getIntent().getStringExtra("name"));
        headTitleTv.setText(getIntent().getStringExtra("title"));
        timeTv.setText(getIntent().getStringExtra("time"));
    }

    public void reqNewsDetail(HotNewsDetailBean bean) {
        RetrofitFactory.getInstence().API()
                .getInforDetail(bean.getPageID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HotNewsDetailBean>() {
                    @Override
                    protected void onSuccess(HotNewsDetailBean hotNewsDetailBean) throws Exception {
                        // A null answer leaves the WebView empty and newsBean null, so sharing
                        // stays disabled.
                        if (hotNewsDetailBean != null) {
                            setViewDetail(hotNewsDetailBean);
                        }
                    }
                });
    }

    @Override
    protected void initOnclick() {
        rightIv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }


    public void setViewDetail(HotNewsDetailBean newsDetailBean) {
        newsBean = newsDetailBean;
        // Every "<img" gets an inline style that keeps images within the page width. For example,
        // "<img src=a>" becomes "<img style=\"max-width:100%;height:auto;\" src=a>".
        String modifiedHtml = newsDetailBean.getWebContent().replace("<img", "<img style=\"max-width:100%;height:auto;\"");
        // No base URL is given, so the HTML is loaded as a string instead of from a page address.
        mWebViewNews.loadDataWithBaseURL(null, modifiedHtml, "text/html", "utf-8", null);
        mWebViewNews.getSettings().setJavaScriptEnabled(true);
        mWebViewNews.getSettings().setSupportZoom(true);
        // Text is drawn at 200 percent of its normal size.
        mWebViewNews.getSettings().setTextZoom(200);
        mWebViewNews.getSettings().setBuiltInZoomControls(true);
        mWebViewNews.getSettings().setDisplayZoomControls(false);
        mWebViewNews.getSettings().setUseWideViewPort(true);
        // SINGLE_COLUMN lays the content out in one column as wide as the view.
        mWebViewNews.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebViewNews.getSettings().setLoadWithOverviewMode(true);
        mWebViewNews.getSettings().setLoadWithOverviewMode(true);//设置为使用屏幕宽度
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                showShareDialog();
                break;
        }
    }

    private void showShareDialog() {
        NewsDetailShareView dialog = new NewsDetailShareView(NewsDetailActivity.this, R.style.Dialogs);
        dialog.setGetBack(new NewsDetailShareView.IShareTypeBack() {
            @Override
            public void getShareTypeBack(int position) {
                // A tap before the detail has loaded sends nothing.
                if (newsBean == null) {
                    return;
                }
                // The API object is created and registered again on every share tap.
                IWXAPI api = WXAPIFactory.createWXAPI(NewsDetailActivity.this, "YOUR_WECHAT_APP_ID", false);
                api.registerApp("YOUR_WECHAT_APP_ID");
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "http://www.app.example/mobile/new_zhong/forAppVip";
                miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2 0,1,2
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id

                // The mini program page receives the fetched article's information ID as a query
                // parameter.
                miniProgramObj.path = "pages/home/noticeDetail/noticeDetail?informationID=" + newsBean.getInformationID();            //小程序页面路径

                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = newsBean.getPageName();                    // 小程序消息title
                msg.description = "小程序消息Desc";               // 小程序消息desc

                // The whole window is captured through its drawing cache. createBitmap copies the
                // cached bitmap so the copy can be scaled and recycled separately.
                View view = getWindow().getDecorView();
                view.setDrawingCacheEnabled(true);
                view.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());// 当前页面截图
                msg.thumbData = getThumb(bitmap);                      // 小程序消息封面图片
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The transaction is "webpage" followed by the current milliseconds, for example
                // "webpage12345".
                req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到会话
                api.sendReq(req);
            }
        });
        dialog.show();
    }

    private byte[] getThumb(Bitmap bitmap) {
        // The image is stretched to 400 by 400 whatever its aspect ratio. The screenshot copy is
        // recycled here and the scaled bitmap is recycled in bmpToByteArray, so neither can be
        // used afterwards.
        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
        byte[] result = bmpToByteArray(bmp, true);
        bitmap.recycle();
        return result;
    }

    /**
     * Compresses to JPEG at quality 100 and returns the bytes. If needRecycle is set, the bitmap
     * is recycled after compressing. A failure to close the stream is only printed, and the bytes
     * are still returned.
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Because of how the ternary binds, a null type gives just the milliseconds, and any other
     * type gives the type followed by the milliseconds.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }


}
