/*
 * Fetches income data for the ShouYi screen and hands it to the view. reqData sends a request with
 * no parameters on the io scheduler and delivers the IncomeBean on the main thread.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.IncomeBean;
import cn.net.welnotro.contract.ShouYiActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ShouYiActivityImpl extends BaseMvpPresenter<ShouYiActivityContract.IShouYiView> implements ShouYiActivityContract.IShouYiPresenter {
    @Override
    public void onMvpAttachView(Context context, ShouYiActivityContract.IShouYiView iSplashView, Bundle bundle) {
        super.onMvpAttachView(context, iSplashView, bundle);
    }

    @Override
    public void reqData() {
        // Each call issues a new request and nothing is cached, so the view's setView runs once
        // for each successful reply.
        RetrofitFactory.getInstence().API().getIncome().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<IncomeBean>() {
            @Override
            protected void onSuccess(IncomeBean result) throws Exception {
                getView().setView(result);
            }

        });
    }

}
