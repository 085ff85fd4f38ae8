/*
 * Displays one law document from a compilation, chosen by the "id" intent extra. While the
 * document is locked it shows an HTML preview in a WebView; once unlocked it shows the full PDF.
 * initData loads the user profile first and only then the document detail, because the unlock
 * label and consume type depend on the membership fields. The detail callback fills shared fields
 * (scType, price, hyType, url) that onClick later reads to collect, unlock or download. A
 * successful unlock swaps the preview for the PDF, and a shortage error opens the recharge panel.
 * Download asks for storage permission first, then saves the PDF into the public Downloads folder.
 */
package cn.net.welnotro.activity.onefrag.ghk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.goods.CourseDetailActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.onefrag.ghk.GHKWebViewBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.DownLoadUtil;
import cn.net.welnotro.util.PermissionDialog;
import cn.net.welnotro.util.PermissionUtils;
import cn.net.welnotro.util.SPManager;

import com.zjy.pdfview.PdfView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class GHKWKWebActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private ImageView rightIv;
    private TextView titleTv;
    private WebView wordWeb;
    private TextView threeTv;
    private TextView fourTv;
    private UserBean userBean;
    private LinearLayout bgLl;
    private TextView cz1Tv;
    private LinearLayout czLl;
    private TextView cz2Tv;
    private TextView dlTv;
    private LinearLayout dlLl;
    private ImageView scIv;
    /**
     * Collection state copied from the detail's isCollect. Only 0 lets a tap on the star send a
     * collect request, and a successful request sets it to 1.
     */
    private int scType;
    /**
     * Unlock price in coins from the detail. It is sent as coinNumber only when hyType is 0.
     */
    private int price;
    /**
     * Sent as consumeType. It stays 0 (pay with coins) unless the membership checks in getData set
     * it to 1, in which case coinNumber is sent as 0.
     */
    private int hyType = 0;
    private TextView tipsTv;
    private PdfView pdf;

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        rightIv = findViewById(R.id.iv_right);
        titleTv = findViewById(R.id.tv_title);
        wordWeb = findViewById(R.id.web_word);
        scIv = findViewById(R.id.iv_sc);
        threeTv = findViewById(R.id.tv_three);
        fourTv = findViewById(R.id.tv_four);
        tipsTv = findViewById(R.id.tv_tips);
        bgLl = findViewById(R.id.ll_bg);
        pdf = findViewById(R.id.pdf);
        czLl = findViewById(R.id.ll_cz);
        cz1Tv = findViewById(R.id.tv_cz1);
        cz2Tv = findViewById(R.id.tv_cz2);
        dlTv = findViewById(R.id.tv_dl);
        dlLl = findViewById(R.id.ll_dl);
    }

    @Override
    protected void initData() {
        // The profile request must finish before getData runs, since getData reads the membership
        // fields of this UserBean to build the unlock label.
        RetrofitFactory.getInstence().API()
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean userBean) throws Exception {
                        // The callback parameter shadows the field, so the qualified this is
                        // needed to store it on the activity.
                        GHKWKWebActivity.this.userBean = userBean;
                        getData(userBean);
                        // Caches the fresh profile in SPManager under the "userBean" key.
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", GHKWKWebActivity.this.userBean);
                    }
                });
    }

    /**
     * Loads the document detail and sets the title, collect icon, unlock label, lock state,
     * preview HTML and PDF source from the one response.
     */
    private void getData(UserBean userBean) {
        // A missing "id" extra falls back to 0.
        RetrofitFactory.getInstence().API()
                .getGHKCompilattionListDetail(getIntent().getIntExtra("id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<GHKWebViewBean>() {
                    @Override
                    protected void onSuccess(GHKWebViewBean bean) throws Exception {
                        // Kept for the download button. It stays null until this callback runs,
                        // which is why tv_dl checks it before downloading.
                        url = bean.getFilePath();
                        titleTv.setMaxWidth(700);
                        titleTv.setText(bean.getLawName());
                        titleTv.setTextSize(17);
                        titleTv.setTextColor(0xff333333);
                        // A marquee only scrolls while the view is selected and single-line; a
                        // repeat limit of -1 keeps it scrolling indefinitely.
                        titleTv.setSelected(true);
                        titleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        titleTv.setMarqueeRepeatLimit(-1);
                        titleTv.setSingleLine(true);
                        scType = bean.getIsCollect();
                        if (bean.getIsCollect() == 0) {
                            scIv.setImageResource(R.mipmap.ghksc1);
                        } else {
                            scIv.setImageResource(R.mipmap.ghksc2);
                        }
                        // Example: a non-member, or a member whose membership has expired, with
                        // price 5 gets "5枚西尔币解锁" and hyType 0. A valid non-quarterly member gets
                        // "解锁无上限" and hyType 1. A valid quarterly member with weekCount 3 gets the
                        // weekly-remaining label showing 3 and hyType 1.
                        if (userBean.getLawIsMember() == 1) //是否是会员
                        {
                            if (userBean.getLawIsExpired() == 1) {//1:未过期
                                if (userBean.getLawMembershipName().equals("季度会员")) {
                                    // The check is >= 0, so a count of 0 still sets hyType 1 and
                                    // shows a zero count. The unlock click blocks that case by
                                    // comparing the label text.
                                    if (userBean.getWeekCount() >= 0) {
                                        hyType = 1;
                                        threeTv.setText("每周解锁剩余" + userBean.getWeekCount() + "次");
                                    } else {
                                        threeTv.setText(bean.getPrice() + "枚西尔币解锁");
                                    }
                                } else {
                                    hyType = 1;
                                    threeTv.setText("解锁无上限");
                                }
                            } else {
                                threeTv.setText(bean.getPrice() + "枚西尔币解锁");
                            }
                        } else {
                            threeTv.setText(bean.getPrice() + "枚西尔币解锁");
                        }
                        price = bean.getPrice();
                        // unlockFlag 0 means locked: the preview, its background and tips are
                        // shown, and the PDF and the download entry are hidden. Any other value
                        // shows the PDF and the download icon.
                        if (bean.getUnlockFlag() == 0) {
                            bgLl.setVisibility(View.VISIBLE);
                            wordWeb.setVisibility(View.VISIBLE);
                            pdf.setVisibility(View.GONE);
                            tipsTv.setVisibility(View.VISIBLE);
                            rightIv.setVisibility(View.GONE);
                        } else {
                            bgLl.setVisibility(View.GONE);
                            wordWeb.setVisibility(View.GONE);
                            pdf.setVisibility(View.VISIBLE);
                            tipsTv.setVisibility(View.GONE);
                            rightIv.setVisibility(View.VISIBLE);
                        }
                        scType = bean.getIsCollect();
                        titleTv.setText(bean.getLawName());
                        // Both the preview HTML and the PDF are loaded whatever the lock state;
                        // only the visibility set above decides which one the user sees.
                        initWebView(bean.getMobileLawText());
                        pdf.loadPdf(bean.getFilePath());
                    }
                });
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        scIv.setOnClickListener(this);
        fourTv.setOnClickListener(this);
        cz1Tv.setOnClickListener(this);
        cz2Tv.setOnClickListener(this);
        czLl.setOnClickListener(this);
        dlTv.setOnClickListener(this);
        dlLl.setOnClickListener(this);

    }

    /**
     * Matched in onRequestPermissionsResult to recognise the storage request made from the
     * download dialog.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;
    private String[] mPermission = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onClick(View v) {
        // A new map is built on every click, so parameters never carry over between requests.
        Map<String, Object> parms = new HashMap<>();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                dlLl.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_sc:
                // When the item is already collected the tap does nothing, because no request is
                // sent for scType 1.
                if (scType == 0) {
                    parms.put("lawID", getIntent().getIntExtra("id", 0));
                    RetrofitFactory.getInstence().API()
                            .postGHKSC(parms)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) throws Exception {
                                    scIv.setImageResource(R.mipmap.ghksc2);
                                    scType = 1;
                                }
                            });
                }
                break;
            case R.id.tv_four:
                // Exhausted weekly quota is detected from the label text set in getData. Only
                // "每周解锁剩余0次" blocks the request; any other label, including the coin-price one,
                // goes ahead.
                if (!threeTv.getText().toString().equals("每周解锁剩余0次")) {
                    parms.put("lawID", getIntent().getIntExtra("id", 0));
                    parms.put("lawName", titleTv.getText().toString());
                    parms.put("consumeType", hyType);
                    // Example: hyType 0 with price 5 sends coinNumber 5; hyType 1 sends 0, so a
                    // member unlock is charged against the count, not coins.
                    if (hyType == 0) {
                        parms.put("coinNumber", price);
                    } else {
                        parms.put("coinNumber", 0);
                    }
                    RetrofitFactory.getInstence().API()
                            .postGHKJS(parms)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseObserver<Object>() {
                                @Override
                                protected void onSuccess(Object o) throws Exception {
                                    // Success applies the same visibility set as an unlocked
                                    // detail, without reloading the document.
                                    bgLl.setVisibility(View.GONE);
                                    wordWeb.setVisibility(View.GONE);
                                    pdf.setVisibility(View.VISIBLE);
                                    tipsTv.setVisibility(View.GONE);
                                    rightIv.setVisibility(View.VISIBLE);
                                    Toast.makeText(GHKWKWebActivity.this, "解锁成功", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                protected void onCodeError(int code, String msg) throws Exception {
                                    super.onCodeError(code, msg);
                                    // Only this exact server message opens the recharge panel with
                                    // the VIP and coin options. Other errors are handled by the
                                    // base observer alone.
                                    if (msg.equals("解锁失败！西尔币或次数不足！")) {
                                        czLl.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                } else {
                    Toast.makeText(this, "本周剩余解锁次数0", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.tv_cz1:
                Intent intent = new Intent(this, GHKVIPActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_cz2:
                Intent intent1 = new Intent(this, GHKCoinsActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_cz:
                czLl.setVisibility(View.GONE);
                break;
            case R.id.ll_dl:
                dlLl.setVisibility(View.GONE);
                break;
            case R.id.tv_dl:
                // Without both storage permissions, an explanation dialog is shown instead of
                // downloading. Nothing is downloaded on this tap even if the user then grants
                // access.
                if (!PermissionUtils.checkPermissionsGroup(this, mPermission)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setCancelable(false);
                    View inflateView = View.inflate(this, R.layout.dialog_tishi, null);
                    // This local shadows the title field only inside this block, so the download
                    // call below still reads the activity's title text.
                    TextView titleTv = inflateView.findViewById(R.id.tv_title);
                    titleTv.setText("我们将申请使用您的储存权限来确保下载文件功能正常使用");
                    TextView sureTv = inflateView.findViewById(R.id.tv_sure);
                    TextView cancelTv = inflateView.findViewById(R.id.tv_cancel);
                    builder.setView(inflateView);
                    builder.create();
                    AlertDialog show = builder.show();
                    sureTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request's result goes to onRequestPermissionsResult, which
                            // starts no download; the user has to tap download again.
                            PermissionUtils.requestPermissions(GHKWKWebActivity.this, mPermission, PERMISSION_REQUEST_CODE);
                            show.dismiss();
                        }
                    });
                    cancelTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            show.dismiss();
                        }
                    });
                } else if (url != null) {
                    // The displayed law name becomes the saved file name.
                    downFile(titleTv.getText().toString(), url);
                }
                // The download menu is hidden on every path through this branch, including when a
                // dialog is shown or url is still null.
                dlLl.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Starts as true, so an empty grantResults array counts as fully granted and shows
                // no dialog.
                boolean hasAllGranted = true;
                //检查权限授权结果，如果一个没有授权，弹窗提醒
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        hasAllGranted = false;
                        break;
                    }
                }
                // When every permission is granted nothing more happens here; one denial is enough
                // to send the user to the settings prompt.
                if (hasAllGranted) {
                    return;
                } else {
                    //提示用户去应用设置界面手动开启权限
                    PermissionDialog.getInstance().showPermissionDialog(this);
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(String htmlData) {
        WebSettings settings = wordWeb.getSettings();
        // Overview mode with a wide viewport fits the page width to the screen.
        settings.setLoadWithOverviewMode(true);

        wordWeb.setVerticalScrollBarEnabled(false);
        wordWeb.setHorizontalScrollBarEnabled(false);
        wordWeb.getSettings().setUseWideViewPort(true);

        settings.setTextSize(WebSettings.TextSize.NORMAL);
        //如果访问的页面中有JavaScript，则WebView必须设置支持JavaScript
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        wordWeb.getSettings().setJavaScriptEnabled(true);
        wordWeb.setWebViewClient(new WebViewClient());
        //调用addJavascriptInterface调用本地的js方法，使得网页js方法可以调本地的Android方法
        // 在html里面的消息点击后就是调用这里的returnAndroid()方法
        //  ”android“是java方法映射到html里面js对象的变量
        wordWeb.addJavascriptInterface(new AndroidJavaScript(GHKWKWebActivity.this), "android");
        // SINGLE_COLUMN reflows the text into the view's width to avoid horizontal scrolling.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Prepends a style rule that forces every image in the preview to full width, so pictures
        // in the law text fit the screen.
        String userHtml = "</Div><head><style>img{ width:100% !important;}</style></head>";
        String html_data = userHtml+htmlData;
        // With a null base URL, relative links in the HTML have no origin to resolve against. The
        // data is decoded as UTF-8.
        wordWeb.loadDataWithBaseURL(null, html_data, "text/html", "utf-8", null);
    }

    /**
     * The document's PDF path, shared between getData, which sets it, and the download branch of
     * onClick, which reads it.
     */
    private String url;

    /**
     * Saves the file as "<title>.pdf" in the Downloads directory on external storage. The result
     * toasts are posted through runOnUiThread so they show on the main thread whichever thread the
     * listener calls back on.
     */
    public void downFile(String title, String url) {
        //设置下载的相对路径
        DownLoadUtil.get().download(url,
                Environment.getExternalStorageDirectory().getAbsolutePath()//sd卡绝对路径
                        + File.separator + Environment.DIRECTORY_DOWNLOADS,//保存的目录名
                title + ".pdf",//保存的文件名
                new DownLoadUtil.OnDownloadListener() {


                    @Override
                    public void onDownloadSuccess(File file) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(GHKWKWebActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // Progress updates are ignored; only the final success or failure is reported.
                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(GHKWKWebActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_ghkwkweb;
    }

    //HTML页面跳转进行点击事件
    private class AndroidJavaScript {

        /**
         * Stored but never read; returnAndroid uses the outer activity directly.
         */
        Context mContxt;

        public AndroidJavaScript(Context context) {
            mContxt = context;

        }

        // 必须带上@JavascriptInterface注解，否则网页js无法调用该方法
        @JavascriptInterface
        public void returnAndroid(String str) {
            // An empty string from the page is ignored. Any other value is toasted and passed to
            // CourseDetailActivity as the "name" extra.
            if (str.isEmpty() || str.equals("")) {
                return;
            } else {
                Toast.makeText(GHKWKWebActivity.this, str, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(GHKWKWebActivity.this, CourseDetailActivity.class);
                intent.putExtra("name", str);
                startActivity(intent);
            }
        }
    }
}
