/*
 * Pairs an empty view with a presenter whose one method receives the refresh container and list
 * from the caller, since the view declares nothing to reach them.
 */
package cn.net.welnotro.contract;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

import com.andview.refreshview.XRefreshView;

public class MineExamFrgContract {
    public interface IMineExamFrgView extends MvpView{

    }

    public interface IMineExamPresenter extends MvpPresenter<IMineExamFrgView>{

        void reqRefreshView(XRefreshView xRefreshView, RecyclerView recyclerView);
    }
}
