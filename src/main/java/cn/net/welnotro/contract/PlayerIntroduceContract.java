/*
 * Declares an empty view and an empty presenter bound to it, with nothing beyond the base
 * interfaces.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class PlayerIntroduceContract {
    public interface IPlayerIntroduceView extends MvpView{

    }

    public interface IPlayerIntroducePresenter extends MvpPresenter<IPlayerIntroduceView>{

    }
}
