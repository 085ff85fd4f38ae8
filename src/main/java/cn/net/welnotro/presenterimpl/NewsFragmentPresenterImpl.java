/*
 * Presenter for a paged news list. reqRefreshView links a vertical RecyclerView to an adapter over
 * mDataList, requests page 1, and makes refresh reset to page 1 and load-more advance one page.
 * getData fetches page mPageNo of size mPageSize on an IO thread and, on the main thread, replaces
 * the list for page 1 or appends otherwise. initRefreshStatus ends both spinners and enables
 * load-more only after a full page.
 */
package cn.net.welnotro.presenterimpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.NewsAdapter;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.information.HotNewsDetailBean;
import cn.net.welnotro.bean.PageNewsBean;
import cn.net.welnotro.contract.NewsFragmentContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NewsFragmentPresenterImpl extends BaseMvpPresenter<NewsFragmentContract.INewsView> implements NewsFragmentContract.INewsPresenter {


    private NewsAdapter mAdapter ;

    /**
     * Shared with the adapter by reference, so the adapter must be notified after every change
     * made here.
     */
    private List<HotNewsDetailBean> mDataList = new ArrayList<>() ;

    /**
     * One-based page counter that drives both the request and the choice between replacing and
     * appending rows.
     */
    private int mPageNo = 1 ;

    private int mPageSize = 10 ;

    private XRefreshView mXRefreshView ;




    @Override
    public void onMvpAttachView(Context context, NewsFragmentContract.INewsView view, Bundle bundle) {
        super.onMvpAttachView(context, view, bundle);
    }


    @Override
    public void reqRefreshView(XRefreshView xRefreshView, RecyclerView recyclerView) {
        // The request is sent before mXRefreshView and mAdapter are assigned. Its result is
        // handled through the main thread's queue, so when this method runs on the main thread
        // both fields are set first.
        getData();


        this.mXRefreshView = xRefreshView ;

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);

        mAdapter = new NewsAdapter((Activity) getContext() , R.layout.item_news , mDataList) ;

        recyclerView.setAdapter(mAdapter);

        // Load-more starts disabled and is enabled by initRefreshStatus only after a full page
        // arrives, so it cannot fire before the first page is shown.
        xRefreshView.setPullLoadEnable(false);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                mPageNo =1 ;
                getData();
            }

            @Override
            public void onLoadMore(boolean b) {
                mPageNo = mPageNo +1 ;
                getData();
            }
        });



    }


    /**
     * 拿数据
     */
    private void getData(){

        RetrofitFactory.getInstence()
                .API()
                .getPageNewsBean(mPageNo , mPageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageNewsBean>() {
                    @Override
                    protected void onSuccess(PageNewsBean pageNewsBean) throws Exception {
                        if(pageNewsBean != null ){
                            initRefreshStatus(pageNewsBean.getRows().size());
                            // Page 1 means the first load or a pull-to-refresh, so old rows are
                            // dropped; after pages 1 to 3 (30 rows), a refresh returning 10 rows
                            // leaves exactly 10.
                            if(mPageNo == 1){
                                mDataList.clear();
                            }
                            mDataList.addAll(pageNewsBean.getRows());

                            mAdapter.notifyDataSetChanged();

                        }

                    }
                });


    }


    private void initRefreshStatus(int size){
        mXRefreshView.stopLoadMore();

        mXRefreshView.stopRefresh();

        // With mPageSize 10, a page of 10 rows keeps load-more available, while 4 rows means the
        // end was reached and load-more is switched off.
        if(size >= mPageSize){
            mXRefreshView.setPullLoadEnable(true);
        }else {
            mXRefreshView.setPullLoadEnable(false);
        }

    }

}
