/*
 * Declares the index fragment's view and presenter. The presenter is handed the grid, book and
 * package lists, a tab layout with its pager for courses, and a scroll or refresh container with a
 * no-data layout. Every method returns void, so it can act on those widgets directly. The view's
 * only callback receives the course bean whose more link was tapped.
 */
package cn.net.welnotro.contract;

import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.RelativeLayout;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.onefrag.goods.IndexCourseBean;
import cn.net.welnotro.widget.MyViewPager;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;

public class IndexFragmentContract {
    public interface IIndexView extends MvpView {
        /**
         * 设置点击更多
         *
         * @param item
         */
        void setClickMore(IndexCourseBean item);
    }

    /**
     * reqRefreshView is overloaded for XScrollView and XRefreshView; which one runs depends on the
     * static type of the argument, resolved at compile time.
     */
    public interface IIndexPresenter extends MvpPresenter<IIndexView> {
        /**
         * 设置四宫格
         *
         * @param view
         */
        void reqGrid(RecyclerView view);

        /**
         * 设置精品课程列表
         *
         * @param tabLayout
         * @param myViewPager
         */
        void reqCourse(TabLayout tabLayout, MyViewPager myViewPager);

        /**
         * 设置精品好书列表
         *
         * @param view
         */
        void reqBook(RecyclerView view);

        /**
         * 设置套餐列表
         *
         * @param view
         */
        void reqTrain(RecyclerView view);

        /**
         * 请求点击课程更多
         */
        void reqClickCourseMore();


        /**
         * 设置RefreshView
         *
         * @param refreshView
         */
        void reqRefreshView(XScrollView refreshView, RelativeLayout mNoData);/**
         * 设置RefreshView
         *
         * @param refreshView
         */
        void reqRefreshView(XRefreshView refreshView, RelativeLayout mNoData);
    }
}
