/*
 * Shows VIP orders by calling the Retrofit API directly, without a presenter. initUI attaches an
 * adapter over mList and registers a receiver for the "RUSHORDER" broadcast; each onResume and
 * each such broadcast calls getOrderListDetail, which fetches on an IO thread and replaces mList's
 * contents on the main thread. onDestroy unregisters the receiver registered in initUI.
 */
package cn.net.welnotro.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MineVipOrderAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.order.VipOrderBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MineVipOrderFragment extends BaseFragment {
    RecyclerView mRecyclerLoadingData;
    private MineVipOrderAdapter mAdapter;
    /**
     * The adapter is given this list in initUI; getOrderListDetail refills it in place and then
     * notifies the adapter.
     */
    private List<VipOrderBean.RowsBean> mList = new ArrayList<>();
    private RushOrderBroadcastReceiver rushOrderBroadcastReceiver;
    private int mType;

    public int getType() {
        return mType;
    }

    public MineVipOrderFragment setType(int type) {
        this.mType = type;
        return this;
    }

    @Override
    public void initUI() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerLoadingData.setLayoutManager(manager);
        mAdapter = new MineVipOrderAdapter(R.layout.item_mine_viporder, mList);
        mRecyclerLoadingData.setAdapter(mAdapter);
        rushOrderBroadcastReceiver = new RushOrderBroadcastReceiver();
        IntentFilter i = new IntentFilter("RUSHORDER");
        getContext().registerReceiver(rushOrderBroadcastReceiver, i);
    }

    @Override
    public void onResume() {
        super.onResume();
        getOrderListDetail();
    }

    private void getOrderListDetail() {
        // orderType ends up equal to mType: for mType 0 it stays 0, for mType 2 it becomes 0 + 2 =
        // 2.
        int orderType = 0;
        if (mType!=0){
            orderType+=mType;
        }
        // The result is observed on the main thread, which is needed because onSuccess changes the
        // adapter's data and notifies the RecyclerView.
        RetrofitFactory.getInstence().API()
                .getVipOrderList(orderType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VipOrderBean>() {
                    @Override
                    protected void onSuccess(VipOrderBean bean) throws Exception {
                        // Clearing before addAll replaces the old rows, so repeated reloads do not
                        // duplicate orders.
                        mList.clear();
                        mList.addAll(bean.getRows());
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(rushOrderBroadcastReceiver);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_order;
    }

    class RushOrderBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            getOrderListDetail();
        }
    }
}
