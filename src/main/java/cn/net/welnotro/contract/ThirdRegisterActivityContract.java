/*
 * Pairs a view interface with a presenter interface that is bound to that view through
 * MvpPresenter's type parameter.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class ThirdRegisterActivityContract {
    //展示层
    public interface IRegisterView extends MvpView {
        void setThridRegisterSuccess();
    }

    //控制层
    public interface IRegisterPresenter extends MvpPresenter<IRegisterView> {
        void reqCode(String phone);

        /**
         * Takes the registration details in one call; type and invite_code are passed through as
         * given.
         */
        void reqthridCheck(String openId, String tag, String name, String phone,String sex, int type,String invite_code);
    }
}
