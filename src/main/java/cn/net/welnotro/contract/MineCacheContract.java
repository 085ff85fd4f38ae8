/*
 * Empty view and presenter interfaces for the cache screen, adding nothing to MvpView and
 * MvpPresenter.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class MineCacheContract {
    public interface IMineCacheView extends MvpView {

    }

    public interface IMineCachePresenter extends MvpPresenter<IMineCacheView> {

    }
}
