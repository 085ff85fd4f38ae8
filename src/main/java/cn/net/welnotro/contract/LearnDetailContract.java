/*
 * Declares the learning detail screen. The presenter loads data for a CourseBean and is handed a
 * refresh container with its recycler view. The view's single callback receives a CourseBean to
 * start playback with.
 */
package cn.net.welnotro.contract;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;

import com.andview.refreshview.XRefreshView;

public class LearnDetailContract {
    public interface ILearnDetailView extends MvpView {

        /**
         * 设置意图播放
         *
         * @param bean
         */
        void setIntentPlay(CourseBean bean);

    }

    public interface ILearnDetailPresenter extends MvpPresenter<ILearnDetailView> {

        /**
         * 设置网络数据
         *
         * @param courseBean
         */
        void reqData(CourseBean courseBean);

        /**
         * 设置Refresh
         *
         * @param refreshView
         * @param recyclerView
         */
        void reqRefreshView(XRefreshView refreshView, RecyclerView recyclerView);
    }
}
