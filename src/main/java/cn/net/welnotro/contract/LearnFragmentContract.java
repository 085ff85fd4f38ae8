/*
 * Declares an empty view and an empty presenter typed against it, adding nothing to the base
 * interfaces.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class LearnFragmentContract {
    public interface ILearnView extends MvpView {
    }

    public interface ILearnPresenter extends MvpPresenter<ILearnView> {
    }
}
