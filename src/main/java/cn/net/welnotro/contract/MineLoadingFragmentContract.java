/*
 * Declares an empty view and an empty presenter bound to it, adding no members beyond the base
 * interfaces.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class MineLoadingFragmentContract {
    public interface IMineLoadingView extends MvpView {

    }

    public interface IMineLoadingPresenter extends MvpPresenter<IMineLoadingView> {

    }
}
