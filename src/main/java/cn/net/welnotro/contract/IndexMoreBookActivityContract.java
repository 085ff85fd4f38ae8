/*
 * Gives the more-books screen a presenter that receives the refresh container, its recycler view
 * and a type string in one call; the view interface adds no methods.
 */
package cn.net.welnotro.contract;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

import com.andview.refreshview.XRefreshView;

public class IndexMoreBookActivityContract {
    public interface IIndexMoreBookView extends MvpView {
    }

    public interface IIndexMoreBookPresenter extends MvpPresenter<IIndexMoreBookView> {
        /**
         * 设置Refresh
         *
         * @param view
         */
        void reqRefreshView(XRefreshView view, RecyclerView recyclerView,String type);
    }
}
