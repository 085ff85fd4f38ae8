/*
 * Shows a paged ranking list for the class id in the "eclassId" extra, loading rows from the API
 * into a RecyclerView wrapped in an XRefreshView. initData builds the list and calls
 * reqRefreshView, which installs the pull listeners and fetches page 1 at once. Pull-to-refresh
 * resets mPageNo to 1 after a 4 s delay, and load-more increments it after 2 s. Both then go
 * through getData, which shares mPageNo and mDataList with the listeners. A successful page 1
 * replaces the collected rows and fills the podium names, while later pages are appended, and
 * initRefreshStatus decides whether load-more stays enabled.
 */
package cn.net.welnotro.activity.fourfrag.exam;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.exam.GRLeaderboardAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.GRLeaderboardBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged ranking list. The first three rows of the page 1 response also fill the three podium text views
 * above the list.
 */
public class GRLeaderboardActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView name1Tv, name2Tv, name3Tv;

    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    private GRLeaderboardAdapter adapter;

    /**
     * A 1-based page number sent with each request. onLoadMore raises it before requesting, and
     * the error path lowers it again, so the next load-more asks for the same page.
     */
    private int mPageNo = 1;
    /**
     * Also the full-page threshold in initRefreshStatus: a response with fewer than 10 rows is
     * treated as the last page.
     */
    private int mPageSize = 10;
    /**
     * Collects rows across pages and is cleared only when page 1 succeeds. The whole list is
     * handed to the adapter after every page.
     */
    private List<GRLeaderboardBean.RowsDTO> mDataList = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_grleaderboard;
    }

    @Override
    protected void initView() {
        backIv = findViewById(R.id.iv_back);

        name1Tv = findViewById(R.id.tv_name1);
        name2Tv = findViewById(R.id.tv_name2);
        name3Tv = findViewById(R.id.tv_name3);

        mXRefreshView = findViewById(R.id.refresh_view);
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    protected void initData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

        adapter = new GRLeaderboardAdapter(this);
        mRecyclerView.setAdapter(adapter);

        reqRefreshView(mXRefreshView, mRecyclerView);
    }

    public void reqRefreshView(final XRefreshView xRefreshView, RecyclerView recyclerView) {
        // Load-more stays off until a response returns a full page.
        xRefreshView.setPullLoadEnable(false);
        // 下拉刷新监听
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isSilence) {
                // The reset to page 1 runs inside the delayed runnable, so it takes effect
                // together with the request 4 s after the pull.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNo = 1;
                        getData(xRefreshView);
                    }
                }, 4000);

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNo += 1;
                        getData(xRefreshView);
                    }
                }, 2000);
            }
        });
        // First load of page 1, made without any pull gesture.
        getData(xRefreshView);
    }


    private void getData(XRefreshView xRefreshView) {
        // The class id defaults to -1 when the extra is absent. The request runs on the io
        // scheduler and its callbacks run on the main thread, where views are touched.
        RetrofitFactory.getInstence().API().getExamGRLeaderboard(
                getIntent().getIntExtra("eclassId",-1),mPageNo,mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Undoes the increment from onLoadMore. For example, if the page 3 request
                        // fails, mPageNo drops back to 2, so the next load-more retries page 3.
                        // Page 1 is never lowered.
                        if (mPageNo > 1) {
                            mPageNo -= 1;
                        }
                        xRefreshView.stopLoadMore();
                        xRefreshView.stopRefresh();
                    }
                })
                .subscribe(new BaseObserver<GRLeaderboardBean>() {
                    @Override
                    protected void onSuccess(GRLeaderboardBean bean) throws Exception {
                        // Only page 1 fills the podium. name2Tv gets rank 1, name1Tv gets rank 2
                        // and name3Tv gets rank 3. With fewer than three rows, only the ranks that
                        // exist are written, and the other views keep their earlier text.
                        if (mPageNo == 1 && bean.getRows().size() >= 3) {
                            name1Tv.setText("2." + bean.getRows().get(1).getUserName());
                            name2Tv.setText("1." + bean.getRows().get(0).getUserName());
                            name3Tv.setText("3." + bean.getRows().get(2).getUserName());
                        } else if (mPageNo == 1 && bean.getRows().size() >= 2) {
                            name1Tv.setText("2." + bean.getRows().get(1).getUserName());
                            name2Tv.setText("1." + bean.getRows().get(0).getUserName());
                        } else if (mPageNo == 1 && bean.getRows().size() >= 1) {
                            name2Tv.setText("1." + bean.getRows().get(0).getUserName());
                        }
                        // This call already stops both indicators, so the stopRefresh and
                        // stopLoadMore calls below repeat that step.
                        initRefreshStatus(xRefreshView,bean.getRows().size());
                        // Clearing before addAll makes a refresh replace the list instead of
                        // appending a second copy of page 1.
                        if (mPageNo == 1) {
                            mDataList.clear();
                            xRefreshView.stopRefresh();
                        } else {
                            xRefreshView.stopLoadMore();
                        }
                        mDataList.addAll(bean.getRows());
                        adapter.setList(mDataList);
                    }
                });
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Stops both indicators and enables load-more only for a full page. With mPageSize 10, a page
     * of 10 rows enables it and a page of 7 rows disables it. If the last page has exactly 10
     * rows, the next empty page is what turns load-more off.
     */
    private void initRefreshStatus(XRefreshView xRefreshView, int dataSize) {
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        if (dataSize >= mPageSize) {
            xRefreshView.setPullLoadEnable(true);
        } else {
            xRefreshView.setPullLoadEnable(false);
        }
    }
}
