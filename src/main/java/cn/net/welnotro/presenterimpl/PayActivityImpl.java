/*
 * Presenter for the payment method screen: it requests payment data for an order and a chosen
 * method and passes the reply to the view.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.goods.OrderBean;
import cn.net.welnotro.bean.onefrag.goods.PayBean;
import cn.net.welnotro.contract.PayActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 支付方式
 */
public class PayActivityImpl extends BaseMvpPresenter<PayActivityContract.IPayView> implements PayActivityContract.IPayPresenter {
    @Override
    public void onMvpAttachView(Context context, PayActivityContract.IPayView iPayView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iPayView, savedInstanceState);
    }

    /**
     * @param orderBean
     * @param type      支付方式
     */
    @Override
    public void reqPay(OrderBean orderBean, int type) {
        // Only the order ID and the method type are sent; the PayBean reply reaches setView on the
        // main thread.
        RetrofitFactory.getInstence()
                .API()
                .getPayBean(orderBean.getOrderID(), type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PayBean>() {
                    // Runs after the io-thread request finishes, so the view can act on the
                    // payment data directly.
                    @Override
                    protected void onSuccess(PayBean payBean) throws Exception {
                        getView().setView(payBean);
                    }
                });
    }
}
