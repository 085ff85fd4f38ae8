/*
 * Presenter for a training detail screen: it requests an invitation code for a product and its
 * activity, then passes the result to the view's share handling.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.goods.InvitationCodeBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.contract.IndexTrainDetailActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * description：培训首页详情的实现类
 */
public class IndexTrainDetailActivityImpl extends BaseMvpPresenter<IndexTrainDetailActivityContract.IIndexTrainDetailView>
        implements IndexTrainDetailActivityContract.IIndexTrainDetailPresenter {


    @Override
    public void onMvpAttachView(Context context, IndexTrainDetailActivityContract.IIndexTrainDetailView view, Bundle bundle) {
        super.onMvpAttachView(context, view, bundle);
    }



    @Override
    public void reqInvitaitonCode(ProductBean bean) {
        // Both IDs are read from the given bean, so the bean and its activity map must be
        // non-null. The request runs on an IO thread and the result reaches the view on the main
        // thread.
        RetrofitFactory.getInstence()
                .API()
                .getInvitationCode(bean.getProductID() , bean.getActivityMap().getActivityID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<InvitationCodeBean>() {
                    @Override
                    protected void onSuccess(InvitationCodeBean o) throws Exception {
                        getView().setShare(o);
                    }
                });

    }


}
