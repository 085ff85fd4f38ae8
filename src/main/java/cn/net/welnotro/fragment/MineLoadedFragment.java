/*
 * Lists finished downloads held by the shared DownloadUtil instance, shows storage figures, opens
 * an item in LocalPlayerActivity on tap and offers deletion on long press. initUI builds the
 * adapter over DownloadUtil's downloaded list, then registers this fragment as a progress callback
 * so each onBackProgress redraws the list; onDestroy removes the registration. Both click handlers
 * index DownloadUtil's list directly with the adapter position, which relies on the adapter
 * showing that same list in the same order.
 */
package cn.net.welnotro.fragment;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LocalPlayerActivity;
import cn.net.welnotro.adapter.MineCacheLoadedAdapter;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.contract.MineLoadedFragmentContract;
import cn.net.welnotro.download.DownloadUtil;
import cn.net.welnotro.presenterimpl.MineLoadedFragmentImpl;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.utils.SdCardUtil;
import cn.net.welnotro.widget.ConfirmDialog;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MineLoadedFragment extends BaseMvpFragment<MineLoadedFragmentContract.IMineLoadedPresenter> implements MineLoadedFragmentContract.IMineLoadedView, DownloadUtil.ICallBackProgress {
    RecyclerView mRecyclerLoadedData;
    TextView mTxtAvailable;
    TextView mTxtUsed;
    private MineCacheLoadedAdapter mAdapter;

    @Override
    protected MineLoadedFragmentContract.IMineLoadedPresenter createPresenter() {
        return new MineLoadedFragmentImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_loading;
    }

    @Override
    public void initUI() {
        initDatas();
        initSdCard();
        // Registration comes after initDatas because onBackProgress uses mAdapter, which would
        // still be null if a callback arrived earlier.
        DownloadUtil.getInstance().addBacker(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this removal DownloadUtil would keep calling back into this fragment after it is
        // destroyed.
        DownloadUtil.getInstance().removeBacker(this);
    }

    private void initSdCard() {
        // The labels read "available:" and "used:"; the size text comes from SdCardUtil.
        mTxtAvailable.setText("可用:" + SdCardUtil.getSDAvailableSize());
        mTxtUsed.setText("已使用:" + SdCardUtil.getRomUsedSize());
    }

    private void initDatas() {
        mAdapter = new MineCacheLoadedAdapter(R.layout.item_mine_cache_loaded, DownloadUtil.getInstance().getmDownloadedList());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Spacing of 10dp, converted to pixels for the current screen density.
        SpaceItemDecoration decoration = new SpaceItemDecoration(0, AppUtil.dip2px(getContext(), 10));
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerLoadedData.addItemDecoration(decoration);
        mRecyclerLoadedData.setLayoutManager(manager);
        mRecyclerLoadedData.setAdapter(mAdapter);
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // Deletion waits for the dialog's confirm button; cancel does nothing.
                ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                confirmDialog.setClickLister(new ConfirmDialog.IClickListener() {
                    @Override
                    public void onConfirm() {
                        // The entry is read from the list at confirm time, using the position
                        // captured when the long press happened.
                        DownloadUtil.getInstance().deleteDownloadInfo(DownloadUtil.getInstance().getmDownloadedList().get(position));
                    }

                    @Override
                    public void onCancel() {

                    }
                }).show();
                // Reports the long press as consumed.
                return true;
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent01 = new Intent(getActivity(), LocalPlayerActivity.class);
                // The whole download entry travels as the playerBean extra, so its type must be
                // storable in an Intent.
                intent01.putExtra("playerBean", DownloadUtil.getInstance().getmDownloadedList().get(position));
                getActivity().startActivity(intent01);
            }
        });
    }

    @Override
    public void onBackProgress() {
        // Redraws every row rather than one, since the callback carries no position.
        mAdapter.notifyDataSetChanged();
    }
}
