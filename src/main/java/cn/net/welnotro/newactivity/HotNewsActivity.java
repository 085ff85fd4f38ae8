/*
 * Shows news in tabs: the tab titles come from the server, and the list below shows a paged,
 * refreshable set of items for the selected series. initData starts the title request and builds
 * the RecyclerView. When the titles arrive, one tab is added per title and page 1 of the first
 * series is loaded. Selecting a tab or pulling to refresh reloads page 1, and load-more fetches
 * the next page. All three go through getNewList, and the id and name fields remember which series
 * is current.
 */
package cn.net.welnotro.newactivity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.newadapter.HotNewsAdapter;
import cn.net.welnotro.newbean.HotNewsHomeBean;
import cn.net.welnotro.newbean.HotNewsTitleBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HotNewsActivity extends BaseActivity {
    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private HotNewsAdapter adapter;
    private XRefreshView mXRefreshView;
    private List<HotNewsTitleBean> hotNewsTitleBeanList = new ArrayList<>();
    private List<HotNewsHomeBean.RowsBean> rowsBean = new ArrayList<>();
    /**
     * Stays false while getNewTitle adds tabs. TabLayout selects the first tab added, and this
     * flag keeps that selection from starting a second load of the first series.
     */
    private boolean selected = false;
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * id and name hold the current series and are reused by refresh and load-more. They are set
     * from the first title, then from each selected tab.
     */
    private int id;
    private String name;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotnews;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName("热门资讯");
        }
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_hotnews);
        recyclerView = (RecyclerView) findViewById(R.id.rv_hotnews);
        mXRefreshView = (XRefreshView) findViewById(R.id.refresh_view);
    }

    @Override
    protected void initData() {
        // The title response arrives later on the main thread, so the adapter created below
        // already exists when that response uses it.
        getNewTitle();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new HotNewsAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initOnclick() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions match the order of hotNewsTitleBeanList, because getNewTitle adds
                // one tab per entry in that order.
                if (selected) {
                    mPageNo = 1;
                    id = (int) hotNewsTitleBeanList.get(tab.getPosition()).getSeriesID();
                    name = hotNewsTitleBeanList.get(tab.getPosition()).getSeriesName();
                    getNewList((int) hotNewsTitleBeanList.get(tab.getPosition()).getSeriesID(), hotNewsTitleBeanList.get(tab.getPosition()).getSeriesName());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });        //刷新和加载
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPageNo = 1;
                getNewList(id, name);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                mPageNo++;
                getNewList(id, name);
            }
        });
    }

    private void getNewTitle() {
        RetrofitFactory.getInstence().API()
                .getZixunTitle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<HotNewsTitleBean>>() {
                    @Override
                    protected void onSuccess(List<HotNewsTitleBean> data) throws Exception {
                        hotNewsTitleBeanList.clear();
                        // After this line the field refers to the returned list itself; the
                        // clear() above empties only the previous list.
                        hotNewsTitleBeanList = data;
                        for (int i = 0; i < data.size(); i++) {
                            tabLayout.addTab(tabLayout.newTab());
                            tabLayout.getTabAt(i).setText(data.get(i).getSeriesName());
                        }
                        // Requires at least one title: data.get(0) throws on an empty list.
                        id = (int) data.get(0).getSeriesID();
                        name = data.get(0).getSeriesName();
                        getNewList((int) data.get(0).getSeriesID(), data.get(0).getSeriesName());
                        selected = true;
                    }
                });
    }

    private void getNewList(int id, String name) {
        RetrofitFactory.getInstence().API()
                .getZixun(id, name, mPageNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<HotNewsHomeBean>() {
                    @Override
                    protected void onSuccess(HotNewsHomeBean data) throws Exception {
                        // Load-more is switched on only when a full page of mPageSize (10) rows
                        // came back; 9 rows switches it off.
                        initRefreshStatus(data.getRows().size());
                        // Page 1 replaces the rows and later pages append to them. Switching tabs
                        // starts again at page 1.
                        if (mPageNo == 1) {
                            rowsBean.clear();
                            mXRefreshView.stopRefresh();
                        } else {
                            mXRefreshView.stopLoadMore();
                        }
                        rowsBean.addAll(data.getRows());
                        adapter.setList(rowsBean);
                    }
                });
    }

    /**
     * Stops both indicators, then enables load-more only for a full page. The stop calls that
     * follow in onSuccess repeat this for the mode that was running.
     */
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
