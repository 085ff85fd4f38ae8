/*
 * Handles each response of an RxJava stream whose items are BaseResponse wrappers, and routes it
 * by its code to callbacks that subclasses supply. A caller sets options through the chained
 * setters before subscribing. onNext then dispatches: 200 goes to onSuccess, and 401 clears the
 * stored login state and may open the login screen. 4001 and all other codes go to the error
 * hooks. Failures delivered through onError go to onFailure, and exceptions thrown inside the
 * dispatch or the hooks are caught and printed rather than passed on.
 */
package cn.net.welnotro.retrofit;

import android.content.Intent;
import android.util.Log;

import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.controller.ActivityManager;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.controller.UserInfoController;
import cn.net.welnotro.utils.LogUtil;
import cn.net.welnotro.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseNewObserver<T> implements Observer<BaseResponse<T>> {
    private String mMsg;
    private boolean mIsToastMsg = true;//如果Data为Null并且Code为200时是否吐司消息
    private boolean mIsIntentToLogin=true;//返回值为401跳转到登陆页面

    /**
     * Each setter returns this so calls can be chained before subscribing.
     */
    public BaseNewObserver<T> setMsg(String msg) {
        this.mMsg = msg;
        return this;
    }

    public BaseNewObserver<T> setToastMsg(boolean bool) {
        this.mIsToastMsg = bool;
        return this;
    }
    public  BaseNewObserver<T> setIsIntentToLogin(boolean bool ){
        this.mIsIntentToLogin=bool;
        return  this;
    }
    @Override
    public void onSubscribe(Disposable d) {
        LogUtil.e("请求开始");
    }

    @Override
    public void onNext(BaseResponse<T> baseResponse) {
        LogUtil.e("请求成功");
        dismissDialog();
        // Shows the numeric code as a toast for every response, before the switch looks at it.
        ToastUtil.showCenter(baseResponse.getCode());
        try {
            Log.d("dfsfsdfsd",String.valueOf(baseResponse.getMessage()));
            Log.d("dfsfsdfsd","dfsdf"+baseResponse.getCode());

            switch (baseResponse.getCode()) {
                case 200:
                    if (baseResponse.getData() == null) {//状态码成功，返回data数据为null；
                        if (mIsToastMsg)
                            ToastUtil.showCenter(baseResponse.getMessage());
                        // onSuccess still runs when data is null, so implementations must accept a
                        // null argument.
                        onSuccess(baseResponse.getData());
                    } else {
                        onSuccess(baseResponse.getData());
                    }


                    break;
                // Session end: close the top activity unless it is MainActivity, open
                // LoginActivity from the top activity when mIsIntentToLogin is set, then delete
                // four stored keys and call UserInfoController.callAll().
                case 401:
                    //登陆过期或者别的地方登陆

                    if (!ActivityManager.instance().getLastActivity().getClass().equals(MainActivity.class)) {
                        ActivityManager.instance().getLastActivity().finish();
                    }
                    //是否跳转到登陆界面
                    if(mIsIntentToLogin) {
                        Intent intent = new Intent(ActivityManager.instance().getLastActivity(), LoginActivity.class);
                        ActivityManager.instance().getLastActivity().startActivity(intent);
                    }
                    // These keys are removed whether or not the login screen was opened.
                    SPManager.getInstance(BaseApplication.getContext()).deleteKey("token");
                    SPManager.getInstance(BaseApplication.getContext()).deleteKey("userBean");
                    SPManager.getInstance(BaseApplication.getContext()).deleteKey("Downloaded");
                    SPManager.getInstance(BaseApplication.getContext()).deleteKey("Downloading");
                    UserInfoController.getInstance().callAll();
                        break;
                    // 4001 skips the toast and onCodeError, and calls only the abstract
                    // onCodeErrorr.
                    case 4001:
                        onCodeErrorr(baseResponse.getCode(),baseResponse.getMessage());
                        break;
                // 500 falls through to default, so it and any unlisted code show the message as a
                // toast, then call onCodeError first and onCodeErrorr second.
                case 500:
                default:
                    ToastUtil.showCenter(baseResponse.getMessage());
                    onCodeError(baseResponse.getCode(), baseResponse.getMessage());//code错误也吐司一下
                    onCodeErrorr(baseResponse.getCode(),baseResponse.getMessage());
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e("请求失败");
        dismissDialog();
        try {
            onFailure(e);//手机端错误
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        LogUtil.e("请求成功结束");
        dismissDialog();
    }

    /**
     * Called first in onNext and onError, and in onComplete.
     */
    private void dismissDialog() {

    }

    /**
     * Receives the data of a 200 response, which may be null.
     */
    protected abstract void onSuccess(T t) throws Exception;

    /**
     * Optional hook that does nothing by default; it runs only for 500 and for codes not listed in
     * the switch.
     */
    protected void onCodeError(int errorCode, String msg) throws Exception {

    }

    /**
     * Required hook; it runs for 4001, 500 and every code other than 200 and 401.
     */
    protected abstract void onCodeErrorr(int errorCode,String msg) throws Exception;

    /**
     * Optional hook for errors delivered through onError, such as failed network calls; it does
     * nothing by default.
     */
    protected void onFailure(Throwable e) throws Exception {

    }
}
