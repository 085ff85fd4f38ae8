/*
 * Pairs a view with two no-argument success callbacks with a presenter whose two requests take
 * password, invite code and phone strings.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class RegisterCompleteActivityContract {
    public interface IRegisterCompleteView extends MvpView {

        void setRegisterSuccess();

        void setThridRegisterSuccess();
    }

    public interface IRegisterCompletePresenter extends MvpPresenter<IRegisterCompleteView> {
        void reqRegister(String pwd, String inviteCode, String phone);

        /**
         * Six of its seven parameters are Strings, so a swapped argument compiles unnoticed.
         */
        void reqthridCheck(String pwd, String inviteCode, String phone, String openid, String unionid, int sourceType, String headImg);
    }
}
