/*
 * Presenter for the live-class screen that fetches the product detail for a course's product ID
 * and passes it to the view. The request runs on the io scheduler and delivers on the main thread,
 * where onSuccess logs a line before calling setView.
 */
package cn.net.welnotro.presenterimpl;

import android.util.Log;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.contract.ZhiboActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ZhiboActivityImpl extends BaseMvpPresenter<ZhiboActivityContract.IZhiboActivityView>
        implements ZhiboActivityContract.IZhiboActivityPresenter {


    @Override
    public void reqProductDetail(CourseBean courseBean) {
        // courseBean must be non-null, because its product ID is read before the request is built.
        RetrofitFactory.getInstence().API()
                .getProductDetail(courseBean.getProductID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductBean>() {
                    @Override
                    protected void onSuccess(ProductBean bean) throws Exception {
                        Log.i("zhibo", "onSuccess: 333");
                        getView().setView(bean);
                    }
                });
    }
}
