/*
 * Shows one category of the user's coupons in a vertical, spaced list with pull-to-refresh and
 * load-more. initData calls reqData, which starts the first fetch and then sets up the layout
 * manager, item spacing, adapter and refresh listener. The refresh and load-more gestures both
 * call getData, with type 1 or 2. getData requests coupons with the fixed argument 0 and handles
 * the reply on the main thread. There it stops the matching refresh animation, then either fills
 * the shared mList for the adapter or swaps the list for the empty-state image.
 */
package cn.net.welnotro.fragment.fourfrag.coupon;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.coupon.MineCouponAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.coupon.MeCouponBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MineCouponFragment1 extends BaseFragment {


    private ImageView noIv;            // 空数据时 显示图片
    private XRefreshView mXRefreshView;   //刷新控件
    private RecyclerView mRecyclerLoadedData; //展示数据的 RecyclerView
    private MineCouponAdapter mAdapter;
    /**
     * Shared by every response and cleared on each success, so it holds only the latest rows; the
     * adapter receives this same instance.
     */
    private List<MeCouponBean.RowsBean> mList = new ArrayList<>();

    @Override
    protected void initView() {
        noIv = bindView(R.id.iv_no);
        mXRefreshView = bindView(R.id.refresh_view);
        mRecyclerLoadedData = bindView(R.id.recycler_view_data);
    }

    @Override
    protected void initData() {
        reqData();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected int setLayout() {
        return R.layout.frag_coupon;
    }

    public void reqData() {
        // The fetch starts before the adapter exists, and onSuccess uses mAdapter, so this relies
        // on the result arriving after the rest of this method has run.
        getData(0);

        LinearLayoutManager mManager = new LinearLayoutManager(getContext());
        mManager.setOrientation(RecyclerView.VERTICAL);

        // The 10 dp spacing is converted to pixels for the current screen density.
        SpaceItemDecoration decor = new SpaceItemDecoration(0, AppUtil.dip2px(getContext(), 10));
        mRecyclerLoadedData.addItemDecoration(decor);
        mRecyclerLoadedData.setLayoutManager(mManager);

        // The 0 matches the 0 sent to getMineCoupon, so the adapter and the request refer to the
        // same coupon category.
        mAdapter = new MineCouponAdapter(getContext(), 0);
        mRecyclerLoadedData.setAdapter(mAdapter);

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isSilence) {
                getData(1);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                getData(2);
            }
        });
    }

    /**
     * @param type 0：初始化， 1：刷新，2：加载更多
     */
    private void getData(final int type) {
        // No page argument is sent, so load-more (type 2) gets the same rows as a refresh, and
        // because mList is cleared on success, the rows replace the list rather than being
        // appended.
        RetrofitFactory.getInstence()
                .API()
                .getMineCoupon(0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Type 0 has no running animation to stop; without this, a failed refresh
                        // or load-more would leave its indicator showing.
                        if (type == 1) {
                            mXRefreshView.stopRefresh();
                        } else if (type == 2) {
                            mXRefreshView.stopLoadMore();
                        }
                    }
                })
                .subscribe(new BaseObserver<MeCouponBean>() {
                    @Override
                    protected void onSuccess(MeCouponBean bean) throws Exception {

                        mList.clear();

                        if (type == 1) {
                            mXRefreshView.stopRefresh();
                        } else if (type == 2) {
                            mXRefreshView.stopLoadMore();
                        }

                        // On an empty reply the list is hidden and the image shown; the adapter
                        // keeps its previous rows, but they stay out of view.
                        if (bean.getRows().size() == 0) {
                            mRecyclerLoadedData.setVisibility(View.GONE);
                            noIv.setVisibility(View.VISIBLE);
                        } else {
                            mList.addAll(bean.getRows());
                            mAdapter.setList(mList);
                            mRecyclerLoadedData.setVisibility(View.VISIBLE);
                            noIv.setVisibility(View.GONE);
                        }

                    }
                });
    }
}
