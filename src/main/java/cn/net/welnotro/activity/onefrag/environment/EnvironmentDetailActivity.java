/*
 * Shows the detail of one law or case, whose id arrives in the "id" extra. getData fetches the
 * record, fills five header text views and passes the mobile HTML body to initWebView. The web
 * view renders that HTML, hands http links to an outside viewer and lets page scripts call
 * returnAndroid, which reopens this screen with an added "name". The right icon opens a share
 * dialog that either sends a WeChat mini-program card with a screenshot thumbnail or passes a URL
 * share to WxShareAndLoginUtils.
 */
package cn.net.welnotro.activity.onefrag.environment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.onefrag.environment.EnvironmentDetailBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.tcview.EnvironmentShareView;
import cn.net.welnotro.wxapi.WxShareAndLoginUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

public class EnvironmentDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView oneTv, twoTv, threeTv, fourTv, fiveTv;
    private WebView webView;
    private ImageView backIv, rightIv;

    @Override
    protected int setLayout() {
        return R.layout.activity_environmentdetail;
    }

    @Override
    protected void initView() {
        oneTv = findViewById(R.id.tv_one);
        twoTv = findViewById(R.id.tv_two);
        threeTv = findViewById(R.id.tv_three);
        fourTv = findViewById(R.id.tv_four);
        fiveTv = findViewById(R.id.tv_five);
        webView = findViewById(R.id.web_environment);
        backIv = findViewById(R.id.iv_back);
        rightIv = findViewById(R.id.iv_right);
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initOnclick() {
        rightIv.setOnClickListener(this);
        backIv.setOnClickListener(this);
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

    private void getData() {
        // The request runs on an IO thread and onSuccess runs on the main thread, so it can touch
        // the views; a missing "id" extra sends 0, the same default both share links use.
        RetrofitFactory.getInstence().API()
                .getLawDetail(getIntent().getIntExtra("id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EnvironmentDetailBean>() {
                    @Override
                    protected void onSuccess(EnvironmentDetailBean bean) throws Exception {
                        oneTv.setText(bean.getLawName());
                        // The optional fields, the issuing organ and the implementation date, hide
                        // their line when empty rather than show a bare label.
                        if (TextUtils.isEmpty(bean.getOrgan())) {
                            twoTv.setVisibility(View.GONE);
                        } else {
                            twoTv.setVisibility(View.VISIBLE);
                            twoTv.setText("制定机关：" + bean.getOrgan());
                        }
                        // Timeliness codes 0 to 4 map to not yet in force, in force, expired,
                        // repealed and case; any other value leaves threeTv unchanged.
                        if (bean.getIsTimeliness() == 0) {
                            threeTv.setText("性质：尚未实施");
                        } else if (bean.getIsTimeliness() == 1) {
                            threeTv.setText("性质：现行有效");
                        } else if (bean.getIsTimeliness() == 2) {
                            threeTv.setText("性质：已失效");
                        } else if (bean.getIsTimeliness() == 3) {
                            threeTv.setText("性质：已废除");
                        } else if (bean.getIsTimeliness() == 4) {
                            threeTv.setText("性质：案例");
                        }
                        fourTv.setText("公布日期：" + bean.getPublishTime());
                        if (TextUtils.isEmpty(bean.getImplementationTime())) {
                            fiveTv.setVisibility(View.GONE);
                        } else {
                            fiveTv.setVisibility(View.VISIBLE);
                            fiveTv.setText("实施日期：" + bean.getImplementationTime());
                        }

                        // The web view is set up only after a successful fetch, so on failure it
                        // stays blank.
                        initWebView(bean.getMobileLawText());
                    }
                }.setToastMsg(false));
    }

    /**
     * 设置自适应，没有滚动条等功能
     */
    public void initWebView(String body) {
        // These settings are applied before loadDataWithBaseURL so the first render already uses
        // the single-column layout and JavaScript.
        WebSettings settings = webView.getSettings();
        //支持内容重新布局
        settings.setLoadWithOverviewMode(true);
        //取消滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        //字体大小
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        //打开js支持
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // This plain client is replaced at the end of the method by the one that routes links.
        webView.setWebViewClient(new WebViewClient());
        //make javascript can call android
        webView.addJavascriptInterface(new AndroidJavaScript(getApplication()), "android");
        WebSettings.LayoutAlgorithm layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
        //设置布局自适应
        settings.setLayoutAlgorithm(layoutAlgorithm);
        //图片宽度适应屏幕
        String linkCss = "</Div><head><style>img{ width:100% !important;}</style></head>";

        // The style prefix makes every image fill the view width whatever its own size; the body
        // is loaded as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, linkCss + body, "text/html", "utf-8", null);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs that begin with "http" (which also covers "https") are opened with
                // ACTION_VIEW outside the app, and returning true cancels the in-page load; any
                // other scheme returns false, so the WebView loads it itself.
                if (!(url.startsWith("http") | url.startsWith("https"))) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Requests pass through unchanged, so the WebView fetches its resources as usual.
                return super.shouldInterceptRequest(view, url);

            }

        });
    }

    private class AndroidJavaScript {
        Context mContxt;

        public AndroidJavaScript(Context c) {
            mContxt = c;
        }

        @JavascriptInterface
        public void returnAndroid(final String str) {
            // Empty strings are ignored. A non-empty one is shown as a toast and opens a new
            // detail screen with this screen's extras (its "id") and it as the "name" extra.
            if (!str.isEmpty() && !str.equals("")) {
                Toast.makeText(getApplication(), str, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(EnvironmentDetailActivity.this, EnvironmentDetailActivity.class);
                intent.putExtras(getIntent());
                intent.putExtra("name", str);
                startActivity(intent);
            }
        }
    }

    /**
     * 分享
     */
    private void showShareDialog() {
        // The dialog reports the chosen target as an int: type 0 takes the mini-program branch,
        // and any other value is passed unchanged to WxUrlShares.
        EnvironmentShareView view = new EnvironmentShareView(this, R.style.Dialogs);
        view.setGetBack(new EnvironmentShareView.IShareTypeBack() {
            @Override
            public void getShareTypeBack(int type) {
                // 0 代表小程序
                if (type == 0) {
                    IWXAPI api = WXAPIFactory.createWXAPI(EnvironmentDetailActivity.this, "YOUR_WECHAT_APP_ID", false);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = "https://www.lawportal.example/mobile/LawIn/" + getIntent().getIntExtra("id", 0);
                    miniProgramObj.miniprogramType = 0;
                    miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
                    // The law id appears both in the fallback web-page URL and as the lawID query
                    // parameter of the mini-program path.
                    miniProgramObj.path = "pages/magicList/magicDetail/magicDetail?lawID=" + getIntent().getIntExtra("id", 0);
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);

                    msg.title = oneTv.getText().toString();
                    msg.description = "小程序消息Desc";


                    // The thumbnail is a screenshot of the whole window, taken from the decor
                    // view's drawing cache and passed to getThumb, which recycles it after
                    // scaling.
                    View rootView = getWindow().getDecorView();
                    rootView.setDrawingCacheEnabled(true);
                    rootView.buildDrawingCache();
                    Bitmap bmp = Bitmap.createBitmap(rootView.getDrawingCache());
                    msg.thumbData = getThumb(bmp);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = 0;

                    api.sendReq(req);
                } else {
                    // Any other type shares a web link using the application context, the law
                    // title, an empty description and the app logo as the icon.
                    WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());
                    WxShareAndLoginUtils.WxUrlShares(BaseApplication.getContext(),
                            "https://www.lawportal.example/mobile/LawIn/" + getIntent().getIntExtra("id", 0),
                            oneTv.getText().toString(),
                            "",
                            R.mipmap.logo,
                            type);
                }
            }
        });
        view.show();
    }

    /**
     * Scales the screenshot to 400 by 400 pixels, ignoring its aspect ratio, and encodes it as
     * JPEG. Both the scaled bitmap and the original are recycled, so the caller must not use bmp
     * afterwards.
     */
    private byte[] getThumb(Bitmap bmp) {
        byte[] thumbBytes = bmpToByteArray(Bitmap.createScaledBitmap(bmp, 400, 400, true), true);
        bmp.recycle();
        return thumbBytes;

    }

    /**
     * Compresses the bitmap at JPEG quality 100 into memory and returns the bytes. With
     * needRecycle true the bitmap is recycled after compression and cannot be drawn again. A
     * failure closing the stream is only logged, because the bytes have already been copied out.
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

    private static String buildTransaction(final String type) {
        // Appends the current time in milliseconds to type, so "webpage" at time 1000 gives
        // "webpage1000", and tags made at different moments differ; a null type gives only the
        // time.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
