/*
 * Declares an empty view and an empty presenter typed against it; neither adds members to its
 * base.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class MineLoadedFragmentContract {
    public interface IMineLoadedView extends MvpView {

    }

    public interface IMineLoadedPresenter extends MvpPresenter<IMineLoadedView> {

    }
}
