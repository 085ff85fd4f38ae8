/*
 * Lists law entries filtered by two rows of tabs, a search box and paging. initData calls
 * getOneTitle, which fills the top row and selects its first tab. That selection stores oneId and
 * calls getTwoTitle, which fills the second row, stores twoId and calls getList. oneId, twoId and
 * mPageNo are shared by all the listeners. Each getList response is checked against the values
 * captured when it was sent, so late answers cannot overwrite the current list.
 */
package cn.net.welnotro.newactivity.environment;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.newadapter.EnvironmentAdapter;
import cn.net.welnotro.newbean.environment.ListBean;
import cn.net.welnotro.newbean.environment.OneTitleBean;
import cn.net.welnotro.newbean.environment.TwoTitleBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentListActivity extends BaseActivity {
    private TabLayout oneTab, twoTab;
    private XRefreshView mXRefreshView;
    private RecyclerView recyclerView;
    private EnvironmentAdapter adapter;
    private EditText searchEt;


    @Override
    public int getLayoutId() {
        return R.layout.activity_environmentlist;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void initView() {

        oneTab = findViewById(R.id.tab_one);
        twoTab = findViewById(R.id.tab_two);
        mXRefreshView = findViewById(R.id.refresh_view);
        recyclerView = findViewById(R.id.recycler_view_data);
        searchEt = findViewById(R.id.et_search);

    }

    @Override
    protected void initData() {
        setTitleName("环境法宝");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // The adapter is attached before any request, so the first page always has a target.
        adapter = new EnvironmentAdapter(this);
        recyclerView.setAdapter(adapter);

        getOneTitle();
    }

    @Override
    protected void initOnclick() {
        oneTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Old sub tabs are removed before the new ones are fetched. The "全部" series hides
                // the second row, but its sub tabs are still requested. Tab positions index
                // oneTitleBeans because the tabs were added in list order.
                twoTab.removeAllTabs();
                if (oneTitleBeans.get(tab.getPosition()).getLawSeriesName().equals("全部"))
                    twoTab.setVisibility(View.GONE);
                else
                    twoTab.setVisibility(View.VISIBLE);
                oneId = (int) oneTitleBeans.get(tab.getPosition()).getLawSeriesID();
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
                // A new category starts again at page 1 and keeps the current search text.
                mPageNo = 1;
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
                mPageNo = 1;
                getList(searchEt.getText().toString());
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page number goes up before the request. onError moves it back if that page
                // fails.
                mPageNo++;
                getList(searchEt.getText().toString());
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPageNo = 1;
                    getList(searchEt.getText().toString());
                }
                // Returning false lets the editor's default handling of the action run as well.
                return false;
            }
        });
    }

    /**
     * Holds every page loaded so far. Page 1 replaces its contents and later pages append, and the
     * whole list is passed to the adapter.
     */
    private List<ListBean.RowsBean> listBeans = new ArrayList<>();
    private List<OneTitleBean> oneTitleBeans = new ArrayList<>();
    private List<TwoTitleBean> twoTitleBeans = new ArrayList<>();

    private int oneId = 0;
    private int twoId = 0;
    private int mPageNo = 1;
    /**
     * Also the full-page threshold: a page with fewer rows turns load-more off.
     */
    private int mPageSize = 10;

    private void getOneTitle() {
        RetrofitFactory.getInstence().API().getOneTitle().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<OneTitleBean>>() {
                    @Override
                    protected void onSuccess(List<OneTitleBean> bean) throws Exception {
                        oneTitleBeans.clear();
                        oneTitleBeans.addAll(bean);
                        for (int i = 0; i < oneTitleBeans.size(); i++) {
                            // Tabs are added with select set to false, so nothing is selected
                            // until tab 0 is selected explicitly below. That selection fires the
                            // listener that loads the sub categories.
                            oneTab.addTab(oneTab.newTab(), false);
                            oneTab.getTabAt(i).setText(oneTitleBeans.get(i).getLawSeriesName());
                        }
                        oneId = (int) oneTitleBeans.get(0).getLawSeriesID();
                        oneTab.getTabAt(0).select();
                    }
                }.setToastMsg(false));
    }

    private void getTwoTitle() {
        RetrofitFactory.getInstence().API().getTwoTitle(oneId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<TwoTitleBean>>() {
                    @Override
                    protected void onSuccess(List<TwoTitleBean> bean) throws Exception {
                        twoTitleBeans.clear();
                        twoTitleBeans.addAll(bean);
                        // Cleared again here so tabs from an earlier response to this same call
                        // are not stacked on.
                        twoTab.removeAllTabs();
                        for (int i = 0; i < twoTitleBeans.size(); i++) {
                            twoTab.addTab(twoTab.newTab());
                            twoTab.getTabAt(i).setText(twoTitleBeans.get(i).getLawCategoryName());
                        }
                        if (twoTitleBeans.size() > 0) {
                            twoTab.getTabAt(0).select();
                            twoId = (int) twoTitleBeans.get(0).getLawCategoryID();
                        } else {
                            // no sub categories: do not filter by category
                            twoId = 0;
                        }
                        getList(searchEt.getText().toString());
                    }
                }.setToastMsg(false));
    }

    private void getList(String searchContent) {
        // Snapshot of the request's page and filters. Example: page 2 is sent, then a pull-down
        // sets mPageNo to 1. The page 2 answer carries pageNo 2, which differs from 1, so it is
        // dropped.
        final int pageNo = mPageNo, seriesId = oneId, categoryId = twoId;
        // The API takes the category id first, then the series id.
        RetrofitFactory.getInstence().API().getLawList(twoId, oneId, mPageNo, mPageSize, searchContent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ListBean>() {
                    @Override
                    protected void onSuccess(ListBean bean) throws Exception {
                        // An answer for a page or tab that is no longer current is dropped.
                        if (pageNo != mPageNo || seriesId != oneId || categoryId != twoId) {
                            return;
                        }
                        // Example with mPageSize 10: 10 rows keep load-more on, and 7 rows turn it
                        // off.
                        initRefreshStatus(bean.getRows().size());
                        if (mPageNo==1){
                            listBeans.clear();
                            mXRefreshView.stopRefresh();
                        }else {
                            mXRefreshView.stopLoadMore();
                        }
                        listBeans.addAll(bean.getRows());
                        adapter.setList(listBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (pageNo == mPageNo && seriesId == oneId && categoryId == twoId) {
                            // Example: page 3 fails, so mPageNo goes back to 2 and the next
                            // load-more asks for 3 again. Page 1 is never lowered.
                            if (mPageNo > 1) {
                                mPageNo--;
                            }
                            mXRefreshView.stopLoadMore();
                            mXRefreshView.stopRefresh();
                        }
                        // The base handling runs for every error, including stale ones.
                        super.onError(e);
                    }
                }.setToastMsg(false));
    }

    /**
     * The argument is the number of rows returned in this page, not a page size setting.
     */
    private void initRefreshStatus(int pageSize) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        if (pageSize >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);

        }
    }
}
