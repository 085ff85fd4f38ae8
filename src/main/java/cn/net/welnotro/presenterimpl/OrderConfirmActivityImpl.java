/*
 * Presenter for the order confirmation screen: on attach it fetches the study-card amount; it also
 * lays out multi-product lists, looks up coupons and submits the order. Submission branches on the
 * returned status, either fetching the new order's detail for the view or reporting that the order
 * is already paid. Every server call runs on the io scheduler and reports to the view on the main
 * thread.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.MineOrderConfirmAdapter;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.goods.CouponBean;
import cn.net.welnotro.bean.onefrag.goods.OrderBean;
import cn.net.welnotro.bean.onefrag.goods.OrderSuccessBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.bean.onefrag.goods.XueKaJinEBean;
import cn.net.welnotro.contract.OrderConfirmContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.bean.onefrag.goods.SaveOrderBean;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 个人中心-订单确认
 */
public class OrderConfirmActivityImpl extends BaseMvpPresenter<OrderConfirmContract.IOrderConfirmView> implements OrderConfirmContract.IOrderConfirmPresenter {
    @Override
    public void onMvpAttachView(Context context, OrderConfirmContract.IOrderConfirmView iOrderConfirmView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iOrderConfirmView, savedInstanceState);
        // super runs first so the base presenter has the view before the study-card reply calls
        // getView().
        reqXueXiKa();
    }

    @Override
    public void reqVirtual(NoScrollRecyclerView recyclerView, List<ShopCartBean.ProductListBean> productList) {
        // A list is bound only when there are two or more products; with zero or one product the
        // RecyclerView is left untouched.
        if (productList.size() > 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager((mContext)));
            MineOrderConfirmAdapter mineOrderConfirmAdapter = new MineOrderConfirmAdapter(R.layout.item_mine_order_confirm, productList, getContext());
            recyclerView.setAdapter(mineOrderConfirmAdapter);
        }
    }

    @Override
    public void reqEntity(NoScrollRecyclerView recyclerView, List<ShopCartBean.ProductListBean> productList) {
        // Uses the same two-product threshold as reqVirtual, but this adapter also reports
        // discount choices back.
        if (productList.size() > 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            MineOrderConfirmAdapter mineOrderConfirmAdapter = new MineOrderConfirmAdapter(R.layout.item_mine_order_confirm, productList, getContext());
            recyclerView.setAdapter(mineOrderConfirmAdapter);
            mineOrderConfirmAdapter.setOperater(new MineOrderConfirmAdapter.IOperate() {
                // Forwards the adapter's discount value, type and product ID unchanged to the
                // view's total calculation.
                @Override
                public void zhekou(int zhekou, int type, int productId) {
                    getView().setTotal(zhekou, type, productId);
                }
            });

        }
    }


    /**
     * 下单
     */

    @Override
    public void reqSubmitOrder(SaveOrderBean fromObj) {
        RetrofitFactory.getInstence()
                .API()
                .postSaveOrder(fromObj)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderSuccessBean>() {
                    // Status 1 triggers a detail fetch so the view can go on with the new order,
                    // status 2 goes straight to the paid handler, and any other status leaves the
                    // view unchanged.
                    @Override
                    protected void onSuccess(OrderSuccessBean bean) throws Exception {
                        //status:1(下单成功), 2(已支付)
                        if (bean.getStatus() == 1)
                            reqOrderDetail(bean);
                        else if (bean.getStatus() == 2)
                            getView().setPaySuccess(bean);
                    }
                });

    }

    /**
     * 查询优惠券
     */
    @Override
    public void reqCoupon(String couponCode) {
        // An empty code sends no request and leaves the view's coupons as they were; any other
        // value, including null, is sent.
        if (!"".equals(couponCode))
            RetrofitFactory.getInstence()
                    .API()
                    .postProductCoupon(HttpPackageParams.PostProductCoupon(couponCode))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<List<CouponBean>>() {
                        @Override
                        protected void onSuccess(List<CouponBean> list) throws Exception {
                            getView().setCoupon(list);
                        }
                    });
    }

    /**
     * 订单详情
     */
    private void reqOrderDetail(OrderSuccessBean bean) {
        // Fetches the order by the ID from the save reply and hands the OrderBean to
        // setDetailView.
        RetrofitFactory.getInstence()
                .API()
                .getOrderDetail(bean.getOrderID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderBean>() {
                    @Override
                    protected void onSuccess(OrderBean bean) throws Exception {
                        getView().setDetailView(bean);
                    }
                });
    }

    /**
     * 学习卡金额
     */
    private void reqXueXiKa(){
        RetrofitFactory.getInstence()
                .API()
                .getXueXiJinE()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<XueKaJinEBean>() {
                    @Override
                    protected void onSuccess(XueKaJinEBean bean) throws Exception {
                        // The view hears back only when both the bean and its total amount are
                        // present; otherwise nothing is called.
                        if(bean != null && bean.getTotalAmount()!= null){
                            getView().setXueXiKa(bean.getTotalAmount(),bean.getIsStudyCardPay());
                        }
                    }
                });
    }
}
