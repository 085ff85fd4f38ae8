/*
 * Presenter for the more-courses screen that adds nothing to its base class: attaching the view
 * only delegates to BaseMvpPresenter, and no requests are made here.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.IndexMoreCourseActivityContract;

public class IndexMoreCourseActivityImpl  extends BaseMvpPresenter<IndexMoreCourseActivityContract.IIndexMoreView>
        implements IndexMoreCourseActivityContract.IIndexMorePresenter {

    @Override
    public void onMvpAttachView(Context context, IndexMoreCourseActivityContract.IIndexMoreView mvpView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, mvpView, savedInstanceState);
    }
}
