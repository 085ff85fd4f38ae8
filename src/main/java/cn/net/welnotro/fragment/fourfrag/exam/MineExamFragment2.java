/*
 * Loads the user's second exam list from getExamSList page by page into a RecyclerView, with
 * pull-to-refresh and load-more. The refresh listener, getData and the request callbacks share the
 * page counter, page size and row list: a first page replaces the rows, later pages append, and an
 * empty first page shows the llNo placeholder. Load-more stays off until a page returns at least
 * mPageSize rows.
 */
package cn.net.welnotro.fragment.fourfrag.exam;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.exam.MineExamSAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.exam.MineExamSBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MineExamFragment2 extends BaseFragment {
    /**
     * Rows from every page loaded so far; the full list is passed to the adapter after each
     * success.
     */
    private List<MineExamSBean.RowsBean> mDataList = new ArrayList<>();
    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    /**
     * One-based page number for the next request; refresh, load-more and the error path all change
     * it.
     */
    private int mPageNo = 1;
    /**
     * Request size, which is also the row count needed to turn on load-more.
     */
    private int mPageSize = 10;
    private MineExamSAdapter adapter;
    private LinearLayout noLl;

    @Override
    protected int setLayout() {
        return R.layout.frag_mine_exam;
    }

    /**
     * Runs on every resume. The view is rebuilt with a new adapter and listener, then mPageNo is
     * set back to 1 and that page is fetched.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPageNo = 1;
        reqRefreshView(mXRefreshView, mRecyclerView, noLl);
    }

    @Override
    protected void initView() {
        mXRefreshView = bindView(R.id.refresh_view);
        mRecyclerView = bindView(R.id.recycler_view);
        noLl = bindView(R.id.ll_no);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    /**
     * Load-more is disabled here until the first result shows a full page.
     */
    public void reqRefreshView(XRefreshView xRefreshView, RecyclerView recyclerView, LinearLayout llNo) {
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayout);
        adapter = new MineExamSAdapter(getContext());
        recyclerView.setAdapter(adapter);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A refresh request is delayed 4000 ms and always asks for page 1.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNo = 1;
                        getData(xRefreshView, llNo);
                    }
                }, 4000);
            }

            @Override
            public void onLoadMore(boolean isPullDown) {
                // A load-more is delayed 2000 ms and advances the page before the request.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNo++;
                        getData(xRefreshView, llNo);
                    }
                }, 2000);
            }
        });
        getData(xRefreshView, llNo);
    }

    private void getData(XRefreshView xRefreshView, LinearLayout llNo) {
        // The request is made on the io scheduler and observed on the main thread, so the view
        // calls in the callbacks run on the UI thread.
        RetrofitFactory.getInstence().API().getExamSList(mPageNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load-more leaves the page to load again.
                        if (mPageNo > 1) {
                            // A failure on page 2 sets the counter back to 1, so the next
                            // load-more retries page 2.
                            mPageNo--;
                        }
                        xRefreshView.stopLoadMore();
                        xRefreshView.stopRefresh();
                    }
                })
                .subscribe(new BaseObserver<MineExamSBean>() {
                    @Override
                    protected void onSuccess(MineExamSBean mineExamBean) throws Exception {
                        // Stops the indicators and sets load-more by row count: a page of 10
                        // enables it, a page of 4 disables it.
                        initRefreshStatus(xRefreshView, mineExamBean.getRows().size());
                        if (mPageNo == 1) {
                            // Rows are cleared only for page 1, so a refresh replaces the list
                            // while later pages extend it.
                            mDataList.clear();
                            xRefreshView.stopRefresh();
                        } else {
                            xRefreshView.stopLoadMore();
                        }
                        // The placeholder shows only when the first page is empty; an empty later
                        // page leaves the current rows visible.
                        if (mineExamBean.getRows().size() == 0 && mPageNo == 1) {
                            llNo.setVisibility(View.VISIBLE);
                        } else {
                            llNo.setVisibility(View.GONE);
                        }
                        mDataList.addAll(mineExamBean.getRows());
                        adapter.setList(mDataList);
                    }
                });
    }


    /**
     * Any page shorter than mPageSize is treated as the last one and turns load-more off.
     */
    private void initRefreshStatus(XRefreshView mXRefreshView, int size) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        if (size >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }
}
