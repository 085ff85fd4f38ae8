/*
 * Declares the train detail screen. The presenter adds to the cart, fetches coupons, fills a
 * related list, submits an order and activates a course card. The view receives the product, the
 * cart count, a move to the learning screen and a card-activation success.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.bean.onefrag.goods.SaveOrderBean;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

import java.text.ParseException;

public class TrainDetailFragmentContract {
    /**
     * setView is declared to throw ParseException, so any caller must catch or declare that
     * checked exception.
     */
    public interface ITrainDetailView extends MvpView {

        /**
         * 设置View
         *
         * @param productInfoBean
         */
        void setView(ProductBean productInfoBean) throws ParseException;

        /**
         * 设置到学习界面
         */
        void setToLearn();


        /**
         * 设置购物车数量
         *
         * @param goodsCount
         */
        void setCartNumber(int goodsCount);

        /**
         * 设置课程卡兑换成功
         */
        void setReqActiviteClassCardSuccess();

    }

    /**
     * The first three methods match IBookDetailPresenter's signatures, but this interface does not
     * extend it, so the two remain separate types.
     */
    public interface ITrainDetailPresenter extends MvpPresenter<ITrainDetailView> {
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

        /**
         * 请求提交订单
         *
         * @param saveOrderBean
         */
        void reqSubmitOrder(SaveOrderBean saveOrderBean);


        /**
         * 请求开通课程卡
         *
         * @param codeId  课程卡编号
         * @param classId 课程id
         * @param pwd     兑换密码
         */
        void reqActiviteClassCard(int codeId, String classId, String pwd);
    }


}
