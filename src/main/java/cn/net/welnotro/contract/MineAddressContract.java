/*
 * Pairs a view accepting one MineAddressBean with a presenter that receives the RecyclerView from
 * the caller, linked through MvpPresenter's type parameter.
 */
package cn.net.welnotro.contract;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.fourfrag.address.MineAddressBean;

public class MineAddressContract {
    public interface IMineAddressView extends MvpView {

        void setSelectAddressBean(MineAddressBean mineAddressBean);
    }

    public interface IMineAddressPresenter extends MvpPresenter<IMineAddressView> {

        void reqData(RecyclerView recyclerView);
    }
}
