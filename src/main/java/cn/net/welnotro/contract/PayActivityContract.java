/*
 * Pairs a view that accepts a PayBean with a presenter taking an OrderBean and an int payment way
 * whose valid values this interface does not define.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.onefrag.goods.OrderBean;
import cn.net.welnotro.bean.onefrag.goods.PayBean;

public class PayActivityContract {
    public interface IPayView extends MvpView{

        void setView(PayBean payBean);
    }

    public interface IPayPresenter extends MvpPresenter<IPayView>{
        void reqPay(OrderBean orderBean,int payWay);
    }

}
