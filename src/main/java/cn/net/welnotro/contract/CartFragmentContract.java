/*
 * Declares an empty view and an empty presenter bound to it through MvpPresenter's type parameter.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class CartFragmentContract {
    public interface ICartView extends MvpView {

    }

    public interface ICartPresenter extends MvpPresenter<ICartView> {

    }
}
