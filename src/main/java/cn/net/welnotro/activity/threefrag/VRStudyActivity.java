/*
 * Shows a VR page for one study item. The item passed in the launching intent supplies the title
 * and an object id. The id is sent to the getVRDetail API, and the VR URL from the response is
 * loaded into a Tencent X5 WebView. The request runs on an io scheduler and its result is handled
 * on the main thread, so initWb runs where views may be changed. initView must run before
 * initData, because initData writes to titleTv.
 */
package cn.net.welnotro.activity.threefrag;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.bean.threefrag.VRDetailBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class VRStudyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    /**
     * Study item this screen was opened for; it is set once in initData and only read after that.
     */
    private StudyAllBean.RowsBean bean;

    @Override
    protected int setLayout() {
        return R.layout.activity_vrstudy;
    }

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);
        titleTv = findViewById(R.id.tv_title);
    }

    @Override
    protected void initData() {
        // A missing "payerBean" extra leaves bean null, and the next line then throws on
        // getProductName.
        bean = (StudyAllBean.RowsBean) getIntent().getSerializableExtra("payerBean");
        titleTv.setText(bean.getProductName());
        getData(bean.getObjectID());
    }

    /**
     * Fetches the VR detail for objectId asynchronously; nothing appears in the WebView until
     * onSuccess hands the response to initWb.
     */
    private void getData(int objectId) {
        RetrofitFactory.getInstence().API().getVRDetail(objectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VRDetailBean>() {
                    @Override
                    protected void onSuccess(VRDetailBean bean) throws Exception {
                        initWb(bean);
                    }
                }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Starts X5 initialization, then configures and loads the WebView in the same call, without
     * waiting for cb to report which core was loaded.
     */
    private void initWb(VRDetailBean bean) {
        //允许在非wifi环境下下载x5内核
        QbSdk.setDownloadWithoutWifi(true);
        //腾讯x5内核初始化结果回调
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            }

            @Override
            public void onCoreInitFinished() {
                Log.e("tbs", "onCoreInitFinished: ");
                //内核初始化完成，可能为x5内核，也可能为系统内核
            }
        };

        //x5内核初始化接口
        QbSdk.initX5Environment(this, cb);

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        WebView webView = findViewById(R.id.wb);
        // 排版
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);//解决图片不显示
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(0);//对5.0以上的WebView进行设置，0为允许混合内容
        }
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        // 缩放操作
        webView.getSettings().setSupportZoom(false); // 支持缩放，默认为true。是下面那个的前提。
        webView.getSettings().setUseWideViewPort(false); // 调整图片至适合webView的大小
        webView.getSettings().setBuiltInZoomControls(false); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setDomStorageEnabled(true);//DOM
        // The settings extension is null-checked, and any Throwable from setDisplayCutoutEnable is
        // caught and printed, so a failure there does not stop the URL from loading.
        if (webView.getSettingsExtension() != null) {
            try {
                webView.getSettingsExtension().setDisplayCutoutEnable(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL returns true, so only the initial loadUrl ever loads and redirects
                // inside the VR page are dropped as well.
                return true;// 拦截页面内的跳转，不加载新链接
            }
        });
        webView.loadUrl(bean.getVrUrl());
    }

}
