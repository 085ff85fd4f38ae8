/*
 * Shows a paged server list for the id passed in the launching Intent, narrowed by a series tab
 * and one of four filter text views. Startup binds views, requests the series titles and, once
 * they arrive, builds the tabs with a leading "全部" entry of series id 0 and loads page 1. Tab
 * changes, filter clicks, pull-down refresh and load-more all call getFloorList using the shared
 * fields id, type and mPageNo. Its callback drops any answer whose request arguments no longer
 * match those fields, and otherwise replaces or extends the shown rows.
 */
package cn.net.welnotro.newactivity;

import android.annotation.SuppressLint;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.newadapter.FloorAllAdapter;
import cn.net.welnotro.newbean.FloorAllBean;
import cn.net.welnotro.newbean.HotNewsTitleBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FloorAllActivity extends BaseActivity implements View.OnClickListener {
    private TabLayout tabLayout;
    private TextView oneTv;
    private TextView twoTv;
    private TextView threeTv;
    private TextView fourTv;
    private RecyclerView recyclerView;
    /**
     * Tab i shows entry i. Entry 0 is the synthetic all-series entry added in getFloorTitle.
     */
    private List<HotNewsTitleBean> hotNewsTitleBeanList = new ArrayList<>();
    /**
     * Current series id, sent as seriesID (not the Intent id). It stays 0 until the titles load.
     */
    private int id;
    /**
     * Filter code 0 to 3, set by the four text views in onClick.
     */
    private int type = 0;
    /**
     * Adding tabs in getFloorTitle can fire onTabSelected; this flag makes the listener ignore
     * those events.
     */
    private boolean selected = false; //标题加载完成后才响应tab切换
    private FloorAllAdapter allAdapter;
    /**
     * Page numbers start at 1. Any filter or series change resets this to 1, and load-more
     * increments it.
     */
    private int mPageNo = 1;
    /**
     * Also the threshold in initRefreshStatus that decides whether more pages may exist.
     */
    private int mPageSize = 10;
    /**
     * Holds every page loaded so far; the same list is handed to the adapter after each answer.
     */
    private List<FloorAllBean.RowsBean> rowsBeanList = new ArrayList<>();
    private XRefreshView mXRefreshView;
    /**
     * The title text comes from the Intent extra "title"; isShowTitle returns true here, so the
     * branch always runs.
     */
    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            setTitleName(getIntent().getStringExtra("title"));
        }
    }

    /**
     * Order matters: initView must bind the views before initData and onClick use them.
     */
    @Override
    public void inits() {
        super.inits();
        initView();
        initData();
        onClick();
    }

    // 初始化, 绑定控件组件
    private void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_floorall);
        oneTv = (TextView) findViewById(R.id.tv_one);
        twoTv = (TextView) findViewById(R.id.tv_two);
        threeTv = (TextView) findViewById(R.id.tv_three);
        fourTv = (TextView) findViewById(R.id.tv_four);
        recyclerView = (RecyclerView) findViewById(R.id.rv_floorall);
        mXRefreshView = (XRefreshView) findViewById(R.id.refresh_view);
    }

    // 初始化, 数据集合和数据适配器, 设置布局管理器
    private void initData() {
        // The title response arrives later on the main thread, after the adapter below is set, so
        // setList never meets a null adapter.
        getFloorTitle();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        allAdapter = new FloorAllAdapter(this);
        recyclerView.setAdapter(allAdapter);
    }

    private void onClick() {
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        fourTv.setOnClickListener(this);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (selected) {
                    int position = tab.getPosition();
                    // The position indexes hotNewsTitleBeanList; the double series id is truncated
                    // by the cast, e.g. 3.0 becomes 3.
                    id = (int) hotNewsTitleBeanList.get(position).getSeriesID();
                    mPageNo = 1;
                    // 启动时传入的ID
                    int startId = getIntent().getIntExtra("id", 0);
                    // The Intent id goes first and the series id second, matching getFloorList's
                    // parameter order.
                    getFloorList(startId, id, type, mPageNo, mPageSize);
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
                // Refresh reloads the current series and filter from page 1, so the answer
                // replaces the rows.
                mPageNo = 1;
                // 启动时传入的ID
                int startId = getIntent().getIntExtra("id", 0);
                getFloorList(startId, id, type, mPageNo, mPageSize);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Incremented before the request; if a refresh resets mPageNo to 1 before this
                // page answers, the callback's check discards the page.
                mPageNo++;
                // 启动时传入的ID
                int startId = getIntent().getIntExtra("id", 0);
                getFloorList(startId, id, type, mPageNo, mPageSize);
            }
        });
    }

    /**
     * Context.getDrawable(int) needs API 21, which the annotation keeps lint from flagging. Each
     * case sets type and restarts at page 1. The chosen view gets shape_xier10 and blue text, and
     * the other three get shape_xier11 and grey text.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_one:
                type = 0;
                mPageNo = 1;
                oneTv.setBackground(getDrawable(R.drawable.shape_xier10));
                twoTv.setBackground(getDrawable(R.drawable.shape_xier11));
                threeTv.setBackground(getDrawable(R.drawable.shape_xier11));
                fourTv.setBackground(getDrawable(R.drawable.shape_xier11));
                oneTv.setTextColor(0xFF4AA1F0);
                twoTv.setTextColor(0xFF4F4F4F);
                threeTv.setTextColor(0xFF4F4F4F);
                fourTv.setTextColor(0xFF4F4F4F);
                // Unlike tab events, filter clicks are not gated by selected, so before the titles
                // arrive they query with series id 0.
                getFloorList(getIntent().getIntExtra("id", 0), id, type, mPageNo, mPageSize);
                break;
            case R.id.tv_two:
                type = 1;
                mPageNo = 1;
                oneTv.setBackground(getDrawable(R.drawable.shape_xier11));
                twoTv.setBackground(getDrawable(R.drawable.shape_xier10));
                threeTv.setBackground(getDrawable(R.drawable.shape_xier11));
                fourTv.setBackground(getDrawable(R.drawable.shape_xier11));
                oneTv.setTextColor(0xFF4F4F4F);
                twoTv.setTextColor(0xFF4AA1F0);
                threeTv.setTextColor(0xFF4F4F4F);
                fourTv.setTextColor(0xFF4F4F4F);
                getFloorList(getIntent().getIntExtra("id", 0), id, type, mPageNo, mPageSize);
                break;
            case R.id.tv_three:
                type = 2;
                mPageNo = 1;
                oneTv.setBackground(getDrawable(R.drawable.shape_xier11));
                twoTv.setBackground(getDrawable(R.drawable.shape_xier11));
                threeTv.setBackground(getDrawable(R.drawable.shape_xier10));
                fourTv.setBackground(getDrawable(R.drawable.shape_xier11));
                oneTv.setTextColor(0xFF4F4F4F);
                twoTv.setTextColor(0xFF4F4F4F);
                threeTv.setTextColor(0xFF4AA1F0);
                fourTv.setTextColor(0xFF4F4F4F);
                getFloorList(getIntent().getIntExtra("id", 0), id, type, mPageNo, mPageSize);
                break;
            case R.id.tv_four:
                type = 3;
                mPageNo = 1;
                oneTv.setBackground(getDrawable(R.drawable.shape_xier11));
                twoTv.setBackground(getDrawable(R.drawable.shape_xier11));
                threeTv.setBackground(getDrawable(R.drawable.shape_xier11));
                fourTv.setBackground(getDrawable(R.drawable.shape_xier10));
                oneTv.setTextColor(0xFF4F4F4F);
                twoTv.setTextColor(0xFF4F4F4F);
                threeTv.setTextColor(0xFF4F4F4F);
                fourTv.setTextColor(0xFF4AA1F0);
                getFloorList(getIntent().getIntExtra("id", 0), id, type, mPageNo, mPageSize);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread, where views
     * may be touched.
     */
    private void getFloorTitle() {
        RetrofitFactory.getInstence().API().getFloorTitle(getIntent().getIntExtra("id", 0)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<HotNewsTitleBean>>() {
                    @Override
                    protected void onSuccess(List<HotNewsTitleBean> bean) throws Exception {
                        // Prepends a synthetic all-series entry with id 0 ahead of the server's
                        // entries.
                        hotNewsTitleBeanList.clear();
                        HotNewsTitleBean hotNewsTitleBean = new HotNewsTitleBean();
                        hotNewsTitleBean.setSeriesID(0.0);
                        hotNewsTitleBean.setSeriesName("全部");
                        hotNewsTitleBeanList.add(hotNewsTitleBean);
                        hotNewsTitleBeanList.addAll(bean);
                        for (int i = 0; i < hotNewsTitleBeanList.size(); i++) {
                            tabLayout.addTab(tabLayout.newTab());
                            // Tab i is labelled from entry i, keeping tab positions aligned with
                            // list indexes.
                            tabLayout.getTabAt(i).setText(hotNewsTitleBeanList.get(i).getSeriesName());
                        }

                        // Entry 0 is the synthetic one, so the first load uses series id 0.
                        id = (int) (hotNewsTitleBeanList.get(0).getSeriesID());
                        // 启动时传入的ID
                        int startId = getIntent().getIntExtra("id", 0);
                        getFloorList(startId, id, type, mPageNo, mPageSize);
                        // Set only after tabs are added and the first load is requested, so tab
                        // events fired while adding tabs send no second request.
                        selected = true;
                    }
                });
    }

    /**
     * The arguments are captured by the callback and compared with the live fields to spot stale
     * answers.
     */
    private void getFloorList(int id, int seriesID, int type, int pageNo, int pageSize) {
        RetrofitFactory.getInstence().API().getFloorList(id, seriesID, type, pageNo, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FloorAllBean>() {
                    @Override
                    protected void onSuccess(FloorAllBean bean) throws Exception {
                        // An answer for a page or filter that is no longer current is dropped.
                        if (pageNo != mPageNo || seriesID != FloorAllActivity.this.id || type != FloorAllActivity.this.type) {
                            return;
                        }
                        // With mPageSize 10, a page of 10 rows keeps load-more enabled and a page
                        // of 7 disables it.
                        initRefreshStatus(bean.getRows().size());
                        // Page 1 replaces the rows and ends the pull-down; later pages append and
                        // end the load-more.
                        if (mPageNo == 1) {
                            rowsBeanList.clear();
                            mXRefreshView.stopRefresh();
                        } else {
                            mXRefreshView.stopLoadMore();
                        }
                        rowsBeanList.addAll(bean.getRows());
                        allAdapter.setList(rowsBeanList);
                    }
                });
    }

    /**
     * Stops both indicators whichever started the request. Load-more stays on only after a full
     * page, so a final page of exactly 10 rows leaves it on until the next request returns 0 rows.
     */
    private void initRefreshStatus(int listSize) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        if (listSize >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_floorall;
    }

    /**
     * Always true, so seTitleView sets the title from the Intent.
     */
    @Override
    public boolean isShowTitle() {
        return true;
    }
}
