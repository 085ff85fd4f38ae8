/*
 * Presenter for a news detail screen: it loads an article by the given bean's page ID on an IO
 * thread and passes the result to the view on the main thread.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.information.HotNewsDetailBean;
import cn.net.welnotro.contract.NewsDetailActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NewsDetailActivityImpl extends BaseMvpPresenter<NewsDetailActivityContract.INewsDetailView> implements NewsDetailActivityContract.INewsDetailPresenter {


    @Override
    public void onMvpAttachView(Context context, NewsDetailActivityContract.INewsDetailView view, Bundle bundle) {
        super.onMvpAttachView(context, view, bundle);
    }

    @Override
    public void reqNewsDetail(HotNewsDetailBean bean) {

        RetrofitFactory.getInstence()
                .API()
                .getNewsDetail(bean.getPageID()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HotNewsDetailBean>() {
                    @Override
                    protected void onSuccess(HotNewsDetailBean newsBean) throws Exception {
                        // A null body skips the view update, leaving whatever the screen already
                        // shows.
                        if(newsBean != null ){
                            getView().setViewDetail(newsBean);
                        }
                    }
                });
    }
}
