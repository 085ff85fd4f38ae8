/*
 * Lists downloads still in progress from the shared DownloadUtil instance, shows storage figures,
 * and computes a live speed for the current download. After the storage labels and adapter are set
 * up, initUI registers the fragment with DownloadUtil; each onBackProgress then updates the
 * current entry's speed and redraws the list until onDestroy unregisters it. It shares its layout
 * with MineLoadedFragment.
 */
package cn.net.welnotro.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.MineCacheLoadingAdapter;
import cn.net.welnotro.base.BaseMvpFragment;
import cn.net.welnotro.contract.MineLoadingFragmentContract;
import cn.net.welnotro.download.DownloadUtil;
import cn.net.welnotro.presenterimpl.MineLoadingFragmentImpl;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.utils.SdCardUtil;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MineLoadingFragment extends BaseMvpFragment<MineLoadingFragmentContract.IMineLoadingPresenter> implements MineLoadingFragmentContract.IMineLoadingView, DownloadUtil.ICallBackProgress {
    RecyclerView mRecyclerLoadingData;
    TextView mTxtAvailable;
    TextView mTxtUsed;
    private MineCacheLoadingAdapter mAdapter;
    /**
     * lastTime and lastSize are the baseline for the next speed sample; they start at fragment
     * creation time and zero.
     */
    private long lastTime = System.currentTimeMillis();
    private double lastSize = 0;

    @Override
    protected MineLoadingFragmentContract.IMineLoadingPresenter createPresenter() {
        return new MineLoadingFragmentImpl();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_loading;
    }

    @Override
    public void initUI() {
        initSdCard();
        initDatas();
        // Registered last so that mAdapter exists before any progress callback uses it.
        DownloadUtil.getInstance().addBacker(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadUtil.getInstance().removeBacker(this);
    }

    private void initSdCard() {
        mTxtAvailable.setText("可用:" + SdCardUtil.getSDAvailableSize());
        mTxtUsed.setText("已使用:" + SdCardUtil.getRomUsedSize());
    }

    private void initDatas() {
        mAdapter = new MineCacheLoadingAdapter(R.layout.item_mine_cache_loading, DownloadUtil.getInstance().getmDownloadingList());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        SpaceItemDecoration decoration = new SpaceItemDecoration(0, AppUtil.dip2px(getContext(), 10));
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerLoadingData.addItemDecoration(decoration);
        mRecyclerLoadingData.setLayoutManager(manager);
        mRecyclerLoadingData.setAdapter(mAdapter);
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press removes the entry at once, with no confirmation dialog.
                DownloadUtil.getInstance().deleteDownloadInfo(DownloadUtil.getInstance().getmDownloadingList().get(position));
                return false;
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
    }

    @Override
    public void onBackProgress() {
        // download speed in KB/s since the previous callback
        long currentTime = System.currentTimeMillis();
        // Math.max keeps the speed from going negative when the current entry's size is below the
        // baseline, such as when getCurrentInfo returns a different, smaller entry.
        double speed = Math.max(0, (DownloadUtil.getInstance().getCurrentInfo().getDownloadSize() - lastSize) / 1024);
        double time = (currentTime - lastTime);
        // Two callbacks in the same millisecond would divide by zero; the baseline is left
        // unchanged so this call's growth counts toward the next sample.
        if (time <= 0) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        lastTime = currentTime;
        lastSize = DownloadUtil.getInstance().getCurrentInfo().getDownloadSize();
        // Example: if the size grew by 204800 since the last sample and 500 ms passed, speed is
        // 200 and this gives 200 / 0.5 = 400 KB/s.
        float sizeFormatSpeed = (float) (speed / (time / 1000));
        DownloadUtil.getInstance().getCurrentInfo().setSpeed(sizeFormatSpeed);
        mAdapter.notifyDataSetChanged();

    }
}
