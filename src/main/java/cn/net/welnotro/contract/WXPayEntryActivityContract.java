/*
 * Declares an empty view interface and a presenter interface typed to it, adding no methods to
 * either base.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class WXPayEntryActivityContract {
    //展示层
    public interface IWXPayEntryView extends MvpView {

    }

    //控制层
    public interface IWXPayEntryPresenter extends MvpPresenter<IWXPayEntryView> {

    }
}
