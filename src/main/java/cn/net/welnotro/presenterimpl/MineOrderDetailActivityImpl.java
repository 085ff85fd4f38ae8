/*
 * Presenter for the order detail screen: it fetches one order's full record from the server and
 * passes it to the view on the main thread.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.fourfrag.order.NewOrderListBean;
import cn.net.welnotro.bean.onefrag.goods.OrderBean;
import cn.net.welnotro.contract.MineOrderDetailContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MineOrderDetailActivityImpl extends BaseMvpPresenter<MineOrderDetailContract.IMineOrderDetailView> implements MineOrderDetailContract.IMineOrderDetailPresenter {

    @Override
    public void onMvpAttachView(Context context, MineOrderDetailContract.IMineOrderDetailView iMineOrderDetailView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iMineOrderDetailView, savedInstanceState);
    }

    @Override
    public void reqOrderDetail(NewOrderListBean.RowsBean bean) {
        // The list row's order ID is cast to int for the detail request, and the detail comes back
        // as an OrderBean rather than the row type.
        RetrofitFactory.getInstence()
                .API()
                .getOrderDetail((int) bean.getOrderID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderBean>() {
                    // Called on the main thread after the io-thread request completes, so the view
                    // can bind directly.
                    @Override
                    protected void onSuccess(OrderBean bean) throws Exception {
                        getView().setDetailView(bean);
                    }
                });
    }
}
