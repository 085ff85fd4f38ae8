/*
 * Checks for a newer app version as soon as the main view attaches, and shows a download dialog if
 * the server's version code is above the installed one. The dialog title is the server version
 * code with a dot between characters. Whether it can be closed depends on the force flag and how
 * far behind the install is, and confirming starts a download from the app URL in the response.
 */
package cn.net.welnotro.presenterimpl;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.fourfrag.set.VersionBean;
import cn.net.welnotro.contract.MainActivityContract;
import cn.net.welnotro.util.DownloadApk;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.widget.DownloadDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MainActivityPresenterImpl extends BaseMvpPresenter<MainActivityContract.IMainView> implements MainActivityContract.IMainPresenter {
    @Override
    public void onMvpAttachView(Context context, MainActivityContract.IMainView iMainView, Bundle arguments) {
        super.onMvpAttachView(context, iMainView, arguments);
        // Runs on every attach, with no user action needed.
        getNewVersion();

    }

    private void getNewVersion() {
        // Only onSuccess is overridden; errors go to the base observer's handling.
        RetrofitFactory.getInstence().API().getNewVersion("1").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<VersionBean>() {
                    @Override
                    protected void onSuccess(VersionBean versionBean) throws Exception {
                        showUpdateDialog(versionBean);
                    }
                });

    }

    private void showUpdateDialog(VersionBean versionBean) {
        PackageManager pm = getContext().getPackageManager();
        try {
            String pkName = getContext().getPackageName();
            int versionCode = pm.getPackageInfo(pkName, 0).versionCode;
            // Version codes are compared as integers, so the server's string must be numeric. For
            // example, installed 120 with server 122 shows the dialog, while an equal or higher
            // installed code shows nothing.
            if (versionCode < Integer.parseInt(versionBean.getVersionCode())) {
                // For example, with server 122 and force flag 0, installed 121 gets a closable
                // dialog and installed 120 gets one that cannot be closed; a force flag of 1 is
                // never closable.
                String versionName = versionBean.getVersionCode();
                // Closable only when not forced and at most one version behind
                boolean closeAble = Integer.parseInt(versionBean.getForceUpdateVersion()) != 1 && versionCode >= Integer.parseInt(versionName) - 1;
                String version = "";
                // Builds the title one character at a time, putting a dot after each character
                // except the last, so 122 becomes 1.2.2.
                for (int i = 0; i < versionName.length(); i++) {
                    version += versionName.substring(i, i + 1);
                    if (i != versionName.length() - 1) {
                        version += ".";
                    }
                }
                new DownloadDialog((Activity) getContext())
                        .setTxtTitle(version)
                        .setCloseAble(closeAble)
                        .setTxtDes(versionBean.getVersionInfo())
                        .setClickLister(new DownloadDialog.IClickListener() {
                            @Override
                            public void onConfirm() {
                                // Downloads from the URL in the server response; onCancel does
                                // nothing further.
                                DownloadApk.getInstance().startDownload(versionBean.getAppUrl());
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
            }

        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the stack trace is printed and no dialog is
            // shown.
            e.printStackTrace();
        }
    }
}
