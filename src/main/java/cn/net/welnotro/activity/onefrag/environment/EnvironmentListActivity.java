/*
 * Shows a paged list of law entries filtered by two rows of tabs, a series row and a category row,
 * plus a search box. Loading runs as a chain: initData calls getOneTitle, whose first-tab
 * selection fires the series listener, which stores oneId and lawType and calls getTwoTitle, which
 * fills the category row and then calls getList. The ids, lawType and mPageNo are shared fields
 * that each request reads when it starts, and getList's callbacks compare them with their values
 * at request time so that late answers are ignored.
 */
package cn.net.welnotro.activity.onefrag.environment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.environment.EnvironmentAdapter;
import cn.net.welnotro.adapter.onefrag.ghk.GHKLibAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.environment.EnvironmentListBean;
import cn.net.welnotro.bean.onefrag.environment.EnvironmentOneTitleBean;
import cn.net.welnotro.bean.onefrag.environment.EnvironmentTwoTitleBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private TabLayout oneTab;
    private TabLayout twoTab;
    private XRefreshView mXRefreshView;
    private RecyclerView recyclerView;
    private EditText searchEt;

    private EnvironmentAdapter environmentAdapter;
    private GHKLibAdapter ghkLibAdapter;
    /**
     * Rows of every page loaded so far for the current tabs. Both adapters are handed this same
     * list, and a page-1 answer clears it before adding.
     */
    private List<EnvironmentListBean.RowsBean> listBeans = new ArrayList<>();
    private List<EnvironmentOneTitleBean> oneTitleBeans = new ArrayList<>();
    private List<EnvironmentTwoTitleBean> twoTitleBeans = new ArrayList<>();

    /**
     * Series and category ids sent with each list request; twoId stays 0 when the chosen series
     * has no categories. lawType comes from the chosen series and decides which adapter shows the
     * rows.
     */
    private int oneId = 0;
    private int twoId = 0;
    private int lawType = 0;
    /**
     * Page number of the next request, starting at 1. A tab change, pull-down or search resets it
     * to 1, and load-more raises it. mPageSize is both the requested page length and the threshold
     * for allowing more loads.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;

    @Override
    protected void initView() {
        backIv = (ImageView) findViewById(R.id.iv_back);
        titleTv = (TextView) findViewById(R.id.tv_title);
        oneTab = (TabLayout) findViewById(R.id.tab_one);
        twoTab = (TabLayout) findViewById(R.id.tab_two);
        mXRefreshView = (XRefreshView) findViewById(R.id.refresh_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view_data);
        searchEt = (EditText) findViewById(R.id.et_search);
    }

    @Override
    protected void initData() {
        titleTv.setText("环境法宝");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Both adapters are created up front; getList attaches one of them to the list only when
        // rows arrive.
        environmentAdapter = new EnvironmentAdapter(this);
        ghkLibAdapter = new GHKLibAdapter(this);
        // Nothing is listed until the series titles come back, since every later request needs a
        // series id.
        getOneTitle();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_environmentlist;
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        oneTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A new series starts its list over at page 1 and drops the old categories before
                // the new ones load.
                mPageNo = 1;
                twoTab.removeAllTabs();
                // The category row is hidden for the series whose name matches the fixed literal,
                // but its categories are still requested below.
                if (oneTitleBeans.get(tab.getPosition()).getLawSeriesName().equals("全部")){
                    twoTab.setVisibility(View.GONE);
                }else {
                    twoTab.setVisibility(View.VISIBLE);
                }
                // oneId has to be set before getTwoTitle runs, because that request reads the
                // field rather than taking it as an argument.
                oneId = (int)oneTitleBeans.get(tab.getPosition()).getLawSeriesID();
                lawType = oneTitleBeans.get(tab.getPosition()).getLawType();
                getTwoTitle(lawType);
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
                // Switching category reloads page 1 with the current search text; lawType stays
                // that of the selected series.
                mPageNo = 1;
                twoId = (int)twoTitleBeans.get(tab.getPosition()).getLawCategoryID();
                getList(lawType, searchEt.getText().toString());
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
                getList(lawType, searchEt.getText().toString());
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more asks for the following page; if it fails, onError in getList steps
                // mPageNo back so the same page is requested next time.
                mPageNo++;
                getList(lawType, searchEt.getText().toString());
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action reloads. Returning false lets the editor go on
                // with its default handling of the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    mPageNo = 1;
                    getList(lawType, searchEt.getText().toString());
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取一级标题列表
     */
    private void getOneTitle(){
        // Fills the series row once. Tabs are added unselected and then the first one is selected,
        // which runs the series listener and so starts the category and list loads. The argument 1
        // is passed as it stands.
        RetrofitFactory.getInstence().API().getOneTitle(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<EnvironmentOneTitleBean>>() {
                    @Override
                    protected void onSuccess(List<EnvironmentOneTitleBean> bean) throws Exception {
                        oneTitleBeans.clear();
                        oneTitleBeans.addAll(bean);
                        for (int i = 0; i < oneTitleBeans.size(); i++) {
                            // Passing false keeps each added tab unselected, so the listener fires
                            // only from the explicit select below, after all tabs and beans are in
                            // place.
                            oneTab.addTab(oneTab.newTab(), false);
                            oneTab.getTabAt(i).setText(oneTitleBeans.get(i).getLawSeriesName());
                        }
                        oneId = (int)oneTitleBeans.get(0).getLawSeriesID();
                        lawType = oneTitleBeans.get(0).getLawType();
                        oneTab.getTabAt(0).select();
                    }
                }.setToastMsg(false));
    }

    /**
     * 获取二级标题列表
     */
    private void getTwoTitle(int type){
        // Replaces the category row with the categories of the series in oneId, selects the first
        // one and loads page 1 of the list; type is passed through to getList unchanged.
        RetrofitFactory.getInstence().API().getTwoTitle(oneId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<EnvironmentTwoTitleBean>>() {
                    @Override
                    protected void onSuccess(List<EnvironmentTwoTitleBean> bean) throws Exception {
                        twoTitleBeans.clear();
                        twoTitleBeans.addAll(bean);
                        // Clearing here again keeps the row to exactly the tabs of this answer.
                        twoTab.removeAllTabs();
                        for (int i = 0; i < twoTitleBeans.size(); i++) {
                            twoTab.addTab(twoTab.newTab());
                            twoTab.getTabAt(i).setText(twoTitleBeans.get(i).getLawCategoryName());
                        }
                        if (twoTitleBeans.size() > 0){
                            twoTab.getTabAt(0).select();
                            twoId  = (int)twoTitleBeans.get(0).getLawCategoryID();
                        } else {
                            // no categories: the list is not filtered by one
                            twoId = 0;
                        }
                        getList(type, searchEt.getText().toString());
                    }
                }.setToastMsg(false));
    }

    /**
     * 获取列表
     * @param type
     */
    private void getList(final int type, String name){
        // Values copied at request time; the callbacks compare them with the live fields to tell
        // whether the answer still matches the current page and tabs. For example, a page-2 answer
        // that lands after a pull-down has set mPageNo back to 1 fails the check and is dropped.
        final int pageNo = mPageNo, seriesId = oneId, categoryId = twoId;
        RetrofitFactory.getInstence().API().getLawList(type,twoId,oneId,mPageNo,mPageSize, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<EnvironmentListBean>() {
                    @Override
                    protected void onSuccess(EnvironmentListBean bean) throws Exception {
                        // An answer for a page or tab that is no longer current is dropped.
                        if (pageNo != mPageNo || seriesId != oneId || categoryId != twoId) {
                            return;
                        }
                        // The size of this page decides whether load-more stays enabled.
                        initRefreshStatus(bean.getRows().size());
                        // Page 1 replaces the rows and later pages append, so with a page size of
                        // 10 the list holds 30 rows after page 3.
                        if (mPageNo == 1) {
                            listBeans.clear();
                            mXRefreshView.stopRefresh();
                        } else {
                            mXRefreshView.stopLoadMore();
                        }
                        listBeans.addAll(bean.getRows());
                        // Type 1 shows the rows through EnvironmentAdapter and any other type
                        // through GHKLibAdapter. The adapter is set again on every page, so moving
                        // to a series of another type swaps it.
                        if (type == 1){
                            recyclerView.setAdapter(environmentAdapter);
                            environmentAdapter.setList(listBeans);
                        }else {
                            recyclerView.setAdapter(ghkLibAdapter);
                            ghkLibAdapter.setList(listBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (pageNo == mPageNo && seriesId == oneId && categoryId == twoId) {
                            // Example: page 3 fails, mPageNo goes back to 2, and the next
                            // load-more raises it to 3 and asks for that page again. mPageNo is
                            // never lowered below 1.
                            if (mPageNo > 1) {
                                mPageNo--;
                            }
                            mXRefreshView.stopLoadMore();
                            mXRefreshView.stopRefresh();
                        }
                        super.onError(e);
                    }
                }.setToastMsg(false));
    }

    /**
     * 刷新
     *
     * @param size
     */
    private void initRefreshStatus(int size) {
        // Ends both pull animations, then enables load-more only when the page came back full.
        // With mPageSize 10, a page of 10 rows keeps it on and a page of 7 turns it off. A last
        // page of exactly 10 rows leaves it on, and the following request, returning 0 rows, turns
        // it off.
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        if (size >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }
}
