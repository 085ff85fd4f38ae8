/*
 * Pairs a view with several result callbacks with a presenter taking only String arguments.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.UserBean;

public class RegisterActivityContract {
    public interface IRegisterView extends MvpView{

        void setRegisterSuccess();

        void setThirdRegisterSuccess(UserBean userBean);

        void setThirdRegisterErrorr(int code, String message);

        void noId();

        void haveId();
    }

    public interface IRegisterPresenter extends MvpPresenter<IRegisterView>{
        void reqCode(String phone);

        void reqCheck(String phoneNo, String code);


        /**
         * Takes both an openid and a unionid string ahead of the phone and code, so argument order
         * matters since all four are Strings.
         */
        void reqThirdCheck(String openid,String unionid, String phoneNo, String code);
    }
}
