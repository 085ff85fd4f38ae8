/*
 * Pairs a view that accepts a NewOrderListBean row with a presenter given the refresh container
 * and list by the caller; the same row type is what MineOrderDetailContract's presenter takes.
 */
package cn.net.welnotro.contract;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.fourfrag.order.NewOrderListBean;

import com.andview.refreshview.XRefreshView;

public class MineOrderFragmentContract {
    public interface IMineOrderView extends MvpView{

        void setIntentDetail(NewOrderListBean.RowsBean rowsBean);
    }

    public interface IMineOrderPresenter extends MvpPresenter<IMineOrderView>{
        void reqOrderData(XRefreshView xRefreshView, RecyclerView recyclerView);
    }
}
