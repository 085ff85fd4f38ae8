/*
 * Handles third-party sign-up: it sends a verification code to a phone, then registers with the
 * third-party profile. Both requests run on the io scheduler and report back on the main thread.
 * The register call stores the returned UserBean and token in SPManager before it tells the view.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.fourfrag.set.CheckCodeBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.contract.ThirdRegisterActivityContract;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ThirdRegisterActivityPresenterImpl extends BaseMvpPresenter<ThirdRegisterActivityContract.IRegisterView> implements ThirdRegisterActivityContract.IRegisterPresenter {
    @Override
    public void onMvpAttachView(Context context, ThirdRegisterActivityContract.IRegisterView iRegisterView, Bundle bundle) {
        super.onMvpAttachView(context, iRegisterView, bundle);
    }

    /**
     * 请求提交验证码
     * @param phone 手机号
     */
    @Override
    public void reqCode(String phone) {
        // Uses postCode with parameters from PostCode; the reply is received but is neither read
        // nor passed to the view.
        RetrofitFactory.getInstence().API().postCode(HttpPackageParams.PostCode(phone)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<CheckCodeBean>() {
            @Override
            protected void onSuccess(CheckCodeBean checkCodeBean) throws Exception {

            }
        });
    }

    @Override
    public void reqthridCheck(String openId, String unionid, String nickName, String headimgUrl, String sex, int userType, String phone) {
        // The profile fields, sex as a string and the int userType go to
        // HttpPackageParams.ThirdRegister in the order openId, unionid, nickName, headimgUrl, sex,
        // userType, phone.
        RetrofitFactory.getInstence().API().thirdRegister(HttpPackageParams.ThirdRegister(openId,unionid,nickName,headimgUrl,sex,userType,phone))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<UserBean>() {
            @Override
            protected void onSuccess(UserBean userBean) throws Exception {
                // Saving before setThridRegisterSuccess means the view can read userBean and token
                // from SPManager as soon as it is notified.
                SPManager.getInstance(BaseApplication.getContext()).setObject("userBean",userBean);
                SPManager.getInstance(BaseApplication.getContext()).setValue("token",userBean.getToken(),String.class);
                getView().setThridRegisterSuccess();
            }
        });
    }

}
