/*
 * Declares an empty view and an empty presenter typed against it; neither adds members to its
 * base.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class MineCardActivityContract {
    public interface IMineLearnCardView extends MvpView {

    }

    public interface IMineLearnCardPresenter extends MvpPresenter<IMineLearnCardView> {

    }
}
