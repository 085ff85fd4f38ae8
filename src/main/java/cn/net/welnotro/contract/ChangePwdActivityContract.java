/*
 * Pairs a view with one no-argument callback and a presenter taking the old and new password
 * strings, linked by MvpPresenter's type parameter.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class ChangePwdActivityContract {
    public interface IChangePwdView extends MvpView{

        void setChangeSuccess();
    }

    public interface IChangePwdPresenter extends MvpPresenter<IChangePwdView>{
        void reqChangePwd(String oldPwd, String newPwd);
    }
}
