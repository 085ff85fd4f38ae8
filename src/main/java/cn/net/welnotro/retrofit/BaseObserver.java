/*
 * Observer for RxJava streams of BaseResponse that acts on the server's response code. Code 200
 * hands the data to the subclass's onSuccess. Code 401 opens the login screen and deletes the
 * stored "token" and "userBean" entries. Any other code goes to onCodeError, which by default
 * shows the server message as a toast. Stream errors go to onFailure, which logs the throwable as
 * JSON. Exceptions thrown from these hooks are caught and printed rather than passed on.
 */
package cn.net.welnotro.retrofit;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.base.BaseApplication;
import cn.net.welnotro.util.SPManager;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    /**
     * When true, a 200 response with null data shows the server message as a toast before
     * onSuccess runs. setToastMsg returns this so the call can be chained.
     */
    private boolean mIsToastMsg = true;
    private String mMsg;

    public BaseObserver<T> setMsg(String msg) {
        mMsg = msg;
        return this;
    }

    public BaseObserver<T> setToastMsg(boolean isShowMsg) {
        mIsToastMsg = isShowMsg;
        return this;
    }

    @Override
    public void onSubscribe(Disposable d) {

        Log.e("xr", "请求开始");
    }

    /**
     * 源头观察者传过来的值先进入此方法
     */
    @Override
    public void onNext(BaseResponse<T> tBaseResponse) {
        try {
            int code = tBaseResponse.getCode();
            switch (code) {
                case 200:
                    // Both branches call onSuccess, so subclasses must accept null data; the only
                    // difference is the optional toast.
                    if(tBaseResponse.getData() == null){
                        if(mIsToastMsg){
                            Toast.makeText(BaseApplication.getContext(),tBaseResponse.getMessage(),Toast.LENGTH_SHORT).show();
                        }
                        onSuccess(tBaseResponse.getData());
                    }else {
                        onSuccess(tBaseResponse.getData());
                    }
                    break;
                case 401:
                    Intent intent = new Intent(BaseApplication.getContext(), LoginActivity.class);
                    // The application context is not an activity, so starting an activity from it
                    // needs FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    BaseApplication.getContext().startActivity(intent);
                    // Removing the token means HeaderInterceptor stops adding the header to later
                    // requests.
                    SPManager.getInstance(BaseApplication.getContext()).deleteKey("token");
                    SPManager.getInstance(BaseApplication.getContext()).deleteKey("userBean");
                    break;
                default:
                    onCodeError(tBaseResponse.getCode(), tBaseResponse.getMessage());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Throwable e) {
        try {
            onFailure(e);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        Log.e("xr", "请求成功结束");
    }

    //请求成功
    protected abstract void onSuccess(T data) throws Exception;

    //请求错误返回码
    protected void onCodeError(int code, String errorMsg) throws Exception {
        Toast.makeText(BaseApplication.getContext(), errorMsg, Toast.LENGTH_SHORT).show();
    }

    //请求异常
    protected void onFailure(Throwable e) throws Exception {
        Gson gson = new Gson();
        Log.e("xr", gson.toJson(e));
    }
}
