/*
 * Pairs an empty view with a presenter offering two overloads of one refresh method.
 */
package cn.net.welnotro.contract;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.onefrag.goods.IndexCourseBean;

import com.andview.refreshview.XRefreshView;

public class IndexMoreActivityContract {
    public interface IIndexMoreView extends MvpView {
    }

    public interface IIndexMorePresenter extends MvpPresenter<IIndexMoreView> {

        void reqRefreshView(XRefreshView xRefreshView, RecyclerView recyclerView, IndexCourseBean indexCourseBean);

        /**
         * Differs from the previous overload only by the trailing String, so the three-argument
         * form is picked whenever that string is omitted.
         */
        void reqRefreshView(XRefreshView xRefreshView, RecyclerView recyclerView, IndexCourseBean indexCourseBean, String webUrl);
    }
}
