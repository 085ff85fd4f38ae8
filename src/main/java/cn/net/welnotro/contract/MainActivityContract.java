/*
 * Declares an empty view and an empty presenter bound to it by MvpPresenter's type parameter.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class MainActivityContract {
    public interface IMainView extends MvpView {

    }

    public interface IMainPresenter extends MvpPresenter<IMainView> {

    }
}
