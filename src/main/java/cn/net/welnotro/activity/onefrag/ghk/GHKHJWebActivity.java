/*
 * Shows one document as a PDF and lets the user save it. The document id comes from the launching
 * Intent. initData fetches the document's details, puts its name in a scrolling title, loads its
 * file path into the PdfView and keeps that path in url. The right icon opens a download panel.
 * The panel's tv_dl entry either asks for storage permission through a confirm dialog or, when the
 * permission is already granted and the details have arrived, saves the file under the title's
 * name through downFile.
 */
package cn.net.welnotro.activity.onefrag.ghk;

import android.Manifest;
import android.app.AlertDialog;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.ghk.GHKWebViewBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.DownLoadUtil;
import cn.net.welnotro.util.PermissionUtils;

import com.zjy.pdfview.PdfView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class GHKHJWebActivity extends BaseActivity implements View.OnClickListener {
    private PdfView pdf;
    private ImageView backIv, rightIv;
    private TextView titleTv, dlTv;
    private LinearLayout dlLl;
    /**
     * File path from the detail response. It stays null until that response arrives, and the
     * download entry does nothing while it is null.
     */
    private String url;

    @Override
    protected int setLayout() {
        return R.layout.activity_ghkhjweb;
    }

    @Override
    protected void initView() {
        pdf = (PdfView) findViewById(R.id.pdf);
        backIv = (ImageView) findViewById(R.id.iv_back);
        rightIv = (ImageView) findViewById(R.id.iv_right);
        titleTv = (TextView) findViewById(R.id.tv_title);
        dlTv = (TextView) findViewById(R.id.tv_dl);
        dlLl = (LinearLayout) findViewById(R.id.ll_dl);
    }

    @Override
    protected void initData() {
        // A missing extra gives id 0, which is still sent to the server.
        int iid = getIntent().getIntExtra("id", 0);
        RetrofitFactory.getInstence().API().getGHKCompilattionListDetail(iid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<GHKWebViewBean>() {

            @Override
            protected void onSuccess(GHKWebViewBean ghkWebViewBean) throws Exception {
                // Caps the title at 700 pixels, so a longer name scrolls instead of widening the
                // view.
                titleTv.setMaxWidth(700);
                titleTv.setText(ghkWebViewBean.getLawName());
                titleTv.setTextSize(17);
                titleTv.setTextColor(0xff333333);
                // A marquee only scrolls while its view is selected and single-line, so this call
                // works together with setSingleLine and the MARQUEE ellipsize below. A repeat
                // limit of -1 makes it scroll without end.
                titleTv.setSelected(true);
                titleTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                titleTv.setMarqueeRepeatLimit(-1);
                titleTv.setSingleLine(true);
                pdf.loadPdf(ghkWebViewBean.getFilePath());
                url = ghkWebViewBean.getFilePath();
            }
        });
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        rightIv.setOnClickListener(this);
        dlTv.setOnClickListener(this);
        dlLl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                // The panel stays open until the user taps the panel itself or the download entry.
                dlLl.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_dl:
                dlLl.setVisibility(View.GONE);
                break;
            case R.id.tv_dl:
                // Both storage permissions must be granted. Otherwise a dialog explains the
                // request before the system prompt appears.
                if (!PermissionUtils.checkPermissionsGroup(GHKHJWebActivity.this, mPermission)) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(GHKHJWebActivity.this);//创建对话框
                    dialog.setCancelable(false);//监听返回按钮，让其不消失
                    View view = View.inflate(GHKHJWebActivity.this, R.layout.dialog_tishi, null);
                    TextView title_tv = view.findViewById(R.id.tv_title);
                    title_tv.setText("我们将申请使用您的储存权限来确保下载文件功能正常使用");
                    TextView sure_tv = view.findViewById(R.id.tv_sure);
                    TextView cancel_tv = view.findViewById(R.id.tv_cancel);
                    dialog.setView(view).create();
                    // show() returns the dialog on screen, and both buttons dismiss that dialog.
                    // Because it is not cancelable, these two buttons are the only way to close
                    // it.
                    AlertDialog show = dialog.show();
                    sure_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The result comes back to the activity under PERMISSION_REQUEST_CODE.
                            // This click itself starts no download.
                            PermissionUtils.requestPermissions(GHKHJWebActivity.this, mPermission, PERMISSION_REQUEST_CODE);
                            show.dismiss();
                        }
                    });
                    cancel_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            show.dismiss();
                        }
                    });
                } else if (url != null) {
                    // The title text shown on screen becomes the file name handed to downFile.
                    downFile(titleTv.getText().toString(), url);
                }
                // Hides the panel in every case: whether a download started, permission was asked
                // for, or nothing happened.
                dlLl.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Storage permissions that are checked before a download and requested from the dialog.
     */
    private String[] mPermission = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private static final int PERMISSION_REQUEST_CODE = 1001;

    /**
     * Saves to the external storage root plus "/Download/<mname>.pdf". For example, a title "A"
     * gives ".../Download/A.pdf". Progress callbacks do nothing; a failure is told to the user.
     */
    public void downFile(String mname, String murl) {
        DownLoadUtil.get().download(murl, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Download", mname + ".pdf", new DownLoadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // Posts the Toast to the UI thread, whatever thread the download listener is
                // called on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GHKHJWebActivity.this, "下载成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(GHKHJWebActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }
}
