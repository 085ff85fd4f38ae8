/*
 * Shows a paged, pull-to-refresh list of questions waiting for an answer, fetched for the id
 * passed in the launching intent. initData sets up the list and requests page one. Pull-down
 * resets the mPageNo field to one and load-more advances it; both go through getList, whose
 * callback replaces or extends rowsBeans and hands the whole list to the adapter.
 * initRefreshStatus turns load-more off once a page comes back short.
 */
package cn.net.welnotro.newactivity.qa;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.newadapter.qa.ToBeAnswerAdapter;
import cn.net.welnotro.newbean.qa.NoAnswerBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 问答-待回答
 */
public class ToBeAnswerActivity extends BaseActivity {
    private XRefreshView mXRefreshView;
    private RecyclerView qaRv;

    /**
     * Next page to ask for, starting at 1; raised by load-more and lowered again when that page
     * fails.
     */
    private int mPageNo = 1;
    /**
     * Rows per page, and also the threshold initRefreshStatus uses: a page with fewer rows than
     * this means there is nothing more to load.
     */
    private int mPageSize = 10;
    private ToBeAnswerAdapter qaAdapter;
    /**
     * Rows from every page loaded so far; the adapter is given this same list after each reply.
     */
    private List<NoAnswerBean.RowsBean> rowsBeans = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_tobeanswer;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void initView() {
        mXRefreshView = (XRefreshView) findViewById(R.id.refresh_view);
        qaRv = (RecyclerView) findViewById(R.id.rv_qa);
    }

    @Override
    protected void initData() {
        setTitleName("待回答");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        qaRv.setLayoutManager(linearLayoutManager);
        qaAdapter = new ToBeAnswerAdapter(this);
        qaRv.setAdapter(qaAdapter);

        getList(mPageNo, mPageSize);

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Refresh always restarts from page one, so the success path clears rowsBeans
                // instead of appending.
                mPageNo = 1;
                getList(mPageNo, mPageSize);
            }

            @Override
            public void onLoadMore(boolean isPullDown) {
                // The counter is raised before the request is sent; onError lowers it if the page
                // fails.
                mPageNo++;
                getList(mPageNo, mPageSize);
            }
        });

    }

    /**
     * The parameter shadows the field, so the success callback sees the page this request asked
     * for, while onError adjusts the field itself. The intent extra "id" falls back to -1 when
     * absent.
     */
    private void getList(final int mPageNo, int pageSize) {
        RetrofitFactory.getInstence()
                .API()
                .getNoAsk(mPageNo, pageSize, getIntent().getIntExtra("id", -1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NoAnswerBean>() {
                    @Override
                    protected void onSuccess(NoAnswerBean baseResult) throws Exception {
                        initRefreshStatus(baseResult.getRows().size());
                        // Page one replaces the list so a refresh drops old rows; any later page
                        // is appended.
                        if (mPageNo == 1) {
                            rowsBeans.clear();
                            mXRefreshView.stopRefresh();
                        } else {
                            mXRefreshView.stopLoadMore();
                        }
                        rowsBeans.addAll(baseResult.getRows());
                        qaAdapter.setList(rowsBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (ToBeAnswerActivity.this.mPageNo > 1) {
                            // Example: load-more sets the field to 3; if that request fails it
                            // drops back to 2. Page 1 is never lowered to 0.
                            ToBeAnswerActivity.this.mPageNo--;
                        }
                        mXRefreshView.stopLoadMore();
                        mXRefreshView.stopRefresh();
                        super.onError(e);
                    }
                });
    }

    private void initRefreshStatus(int size) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        // With mPageSize 10, a page of 10 rows keeps load-more on; a page of 7 rows marks the last
        // page and turns it off.
        if (size >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }

}
