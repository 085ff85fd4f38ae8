/*
 * Lists hot news articles by series. It first fetches the series titles and adds one tab per
 * series, then pages through the chosen series' articles into a RecyclerView with pull-to-refresh
 * and load-more. The fields id, name and mPageNo describe the current query. Tab selection,
 * refresh and load-more each update those fields and then call getNewList. Each request remembers
 * the page and series it asked for, and its answer is applied only if both are still current.
 */
package cn.net.welnotro.activity.onefrag.information;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.information.HotNewsAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.information.HotNewsHomeBean;
import cn.net.welnotro.bean.onefrag.information.HotNewsTitleBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HotNewsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private HotNewsAdapter adapter;

    /**
     * Replaced as a whole by the server's list when the titles arrive; tab positions match its
     * indexes.
     */
    private List<HotNewsTitleBean> hotNewsTitleBeanList = new ArrayList<>();
    /**
     * Rows collected across every loaded page of the current series; cleared whenever page 1
     * arrives.
     */
    private List<HotNewsHomeBean.RowsBean> rowsBean = new ArrayList<>();


    private XRefreshView mXRefreshView;
    /**
     * Page number starts at 1, and each request asks for mPageSize (10) rows.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private int id;
    private String name;

    /**
     * Stays false until the titles load, so tab events fired while the tabs are being added are
     * ignored.
     */
    private boolean selected = false;

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        tabLayout = findViewById(R.id.tab_hotnews);
        recyclerView = findViewById(R.id.rv_hotnews);

        mXRefreshView = findViewById(R.id.refresh_view);
        backIv = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        // The title answer is delivered on the main thread after initData returns, so the adapter
        // set below already exists when rows arrive.
        getNewTitle();


        titleTv.setText("热门资讯");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HotNewsAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (selected) {
                    // The series id is narrowed to int, because getNewList and the server call
                    // take an int.
                    id = (int) hotNewsTitleBeanList.get(tab.getPosition()).getSeriesID();
                    name = hotNewsTitleBeanList.get(tab.getPosition()).getSeriesName();
                    // a new series starts again from its first page
                    mPageNo = 1;
                    getNewList((int) hotNewsTitleBeanList.get(tab.getPosition()).getSeriesID(), hotNewsTitleBeanList.get(tab.getPosition()).getSeriesName());
                }

            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down always reloads page 1 of the current series; the answer clears the old
                // rows.
                mPageNo = 1;
                getNewList(id, name);
            }


            @Override
            public void onLoadMore(boolean isPullDown) {
                // The page is advanced before the request; onError steps it back if this page
                // fails.
                mPageNo++;
                getNewList(id, name);

            }


        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_hotnews;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

        }
    }

    private void getNewTitle() {
        RetrofitFactory.getInstence().API()
                .getZixunTitle()
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<HotNewsTitleBean>>() {
                    @Override
                    protected void onSuccess( List<HotNewsTitleBean> hotNewsTitleBeans) throws Exception {
                        hotNewsTitleBeanList.clear();
                        hotNewsTitleBeanList =  hotNewsTitleBeans;
                        // The i-th tab gets the i-th series name, which is the index mapping
                        // onTabSelected relies on.
                        for (int i = 0;i<hotNewsTitleBeans.size();i++){
                            tabLayout.addTab(tabLayout.newTab());
                            tabLayout.getTabAt(i).setText(hotNewsTitleBeans.get(i).getSeriesName());
                        }
                        // The first series is loaded directly here, because the tab listener
                        // ignores the automatic selection while selected is false.
                        id = (int) hotNewsTitleBeans.get(0).getSeriesID();
                        name =  hotNewsTitleBeans.get(0).getSeriesName();
                        getNewList((int) hotNewsTitleBeans.get(0).getSeriesID(),hotNewsTitleBeans.get(0).getSeriesName());
                        // Set only after the first request has started, so later tab taps trigger
                        // their own loads.
                        selected = true;
                    }


                });
    }

    private void getNewList(int seriesID, String seriesName) {
        // Snapshot of the page, compared against mPageNo when the answer arrives.
        final int pageNo = mPageNo;
        RetrofitFactory.getInstence().API()
                .getZixun(seriesID, seriesName, mPageNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HotNewsHomeBean>() {
                    @Override
                    protected void onSuccess(HotNewsHomeBean hotNewsHomeBean) throws Exception {
                        // An answer for a page or series that is no longer current is dropped.
                        if (pageNo != mPageNo || seriesID != id) {
                            // For example, if page 2 of series A is pending and the user switches
                            // to series B, id no longer matches and the page-2 answer is
                            // discarded.
                            return;
                        }
                        // Stops both indicators and keeps load-more enabled only for a full page:
                        // 10 rows enables it, 7 disables it.
                        initRefreshStatus(hotNewsHomeBean.getRows().size());
                        // Page 1 replaces the list; later pages are appended to it.
                        if (mPageNo == 1 ) {
                            rowsBean.clear();
                            mXRefreshView.stopRefresh();
                        } else {
                            mXRefreshView.stopLoadMore();
                        }
                        rowsBean.addAll(hotNewsHomeBean.getRows());
                        // The adapter is handed the same growing list instance each time.
                        adapter.setList(rowsBean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (pageNo == mPageNo && seriesID == id) {
                            // For example, if load-more for page 3 fails, mPageNo returns to 2.
                            // Page 1 is never stepped below 1.
                            if (mPageNo > 1) {
                                mPageNo--;
                            }
                            mXRefreshView.stopLoadMore();
                            mXRefreshView.stopRefresh();
                        }
                        // The base handler runs for every error, whether the request was current
                        // or stale.
                        super.onError(e);
                    }
                });
    }

    private void initRefreshStatus(int size) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        if (size >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }
}
