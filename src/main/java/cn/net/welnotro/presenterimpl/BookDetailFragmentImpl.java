/*
 * Presenter for a book's detail screen, built around one IndexBookBean. Attaching loads the
 * product detail for that book's product ID into the view and reads the stored user. Each resume
 * then recounts the cart, but only if a user was found. Adding to the cart posts the item and
 * recounts. reqRelate sets up a horizontal list whose adapter shares mList, then loads related
 * entries into it. Cart counts go both to the view and to ShopCartController.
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
import cn.net.welnotro.bean.onefrag.goods.IndexBookBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.contract.BookDetailFragmentContract;
import cn.net.welnotro.util.SPManager;
import cn.net.welnotro.controller.ShopCartController;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookDetailFragmentImpl extends BaseMvpPresenter<BookDetailFragmentContract.IBookDetailView>
        implements BookDetailFragmentContract.IBookDetailPresenter {

    /**
     * Backing list shared with mAdapter: getProductRelate refills it in place and notifies the
     * adapter, and the click listener reads entries from it by position.
     */
    private List<CourseBean> mList = new ArrayList<>();
    private ProductDetailRelateAdapter mAdapter;
    private IndexBookBean mBookBean;
    private UserBean mUserBean;

    public BookDetailFragmentImpl(IndexBookBean bean) {
        mBookBean = bean;
    }

    @Override
    public void onMvpAttachView(Context context, BookDetailFragmentContract.IBookDetailView iBookDetailView, Bundle bundle) {
        super.onMvpAttachView(context, iBookDetailView, bundle);

        getProductDetail();

        // The user is read only once, at attach, so onMvpResume checks the user as it was stored
        // at that moment.
        mUserBean = SPManager.getInstance(getContext()).getObject("userBean", UserBean.class);
    }

    @Override
    public void onMvpResume() {
        super.onMvpResume();

        // Without a stored user, no cart request is made and the cart count stays as it was.
        if (mUserBean != null) {
            getCartList();
        }
    }

    private void getProductDetail() {
        RetrofitFactory.getInstence().API().getProductDetail(mBookBean.getProductID())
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
    public void reqAddCart(int productId, int count) {
        // Once the post succeeds, the cart is fetched again, so the count shown comes from the
        // server rather than a local increment.
        RetrofitFactory.getInstence().API().postAddCart(HttpPackageParams.PostAddCart(productId, 2, count))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {
                        getCartList();
                    }
                });
    }

    @Override
    public void reqRelate(NoScrollRecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Gap of 10 dp, converted to pixels for this device.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10), 0);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.addItemDecoration(spaceItemDecoration);
        recyclerView.setLayoutManager(layoutManager);

        mAdapter = new ProductDetailRelateAdapter(R.layout.item_product_detail_relate, mList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, IndexCourseDetailActivity.class);
                // The tapped entry is passed whole to the detail activity under the key
                // "courseBean".
                intent.putExtra("courseBean", (Serializable) mList.get(position));
                mContext.startActivity(intent);
            }
        });

        // This call comes last, so mAdapter exists by the time the response arrives and notifies
        // it; getProductRelate has no other caller.
        getProductRelate();
    }

    @Override
    public void reqGetCoupon(ProductCouponBean bean) {
        // The coupon's detail ID is narrowed to int for the request.
        RetrofitFactory.getInstence().API().postSaveCoupon(HttpPackageParams
                .PostSaveCoupon((int) bean.getPromotionCouponDetialID()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) throws Exception {

                    }
                });
    }

    private void getProductRelate() {
        RetrofitFactory.getInstence().API().getProductRelate(8, 1, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageProductBean>() {
                    @Override
                    protected void onSuccess(PageProductBean bean) throws Exception {
                        // A null body leaves the current list untouched. Otherwise the list is
                        // cleared first, so repeated loads do not duplicate entries.
                        if (bean != null) {
                            mList.clear();
                            mList.addAll(bean.getRows());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    private void getCartList() {
        RetrofitFactory.getInstence().API().getCartList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ShopCartBean>>() {
                    @Override
                    protected void onSuccess(List<ShopCartBean> shopCartBeans) throws Exception {
                        dealData(shopCartBeans);
                    }
                });
    }

    /**
     * Counts products, not quantities: each cart group adds the size of its product list. Two
     * groups holding 3 and 2 products give 5, and an empty cart gives 0.
     */
    private void dealData(List<ShopCartBean> shopCartBeans) {
        int number = 0;
        for (int i = 0; i < shopCartBeans.size(); i++) {
            ShopCartBean bigBean = shopCartBeans.get(i);
            number = number + bigBean.getProductList().size();
        }
        getView().setCartNumber(number);
        // The controller keeps the same count as the view, and the count is stored before callAll
        // runs.
        ShopCartController.getInstance().setCartNumber(number);
        ShopCartController.getInstance().callAll();
    }
}
