/*
 * Pairs a view with one no-argument callback and a presenter taking a phone string alone or a
 * phone plus a code string.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class ForgetPwdActivityContract {
    public interface IForgetPwdView extends MvpView{
        void setCheckSuccess();

    }

    public interface IForgetPwdPresenter extends MvpPresenter<IForgetPwdView>{
        void reqCode(String phone);

        void reqCheck(String phone, String code);
    }
}
