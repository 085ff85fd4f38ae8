/*
 * Fetches an invitation code for a product and passes it to the view's share handling. The request
 * is sent with the product's ID and the activity ID from its activity map, runs on an IO thread
 * and delivers its result on the main thread, where the returned bean goes straight to setShare.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.goods.InvitationCodeBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.contract.IndexBookDetailActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @类功能说明:产品详情界面
 */
public class IndexBookDetailActivityImpl extends BaseMvpPresenter<IndexBookDetailActivityContract.IIndexBookDetailView> implements IndexBookDetailActivityContract.IIndexBookDetailPresenter {
    @Override
    public void onMvpAttachView(Context context, IndexBookDetailActivityContract.IIndexBookDetailView view, Bundle savedInstanceState) {
        super.onMvpAttachView(context, view, savedInstanceState);

    }

    /**
     *  获取邀请码并分享
     */
    @Override
    public void reqInvitaitonCode(ProductBean productBean) {
        // The product must carry an activity map, since its activity ID is read before the request
        // is sent.
        RetrofitFactory.getInstence().API().getInvitationCode(productBean.getProductID(), productBean.getActivityMap().getActivityID())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<InvitationCodeBean>() {
                    @Override
                    protected void onSuccess(InvitationCodeBean bean) throws Exception {
                        getView().setShare(bean);
                    }
                });
    }
}
