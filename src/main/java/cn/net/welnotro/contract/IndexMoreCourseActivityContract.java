/*
 * Both the view and presenter interfaces are empty and add nothing to MvpView and MvpPresenter.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class IndexMoreCourseActivityContract {

    public interface IIndexMoreView extends MvpView {
    }

    public interface IIndexMorePresenter extends MvpPresenter<IIndexMoreView> {
    }
}
