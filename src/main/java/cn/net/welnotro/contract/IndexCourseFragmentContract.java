/*
 * Pairs an empty view with a presenter whose only method takes the RecyclerView from the caller,
 * since the view interface offers no way to reach it.
 */
package cn.net.welnotro.contract;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class IndexCourseFragmentContract {
    public interface IIndexCourseView extends MvpView {

    }

    public interface IIndexCoursePresenter extends MvpPresenter<IIndexCourseView> {

        void reqCourseData(RecyclerView recyclerView);
    }
}
