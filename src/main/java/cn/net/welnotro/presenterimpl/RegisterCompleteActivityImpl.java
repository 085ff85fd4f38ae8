/*
 * Finishes sign-up, either with mobile, code and password or with a third-party profile, and saves
 * the returned user. Both methods follow the same path: they pack parameters with
 * HttpPackageParams, send the request on the io scheduler and handle the reply on the main thread.
 * They then store the UserBean and its token in SPManager, notify the view, and open
 * WelcomeActivity when the user has no role yet.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.activity.WelcomeActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.contract.RegisterCompleteActivityContract;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegisterCompleteActivityImpl extends BaseMvpPresenter<RegisterCompleteActivityContract.IRegisterCompleteView> implements RegisterCompleteActivityContract.IRegisterCompletePresenter {
    @Override
    public void onMvpAttachView(Context context, RegisterCompleteActivityContract.IRegisterCompleteView iRegisterView, Bundle bundle) {
        super.onMvpAttachView(context, iRegisterView, bundle);
    }
    @Override
    public void reqRegister(String code, String mobile, String pwd) {
        // pwd is packed exactly as it is passed in; no hashing happens in this method.
        RetrofitFactory.getInstence().API().postRegister(HttpPackageParams.PostRegister(code,mobile,pwd)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<UserBean>() {
            @Override
            protected void onSuccess(UserBean userBean) throws Exception {
                // Storage comes first, so the view and WelcomeActivity find the user and token
                // already saved under the keys userBean and token.
                SPManager.getInstance(BaseApplication.getContext()).setObject("userBean",userBean);
                SPManager.getInstance(BaseApplication.getContext()).setValue("token",userBean.getToken(),String.class);
                getView().setRegisterSuccess();
                // An isHasRole of 0 starts WelcomeActivity through the presenter's context; any
                // other value starts nothing here, and the view has already been notified either
                // way.
                if(userBean.getIsHasRole()==0){//跳转角色
                    Intent intent = new Intent(getContext(),WelcomeActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    @Override
    public void reqthridCheck(String openId, String unionid, String nickName, String headimgUrl, String mobile, int sex, String code) {
        // Same flow as reqRegister, but with the third-party profile fields, mobile, sex and code,
        // which HttpPackageParams.ThirdRegister packs in that order.
        RetrofitFactory.getInstence().API().thirdRegister(HttpPackageParams.ThirdRegister(openId,unionid,nickName,headimgUrl,mobile,sex,code))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<UserBean>() {
            @Override
            protected void onSuccess(UserBean userBean) throws Exception {
                SPManager.getInstance(BaseApplication.getContext()).setObject("userBean",userBean);
                SPManager.getInstance(BaseApplication.getContext()).setValue("token",userBean.getToken(),String.class);
                getView().setThridRegisterSuccess();
                if(userBean.getIsHasRole()==0){//跳转角色
                    Intent intent = new Intent(getContext(),WelcomeActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
