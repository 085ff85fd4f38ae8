/*
 * Handles responses like BaseObserver, but gives 401 no special treatment: it falls into the
 * default branch like any other non-200 code. The default onCodeError here is empty, so error
 * codes produce no toast or other visible effect unless a subclass overrides it. Only code 200
 * reaches onSuccess. Exceptions from the hooks are caught and printed.
 */
package cn.net.welnotro.retrofit;

import android.util.Log;
import android.widget.Toast;

import cn.net.welnotro.base.BaseApplication;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserverNoCatch<T> implements Observer<BaseResponse<T>> {

    private boolean mIsToastMsg = true;
    private String mMsg;

    public BaseObserverNoCatch<T> setMsg(String msg) {
        mMsg = msg;
        return this;
    }

    public BaseObserverNoCatch<T> setToastMsg(boolean isShowMsg) {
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
            switch (tBaseResponse.getCode()) {
                case 200:
                    // A 200 response with null data still reaches onSuccess, after a toast of the
                    // server message if setToastMsg left it enabled.
                    if (tBaseResponse.getData() == null) {
                        if (mIsToastMsg) {
                            Toast.makeText(BaseApplication.getContext(), tBaseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        onSuccess(tBaseResponse.getData());
                    } else {
                        onSuccess(tBaseResponse.getData());
                    }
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
    }

    //请求异常
    protected void onFailure(Throwable e) throws Exception {
        // By default the throwable is only serialized with Gson and logged; subclasses override
        // this to react to stream errors.
        Gson gson = new Gson();
        Log.e("xr", gson.toJson(e));
    }
}
