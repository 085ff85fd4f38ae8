/*
 * A settings screen that routes taps to cache clearing, the about page, account management, the
 * privacy terms, logout, a phone call and an update check. The saved userBean is reloaded from
 * SPManager on each onResume, so account management opens either login or the management screen
 * depending on whether a user is saved. The update path fetches a VersionBean and compares its
 * numeric code with the installed versionCode. If the server code is higher, a dialog can download
 * the APK once install permission is available. The call path asks for CALL_PHONE at runtime on
 * newer platforms and dials only after the permission is granted.
 */
package cn.net.welnotro.activity.fourfrag.set;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.splash.XieYiActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.fourfrag.set.VersionBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.DeleteCacheUtil;
import cn.net.welnotro.util.DownloadApk;
import cn.net.welnotro.util.SPManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SetActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private UserBean mUserBean;
    private ImageView backIv;
    private TextView deleteTv,exitTv;
    private RelativeLayout aboutUsRl,accountmanagementRl,ysxyRl,updateRl,callRl;
    /**
     * Passed to requestPermissions. Only the result for this single entry is checked in
     * onRequestPermissionsResult.
     */
    private String[] perms = new String[]{Manifest.permission.CALL_PHONE};//动态权限
    /**
     * onRequestPermissionsResult compares against the literal 200, not this field, so the two must
     * be changed together.
     */
    private final int PERMS_REQUEST_CODE = 200;
    /**
     * This is recomputed on every confirm tap in the update dialog. A permission granted in
     * Settings therefore counts on the next tap without reopening the dialog.
     */
    private boolean haveInstallPermission;//更新App权限

    @Override
    protected int setLayout() {
        return R.layout.activity_set;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        deleteTv = findViewById(R.id.tv_delete);
        aboutUsRl = findViewById(R.id.rl_us);
        exitTv = findViewById(R.id.tv_exit);
        accountmanagementRl =findViewById(R.id.rl_accountmanagement);
        ysxyRl = findViewById(R.id.rl_ysxy);
        updateRl = findViewById(R.id.rl_update);
        callRl = findViewById(R.id.rl_call);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // It is reloaded here rather than in initData so that a login or logout made on another
        // screen is seen when the user comes back. Null means no user is saved.
        mUserBean = SPManager
                .getInstance(BaseApplication.getContext())
                .getObject("userBean", UserBean.class);
    }

    @Override
    protected void initData() {
        titleTv.setText("设置");
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        aboutUsRl.setOnClickListener(this);
        exitTv.setOnClickListener(this);
        accountmanagementRl.setOnClickListener(this);
        ysxyRl.setOnClickListener(this);
        updateRl.setOnClickListener(this);
        callRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_delete:
                // Confirms before clearing the cache. The lookups use inflate.findViewById, so
                // R.id.tv_delete here finds the dialog's cancel view, not the screen's delete
                // button with the same id.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View inflate =View.inflate(this, R.layout.dialog_deletecache,null);
                TextView tv_sure = inflate.findViewById(R.id.tv_sure);
                TextView tv_cancle = inflate.findViewById(R.id.tv_delete);
                // The dialog from create() is discarded. builder.show() builds and shows its own
                // instance, and that instance is the one both buttons dismiss.
                builder.setView(inflate).create();
                AlertDialog show = builder.show();
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        show.dismiss();
                    }
                });
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the cache through DeleteCacheUtil, then shows a confirmation
                        // toast and closes the dialog.
                        DeleteCacheUtil.clearAllCache(SetActivity.this);
                        Toast.makeText(SetActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        show.dismiss();
                    }
                });
                break;
            case R.id.rl_us:
                startActivity(new Intent(this,AboutUsActivity.class));
                break;
            case R.id.tv_exit:
                UserBean userBean = SPManager.getInstance(BaseApplication.getContext()).getObject("userBean", UserBean.class);
                // Removes the same two keys that a successful password change removes, which logs
                // the user out locally.
                SPManager.getInstance(this).deleteKey("token");
                SPManager.getInstance(this).deleteKey("userBean");
                finish();
                break;
            case R.id.rl_accountmanagement:
                // Uses the userBean loaded in the most recent onResume, not a fresh read.
                if (mUserBean == null){
                    startActivity(new Intent(this, LoginActivity.class));
                }else {
                    startActivity(new Intent(this,AccountManagementActivity.class));
                }
                break;
            case R.id.rl_ysxy:
                startActivity(new Intent(this,XieYiActivity.class));
                break;
            case R.id.rl_update:
                //版本更新
                getNewVersion();
                break;
            case R.id.rl_call:
                // From API 23 on, CALL_PHONE must be granted at runtime, and the answer comes back
                // in onRequestPermissionsResult. On API 22 and below it is granted at install, so
                // the app dials directly.
                if (Build.VERSION.SDK_INT > 22) {
                    requestPermissions(perms, PERMS_REQUEST_CODE);
                } else {
                    callPhone();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200){
            // Only the first result is read, which matches the one-entry perms array. An empty
            // results array, as when the request is interrupted, counts as denied.
            boolean isAllGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;  // 判断是否已经赋予权限
            if (isAllGranted){
                callPhone();
            }else {
                Toast.makeText(this, "没有权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void callPhone(){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        // ACTION_CALL starts the call without a dialer confirmation step, which is why CALL_PHONE
        // is required first.
        intent.setData(Uri.parse("tel:"+"010-55501234"));
        startActivity(intent);
    }

    /**
     * Requests the version info with the argument "1". On success the VersionBean goes to
     * showUpdateDialog on the main thread. Errors are left to BaseObserver.
     */
    private void getNewVersion(){
        RetrofitFactory.getInstence().API()
                .getNewVersion("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VersionBean>() {
                    @Override
                    protected void onSuccess(VersionBean versionBean) throws Exception {
                        showUpdateDialog(versionBean);
                    }
                });
    }

    private void showUpdateDialog(final VersionBean versionBean) {
        PackageManager manager = BaseApplication.getContext().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(BaseApplication.getContext().getPackageName(), 0);
            int versionCode = info.versionCode;
            // Compares whole integers. Example: installed 12 and server "13" opens the dialog,
            // while a server value of "12" or lower shows the already-latest toast in the else
            // branch.
            if (versionCode < Integer.parseInt(versionBean.getVersionCode())){
                //将版本号分割
                String str = versionBean.getVersionCode();
                String newString = "";
                // Puts a dot between each character to build the display title, so "123" becomes
                // "1.2.3". Each character becomes one part, so "110" gives "1.1.0" and a two-digit
                // part cannot be shown.
                for (int i = 0; i < str.length(); i++) {
                    newString = newString + str.substring(i,i+1);
                    if (i != str.length()-1){
                        newString = newString +".";
                    }
                }
                //显示升级弹框
                final Dialog dialog = new Dialog(SetActivity.this, R.style.dialog_show_infos);
                // Back presses and outside taps cannot close the dialog. When the update is forced
                // and the cancel icon is hidden as well, confirm is the only action left.
                dialog.setCancelable(false);
                dialog.getWindow().setContentView(R.layout.dialog_download);
                final TextView txt_title = dialog.getWindow().findViewById(R.id.txt_title);
                final TextView txt_des = dialog.getWindow().findViewById(R.id.txt_des);
                final ImageView txt_cancel = dialog.getWindow().findViewById(R.id.txt_cancel);
                final TextView txt_confirm = dialog.getWindow().findViewById(R.id.txt_confirm);
                LinearLayout ll_title = dialog.getWindow().findViewById(R.id.ll_title);

                final ProgressBar pb_rate = dialog.getWindow().findViewById(R.id.pb_rate);
                final LinearLayout ll_download = dialog.getWindow().findViewById(R.id.ll_download);
                final TextView txt_scale = dialog.getWindow().findViewById(R.id.txt_scale);

                if(!TextUtils.isEmpty(newString)){
                    txt_title.setText(newString);
                }

                if(!TextUtils.isEmpty(versionBean.getVersionInfo())){
                    txt_des.setText(versionBean.getVersionInfo());
                }

                // The value "1" marks a forced update. Any other number keeps the cancel icon
                // visible.
                if(Integer.parseInt(versionBean.getForceUpdateVersion()) == 1){
                    //1为不可取消
                    txt_cancel.setVisibility(View.GONE);
                }else{
                    txt_cancel.setVisibility(View.VISIBLE);
                }
                txt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                txt_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Below API 26 there is no per-app install permission, so the check
                        // passes. Short-circuit evaluation means canRequestPackageInstalls is only
                        // called on API 26 and above.
                        haveInstallPermission = Build.VERSION.SDK_INT < 26 || getPackageManager().canRequestPackageInstalls();
                        if (!haveInstallPermission) {//权限没有开启
                            // This local dialog hides the outer update dialog. Inside the two
                            // button listeners, the name refers to the DialogInterface parameter.
                            androidx.appcompat.app.AlertDialog dialog = new androidx.appcompat.app.AlertDialog.Builder(SetActivity.this)
                                    .setTitle("请开启未知来源权限")
                                    .setMessage("应用需要打开安装未知来源应用权限，请去设置中开启权限")
                                    .setCancelable(false)
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            Toast.makeText(SetActivity.this, "您拒绝了权限，应用无法正常使用！", Toast.LENGTH_SHORT).show();
                                            // Declining closes the whole settings activity, not
                                            // just this prompt.
                                            finish();
                                        }
                                    })
                                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            if (Build.VERSION.SDK_INT >= 26) {
                                                // Opens the system page and returns without
                                                // downloading. The user has to tap confirm again
                                                // after granting.
                                                toInStallPermissionSettingActivity();//进入设置未知来源页面
                                            }
                                        }
                                    })
                                    .create();
                            dialog.show();
                            return;
                        }else{
                            // Replaces the confirm button with the progress area, so a second
                            // download cannot be started from this dialog. onBackError swaps them
                            // back so the user can retry.
                            txt_confirm.setVisibility(View.GONE);
                            ll_download.setVisibility(View.VISIBLE);

                            DownloadApk downloadApk = new DownloadApk();
                            downloadApk.startDownload(versionBean.getAppUrl());
                            downloadApk.setIBackProgress(new DownloadApk.ICallBackProgress() {
                                @Override
                                public void onBackProgress(final int progress) {
                                    // The progress value may arrive on a background thread, and
                                    // views may only be changed on the UI thread, so the update is
                                    // posted through runOnUiThread. The value is shown as a
                                    // percent in txt_scale and set on pb_rate.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            txt_scale.setText("下载进度：" + progress + "%");
                                            pb_rate.setProgress(progress);
                                        }
                                    });
                                }

                                @Override
                                public void onBackComplete() {

                                }

                                @Override
                                public void onBackError() {
                                    Toast.makeText(SetActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                                    txt_confirm.setVisibility(View.VISIBLE);
                                    ll_download.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                });
                dialog.show();
            }else {
                Toast.makeText(BaseApplication.getContext(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The package: URI opens the unknown-sources toggle for this app directly. Its result comes
     * through onActivityResult, not onRequestPermissionsResult, so reusing 200 does not trigger
     * the call path.
     */
    private void toInStallPermissionSettingActivity() {//跳转到设置-允许安装未知来源-页面
        Uri packageURI = Uri.parse("package:" + getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        startActivityForResult(intent, 200);
    }
}
