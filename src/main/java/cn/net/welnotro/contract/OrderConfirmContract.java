/*
 * Pairs a view that accepts order, payment, coupon and totals data with a presenter taking product
 * lists with their widgets, an order bean and a coupon id.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.onefrag.goods.CouponBean;
import cn.net.welnotro.bean.onefrag.goods.OrderBean;
import cn.net.welnotro.bean.onefrag.goods.OrderSuccessBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.bean.onefrag.goods.SaveOrderBean;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

import java.util.List;

public class OrderConfirmContract {
    public interface IOrderConfirmView extends MvpView {

        void setDetailView(OrderBean orderBean);

        void setPaySuccess(OrderSuccessBean orderSuccessBean);

        void setCoupon(List<CouponBean> couponList);

        void setXueXiKa(String code, int courseId);

        /**
         * The three int parameters carry no names that tell them apart, so the argument order must
         * match the implementation exactly.
         */
        void setTotal(int anInt, int anInt1, int anInt2);
    }

    public interface IOrderConfirmPresenter extends MvpPresenter<IOrderConfirmView> {

        /**
         * This and reqEntity have the same parameter types, so swapping the calls compiles without
         * error.
         */
        void reqVirtual(NoScrollRecyclerView rowVirtual, List<ShopCartBean.ProductListBean> virtualList);

        void reqEntity(NoScrollRecyclerView rowEntity, List<ShopCartBean.ProductListBean> entityList);
        void reqSubmitOrder(SaveOrderBean submitBean);

        void reqCoupon(String couponId);
    }
}
