/*
 * Empty view and presenter interfaces for the settings screen, with nothing beyond MvpView and
 * MvpPresenter.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class SetActivityContract {
    public interface ISetView extends MvpView {

    }

    public interface ISetPresenter extends MvpPresenter<ISetView> {

    }
}
