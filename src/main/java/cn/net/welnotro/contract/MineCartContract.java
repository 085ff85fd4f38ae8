/*
 * Pairs a view receiving cart rows and totals with a presenter typed against it.
 */
package cn.net.welnotro.contract;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;

import java.util.List;

public class MineCartContract {
    public interface IMineCartView extends MvpView {
        /**
         * Takes float amounts, while the next method takes doubles; widening float to double keeps
         * the value but not any precision the float already lost.
         */
        void setAccountData(List<ShopCartBean.ProductListBean> productListBeans, float count, float money);

        void setTotal(double totalCount, double totalMoney, double count);

        void setTotalCheck(boolean b);
    }

    public interface IMineCartPresenter extends MvpPresenter<IMineCartView> {

        void reqCartData(RecyclerView recyclerView);

        void reqCloseAccount();

        void reqCheckAll(boolean b);

        void reqDelete();
    }
}
