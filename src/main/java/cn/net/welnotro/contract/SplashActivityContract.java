/*
 * Declares an empty view and an empty presenter bound to it through MvpPresenter's type parameter.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class SplashActivityContract {
    public interface ISplashView extends MvpView{

    }

    public interface ISplashPresenter extends MvpPresenter<ISplashView>{

    }
}
