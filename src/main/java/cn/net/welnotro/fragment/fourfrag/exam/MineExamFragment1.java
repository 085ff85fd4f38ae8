/*
 * Loads the user's exam list from getExamList page by page into a RecyclerView, with
 * pull-to-refresh and load-more. The refresh listener, getData and its callbacks share mPageNo,
 * mPageSize and mDataList: page 1 replaces the list, later pages are appended, and an empty first
 * page shows the noLl placeholder. Load-more is switched on only after a page comes back full.
 */
package cn.net.welnotro.fragment.fourfrag.exam;

import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.exam.MineExamAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.exam.MineExamBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MineExamFragment1 extends BaseFragment {
    /**
     * Rows gathered across all loaded pages; the whole list is handed to the adapter after each
     * success.
     */
    private List<MineExamBean.RowsBean> mDataList = new ArrayList<>();
    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    /**
     * One-based number of the page being requested; changed by refresh, load-more and the error
     * rollback.
     */
    private int mPageNo = 1;
    /**
     * Rows asked for per request, also the size a page must reach to enable load-more.
     */
    private int mPageSize = 10;
    private MineExamAdapter adapter;
    private LinearLayout noLl;

    @Override
    protected int setLayout() {
        return R.layout.frag_mine_exam;
    }

    /**
     * Reloads on every resume. reqRefreshView rebuilds the layout manager, adapter and listener,
     * then requests page 1 again.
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
     * Load-more starts disabled and is enabled only once a full first page arrives.
     */
    public void reqRefreshView(XRefreshView xRefreshView, RecyclerView recyclerView, LinearLayout noLl) {
        LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayout);
        adapter = new MineExamAdapter(getContext());
        recyclerView.setAdapter(adapter);
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull-down waits 4000 ms, then asks for page 1 again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNo = 1;
                        getData(xRefreshView, noLl);
                    }
                }, 4000);
            }

            @Override
            public void onLoadMore(boolean isPullDown) {
                // A load-more waits 2000 ms, then moves on to the next page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNo++;
                        getData(xRefreshView, noLl);
                    }
                }, 2000);
            }
        });
        getData(xRefreshView, noLl);
    }

    private void getData(XRefreshView xRefreshView, LinearLayout noLl) {
        // The request runs on the io scheduler and its results come back on the main thread, so
        // the callbacks below can touch views.
        RetrofitFactory.getInstence().API().getExamList(mPageNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed load-more leaves the page to load again.
                        if (mPageNo > 1) {
                            // If page 3 fails, mPageNo drops back to 2, so the next load-more asks
                            // for page 3 again.
                            mPageNo--;
                        }
                        xRefreshView.stopLoadMore();
                        xRefreshView.stopRefresh();
                    }
                })
                .subscribe(new BaseObserver<MineExamBean>() {
                    @Override
                    protected void onSuccess(MineExamBean mineExamBean) throws Exception {
                        // Stops both indicators and sets load-more from the row count: 10 rows
                        // enables it, 7 disables it.
                        initRefreshStatus(xRefreshView, mineExamBean.getRows().size());
                        if (mPageNo == 1) {
                            // Only a page 1 result clears the old rows, so a refresh replaces the
                            // list and later pages add to it.
                            mDataList.clear();
                            xRefreshView.stopRefresh();
                        } else {
                            xRefreshView.stopLoadMore();
                        }
                        // The placeholder shows only for an empty first page; an empty later page
                        // keeps the rows already shown.
                        if (mineExamBean.getRows().size() == 0 && mPageNo == 1) {
                            noLl.setVisibility(View.VISIBLE);
                        } else {
                            noLl.setVisibility(View.GONE);
                        }
                        mDataList.addAll(mineExamBean.getRows());
                        adapter.setList(mDataList);
                    }
                });
    }


    /**
     * A page shorter than mPageSize is taken to mean there is no more data, so load-more is turned
     * off.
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
