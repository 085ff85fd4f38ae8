/*
 * Sends a password change request. reqChangePwd hashes the old and new passwords and packages them
 * into request parameters. It runs the call on the IO scheduler and reports success to the
 * attached view on the main thread.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.ChangePwdActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.MD5Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangePwdActivityImpl extends BaseMvpPresenter<ChangePwdActivityContract.IChangePwdView>
        implements ChangePwdActivityContract.IChangePwdPresenter{

    @Override
    public void onMvpAttachView(Context context, ChangePwdActivityContract.IChangePwdView view, Bundle savedInstanceState) {
        super.onMvpAttachView(context, view, savedInstanceState);
    }

    @Override
    public void reqChangePwd(String old, String newpwd) {
        // Both passwords are MD5-hashed as UTF-8 text by MD5Util before packaging, so the request
        // carries digests and not the typed passwords.
        RetrofitFactory.getInstence().API()
                .postChangePwd(HttpPackageParams.PostChangePwd(MD5Util.MD5Encode(old,"utf-8"),
                MD5Util.MD5Encode(newpwd,"utf-8")))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String s) throws Exception {
                // Only success is handled here; failures are left to BaseObserver's own handling.
                getView().setChangeSuccess();
            }
        });
    }
}
