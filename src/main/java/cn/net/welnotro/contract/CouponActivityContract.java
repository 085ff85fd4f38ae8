/*
 * Declares an empty view and an empty presenter typed against it; both add nothing to their base
 * interfaces.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class CouponActivityContract {
    public interface ICouponView extends MvpView{

    }

    public interface ICouponPresenter extends MvpPresenter<ICouponView>{

    }
}
