/*
 * Sends password and third-party login requests. On success it stores the returned user and its
 * token, registers a push alias for the user ID and notifies the view. Both paths then open the
 * welcome screen when the user has no role (isHasRole 0). The paths report errors differently:
 * password login runs the base onCodeError and then tells the view, while third-party login passes
 * code and message straight to the view through onCodeErrorr.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.activity.WelcomeActivity;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.contract.LoginActivityContract;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.retrofit.BaseNewObserver;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginActivityPresenterImpl extends BaseMvpPresenter<LoginActivityContract.ILoginView> implements LoginActivityContract.ILoginPresenter {
    @Override
    public void onMvpAttachView(Context context, LoginActivityContract.ILoginView iLoginView, Bundle arguments) {
        super.onMvpAttachView(context, iLoginView, arguments);
    }

    @Override
    public void reqLogin(String username, String password) {
        // HttpPackageParams builds the request body. The call runs on the io scheduler and the
        // result comes back on the main thread, where the view may be touched.
        RetrofitFactory.getInstence().API().postLogin(HttpPackageParams.PostLogin(username, password)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<UserBean>() {
                    @Override
                    protected void onSuccess(final UserBean userBean) throws Exception {

                        //登陆成功处理
                        //保存用户信息！
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", userBean);
                        // The token is also stored under its own key, token, beside the full user
                        // object under userBean.
                        SPManager.getInstance(BaseApplication.getContext()).setValue("token", userBean.getToken(), String.class);
                        // Links the device's push registration to the user ID under alias type
                        // CEI. The callback ignores its result, so the outcome of the alias call
                        // does not affect login.
                        PushAgent.getInstance(getContext()).addAlias(String.valueOf(userBean.getUserID()), "CEI", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean b, String s) {
                            }
                        });
                        getView().setLoginSuccess();
                        // The view is told of success before this check, so a user with no role
                        // gets both the success handling and the welcome screen.
                        if(userBean.getIsHasRole()==0){
                            Intent intent = new Intent(getContext(), WelcomeActivity.class);
                            getContext().startActivity(intent);
                        }
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        // Base error handling runs first, then the view is told login failed.
                        super.onCodeError(code, msg);
                        getView().setLoginError();
                    }

                });
    }

    @Override
    public void reqThirdLogin(int type, String openid) {
        RetrofitFactory.getInstence().API().thirdLogin(HttpPackageParams.ThirdLogin(type, openid)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseNewObserver<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean userBean) throws Exception {
                        //保存用户信息！
                        SPManager.getInstance(BaseApplication.getContext()).setObject("userBean", userBean);
                        SPManager.getInstance(BaseApplication.getContext()).setValue("token", userBean.getToken(), String.class);
                        // Here the view is notified before the push alias is added, the reverse of
                        // the order in password login.
                        getView().setThirdLoginLoginSuccess();
                        PushAgent.getInstance(getContext()).addAlias(String.valueOf(userBean.getUserID()), "CEI", new UTrack.ICallBack() {
                            @Override
                            public void onMessage(boolean b, String s) {
                            }
                        });
                        if(userBean.getIsHasRole()==0){
                            Intent intent = new Intent(getContext(), WelcomeActivity.class);
                            getContext().startActivity(intent);
                        }
                    }

                    @Override
                    protected void onCodeErrorr(int code, String msg) throws Exception {
                        // No base handling runs; code and message go straight to the view.
                        getView().setThirdLoginLoginErrorr(code, msg);
                    }
                });
    }
}
