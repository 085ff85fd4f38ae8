/*
 * The presenter gets the refresh container, recycler view, a CourseClassifyBean and a type id in
 * one call; the view interface declares no callbacks.
 */
package cn.net.welnotro.contract;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.onefrag.goods.CourseClassifyBean;

import com.andview.refreshview.XRefreshView;

public class TypeActivityContract {
    public interface ITypeView extends MvpView {
    }

    public interface ITypePresenter extends MvpPresenter<ITypeView> {
        /**
         * 设置Refresh
         *
         * @param view
         */
        void reqRefreshView(XRefreshView view, RecyclerView recyclerView, CourseClassifyBean courseClassifyBean, int TypeId);
    }
}
