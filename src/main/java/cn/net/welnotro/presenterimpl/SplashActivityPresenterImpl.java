/*
 * Splash-screen presenter that adds nothing to BaseMvpPresenter beyond binding it to the splash
 * view type.
 */
package cn.net.welnotro.presenterimpl;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.SplashActivityContract;

public class SplashActivityPresenterImpl extends BaseMvpPresenter<SplashActivityContract.ISplashView> implements SplashActivityContract.ISplashPresenter {
}
