/*
 * Pairs a view whose result callbacks may throw MalformedURLException with a presenter taking
 * credentials or a login type and open id.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

import java.net.MalformedURLException;

public class LoginActivityContract {

    public interface ILoginView extends MvpView{

        void setLoginSuccess() throws MalformedURLException;

        void setLoginError();

        void setThirdLoginLoginSuccess() throws MalformedURLException;

        /**
         * Takes the open id as an int, while the presenter's third-party request takes it as a
         * String.
         */
        void setThirdLoginLoginErrorr(int openId, String phone) throws MalformedURLException;
    }

    public interface ILoginPresenter extends MvpPresenter<ILoginView>{
        void reqLogin(String usrName,String pwd);

        void reqThirdLogin( int type,String openId);
    }
}
