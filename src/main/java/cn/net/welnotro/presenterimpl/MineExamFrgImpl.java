/*
 * Shows one of two exam lists, chosen by the type given to the constructor: type 1 uses
 * MineExamAdapter with getExamList, and type 2 uses MineExamSAdapter with getExamSList.
 * reqRefreshView creates only that type's adapter, wires the pull-to-refresh listener and fetches
 * the first page. Refresh and load-more both set mPageNo after a delay and call the same fetch
 * method; its reply replaces or extends the list. Load-more is enabled only after a full page
 * arrives, and any other type creates no adapter and fetches nothing.
 */
package cn.net.welnotro.presenterimpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.MineExamAdapter;
import cn.net.welnotro.adapter.MineExamSAdapter;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.fourfrag.exam.MineExamBean;
import cn.net.welnotro.bean.fourfrag.exam.MineExamSBean;
import cn.net.welnotro.contract.MineExamFrgContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MineExamFrgImpl extends BaseMvpPresenter<MineExamFrgContract.IMineExamFrgView> implements MineExamFrgContract.IMineExamPresenter {

    private List<MineExamBean.RowsBean> mDataList=new ArrayList<>();
    private MineExamAdapter mAdapter;
    /**
     * The page to request; it is shared by the refresh, load-more and fetch methods, and 1 means
     * the list is replaced.
     */
    private int mPageNo=1;
    private int mPageSize=10;

    private int mType;

    private List<MineExamSBean.RowsBean> mDataLists=new ArrayList<>();
    private MineExamSAdapter mAdapters;

    public MineExamFrgImpl(int type) {
        mType=type;
    }

    @Override
    public void onMvpAttachView(Context activity, final MineExamFrgContract.IMineExamFrgView view, Bundle savedInstanceState) {
        super.onMvpAttachView(activity, view, savedInstanceState);
    }

    @Override
    public void reqRefreshView(final XRefreshView xRefreshView, RecyclerView recyclerView) {
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        if (mType==1){
            mAdapter=new MineExamAdapter((Activity) getContext(),R.layout.item_exam,mDataList,mType);
            recyclerView.setAdapter(mAdapter);

            // Load-more stays off until initRefreshStatus sees a full page.
            xRefreshView.setPullLoadEnable(false);
        } else if (mType==2){
            mAdapters=new MineExamSAdapter((Activity) getContext(),R.layout.item_exam,mDataLists,mType);
            recyclerView.setAdapter(mAdapters);
            xRefreshView.setPullLoadEnable(false);
        }

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Refresh waits 4000 ms before resetting to page 1 and fetching again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNo=1;
                        // 只请求当前类型对应的列表，另一个适配器未创建
                        if (mType==1){
                            getData(xRefreshView);
                        } else if (mType==2){
                            getDataS(xRefreshView);
                        }
                    }
                }, 4000);
            }


            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page follows the rows already shown, so a failed request asks for
                        // the same page again.
                        mPageNo=(mType==1 ? mDataList.size() : mDataLists.size())/mPageSize+1;
                        if (mType==1){
                            getData(xRefreshView);
                        } else if (mType==2){
                            getDataS(xRefreshView);
                        }
                    }
                }, 2000);
            }
        });

        if (mType==1){
            getData(xRefreshView);
        } else if (mType==2){
            getDataS(xRefreshView);
        }

    }


    /**
     * 获取数据
     */
    private void getData(final XRefreshView xRefreshView){
        RetrofitFactory.getInstence().API()
                .getExamList(mPageNo,mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MineExamBean>() {
                    @Override
                    protected void onSuccess(MineExamBean data) throws Exception {
                        // This stops both refresh and load-more and switches load-more on only for
                        // a full page; a reply with fewer than 10 rows is treated as the last
                        // page.
                        initRefreshStatus(xRefreshView,data.getRows().size());

                        // Page 1 replaces the rows and later pages are appended; the stop calls
                        // repeat what initRefreshStatus already did.
                        if (mPageNo == 1) {
                            mDataList.clear();
                            xRefreshView.stopRefresh();
                        } else {
                            xRefreshView.stopLoadMore();
                        }

                        mDataList.addAll(data.getRows());
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * 获取数据
     */
    private void getDataS(final XRefreshView xRefreshView){
        RetrofitFactory.getInstence().API()
                .getExamSList(mPageNo,mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MineExamSBean>() {
                    @Override
                    protected void onSuccess(MineExamSBean data) throws Exception {
                        initRefreshStatus(xRefreshView,data.getRows().size());

                        if (mPageNo == 1) {
                            mDataLists.clear();
                            xRefreshView.stopRefresh();
                        } else {
                            xRefreshView.stopLoadMore();
                        }

                        mDataLists.addAll(data.getRows());
                        mAdapters.notifyDataSetChanged();
                    }
                });
    }

    private void initRefreshStatus(XRefreshView xRefreshView, int size) {
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();

        // Page size 10: a reply of 10 rows keeps load-more on, while 7 rows turn it off.
        if (size>=mPageSize){
            xRefreshView.setPullLoadEnable(true);
        } else {
            xRefreshView.setPullLoadEnable(false);
        }
    }
}
