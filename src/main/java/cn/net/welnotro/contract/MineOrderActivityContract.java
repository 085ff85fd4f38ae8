/*
 * Declares an empty view and an empty presenter typed against it, with no members beyond their
 * bases.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class MineOrderActivityContract {
    public interface IMineOrderView extends MvpView{
    }

    public interface IMineOrderPresenter extends MvpPresenter<IMineOrderView>{
    }
}
