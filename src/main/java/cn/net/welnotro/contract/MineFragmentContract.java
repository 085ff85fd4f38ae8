/*
 * Pairs a view accepting a UserBean with a presenter whose one request takes no arguments, tied
 * together by MvpPresenter's type parameter.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.UserBean;

public class MineFragmentContract {
    public interface IMineView extends MvpView {

        void setUserInfo(UserBean userBean);
    }

    public interface IMinePresenter extends MvpPresenter<IMineView> {

        void reqUserInfo();
    }
}
