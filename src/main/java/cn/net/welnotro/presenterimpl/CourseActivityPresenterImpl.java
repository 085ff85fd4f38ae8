/*
 * Presenter for the course-card screen with four requests, each run on an IO thread and answered
 * on the main thread. Two of them post an activation built from two strings through
 * HttpPackageParams, one for a class card and one for a learn card, and give nothing to the view
 * on success. The other two fetch the course-card and learn-card lists and pass each result
 * straight to the view.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.fourfrag.card.CourseCardBean;
import cn.net.welnotro.bean.fourfrag.course.LearnCardBean;
import cn.net.welnotro.contract.CourseActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CourseActivityPresenterImpl extends BaseMvpPresenter<CourseActivityContract.ICourseView>
        implements CourseActivityContract.ICoursePresenter {

    @Override
    public void onMvpAttachView(Context context, CourseActivityContract.ICourseView iCourseView, Bundle bundle) {
        super.onMvpAttachView(context, iCourseView, bundle);
    }

    @Override
    public void reqActiviteClassCard(String s, String s1) {
        // Both strings go unchanged into PostActiviteClassCard. Only onSuccess is overridden here,
        // so errors are handled by BaseObserver.
        RetrofitFactory.getInstence().API().postActiviteClassCard(HttpPackageParams.PostActiviteClassCard(s, s1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {

                    }
                });
    }

    @Override
    public void reqActiviteLearnCard(String s, String s1) {
        RetrofitFactory.getInstence().API().postActiviteLearnCard(HttpPackageParams.PostActiviteLearnCard(s, s1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {

                    }
                });
    }

    @Override
    public void reqCourseCardList() {
        // The course-card list is requested in one call with the fixed arguments 1 and 100, and
        // the response goes to setCourseCardView as received.
        RetrofitFactory.getInstence().API().getCourseCardList(1, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<CourseCardBean>() {
                    @Override
                    protected void onSuccess(CourseCardBean courseCardBean) throws Exception {
                        getView().setCourseCardView(courseCardBean);
                    }
                });
    }

    @Override
    public void reqLearnCardList() {
        // The learn-card list takes no arguments and is passed whole to setLearnCardView.
        RetrofitFactory.getInstence().API().getLearnCardList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<LearnCardBean>>() {
                    @Override
                    protected void onSuccess(List<LearnCardBean> learnCardBeans) throws Exception {
                        getView().setLearnCardView(learnCardBeans);
                    }
                });
    }
}
