/*
 * Handles the two network steps of password recovery. reqCode posts the phone number to request a
 * verification code. reqCheck posts the phone and the entered code and tells the view when the
 * check passes. Both calls run on the IO scheduler and deliver on the main thread.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.fourfrag.set.CheckCodeBean;
import cn.net.welnotro.contract.ForgetPwdActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ForgetPwdActivityImpl extends BaseMvpPresenter<ForgetPwdActivityContract.IForgetPwdView>
        implements ForgetPwdActivityContract.IForgetPwdPresenter{

    @Override
    public void onMvpAttachView(Context context, ForgetPwdActivityContract.IForgetPwdView view, Bundle savedInstanceState) {
        super.onMvpAttachView(context, view, savedInstanceState);
    }

    @Override
    public void reqCode(String phone) {
        RetrofitFactory.getInstence().API().postCode(HttpPackageParams.PostCode(phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CheckCodeBean>() {
                    // The returned CheckCodeBean is ignored, so the view gets no success signal
                    // for sending the code. Errors are left to BaseObserver.
                    @Override
                    protected void onSuccess(CheckCodeBean bean) throws Exception {

                    }
                });
    }

    @Override
    public void reqCheck(String phone, String code) {
        RetrofitFactory.getInstence().API().postCheckCode(HttpPackageParams.PostCheckCode(phone,code))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String s) throws Exception {
                // Only a successful check reaches the view; the String body itself is not used.
                getView().setCheckSuccess();
            }
        });
    }
}
