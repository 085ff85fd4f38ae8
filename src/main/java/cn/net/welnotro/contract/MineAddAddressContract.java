/*
 * Pairs a view accepting four AddressBean levels and a finish signal with a presenter typed
 * against it.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.fourfrag.address.AddressBean;

import java.util.Map;

public class MineAddAddressContract {
    public interface IMineAddAddressView extends MvpView{

        void setAddress(AddressBean provinceBean,AddressBean cityBean,AddressBean countryBean,AddressBean streetBean);

        void setFinish();
    }

    public interface IMineAddAddressPresenter extends MvpPresenter<IMineAddAddressView>{

        void reqNextList(int parentId);
        void reqProvinceList();

        /**
         * Add, update and delete take plain string maps, so key names go unchecked at compile
         * time.
         */
        void reqAddAddress(Map<String,String> params);

        void reqUpdateAddress(Map<String, String> params);

        void reqDeleteAddress(Map<String, String> params);
    }
}
