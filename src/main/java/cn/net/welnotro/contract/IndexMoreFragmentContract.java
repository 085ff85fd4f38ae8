/*
 * Gives the more-items fragment a presenter that takes a refresh container and its recycler view
 * together. The view side declares no methods, so nothing flows back through it.
 */
package cn.net.welnotro.contract;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

import com.andview.refreshview.XRefreshView;

public class IndexMoreFragmentContract {
    public interface IIndexMoreView extends MvpView {
    }

    public interface IIndexMorePresenter extends MvpPresenter<IIndexMoreView> {
        /**
         * 设置Refresh
         *
         * @param view
         */
        void reqRefreshView(XRefreshView view, RecyclerView recyclerView);
    }
}
