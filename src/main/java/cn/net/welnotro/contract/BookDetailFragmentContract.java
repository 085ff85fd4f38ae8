/*
 * Declares the view and presenter sides of a book detail screen. The presenter asks to add a
 * product to the cart, fetch coupons and fill a related list. The view receives the product to
 * display and the cart count. Every method returns void, so results reach the screen through these
 * view callbacks or through the recycler view handed to reqRelate.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

public class BookDetailFragmentContract {
    public interface IBookDetailView extends MvpView {

        /**
         * 设置View
         *
         * @param productInfoBean
         */
        void setView(ProductBean productInfoBean);

        /**
         * 设置购物车数量
         *
         * @param goodsCount
         */
        void setCartNumber(int goodsCount);
    }

    public interface IBookDetailPresenter extends MvpPresenter<IBookDetailView> {
        /**
         * 添加到购物车
         *
         * @param productId
         * @param count
         */
        void reqAddCart(int productId, int count);

        /**
         * 获取优惠券列表
         *
         * @param couponBean
         */
        void reqGetCoupon(ProductCouponBean couponBean);
        /**
         * 请求相关课程
         *
         * @param recyclerView
         */
        void reqRelate(NoScrollRecyclerView recyclerView);
    }


}
