/*
 * Drives the settings screen. initView binds the rows, initOnclick routes every row to the single
 * onClick switch, and onResume reloads the stored user so the account row can choose between login
 * and account management. Each onClick case does one thing: it opens a page or the browser, checks
 * the server for a newer version and offers a download dialog, places a phone call behind a
 * runtime permission request, clears the cache after confirmation, or logs out.
 */
package cn.net.welnotro.baseactivity.meactivity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.AboutUsActivity;
import cn.net.welnotro.activity.AccountManagementActivity;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.bean.VersionBean;
import cn.net.welnotro.controller.SPManager;
import cn.net.welnotro.controller.UserInfoController;
import cn.net.welnotro.download.DownloadApk;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.utils.DeleteCacheUtil;
import cn.net.welnotro.utils.ToastUtil;
import cn.net.welnotro.widget.DownloadDialog;

import com.hyphenate.chat.ChatClient;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 设置页面
 */
public class SetActivity extends BaseActivity implements View.OnClickListener {

    //退出
    private TextView exitTv;

    /**
     * Reloaded from shared storage in every onResume, so it reflects a login or logout done on
     * another screen. When it is null, the account row opens the login page.
     */
    private UserBean mUserBean;

    //权限请求
    private String[] perms = {
            Manifest.permission.CALL_PHONE
    };
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult. Both sides
     * must use this same value, or the call after granting never happens.
     */
    private final int PERMS_REQUEST_CODE = 200;
    private TextView deleteTv;
    private RelativeLayout aboutUsRl;
    private RelativeLayout accountmanagementRl;
    private RelativeLayout ysxyRl;
    private RelativeLayout updateRl;
    private RelativeLayout callRl;

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName("设置");
        }
    }



    @Override
    protected void initView() {
        deleteTv = (TextView) findViewById(R.id.tv_delete);
        aboutUsRl = (RelativeLayout) findViewById(R.id.rl_us);
        exitTv = (TextView) findViewById(R.id.tv_exit);
        accountmanagementRl = (RelativeLayout) findViewById(R.id.rl_accountmanagement);
        ysxyRl = (RelativeLayout) findViewById(R.id.rl_ysxy);
        updateRl = (RelativeLayout) findViewById(R.id.rl_update);
        callRl = (RelativeLayout) findViewById(R.id.rl_call);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUserBean = SPManager.getInstance(BaseApplication.getContext()).getObject("userBean", UserBean.class);
    }

    @Override
    protected void initOnclick() {
        deleteTv.setOnClickListener(this);
        aboutUsRl.setOnClickListener(this);
        exitTv.setOnClickListener(this);
        accountmanagementRl.setOnClickListener(this);
        ysxyRl.setOnClickListener(this);
        updateRl.setOnClickListener(this);
        callRl.setOnClickListener(this);

    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_accountmanagement:
                // Without a stored user, the account row opens login instead of account
                // management.
                if (mUserBean == null) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    startActivity(new Intent(this, AccountManagementActivity.class));
                }
                break;
            case R.id.rl_ysxy:
                Intent intent = new Intent();
                // Opens the agreement page in whichever app handles a VIEW intent for a web
                // address. startActivity throws ActivityNotFoundException if no app can handle it.
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://www.edu-service.example/contract.html");
                intent.setData(content_url);
                startActivity(intent);
                break;
            case R.id.rl_update:
                //获取新版本

                getNewVersion();
                break;
            case R.id.rl_call:
                // From API 23 onward CALL_PHONE is a runtime permission, so the call waits for
                // onRequestPermissionsResult. On API 22 and below the permission was granted at
                // install, so the call starts right away.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    requestPermissions(perms, PERMS_REQUEST_CODE);
                } else {
                    callPhone();
                }
                break;
            case R.id.tv_exit:
                // The stored user is read again here rather than taken from mUserBean. It supplies
                // the user ID that keys the push alias removed below.
                final UserBean[] bean = new UserBean[1];
                bean[0] = SPManager.getInstance(BaseApplication.getContext()).getObject("userBean", UserBean.class);
                UserInfoController.getInstance().callAll();
                final PushAgent mPushAgent = PushAgent.getInstance(this);
                final String token = SPManager.getInstance(BaseApplication.getContext()).getValue("token", String.class);
                // The push alias is removed only when a token is stored. The alias removal and the
                // chat logout both report through empty callbacks, so a failure in either does not
                // stop the local logout that follows.
                if (!TextUtils.isEmpty(token))
                    mPushAgent.deleteAlias(String.valueOf(bean[0].getUserID()), "CEI", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {

                        }
                    });
                ChatClient.getInstance().logout(true, new com.hyphenate.helpdesk.callback.Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
                // Removes the token, the user object and both download-state keys from shared
                // storage before the screen closes.
                SPManager.getInstance(this).deleteKey("token");
                SPManager.getInstance(this).deleteKey("userBean");
                SPManager.getInstance(this).deleteKey("Downloaded");
                SPManager.getInstance(this).deleteKey("Downloading");
                finish();
                break;

            case R.id.tv_delete:

                // The confirmation dialog uses a custom layout. Its buttons dismiss the instance
                // returned by builder.show(), so they can only be wired after show() returns.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View view = View.inflate(this, R.layout.activity_deletecache, null);
                TextView sureTv = view.findViewById(R.id.tv_sure);
                TextView deleteDialogTv = view.findViewById(R.id.tv_delete);
                builder.setView(view).create();
                final AlertDialog alertDialog = builder.show();

                deleteDialogTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();

                    }
                });
                sureTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cache is cleared on the main thread. The success toast and the
                        // dismissal happen only after clearAllCache returns.
                        DeleteCacheUtil.clearAllCache(SetActivity.this);
                        Toast.makeText(SetActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();

                    }
                });

                break;
            case R.id.rl_us:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
        }
    }


    private void bgAlpha(float f) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        //再去打电话
        switch (requestCode) {
            case PERMS_REQUEST_CODE:
                // 请求被中断时结果数组为空，按未授权处理
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone();
                } else {
                    // A denied or interrupted request only shows a centred toast. The call is not
                    // retried until the row is tapped again.
                    ToastUtil.showCenter("没有权限");
                }
                break;
        }
    }

    /**
     * Places the call directly with ACTION_CALL rather than opening the dialer, which is why the
     * CALL_PHONE permission is requested first.
     */
    private void callPhone() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:4001234567"));
        startActivity(intent);
    }


    /**
     * 获取最新版本
     */
    private void getNewVersion() {
        // Requests the latest version on an IO thread and delivers it on the main thread, because
        // showUpdateDialog builds a dialog or a toast.
        RetrofitFactory.getInstence().API()
                .getNewVersion("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VersionBean>() {
                    @Override
                    protected void onSuccess(VersionBean bean) throws Exception {
                        showUpdateDialog(bean);
                    }
                });
    }

    /**
     * 显示升级提示弹出提示框
     */
    private void showUpdateDialog(final VersionBean versionBean) {
        // Compares the installed versionCode with the server's version code parsed as an integer.
        // Only a strictly greater server value shows the dialog; an equal or smaller value shows
        // the "already latest" toast.
        PackageManager pm = BaseApplication.getContext().getPackageManager();
        try {
            String packageName = BaseApplication.getContext().getPackageName();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            if (pi.versionCode < Integer.parseInt(versionBean.getVersionCode())) {
                String versionCode = versionBean.getVersionCode();
                String proVersion = "";
                // Puts a dot between the characters of the version code, so "123" becomes "1.2.3":
                // i=0 gives "1.", i=1 gives "1.2.", and the last index adds "3" with no dot.
                for (int i = 0; i < versionCode.length(); ++i) {
                    proVersion = i != versionCode.length() - 1 ? proVersion + versionCode.substring(i, i + 1) + "." : proVersion + versionCode.substring(i, i + 1);
                }
                // A forceUpdateVersion of 1 makes the dialog not closeable; any other number
                // leaves it closeable. Confirming hands the app URL to the download manager, and
                // cancelling does nothing.
                new DownloadDialog(this).setTxtTitle(proVersion).setCloseAble(!(Integer.parseInt(versionBean.getForceUpdateVersion()) == 1)).setTxtDes(versionBean.getVersionInfo()).setClickLister(new DownloadDialog.IClickListener() {
                    @Override
                    public void onConfirm() {
                        DownloadApk.getInstance().startDownload(versionBean.getAppUrl());
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
            } else {
                Toast.makeText(BaseApplication.getContext(), "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


}
