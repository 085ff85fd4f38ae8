/*
 * Drives the course detail screen for one CourseBean. Attaching fetches the product detail for the
 * course and reads the saved user. Each resume then refreshes the cart count if a user was found,
 * and adding to the cart refreshes it again. reqRelate builds a horizontal list of related courses
 * backed by mList and then fetches them. The remaining methods post invitation-code, class card,
 * coupon and order requests, and each one reports success to the view or starts another screen.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.IndexCourseDetailActivity;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.adapter.ProductDetailRelateAdapter;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.OrderSuccessBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductBean;
import cn.net.welnotro.bean.onefrag.goods.ProductCouponBean;
import cn.net.welnotro.bean.onefrag.goods.ShopCartBean;
import cn.net.welnotro.bean.UserBean;
import cn.net.welnotro.contract.CourseDetailFragmentContract;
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

public class CourseDetailFragmentImpl extends BaseMvpPresenter<CourseDetailFragmentContract.ICourseDetailView>
        implements CourseDetailFragmentContract.ICourseDetailPresenter{
    /**
     * The course whose product ID drives the detail request on attach. It is set in the
     * constructor and never reassigned.
     */
    private CourseBean mCourseBean;
    private List<CourseBean> mList = new ArrayList<>();
    private ProductDetailRelateAdapter mAdapter;
    /**
     * Read once when the view attaches. Null means no saved user, and then resumes skip the cart
     * request.
     */
    private UserBean mUserBean;

    public CourseDetailFragmentImpl(CourseBean courseBean) {
        this.mCourseBean = courseBean;
    }

    @Override
    public void onMvpAttachView(Context context, CourseDetailFragmentContract.ICourseDetailView view, Bundle savedInstanceState) {
        super.onMvpAttachView(context, view, savedInstanceState);
        getProductDetail();
        mUserBean = SPManager.getInstance(getContext()).getObject("userBean",
                UserBean.class);
    }

    @Override
    public void onMvpResume() {
        super.onMvpResume();
        // mUserBean is only assigned on attach, so a user saved after that point is not picked up
        // here.
        if (mUserBean!=null){
            getCartList();
        }
    }

    @Override
    public void reqAddCart(int productID, int productType, int quatity) {
        RetrofitFactory.getInstence().API().postAddCart(HttpPackageParams
                        .PostAddCart(productID, productType, quatity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object s) throws Exception {
                        // A successful add triggers a fresh cart fetch, so the displayed count
                        // comes from the server rather than from a local increment.
                        getCartList();
                    }
                });
    }

    @Override
    public void yqmPhone(String phone, String code, String reCode) {
        // Posts the phone, verification code and reCode together. On success it opens MainActivity
        // with fromType "course_detail" and broadcasts action "P" with index "5" to any receiver
        // listening for that action.
        RetrofitFactory.getInstence().API().postYQMPhone(HttpPackageParams.PostYqmPhone(phone,code,reCode))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object bean) throws Exception {
                Intent intent = new Intent(getContext(), MainActivity.class);
                intent.putExtra("fromType","course_detail");
                mContext.startActivity(intent);
                Intent intent1 = new Intent();
                intent1.putExtra("index","5");
                intent1.setAction("P");
                getContext().sendBroadcast(intent1);
            }
        });
    }

    @Override
    public void reqActiviteClassCard(int type,String id, String code) {
        // The type is sent as its decimal string together with the code.
        RetrofitFactory.getInstence().API().postActiviteClassCard(HttpPackageParams.PostActiviteClassCard(String.valueOf(type),code))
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
    public void reqRelate(NoScrollRecyclerView recData,int productID) {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(AppUtil.dip2px(getContext(), 10),0);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recData.addItemDecoration(spaceItemDecoration);
        recData.setLayoutManager(manager);
        // The adapter and the click handler both read mList, so a clicked position indexes the
        // same list that getProductRelate fills.
        mAdapter = new ProductDetailRelateAdapter(R.layout.item_product_detail_relate,mList);
        recData.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens another course detail, passing the clicked CourseBean as a Serializable
                // extra under "courseBean".
                Intent intent = new Intent(mContext, IndexCourseDetailActivity.class);
                intent.putExtra("courseBean",(Serializable) mList.get(position));
                mContext.startActivity(intent);
            }
        });
        // The related fetch starts only after mAdapter exists, because its callback calls
        // notifyDataSetChanged on it.
        getProductRelate(productID);
    }

    @Override
    public void reqGetCoupon(ProductCouponBean productCouponBean) {
        // The cast narrows the coupon detail ID to int before packaging. The success callback is
        // empty, so the view gets no confirmation from this presenter.
        RetrofitFactory.getInstence().API().postSaveCoupon(HttpPackageParams
                .PostSaveCoupon((int) productCouponBean.getPromotionCouponDetialID()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(Object o) throws Exception {

            }
        });
    }

    @Override
    public void reqSubmitOrder(SaveOrderBean saveOrderBean) {
        // The order bean is posted as given. On success the view is told to proceed through
        // setToLearn, and the returned OrderSuccessBean is not read.
        RetrofitFactory.getInstence().API().postSaveOrder(saveOrderBean)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<OrderSuccessBean>() {
            @Override
            protected void onSuccess(OrderSuccessBean s) throws Exception {
                getView().setToLearn();
            }
        });
    }

    private void getProductDetail() {
        RetrofitFactory.getInstence().API().getProductDetail(mCourseBean.getProductID())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseObserver<ProductBean>() {
            @Override
            protected void onSuccess(ProductBean bean) throws Exception {
                getView().setView(bean);
            }
        });
    }

    private void getProductRelate(int productID) {
        RetrofitFactory.getInstence().API().getProductRelate(productID,1, 5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageProductBean>() {
                    @Override
                    protected void onSuccess(PageProductBean bean) throws Exception {
                        // A null response leaves the current list untouched. Otherwise the list is
                        // replaced and redrawn, and the whole page bean is also passed to the
                        // view.
                        if (bean!=null){
                            mList.clear();
                            mList.addAll(bean.getRows());
                            mAdapter.notifyDataSetChanged();
                            getView().setTuijian(bean);
                        }
                    }
                });
    }

    /**
     * 获取购物车列表
     */
    private void getCartList() {
        RetrofitFactory.getInstence().API().getCartList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<ShopCartBean>>() {
                    @Override
                    protected void onSuccess(List<ShopCartBean> list) throws Exception {
                        dealData(list);
                    }
                });
    }

    /**
     * Counts products across all cart groups: groups holding 2 and 3 products give 5, and an empty
     * cart gives 0. It then publishes the total to the view and to the shared ShopCartController,
     * followed by callAll on that controller.
     */
    private void dealData(List<ShopCartBean> list) {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            count+=list.get(i).getProductList().size();
        }
        getView().setCartNumber(count);
        ShopCartController.getInstance().setCartNumber(count);
        ShopCartController.getInstance().callAll();
    }
}
