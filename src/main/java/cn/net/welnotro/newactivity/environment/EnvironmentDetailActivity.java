/*
 * Shows one law entry whose id comes from the int extra "id", which defaults to 0. initData
 * fetches the detail, fills five header rows and then loads the entry's HTML body into the WebView
 * through initWebView. The back icon closes the screen and the right icon opens a share dialog.
 * Share type 0 sends a WeChat mini program card with a screenshot thumbnail, and every other type
 * goes to WxShareAndLoginUtils as a link share. Page scripts can call the "android" bridge to open
 * a new copy of this screen that carries the same extras plus a "name".
 */
package cn.net.welnotro.newactivity.environment;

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
import cn.net.welnotro.newbean.environment.DetailBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.WxShareAndLoginUtils;
import cn.net.welnotro.widget.address.EnvironmentShareView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

public class EnvironmentDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled from the detail in this order: name, issuing body, status, publish date and
     * implementation date.
     */
    private TextView oneTv, twoTv, threeTv, fourTv, fiveTv;
    private WebView webView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_environmentdetail;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    private ImageView backIv, rightIv;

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
        // The request runs on the io scheduler and its result comes back on the main thread,
        // because onSuccess writes to views.
        RetrofitFactory.getInstence().API().getLawDetail(getIntent().getIntExtra("id", 0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DetailBean>() {
                    @Override
                    protected void onSuccess(DetailBean bean) throws Exception {
                        oneTv.setText(bean.getLawName());
                        // An empty or null organ hides the row with GONE. Both branches set
                        // visibility, so the row's state depends only on this answer.
                        if (TextUtils.isEmpty(bean.getOrgan())) {
                            twoTv.setVisibility(View.GONE);
                        } else {
                            twoTv.setVisibility(View.VISIBLE);
                            twoTv.setText("制定机关：" + bean.getOrgan());
                        }

                        // Status codes 0 to 4 map to: not yet in force, in force, expired,
                        // repealed and case. Any other value leaves threeTv with the text it
                        // already has.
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
                        // The body is loaded only after the header rows are set, and only on
                        // success.
                        initWebView(bean.getMobileLawText());
                    }
                }.setToastMsg(false));
    }

    /**
     * Turns on JavaScript and registers the "android" bridge before loading, so scripts in the
     * page can reach it. It prepends a style that stretches every img to 100% width so images fit
     * the single-column layout, then loads the string with a null base URL.
     */
    public void initWebView(String text) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new AndroidJavaScript(getApplication()), "android");

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        String head = "</Div>" +
                "<head><style>img{ width:100% !important;}</style></head>";
        String result = head + text;
        webView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
        // This client is the one that stays in place. It hands web links to another app and lets
        // every other URL load inside the WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL starting with "http" also covers "https". Returning true stops the
                // WebView from loading the link itself after ACTION_VIEW is sent.
                if (url.startsWith("http") | url.startsWith("https")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    return true;    // 表示我已经处理过了
                }
                return false;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }
        });
    }

    /**
     * Bridge exposed to page scripts as "android". mContxt is stored, but returnAndroid uses
     * getApplication.
     */
    private class AndroidJavaScript {
        Context mContxt;

        public AndroidJavaScript(Context c) {
            mContxt = c;

        }

        @JavascriptInterface
        public void returnAndroid(String str) {
            // An empty string does nothing. Otherwise the screen shows a toast and starts another
            // instance with all current extras, so the same "id" is kept, and adds str as "name".
            if (!str.isEmpty() && !str.equals("")) {
                Toast.makeText(getApplication(), str, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(EnvironmentDetailActivity.this, EnvironmentDetailActivity.class );
                intent.putExtras(getIntent());
                intent.putExtra("name",str);
                startActivity(intent);
            }

        }
    }
    /**
     * The dialog calls back with a share type. Type 0 builds a mini program message here and any
     * other value is a plain link share.
     */
    private void showShareDialog() {
        EnvironmentShareView shareView = new EnvironmentShareView(this, R.style.Dialogs);
        shareView.setGetBack(new EnvironmentShareView.IShareTypeBack() {
            @Override
            public void getShareTypeBack(int statusType) {
                if (statusType == 0) {
                    // The API object is created and registered with the app id on every share, so
                    // no state is kept between shares.
                    IWXAPI api = WXAPIFactory.createWXAPI(EnvironmentDetailActivity.this, "YOUR_WX_APP_ID", false);
                    api.registerApp("YOUR_WX_APP_ID");

                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    // webpageUrl and the mini program path both end with the same "id" extra used
                    // to load this entry.
                    miniProgramObj.webpageUrl ="https://www.lawsite.example/mobile/LawIn/"+getIntent().getIntExtra("id",0); // 兼容低版本的网页链接
                    miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                    miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                    miniProgramObj.path = "pages/magicList/magicDetail/magicDetail?lawID="+ getIntent().getIntExtra("id",0);            //小程序页面路径;
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    msg.title = oneTv.getText().toString();                    // 小程序消息title
                    msg.description = "小程序消息Desc";               // 小程序消息desc

                    // The thumbnail is a capture of the whole window taken from the decor view's
                    // drawing cache. It is passed through Bitmap.createBitmap before getThumb,
                    // which recycles the bitmap it is given.
                    View view = getWindow().getDecorView();
                    view.setDrawingCacheEnabled(true);
                    view.buildDrawingCache();
                    Bitmap bitmap = view.getDrawingCache();
                    Bitmap b=Bitmap.createBitmap(bitmap);

                    msg.thumbData= getThumb(b);      // 小程序消息封面图片
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // Example: buildTransaction("webpage") at millisecond 12345 gives
                    // "webpage12345".
                    req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
                    req.message = msg;
                    // WXSceneSession sends the card to a chat, not to a timeline.
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req);
                } else {
                    // The type value goes to WxUrlShares unchanged, along with the web link, the
                    // title shown in oneTv, an empty description and the share logo.
                    WxShareAndLoginUtils.getWXAPI(BaseApplication.getContext());//注册微信相关变量
                    WxShareAndLoginUtils.WxUrlShares(BaseApplication.getContext(), "https://www.lawsite.example/mobile/LawIn/" + getIntent().getIntExtra("id", 0)
                            , oneTv.getText().toString(), "", R.mipmap.sharelogo, statusType);
                }
            }
        });
        shareView.show();
    }
    /**
     * Scales the bitmap to exactly 400 by 400 without keeping its aspect ratio, then recycles both
     * the scaled copy and the source. Callers must not use the source afterwards.
     */
    private byte[] getThumb(Bitmap bitmap) {
        Bitmap bmp = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
        byte[] result = bmpToByteArray(bmp, true);
        bitmap.recycle();
        return result;
    }
    /**
     * Encodes as JPEG at quality 100 and copies the bytes out before closing. Closing a
     * ByteArrayOutputStream has no effect, so the catch only prints.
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
     * A null type yields only the millisecond digits. Otherwise the type is the prefix, for
     * example "webpage12345".
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
