/*
 * Pairs a view accepting an IncomeBean with a presenter whose single request takes no arguments,
 * linked through MvpPresenter's type parameter.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.IncomeBean;

public class ShouYiActivityContract {
    public interface IShouYiView extends MvpView{

        void setView(IncomeBean incomeBean);
    }

    public interface IShouYiPresenter extends MvpPresenter<IShouYiView>{

        void reqData();
    }
}
