/*
 * The news list presenter is given its refresh container and recycler view together in one call.
 * The view interface declares no callbacks, so no data is pushed back through it.
 */
package cn.net.welnotro.contract;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

import com.andview.refreshview.XRefreshView;

public class NewsFragmentContract {
    public interface INewsView extends MvpView {
    }

    public interface INewsPresenter extends MvpPresenter<INewsView> {

        /**
         * 设置Refresh
         *
         * @param refreshView
         * @param recyclerView
         */
        void reqRefreshView(XRefreshView refreshView, RecyclerView recyclerView);
    }
}
