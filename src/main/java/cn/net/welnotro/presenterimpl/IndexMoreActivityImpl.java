/*
 * Drives a vertical course list with pull-to-refresh in two modes. One reqRefreshView overload
 * shows the course list already carried by an IndexCourseBean; load-more is off, and refresh
 * gestures only end the indicator after two seconds. The other overload runs a paged search.
 * getData requests a page for the search text using the shared mPageNo and mPageSize, then
 * replaces or appends to mDataList. initRefreshStatus stops the indicators and decides whether
 * another page may be pulled.
 */
package cn.net.welnotro.presenterimpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.IndexCourseAdapter;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.IndexCourseBean;
import cn.net.welnotro.bean.onefrag.goods.SearchBean;
import cn.net.welnotro.contract.IndexMoreActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IndexMoreActivityImpl extends BaseMvpPresenter<IndexMoreActivityContract.IIndexMoreView> implements IndexMoreActivityContract.IIndexMorePresenter {

    private IndexCourseAdapter mAdapter;

    /**
     * Set only by the search overload of reqRefreshView and read by initRefreshStatus, so the
     * search callbacks depend on that overload having run.
     */
    private XRefreshView mXRefreshView;
    /**
     * Page number sent with each search request, starting at 1; it is reset to 1 on refresh and
     * incremented before each load-more.
     */
    private int mPageNo=1;
    private int mPageSize=10;
    /**
     * Backing list for the search adapter; it is created once and changed in place, so the adapter
     * keeps seeing the same list.
     */
    private List<CourseBean> mDataList;

    public IndexMoreActivityImpl() {
        mDataList=new ArrayList<>();
    }

    @Override
    public void onMvpAttachView(Context context, IndexMoreActivityContract.IIndexMoreView iIndexMoreView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iIndexMoreView, savedInstanceState);

    }

    @Override
    public void reqRefreshView(final XRefreshView xRefreshView, RecyclerView mReDetails, IndexCourseBean bean) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mReDetails.setLayoutManager(linearLayoutManager);
        // Shows bean.getCourseList() directly; this mode loads nothing over the network.
        mAdapter = new IndexCourseAdapter((Activity) getContext(), R.layout.item_index_course, bean.getCourseList());
        mReDetails.setAdapter(mAdapter);


        // Load-more is disabled here, and the listener below only stops the refresh or load-more
        // indicator after 2000 ms without touching the data.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.stopRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.stopLoadMore();
                    }
                }, 2000);
            }
        });
    }

    @Override
    public void reqRefreshView(XRefreshView mXRefreshView, RecyclerView recyclerView, IndexCourseBean bean,String searchContent) {
        // The request starts before the field and the adapter are set, but its result is delivered
        // later on the main thread, after this method returns. So mXRefreshView and mAdapter are
        // already assigned when onSuccess runs.
        getData(searchContent);
        this.mXRefreshView=mXRefreshView;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new IndexCourseAdapter((Activity) getContext(), R.layout.item_index_course, mDataList);
        recyclerView.setAdapter(mAdapter);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Refresh restarts at page 1 so the next result replaces the list instead of
                // appending to it.
                mPageNo=1;
                getData(searchContent);

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page number is advanced before the request, so onSuccess sees mPageNo
                // greater than 1 and appends.
                mPageNo++;
                getData(searchContent);

            }
        });
    }

    private void getData(String key){
        RetrofitFactory.getInstence().API().getSearchList(key,mPageNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SearchBean>() {


                    @Override
                    protected void onSuccess(SearchBean bean) throws Exception {
                        // onSuccess reads mPageNo when the response arrives, not the value that
                        // was sent with the request.
                        initRefreshStatus(bean.getRows().size());
                        // The first page replaces the whole list; later pages are appended.
                        if(mPageNo==1){
                            mDataList.clear();
                        }
                        mDataList.addAll(bean.getRows());
                        mAdapter.notifyDataSetChanged();
                    }


                });
    }
    /**
     * Ends both indicators and enables load-more only when a full page came back. With mPageSize
     * 10, 10 rows enable it and 7 rows disable it, so a short page counts as the last one; an
     * empty page also disables it.
     */
    private void initRefreshStatus(int size){
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        if(size>=mPageSize){
            mXRefreshView.setPullLoadEnable(true);
        }else{
            mXRefreshView.setPullLoadEnable(false);
        }
    }
}
