/*
 * Pairs a view with one no-argument callback and a presenter taking three strings, linked by
 * MvpPresenter's type parameter.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class ResetPwdActivityContract {
    public interface IResetPwdView extends MvpView{

        void setResetSuccess();
    }

    public interface IResetPwdPresenter extends MvpPresenter<IResetPwdView>{
        void reqResetPwd(String pwd, String confirmPwd, String phone);
    }
}
