/*
 * Pairs a view and a presenter typed against it; both presenter methods take the same two widgets.
 */
package cn.net.welnotro.contract;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;

import com.andview.refreshview.XRefreshView;

public class LearnGradeContract {
    public interface ILearnGradeView extends MvpView {


        /**
         * This and the next method share a signature and differ only by name, so callers must pick
         * the right one explicitly.
         */
        void setCourseView(int courseId);

        void setCourseViews(int courseId);

        void setIntentDetail(CourseBean courseBean);
    }

    public interface ILearnGradePresenter extends MvpPresenter<ILearnGradeView> {

        void liveRefreshView(XRefreshView xRefreshView, RecyclerView recyclerView);
        void reqRefreshView(XRefreshView xRefreshView, RecyclerView recyclerView);

    }
}
