/*
 * Resets a password: hashes the new password, posts it with the mobile number and code, and tells
 * the attached view once the server accepts it. The request runs on the io scheduler, and the view
 * is called on the main thread.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.ResetPwdActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.MD5Util;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ResetPwdActivityImpl extends BaseMvpPresenter<ResetPwdActivityContract.IResetPwdView> implements ResetPwdActivityContract.IResetPwdPresenter {
    @Override
    public void onMvpAttachView(Context context, ResetPwdActivityContract.IResetPwdView iResetView, Bundle bundle) {
        super.onMvpAttachView(context, iResetView, bundle);
    }

    /**
     * 请求ResetPwd 成功后 getView setResetSuccess
     * @param pwd 密码，以 MD5 提交
     */
    @Override
    public void reqResetPwd(String mobile, String pwd, String code) {
        // The arguments reach PostResetPwd in the order mobile, hash, code, and the hash is
        // computed with the charset name utf-8.
        RetrofitFactory.getInstence().API().postResetPwd(HttpPackageParams.PostResetPwd(mobile,MD5Util.MD5Encode(pwd,"utf-8"),code)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String str) throws Exception {
                // The returned string is not read; success alone triggers the view.
                getView().setResetSuccess();
            }
        });
    }
}
