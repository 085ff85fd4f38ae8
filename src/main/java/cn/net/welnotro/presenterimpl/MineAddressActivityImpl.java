/*
 * Presenter for the saved-address list. reqData sets up the given RecyclerView with a vertical
 * layout, a 10dp spacing decoration and an adapter backed by mDataList, then loads the addresses
 * from the server. The type passed to the constructor decides what tapping a row does: 1 opens the
 * edit screen for that address, and 2 hands the address back to the view as the selection. The
 * adapter shares the list instance, so the loader refills it in place and notifies the adapter.
 */
package cn.net.welnotro.presenterimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.address.MineAddAddressActivity;
import cn.net.welnotro.adapter.MineAddressAdapter;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.fourfrag.address.MineAddressBean;
import cn.net.welnotro.contract.MineAddressContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;
import cn.net.welnotro.util.AppUtil;
import cn.net.welnotro.util.zdyview.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MineAddressActivityImpl extends BaseMvpPresenter<MineAddressContract.IMineAddressView> implements MineAddressContract.IMineAddressPresenter {
    private RecyclerView mRecyclerView;
    private MineAddressAdapter mAdapter;
    /**
     * This is the same list object given to the adapter. Assigning a new list here instead of
     * clearing and refilling it would leave the adapter showing the old rows.
     */
    private List<MineAddressBean> mDataList = new ArrayList<>();
    private SpaceItemDecoration mSpaceItemDecoration;
    /**
     * Row-tap mode fixed at construction: 1 edits and 2 selects. With any other value, taps do
     * nothing.
     */
    private int mType;

    public MineAddressActivityImpl(int type) {
        mType = type;
    }

    @Override
    public void onMvpAttachView(Context context, MineAddressContract.IMineAddressView iView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iView, savedInstanceState);
    }

    @Override
    public void reqData(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // The null guard stops repeated reqData calls from stacking extra spacing decorations. The
        // layout manager and adapter, by contrast, are replaced on every call.
        if (mSpaceItemDecoration == null) {
            mSpaceItemDecoration = new SpaceItemDecoration(0, AppUtil.dip2px(mContext, 10));
            mRecyclerView.addItemDecoration(mSpaceItemDecoration);
        }
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new MineAddressAdapter(R.layout.item_mine_address, mDataList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(mType==1){
                    Intent intent=new Intent(mContext, MineAddAddressActivity.class);
                    // Opens the add/edit screen in mode 2 with the tapped address, using request
                    // code 1. The cast requires the context to be an Activity.
                    intent.putExtra("type",2);
                    intent.putExtra("addressBean",(Serializable)mDataList.get(position));
                    ((Activity)mContext).startActivityForResult(intent,1);
                }else if(mType==2){
                    getView().setSelectAddressBean(mDataList.get(position));
                }
            }
        });
        getData();
    }

    private void getData() {
        RetrofitFactory.getInstence().API().getAddressList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<MineAddressBean>>() {
            @Override
            protected void onSuccess(List<MineAddressBean> mineAddressBeans) throws Exception {
                // Clearing before addAll makes a reload replace the rows instead of appending
                // duplicates.
                mDataList.clear();
                mDataList.addAll(mineAddressBeans);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
