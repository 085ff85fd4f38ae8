/*
 * Lists coupons of category 2 with pull-to-refresh and load-more, following the same
 * reqData/getData flow as the other coupon fragments. Unlike them, it stops the refresh animation
 * on failure by overriding the observer's onError instead of adding doOnError. A type code (0
 * initial, 1 refresh, 2 load more) travels from the listener into getData and only selects which
 * animation to end. Each success replaces mList with the reply or shows the empty-state image.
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
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MineCouponFragment3 extends BaseFragment {

    private ImageView noIv;            // 空数据时 显示图片
    private XRefreshView mXRefreshView;   //刷新控件
    private RecyclerView mRecyclerLoadedData; //展示数据的 RecyclerView
    private MineCouponAdapter mAdapter;
    /**
     * Holds the rows currently shown; refilled from scratch on each successful reply.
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
        // The initial load (type 0) does not stop any XRefreshView animation, because none was
        // started.
        getData(0);

        LinearLayoutManager mManager = new LinearLayoutManager(getContext());
        mManager.setOrientation(RecyclerView.VERTICAL);

        SpaceItemDecoration decor = new SpaceItemDecoration(0, AppUtil.dip2px(getContext(), 10));
        mRecyclerLoadedData.addItemDecoration(decor);
        mRecyclerLoadedData.setLayoutManager(mManager);

        // Adapter mode 2 pairs with getMineCoupon(2) below.
        mAdapter = new MineCouponAdapter(getContext(), 2);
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
        // Every type sends the same request; type 2 therefore reloads the same rows and replaces
        // the list rather than adding a page.
        RetrofitFactory.getInstence()
                .API()
                .getMineCoupon(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MeCouponBean>() {
                    @Override
                    protected void onSuccess(MeCouponBean bean) throws Exception {

                        // Empties the shared list first, so the reply's rows are the only ones
                        // kept.
                        mList.clear();

                        if (type == 1) {
                            mXRefreshView.stopRefresh();
                        } else if (type == 2) {
                            mXRefreshView.stopLoadMore();
                        }

                        // Example: a reply with 0 rows hides the RecyclerView and shows noIv; 3
                        // rows put those 3 in mList and show the list.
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

                    @Override
                    public void onError(Throwable e) {
                        // Stops the indicator before delegating, so a failed refresh or load-more
                        // does not keep spinning.
                        if (type == 1) {
                            mXRefreshView.stopRefresh();
                        } else if (type == 2) {
                            mXRefreshView.stopLoadMore();
                        }
                        // Passes the error on so the base observer's own error handling still
                        // runs.
                        super.onError(e);
                    }
                });
    }

}
