/*
 * The presenter takes a HotNewsDetailBean to request the article's detail, and the view receives a
 * HotNewsDetailBean to display; both methods return void.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.onefrag.information.HotNewsDetailBean;

public class NewsDetailActivityContract {
    public interface INewsDetailView extends MvpView {

        void setViewDetail(HotNewsDetailBean newsBean);
    }

    public interface INewsDetailPresenter extends MvpPresenter<INewsDetailView> {

        void reqNewsDetail(HotNewsDetailBean newsBean);
    }
}
