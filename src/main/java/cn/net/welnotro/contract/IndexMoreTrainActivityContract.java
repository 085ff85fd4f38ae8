/*
 * The presenter takes the refresh container and recycler view of the IndexMoreTrain list in one
 * call, so it can handle both directly; the view interface declares nothing.
 */
package cn.net.welnotro.contract;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

import com.andview.refreshview.XRefreshView;

public class IndexMoreTrainActivityContract {
    public interface IIndexMoreTrainView extends MvpView {
    }

    public interface IIndexMoreTrainPresenter extends MvpPresenter<IIndexMoreTrainView> {
        /**
         * 设置Refresh
         *
         * @param view
         */
        void reqRefreshView(XRefreshView view, RecyclerView recyclerView);
    }
}
