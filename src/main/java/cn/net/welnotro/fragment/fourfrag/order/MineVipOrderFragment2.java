/*
 * Shows an unpaged list of VIP orders fetched with getVipOrderList(1), and switches to the
 * empty-state layout when no rows come back. The adapter is created once in initData, which also
 * registers a receiver for "RUSHORDER". Both onResume and that receiver call getOrderListDetail,
 * and each response replaces the list entirely. onDestroy unregisters the receiver.
 */
package cn.net.welnotro.fragment.fourfrag.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.order.MineVipOrderAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.order.VipOrderBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MineVipOrderFragment2 extends BaseFragment {
    private LinearLayout noLl;
    private RecyclerView mRecyclerLoadingData;
    private MineVipOrderAdapter mAdapter;
    /**
     * Backing list shared with the adapter and rebuilt from scratch on every response.
     */
    private List<VipOrderBean.RowsBean> mList = new ArrayList<>();
    /**
     * Held so the same receiver instance can be unregistered in onDestroy.
     */
    private RushOrderBroadcastReceiver rushOrderBroadcastReceiver;

    @Override
    public void onResume() {
        super.onResume();
        getOrderListDetail();
    }

    @Override
    protected void initView() {
        mRecyclerLoadingData = (RecyclerView) bindView(R.id.recycler_view_data);
        noLl = (LinearLayout) bindView(R.id.ll_no);
    }

    @Override
    protected void initEvent() {
    }

    /**
     * Sets up the adapter once. onSuccess depends on mAdapter being non-null when a response
     * arrives.
     */
    @Override
    protected void initData() {
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        mRecyclerLoadingData.setLayoutManager(linearLayout);
        mAdapter = new MineVipOrderAdapter(getContext());
        mRecyclerLoadingData.setAdapter(mAdapter);
        rushOrderBroadcastReceiver = new RushOrderBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("RUSHORDER");
        getContext().registerReceiver(rushOrderBroadcastReceiver, intentFilter);
    }

    /**
     * Reloads on any "RUSHORDER" broadcast, for example the one sent after a cancel in
     * MineOrderFragment4.
     */
    class RushOrderBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            getOrderListDetail();
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_mine_order;
    }


    /**
     * One unpaged request. The list is cleared before the new rows are added, so repeated reloads
     * never stack duplicates. Without an onError override, a failure keeps whatever rows are
     * shown.
     */
    private void getOrderListDetail() {
        RetrofitFactory.getInstence().API()
                .getVipOrderList(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VipOrderBean>() {
                    @Override
                    protected void onSuccess(VipOrderBean bean) throws Exception {
                        mList.clear();
                        mList.addAll(bean.getRows());
                        mAdapter.setList(mList);
                        // The empty view follows the response alone: 0 rows show it, 1 or more
                        // hide it.
                        if (bean.getRows().size() == 0) {
                            noLl.setVisibility(View.VISIBLE);
                        } else {
                            noLl.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Matches the registerReceiver call in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(rushOrderBroadcastReceiver);
    }

}
