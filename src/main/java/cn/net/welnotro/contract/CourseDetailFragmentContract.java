/*
 * Pairs a view and a presenter typed against it; the presenter takes ids, beans and strings from
 * the caller, and the view accepts product beans, an int count and two no-argument calls.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.bean.onefrag.goods.SaveOrderBean;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

import java.text.ParseException;

public class CourseDetailFragmentContract {
    public interface ICourseDetailView extends MvpView {
        /**
         * Declares the checked ParseException, so every caller must catch or rethrow it.
         */
        void setView(ProductBean productBean) throws ParseException;

        void setTuijian(PageProductBean pageProductBean);

        void setCartNumber(int count);

        void setToLearn();

        void setReqActiviteClassCardSuccess();
    }

    public interface ICourseDetailPresenter extends MvpPresenter<ICourseDetailView> {
        void reqRelate(NoScrollRecyclerView recyclerView, int productId);

        void reqAddCart(int productId, int categoryId, int quantity);

        void reqGetCoupon(ProductCouponBean productCouponBean);

        void reqSubmitOrder(SaveOrderBean orderBean);

        void reqActiviteClassCard(int productId, String invitationCode,String phone);

        /**
         * All three parameters are Strings, so swapped arguments compile without error.
         */
        void yqmPhone(String code, String phone, String code1);
    }
}
