/*
 * Presenter for a paged list of training items. reqRefreshView links a vertical RecyclerView to an
 * adapter over mDataList, requests the first page, and hooks the XRefreshView's pull-to-refresh
 * and load-more gestures so each one requests again. getData fetches page mPageNo of size
 * mPageSize on an IO thread and handles the result on the main thread. There, page 1 replaces the
 * list and later pages are appended. initRefreshStatus then stops both spinners and enables
 * load-more only when the page came back full.
 */
package cn.net.welnotro.presenterimpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.IndexMoreTrainAdapter;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.IndexTrainBean;
import cn.net.welnotro.bean.PageTrainBean;
import cn.net.welnotro.contract.IndexMoreTrainActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IndexMoreTrainActivityImpl extends BaseMvpPresenter<IndexMoreTrainActivityContract.IIndexMoreTrainView> implements IndexMoreTrainActivityContract.IIndexMoreTrainPresenter {

    private IndexMoreTrainAdapter mAdapter ;

    /**
     * Backing list shared with the adapter by reference and changed in place, so
     * notifyDataSetChanged must follow every change to it.
     */
    private List<IndexTrainBean> mDataList = new ArrayList<>() ;

    /**
     * One-based page index: reset to 1 on refresh and incremented before each load-more request.
     */
    private int mPageNo = 1 ;

    private int mPageSize = 10 ;

    private XRefreshView mXRefreshView ;


    @Override
    public void onMvpAttachView(Context context, IndexMoreTrainActivityContract.IIndexMoreTrainView view, Bundle bundle) {
        super.onMvpAttachView(context, view, bundle);
    }

    @Override
    public void reqRefreshView(XRefreshView xRefreshView, RecyclerView recyclerView) {
        // The request starts before mXRefreshView and mAdapter are assigned. Its result is
        // delivered through the main thread's queue, so when this method runs on the main thread
        // the callback can only run after both fields are set.
        getData();

        this.mXRefreshView = xRefreshView ;

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);

        // The context is cast to Activity, so the presenter must be attached with an Activity
        // context.
        mAdapter = new IndexMoreTrainAdapter((Activity) getContext() , R.layout.item_index_more_train , mDataList) ;

        recyclerView.setAdapter(mAdapter);

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                mPageNo = 1 ;

                getData();

            }

            @Override
            public void onLoadMore(boolean b) {
                mPageNo = mPageNo +  1;

                getData();

            }
        });

    }


    private void getData(){
        RetrofitFactory.getInstence()
                .API()
                .getIndexTrainList(mPageNo , mPageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageTrainBean>() {
                    @Override
                    protected void onSuccess(PageTrainBean pageTrainBean) throws Exception {
                        // Load-more status is decided from the raw page size before merging; with
                        // mPageSize 10, a page of 10 rows keeps load-more on and a page of 7 turns
                        // it off.
                        initRefreshStatus(pageTrainBean.getRows().size());
                        if(mPageNo == 1){
                            mDataList.clear();
                        }
                        mDataList.addAll(pageTrainBean.getRows());

                        mAdapter.notifyDataSetChanged();

                    }
                });


    }


    private void initRefreshStatus(int size){
        mXRefreshView.stopLoadMore();

        mXRefreshView.stopRefresh();

        // A full page is taken to mean more may follow; if the total is an exact multiple of 10,
        // one extra load-more returns an empty page and then disables itself.
        if(size >= mPageSize){
            mXRefreshView.setPullLoadEnable(true);
        }else {
            mXRefreshView.setPullLoadEnable(false);
        }

    }


}
