/*
 * Presenter for binding a phone number. reqCode asks the server for a verification code for the
 * number, and reqCheck submits the number and code for checking. The bind request is sent only
 * from the check's success callback. Its own success is then reported to the view through
 * setBindSuccess. HttpPackageParams builds each request body.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.fourfrag.set.CheckCodeBean;
import cn.net.welnotro.contract.MineBindPhoneContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MineBindPhoneImpl extends BaseMvpPresenter<MineBindPhoneContract.IMineBindPhoneView> implements MineBindPhoneContract.IMineBindPhonePresenter {
    @Override
    public void onMvpAttachView(Context context, MineBindPhoneContract.IMineBindPhoneView iView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iView, savedInstanceState);
    }

    @Override
    public void reqCode(String phoneNumber) {
        RetrofitFactory.getInstence().API().postCode(HttpPackageParams.PostCode(phoneNumber)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<CheckCodeBean>() {
            @Override
            protected void onSuccess(CheckCodeBean checkCodeBean) throws Exception {

            }
        });
    }

    @Override
    public void reqCheck(String phoneNumber,String code) {
        RetrofitFactory.getInstence().API().postCheckCode(HttpPackageParams.PostCheckCode(phoneNumber,code)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String s) throws Exception {
                // Chaining the bind here means it starts only after the server accepts the code.
                // The phone number given to reqCheck is reused for it.
                postBindPhone(phoneNumber);
            }
        });
    }

    /**
     * Private, so it is reached only through a successful code check.
     */
    private void postBindPhone(String phoneNumber) {
        RetrofitFactory.getInstence().API().postBindPhone(HttpPackageParams.PostBindPhone(phoneNumber)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String s) throws Exception {
                getView().setBindSuccess();
            }
        });
    }
}
