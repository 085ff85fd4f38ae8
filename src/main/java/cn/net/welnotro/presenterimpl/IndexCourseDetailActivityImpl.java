/*
 * Fetches the invitation code for a product's activity and hands it to the view for sharing. The
 * request runs on the IO scheduler and the result is delivered on the main thread.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.goods.InvitationCodeBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.contract.IndexCourseDetailActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IndexCourseDetailActivityImpl extends BaseMvpPresenter<IndexCourseDetailActivityContract.IVideoGoodsView>
        implements IndexCourseDetailActivityContract.IVideoGoodsPresenter{

    @Override
    public void onMvpAttachView(Context context, IndexCourseDetailActivityContract.IVideoGoodsView view, Bundle savedInstanceState) {
        super.onMvpAttachView(context, view, savedInstanceState);
    }

    @Override
    public void reqInvitaitonCode(ProductBean bean) {
        // The bean must carry an activity map, whose activity ID is sent alongside the product ID.
        // A missing map fails here, before any request is made.
        RetrofitFactory.getInstence().API().getInvitationCode(bean.getProductID(),
                bean.getActivityMap().getActivityID())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<InvitationCodeBean>() {
            @Override
            protected void onSuccess(InvitationCodeBean bean) throws Exception {
                getView().setShare(bean);
            }
        });
    }
}
