/*
 * Presenter for the course-card tab: it activates a card, lists cards, and fetches cards by number
 * and password. A successful activation triggers a fresh list fetch, so the view receives the
 * updated list through setCourseCardView. The fetch by number and password passes its result to
 * that same view method. When the server reports an error code, activation and fetch both run the
 * base error handling and then call the view's setError.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.fourfrag.card.CourseCardBean;
import cn.net.welnotro.contract.MineCardFragmentContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MineCardFragmentImpl extends BaseMvpPresenter<MineCardFragmentContract.IMineCardView> implements MineCardFragmentContract.IMineCardPresenter {

    @Override
    public void onMvpAttachView(Context context, MineCardFragmentContract.IMineCardView iView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iView, savedInstanceState);
    }

    /**
     * 请求激活课程卡
     *
     * @param cardNumber
     * @param cardPassword
     */
    @Override
    public void reqActiviteClassCard(String cardNumber, String cardPassword) {
        RetrofitFactory.getInstence().API().postActiviteClassCard(HttpPackageParams.PostActiviteClassCard(cardNumber, cardPassword)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                // Reloads the whole list rather than inserting the new card, so the view shows the
                // server's state after activation.
                reqCourseCardList();
            }

            @Override
            protected void onCodeError(int code, String msg) throws Exception {
                // The base handling runs first, then the view's setError lets the screen react to
                // the failed activation.
                super.onCodeError(code, msg);
                getView().setError();
            }
        });
    }

    /**
     * 获取课程卡列表
     */
    @Override
    public void reqCourseCardList() {
        // Sends the fixed arguments 1 and 100. Only the rows of the returned bean reach the view.
        RetrofitFactory.getInstence().API().getCourseCardList(1, 100).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<CourseCardBean>() {
            @Override
            protected void onSuccess(CourseCardBean courseCardBean) throws Exception {
                getView().setCourseCardView(courseCardBean.getRows());
            }
        });
    }

    @Override
    public void reqGetCard(String cardNumber, String cardPassword) {
        RetrofitFactory.getInstence().API().getCourseCard(cardNumber, cardPassword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<CourseCardBean.CardBean>>() {
            @Override
            protected void onSuccess(List<CourseCardBean.CardBean> s) throws Exception {
                // Uses the same view method as the full list, so the view receives this result in
                // the same form as a listing.
                getView().setCourseCardView(s);
            }

            @Override
            protected void onCodeError(int code, String msg) throws Exception {
                super.onCodeError(code, msg);
                getView().setError();
            }
        });
    }
}
