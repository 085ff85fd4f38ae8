/*
 * The presenter asks for product detail given a CourseBean, and the view receives a ProductBean
 * through setView; both return void.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;

public class ZhiboActivityContract {
    public interface IZhiboActivityView extends MvpView {

        void setView(ProductBean productInfoBean);

    }

    public interface IZhiboActivityPresenter extends MvpPresenter<IZhiboActivityView> {

        void reqProductDetail(CourseBean classId);
    }
}
