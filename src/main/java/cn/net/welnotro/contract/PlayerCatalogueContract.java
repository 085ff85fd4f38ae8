/*
 * The presenter receives the course, the catalogue recycler view and the index of the current
 * selection in one call; the view declares no methods.
 */
package cn.net.welnotro.contract;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;

public class PlayerCatalogueContract {
    public interface IPlayerCatalogueView extends MvpView {

    }

    public interface IPlayerCataloguePresenter extends MvpPresenter<IPlayerCatalogueView> {


        void reqData(CourseBean bean, RecyclerView recyclerView, int currentSelect);
    }
}
