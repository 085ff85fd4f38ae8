/*
 * Shows the order list of one type through MineOrderFragmentImpl, reloading it in three cases:
 * when initUI runs, on every onResume, and whenever a broadcast with action "RUSHORDER" arrives.
 * The receiver is registered on the fragment's context in initUI and unregistered in onDestroy, so
 * the two calls must stay paired. setIntentDetail receives a selected order and opens
 * MineOrderDetailActivity with it.
 */
package cn.net.welnotro.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MineOrderDetailActivity;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.bean.fourfrag.order.NewOrderListBean;
import cn.net.welnotro.contract.MineOrderFragmentContract;
import cn.net.welnotro.presenterimpl.MineOrderFragmentImpl;

import com.andview.refreshview.XRefreshView;

public class MineOrderFragment extends BaseMvpFragment<MineOrderFragmentContract.IMineOrderPresenter> implements MineOrderFragmentContract.IMineOrderView {
    RecyclerView mRecyclerLoadingData;
    XRefreshView mXRefreshView;
    private int mType;
    /**
     * Held in a field because onDestroy must unregister the exact instance that initUI registered.
     */
    private RushOrderBroadcastReceiver rushOrderBroadcastReceiver;

    public int getType() {
        return mType;
    }

    public MineOrderFragment setType(int type) {
        this.mType = type;
        return this;
    }

    @Override
    protected MineOrderFragmentContract.IMineOrderPresenter createPresenter() {
        // mType is read only here, so setType must come before the presenter is created.
        return new MineOrderFragmentImpl(mType);
    }

    @Override
    public void initUI() {
        mPresenter.reqOrderData(mXRefreshView, mRecyclerLoadingData);
        rushOrderBroadcastReceiver = new RushOrderBroadcastReceiver();
        IntentFilter i = new IntentFilter("RUSHORDER");
        getContext().registerReceiver(rushOrderBroadcastReceiver, i);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.reqOrderData(mXRefreshView, mRecyclerLoadingData);
    }

    @Override
    public void setIntentDetail(NewOrderListBean.RowsBean bean) {
        Intent intent = new Intent(getActivity(), MineOrderDetailActivity.class);
        intent.putExtra("orderBean", bean);
        getActivity().startActivity(intent);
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

    /**
     * A non-static inner class, so it can reach mPresenter and the bound views of the enclosing
     * fragment.
     */
    class RushOrderBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mPresenter.reqOrderData(mXRefreshView, mRecyclerLoadingData);
        }
    }
}
