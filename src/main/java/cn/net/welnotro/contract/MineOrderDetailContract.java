/*
 * Pairs a view that accepts an OrderBean with a presenter that takes a NewOrderListBean row, so
 * the presenter's input type differs from the type the view accepts.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.fourfrag.order.NewOrderListBean;
import cn.net.welnotro.bean.onefrag.goods.OrderBean;

public class MineOrderDetailContract {
    public interface IMineOrderDetailView extends MvpView{

        void setDetailView(OrderBean orderBean);
    }

    public interface IMineOrderDetailPresenter extends MvpPresenter<IMineOrderDetailView>{

        void reqOrderDetail(NewOrderListBean.RowsBean rowsBean);
    }
}
