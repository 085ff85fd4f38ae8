/*
 * Same screen as the other coupon fragments, but both the request and the adapter use category 1.
 * reqData starts the first load and wires the list and the refresh listener, and each gesture
 * reruns getData with a type code. getData uses the type only to decide which XRefreshView
 * animation to stop. On success it refills mList or shows the empty-state image. Errors are
 * handled in doOnError, which runs before the error reaches the observer.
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

public class MineCouponFragment2 extends BaseFragment {


    private ImageView noIv;            // 空数据时 显示图片
    private XRefreshView mXRefreshView;   //刷新控件
    private RecyclerView mRecyclerLoadedData; //展示数据的 RecyclerView
    private MineCouponAdapter mAdapter;
    /**
     * Reused for every response; cleared first in onSuccess, then refilled from the reply, so it
     * never accumulates rows across requests.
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
        // The request is started first; the listener is attached below, so gestures can only
        // trigger getData once setup is done.
        getData(0);

        LinearLayoutManager mManager = new LinearLayoutManager(getContext());
        mManager.setOrientation(RecyclerView.VERTICAL);

        SpaceItemDecoration decor = new SpaceItemDecoration(0, AppUtil.dip2px(getContext(), 10));
        mRecyclerLoadedData.addItemDecoration(decor);
        mRecyclerLoadedData.setLayoutManager(mManager);

        // Category 1 here and in getMineCoupon(1) must stay in step, or the rows shown would not
        // match how the adapter renders them.
        mAdapter = new MineCouponAdapter(getContext(), 1);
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
        // Subscribes on the IO scheduler and observes on the main thread, so both callbacks may
        // touch the views directly.
        RetrofitFactory.getInstence()
                .API()
                .getMineCoupon(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This side effect runs for errors only; the BaseObserver still receives
                        // the error afterwards.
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

                        // Clearing before the empty check means an empty reply also empties mList.
                        mList.clear();

                        if (type == 1) {
                            mXRefreshView.stopRefresh();
                        } else if (type == 2) {
                            mXRefreshView.stopLoadMore();
                        }
                        // Zero rows switches to the image; otherwise the rows go to the adapter
                        // and the list is made visible again, undoing an earlier empty state.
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
