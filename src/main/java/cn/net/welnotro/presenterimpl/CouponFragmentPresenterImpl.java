/*
 * Loads the user's coupons of one type into a vertical list with pull-to-refresh. reqData sets up
 * the RecyclerView, an adapter given mList and the refresh listener. getData then fetches the
 * coupons for mType and either fills mList or swaps the list for the empty-state image. The
 * XRefreshView, RecyclerView and ImageView passed to reqData are reused for every later refresh or
 * load-more. loadType tells getData which refresh animation to stop.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.MineCouponAdapter;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.fourfrag.coupon.MeCouponBean;
import cn.net.welnotro.contract.CouponFragmentContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CouponFragmentPresenterImpl extends BaseMvpPresenter<CouponFragmentContract.ICouponView>
        implements CouponFragmentContract.ICouponPresenter{
    private XRefreshView mXRefreshView;
    private List<MeCouponBean.RowsBean> mList = new ArrayList<>();
    private MineCouponAdapter mAdapter;
    /**
     * Coupon type fixed at construction. It is sent with every request and handed to the adapter.
     */
    private int mType;

    public CouponFragmentPresenterImpl(int type) {
        mType = type;
    }

    @Override
    public void onMvpAttachView(Context context, CouponFragmentContract.ICouponView view, Bundle savedInstanceState) {
        super.onMvpAttachView(context, view, savedInstanceState);
    }

    @Override
    public void reqData(XRefreshView xRefreshView, RecyclerView recData, ImageView imageView) {
        // The first load starts before mAdapter exists. This works when reqData runs on the main
        // thread, because observeOn(mainThread) posts the result, so onSuccess runs only after
        // reqData has finished and created the adapter.
        getData(xRefreshView,recData,imageView, 0);
        mXRefreshView = xRefreshView;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, AppUtil.dip2px(getContext(), 10));
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recData.addItemDecoration(spaceItemDecoration);
        recData.setLayoutManager(manager);

        // mList is handed to the adapter, and getData updates the display by editing mList and
        // calling notifyDataSetChanged.
        mAdapter = new MineCouponAdapter(R.layout.item_me_coupon,mList,mType,getContext());
        recData.setAdapter(mAdapter);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh(boolean isPullDown) {
                getData(xRefreshView,recData,imageView,1);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getData(xRefreshView,recData,imageView,2);

            }
        });
    }

    /**
     * @param loadType  0：加载、1：刷新、2：加载更多
     */
    private void getData(XRefreshView xRefreshView, RecyclerView recData, ImageView imageView, int loadType) {
        RetrofitFactory.getInstence().API().getMineCoupon(mType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MeCouponBean>() {
                    @Override
                    protected void onSuccess(MeCouponBean bean) throws Exception {
                        // Clearing first makes each response replace the list. For example, a
                        // refresh returning 3 rows after 5 were shown leaves exactly 3.
                        mList.clear();
                        if (loadType == 1){
                            xRefreshView.stopRefresh();
                        }else if (loadType == 2){
                            xRefreshView.stopLoadMore();
                        }
                        // getRows must not be null here. An empty result hides the list and shows
                        // the image instead.
                        if (bean.getRows().size()==0){
                            recData.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                        }else {
                            mList.addAll(bean.getRows());
                            mAdapter.notifyDataSetChanged();
                            recData.setVisibility(View.VISIBLE);
                            imageView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The header or footer animation is stopped on failure too, so it resets
                        // even when the request fails. loadType 0 has no animation to stop.
                        if (loadType == 1){
                            xRefreshView.stopRefresh();
                        }else if (loadType == 2){
                            xRefreshView.stopLoadMore();
                        }
                        super.onError(e);
                    }
                });
    }

}
