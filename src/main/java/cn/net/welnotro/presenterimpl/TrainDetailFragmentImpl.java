/*
 * Presenter for a training product detail screen. On attach it loads the product's detail from the
 * server and reads the stored user; on resume it refreshes the cart count if a user was found.
 * Each request uses the shared Retrofit API on the io scheduler and delivers on the main thread,
 * where a successful result goes to the view. Cart changes come back through getCartList into
 * dealData, which pushes the total to both the view and the global ShopCartController. The
 * related-products list is owned here: reqRelate builds its adapter over mList and then fills
 * mList.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.adapter.ProductDetailRelateAdapter;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.IndexTrainBean;
import cn.net.welnotro.bean.onefrag.goods.OrderSuccessBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.contract.TrainDetailFragmentContract;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.controller.ShopCartController;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.bean.onefrag.goods.SaveOrderBean;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TrainDetailFragmentImpl extends
        BaseMvpPresenter<TrainDetailFragmentContract.ITrainDetailView> implements TrainDetailFragmentContract.ITrainDetailPresenter {

    /**
     * Supplies the product ID for the detail request and is fixed at construction.
     */
    private IndexTrainBean mTrainBean;
    /**
     * Backing list of the related-products adapter. It is cleared and refilled in place so the
     * adapter keeps the same reference, and item clicks read from it by position.
     */
    private List<CourseBean> mList = new ArrayList<>();
    private ProductDetailRelateAdapter mAdapter;

    /**
     * Read once from SPManager on attach. Null means no stored user, and then onMvpResume skips
     * the cart request.
     */
    private UserBean mUserBean;

    public TrainDetailFragmentImpl(IndexTrainBean mTrainBean) {
        this.mTrainBean = mTrainBean;
    }

    @Override
    public void onMvpAttachView(Context context, TrainDetailFragmentContract.ITrainDetailView iTrainDetailView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iTrainDetailView, savedInstanceState);
        // The detail request starts before the user is read, but its result arrives later on the
        // main thread, so the order of these two steps does not affect it.
        getProductDetail();
        mUserBean =SPManager.getInstance(getContext()).getObject("userBean", UserBean.class);
    }

    @Override
    public void onMvpResume() {
        super.onMvpResume();
        // The cart is refetched each time the screen resumes, not only after reqAddCart.
        if (mUserBean != null) {
            getCartList();
        }
    }


    private void getProductDetail() {
        RetrofitFactory.getInstence().API()
                .getProductDetail(mTrainBean.getProductID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ProductBean>() {
                    @Override
                    protected void onSuccess(ProductBean bean) throws Exception {
                        getView().setView(bean);
                    }
                });
    }

    @Override
    public void reqAddCart(int productId, int quantity) {
        // After a successful add, the whole cart is refetched instead of the count being raised
        // locally, so the number shown comes from the server.
        RetrofitFactory.getInstence().API()
                .postAddCart(HttpPackageParams.PostAddCart(productId, 3, quantity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object bean) throws Exception {
                        getCartList();
                    }
                });
    }

    @Override
    public void reqRelate(NoScrollRecyclerView recyclerView) {
        // Related products scroll horizontally, with a 10dp gap converted to pixels for
        // SpaceItemDecoration.
        LinearLayoutManager mManager = new LinearLayoutManager(getContext());
        SpaceItemDecoration mDecoration = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), 0);
        mManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.addItemDecoration(mDecoration);
        recyclerView.setLayoutManager(mManager);
        mAdapter = new ProductDetailRelateAdapter(R.layout.item_product_detail_relate, mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, IndexCourseDetailActivity.class);
                // The clicked CourseBean is passed whole as a Serializable extra under the key
                // courseBean, so this cast only succeeds while CourseBean stays serializable.
                intent.putExtra("courseBean", (Serializable) mList.get(position));
                mContext.startActivity(intent);
            }
        });
        // Runs last so that mAdapter is already assigned when the related-products response calls
        // notifyDataSetChanged on it.
        getProductRelate();
    }

    @Override
    public void reqActiviteClassCard(int productID, String cardNo, String cardPwd) {
        RetrofitFactory.getInstence().API()
                .postActiviteClassCard(HttpPackageParams.PostActiviteClassCard(cardNo,cardPwd))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object bean) throws Exception {
                        getView().setReqActiviteClassCardSuccess();
                    }
                });
    }

    @Override
    public void reqGetCoupon(ProductCouponBean productBean) {
        // The coupon detail ID is cast to int for the request parameters; a success callback
        // triggers no view change.
        RetrofitFactory.getInstence().API()
                .postSaveCoupon(HttpPackageParams.PostSaveCoupon((int) productBean.getPromotionCouponDetialID()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object bean) throws Exception {

                    }
                });
    }

    @Override
    public void reqSubmitOrder(SaveOrderBean saveOrderBean) {
        // Posts the caller-built order as it is; on success the view is told through setToLearn.
        RetrofitFactory.getInstence().API()
                .postSaveOrder(saveOrderBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<OrderSuccessBean>() {
                    @Override
                    protected void onSuccess(OrderSuccessBean bean) throws Exception {
                        getView().setToLearn();
                    }
                });
    }

    private void getProductRelate() {
        RetrofitFactory.getInstence().API()
                .getProductRelate(8, 1, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageProductBean>() {
                    @Override
                    protected void onSuccess(PageProductBean bean) throws Exception {
                        // A null page body leaves the current list untouched; otherwise the rows
                        // replace the previous contents.
                        if (bean != null) {
                            mList.clear();
                            mList.addAll(bean.getRows());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void getCartList() {
        RetrofitFactory.getInstence().API()
                .getCartList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ShopCartBean>>() {
                    @Override
                    protected void onSuccess(List<ShopCartBean> bean) throws Exception {
                        dealData(bean);
                    }
                });
    }

    /**
     * Counts product entries across all cart groups, not their quantities. For example, groups
     * holding 2 and 3 products give 5.
     */
    private void dealData(List<ShopCartBean> bean) {
        int count = 0;
        for (int i = 0; i < bean.size(); i++) {
            count += bean.get(i).getProductList().size();
        }
        getView().setCartNumber(count);
        //全局定义购物车数量
        ShopCartController.getInstance().setCartNumber(count);
        ShopCartController.getInstance().callAll();
    }
}
