/*
 * Browses a paged, searchable list through two levels of tabs. Loading runs as a chain:
 * getOneTitle fills the series tabs and picks the first series, getTwoTitle rebuilds the category
 * tabs for the current series, and getList asks for one page filtered by series, category, page
 * and search text. The fields oneId, twoId and mPageNo hold the current request state, which the
 * tab, refresh, load-more and search handlers all share. Each handler updates these fields before
 * calling getList, and getList's callbacks compare against them to drop answers that are no longer
 * current.
 */
package cn.net.welnotro.activity.onefrag.ghk;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.ghk.GHKLibAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.environment.EnvironmentListBean;
import cn.net.welnotro.bean.onefrag.environment.EnvironmentTwoTitleBean;
import cn.net.welnotro.bean.onefrag.ghk.GHKLibTitleBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GHKLibraryActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private TextView titleTv, searchTv;
    private TabLayout oneTab, twoTab;
    private EditText searchEt;
    private XRefreshView mXRefreshView;
    private RecyclerView recyclerView;
    /**
     * Rows from every page loaded so far for the current filter. Page 1 replaces them and later
     * pages append to them.
     */
    private List<EnvironmentListBean.RowsBean> listBeans = new ArrayList<>();
    private GHKLibAdapter adapter;
    private List<GHKLibTitleBean> oneTitleBeans = new ArrayList<>();
    private List<EnvironmentTwoTitleBean> twoTitleBeans = new ArrayList<>();
    /**
     * Current series and category ids. A category of 0 is sent when the series has no categories.
     */
    private int oneId = 0;
    private int twoId = 0;
    /**
     * Pages are numbered from 1. mPageSize is also the row count at which more pages are assumed
     * to exist.
     */
    private int mPageNo = 1, mPageSize = 10;

    @Override
    protected int setLayout() {
        return R.layout.activity_ghklibrary;
    }

    @Override
    protected void initView() {
        backIv = (ImageView) findViewById(R.id.iv_back);
        titleTv = (TextView) findViewById(R.id.tv_title);
        oneTab = (TabLayout) findViewById(R.id.tab_one);
        twoTab = (TabLayout) findViewById(R.id.tab_two);
        searchEt = (EditText) findViewById(R.id.et_text);
        searchTv = (TextView) findViewById(R.id.tv_search);
        mXRefreshView = (XRefreshView) findViewById(R.id.refresh_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_data);
    }

    @Override
    protected void initData() {
        titleTv.setText("精品文库");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new GHKLibAdapter(this);
        recyclerView.setAdapter(adapter);
        // Only the series request starts here; the categories and the list follow from its
        // response.
        getOneTitle();
    }

    private void getOneTitle() {
        RetrofitFactory.getInstence().API().getGHKLibTitle().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<GHKLibTitleBean>>() {
            @Override
            protected void onSuccess(List<GHKLibTitleBean> ghkLibTitleBeans) throws Exception {
                oneTitleBeans.clear();
                oneTitleBeans.addAll(ghkLibTitleBeans);
                // Adds one tab per series without removing earlier ones. Position i in oneTab
                // matches oneTitleBeans[i] because this runs once, from initData.
                for (int i = 0; i < oneTitleBeans.size(); i++) {
                    oneTab.addTab(oneTab.newTab());
                    oneTab.getTabAt(i).setText(oneTitleBeans.get(i).getLawSeriesName());
                }
                // The first series becomes current before its categories are requested.
                oneId = oneTitleBeans.get(0).getLawSeriesID();
                getTwoTitle();
            }
        });
    }

    private void getTwoTitle() {
        // Uses oneId as it stands when the request is sent.
        RetrofitFactory.getInstence().API().getTwoTitle(oneId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<EnvironmentTwoTitleBean>>() {
            @Override
            protected void onSuccess(List<EnvironmentTwoTitleBean> environmentTwoTitleBeans) throws Exception {
                // Tabs are replaced on every response, which keeps position i matched to
                // twoTitleBeans[i].
                twoTitleBeans.clear();
                twoTitleBeans.addAll(environmentTwoTitleBeans);
                twoTab.removeAllTabs();
                for (int i = 0; i < twoTitleBeans.size(); i++) {
                    twoTab.addTab(twoTab.newTab());
                    twoTab.getTabAt(i).setText(twoTitleBeans.get(i).getLawCategoryName());
                }
                if (twoTitleBeans.size() > 0) {
                    twoTab.getTabAt(0).select();
                    // The category id is narrowed to int, the same way the category tab listener
                    // stores it.
                    twoId = (int) twoTitleBeans.get(0).getLawCategoryID();
                } else {
                    // A series without categories lists all of its documents.
                    twoId = 0;
                }
                // A new series starts again at page 1.
                mPageNo = 1;
                getList(searchEt.getText().toString());
            }
        }.setToastMsg(false));
    }

    private void getList(String searchData) {
        // Snapshot of this request's page, series and category, which both callbacks compare
        // against the fields. Example: on page 2 the user picks another category, so mPageNo
        // becomes 1 and twoId changes. The late page-2 answer then fails the check and is dropped.
        final int pageNo = mPageNo, seriesId = oneId, categoryId = twoId;
        RetrofitFactory.getInstence().API().getLawList(2, twoId, oneId, mPageNo, mPageSize, searchData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<EnvironmentListBean>() {
            @Override
            protected void onSuccess(EnvironmentListBean environmentListBean) throws Exception {
                // An answer for a page or tab that is no longer current is dropped.
                if (pageNo != mPageNo || seriesId != oneId || categoryId != twoId) {
                    return;
                }
                // Load-more is switched on only after a full page. With mPageSize 10, a page of 10
                // rows enables it and a page of 7 rows disables it.
                initRefreshStatus(environmentListBean.getRows().size());
                // Page 1 starts the list over and ends a pull-to-refresh; later pages end a
                // load-more.
                if (mPageNo == 1) {
                    listBeans.clear();
                    mXRefreshView.stopRefresh();
                } else {
                    mXRefreshView.stopLoadMore();
                }
                listBeans.addAll(environmentListBean.getRows());
                // The whole accumulated list is handed to the adapter each time.
                adapter.setList(listBeans);
            }

            @Override
            protected void onCodeError(int code, String errorMsg) throws Exception {
                super.onCodeError(code, errorMsg);
                // A page the server refuses fails as one that never arrived.
                onError(new Exception(errorMsg));
            }

            @Override
            public void onError(Throwable e) {
                // A failed page is asked for again by the next load-more.
                if (pageNo == mPageNo && seriesId == oneId && categoryId == twoId) {
                    // Example: page 3 fails, so mPageNo drops back to 2 and the next load-more
                    // asks for page 3 again. Page 1 is never lowered.
                    if (mPageNo > 1) {
                        mPageNo--;
                    }
                    mXRefreshView.stopLoadMore();
                    mXRefreshView.stopRefresh();
                }
                // The base handling still runs for every error, including stale ones.
                super.onError(e);
            }
        }.setToastMsg(false));
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        searchTv.setOnClickListener(this);
        oneTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                twoTab.removeAllTabs();
                // A series named 全部 hides the category row, but getTwoTitle still fetches its
                // categories.
                if (oneTitleBeans.get(tab.getPosition()).getLawSeriesName().equals("全部")) {
                    twoTab.setVisibility(View.GONE);
                } else {
                    twoTab.setVisibility(View.VISIBLE);
                }
                // The page number is not reset here; getTwoTitle's response resets it.
                oneId = oneTitleBeans.get(tab.getPosition()).getLawSeriesID();
                getTwoTitle();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        twoTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mPageNo = 1;

                // The tab position indexes twoTitleBeans because getTwoTitle builds the tabs in
                // list order.
                twoId = (int) twoTitleBeans.get(tab.getPosition()).getLawCategoryID();
                getList(searchEt.getText().toString());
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
                // A pull-down reloads page 1 with the current tabs and search text.
                mPageNo = 1;
                getList(searchEt.getText().toString());
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page number is advanced before the request, and onError moves it back if
                // this page fails.
                mPageNo++;
                getList(searchEt.getText().toString());
            }
        });
    }

    /**
     * Takes the row count of the page just received. It ends both indicators, then decides whether
     * load-more stays available.
     */
    private void initRefreshStatus(int i) {
        //停止刷新
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        if (i >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // A search keeps the selected tabs and restarts from page 1 with the typed text.
                mPageNo = 1;
                getList(searchEt.getText().toString());
                break;
        }
    }
}
