/*
 * Drives the registration screen's server calls: checking a mobile number while requesting a code,
 * verifying a code, and verifying a code for a third-party account. Each method builds form
 * parameters with HttpPackageParams, runs the request on RxJava's io scheduler, handles the reply
 * on the Android main thread, and then reports to the attached view. The third-party path also
 * saves the returned user and token in SPManager before it notifies the view.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.fourfrag.set.CheckCodeBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.contract.RegisterActivityContract;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.retrofit.BaseNewObserver;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegisterActivityPresenterImpl extends BaseMvpPresenter<RegisterActivityContract.IRegisterView> implements RegisterActivityContract.IRegisterPresenter {
    /**
     * Adds nothing to the base attach; it only delegates.
     */
    @Override
    public void onMvpAttachView(Context context, RegisterActivityContract.IRegisterView iRegisterView, Bundle bundle) {
        super.onMvpAttachView(context, iRegisterView, bundle);
    }

    /**
     * 请求提交验证码
     * @param mobile 手机号
     */
    @Override
    public void reqCode(String mobile) {
        RetrofitFactory.getInstence().API().postCodes(HttpPackageParams.PostCode(mobile)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<CheckCodeBean>() {
            @Override
            protected void onSuccess(CheckCodeBean checkCodeBean) throws Exception {
                    // On success the CheckCodeBean body is not read; the view only gets noId().
                    getView().noId();
            }
            @Override
            protected void onCodeError(int code, String msg) throws Exception {
                super.onCodeError(code, msg);
                // Only error code 3009 reaches the view, as haveId(); every other code is handled
                // by the base observer alone. setToastMsg(false) is applied to this observer
                // before it is subscribed.
                if (code==3009){
                    getView().haveId();
                }
            }
        }.setToastMsg(false));
    }
    /**
     * 请求提交验证码  和注册
     * @param code 验证码
     */
    @Override
    public void reqCheck(String code, String mobile) {

        RetrofitFactory.getInstence().API().postCheckCode(HttpPackageParams.PostCheckCode(code,mobile)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(String userBean) throws Exception {
                // The response string is ignored; the view is only told that the check succeeded.
                getView().setRegisterSuccess();
            }
        });
    }



    /**
     * 请求提交验证码 第三方注册 返回 User
     */
    @Override
    public void reqThirdCheck(String openId, String unionId, String code, String mobile) {
        RetrofitFactory.getInstence().API().postThirdCheckCode(HttpPackageParams.PostThirdCheckCode(openId,unionId,code,mobile)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseNewObserver<UserBean>() {
            @Override
            protected void onSuccess(UserBean userBean) throws Exception {
                // User and token are saved before the view callback, so whatever the view does
                // next can read them from SPManager under the keys userBean and token.
                SPManager.getInstance(BaseApplication.getContext()).setObject("userBean",userBean);
                SPManager.getInstance(BaseApplication.getContext()).setValue("token",userBean.getToken(),String.class);
                getView().setThirdRegisterSuccess(userBean);
            }

            @Override
            protected void onCodeErrorr(int code, String msg) throws Exception {
                // Every code and message from this hook is passed to the view unchanged.
                getView().setThirdRegisterErrorr(code,msg);
            }
        });
    }

}
