/*
 * Shows a paged list of floor items, filtered by a series tab and by one of four data types. At
 * startup it fetches the series titles, puts an extra entry with series ID 0 in front, builds one
 * tab per entry and then requests page 1. After that, tab taps, the four type buttons,
 * pull-to-refresh and load-more all call getFloorList with the shared fields id, type and mPageNo,
 * and with the intent's "id" extra as floorTopID. A response is applied only while those fields
 * still match its request; it then replaces or extends rowsBeanList, which the adapter shows.
 */
package cn.net.welnotro.activity.onefrag.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.goods.FloorAllAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.goods.FloorAllBean;
import cn.net.welnotro.bean.onefrag.information.HotNewsTitleBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FloorAllActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout noLl;
    private ImageView backIv;
    private TextView titleTv, oneTv, twoTv, threeTv, fourTv;
    private TabLayout tabLayout;
    private List<HotNewsTitleBean> hotNewsTitleBeanList = new ArrayList<>();
    /**
     * Data type sent as dataType. The four buttons set it to 0, 1, 2 or 3, and it starts at 0, the
     * value the first button sets.
     */
    private int type = 0;
    /**
     * Stays false until getFloorTitle has built the tabs, so tab selections fired while tabs are
     * being added send no request; that method requests page 1 itself.
     */
    private boolean selected = false;
    private RecyclerView recyclerView;
    private FloorAllAdapter allAdapter;
    private XRefreshView mXRefreshView;
    /**
     * 1-based page of the latest request. Every filter change and refresh resets it to 1,
     * load-more raises it, and a failed later page lowers it again.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * Rows of every page loaded so far for the current filter; cleared when a page 1 response is
     * applied.
     */
    private List<FloorAllBean.RowsBean> rowsBeanList = new ArrayList<>();

    /**
     * Series ID of the selected tab, sent as seriesID. Once the titles load it is set from the
     * first entry, which is 0.
     */
    private int id;

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        tabLayout = findViewById(R.id.tab_floorall);
        oneTv = findViewById(R.id.tv_one);
        twoTv = findViewById(R.id.tv_two);
        threeTv = findViewById(R.id.tv_three);
        fourTv = findViewById(R.id.tv_four);
        recyclerView = findViewById(R.id.rv_floorall);
        mXRefreshView = findViewById(R.id.refresh_view);
        noLl = findViewById(R.id.ll_no);
    }

    @Override
    protected void initData() {
        titleTv.setText(getIntent().getStringExtra("title"));
        getFloorTitle();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        allAdapter = new FloorAllAdapter(this);
        recyclerView.setAdapter(allAdapter);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        fourTv.setOnClickListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //点击tab,切换系列并重新请求列表
                if (selected) {
                    // Tab positions match indexes in hotNewsTitleBeanList because the tabs were
                    // added in list order, so position 0 gives series 0.
                    id = (int) hotNewsTitleBeanList.get(tab.getPosition()).getSeriesID();
                    // A new series starts again at page 1, so its response replaces the list
                    // instead of appending to it.
                    mPageNo = 1;
                    getFloorList(getIntent().getIntExtra("id", 0), id, type, mPageNo, mPageSize);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Refresh reloads page 1 of the current filter. Load-more asks for the next page, and its
        // rows are appended.
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPageNo = 1;
                getFloorList(getIntent().getIntExtra("id", 0), id, type, mPageNo, mPageSize);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Raised before the request so the callback's staleness check compares against the
                // page now expected; onError steps it back if this page fails.
                mPageNo++;
                getFloorList(getIntent().getIntExtra("id", 0), id, type, mPageNo, mPageSize);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_one:
                // Each button sets its own type and restarts at page 1. It paints itself blue with
                // white text and the other three gray with 0xff666666 text, then reloads.
                type = 0;
                mPageNo = 1;
                oneTv.setBackground(getDrawable(R.drawable.shape_by_blue));
                twoTv.setBackground(getDrawable(R.drawable.shape_by_gray));
                threeTv.setBackground(getDrawable(R.drawable.shape_by_gray));
                fourTv.setBackground(getDrawable(R.drawable.shape_by_gray));
                oneTv.setTextColor(0xffffffff);
                twoTv.setTextColor(0xff666666);
                threeTv.setTextColor(0xff666666);
                fourTv.setTextColor(0xff666666);
                getFloorList(getIntent().getIntExtra("id", 0), id, type, mPageNo, mPageSize);
                break;
            case R.id.tv_two:
                type = 1;
                mPageNo = 1;
                oneTv.setBackground(getDrawable(R.drawable.shape_by_gray));
                twoTv.setBackground(getDrawable(R.drawable.shape_by_blue));
                threeTv.setBackground(getDrawable(R.drawable.shape_by_gray));
                fourTv.setBackground(getDrawable(R.drawable.shape_by_gray));
                oneTv.setTextColor(0xff666666);
                twoTv.setTextColor(0xffffffff);
                threeTv.setTextColor(0xff666666);
                fourTv.setTextColor(0xff666666);
                getFloorList(getIntent().getIntExtra("id", 0), id, type, mPageNo, mPageSize);
                break;
            case R.id.tv_three:
                type = 2;
                mPageNo = 1;
                oneTv.setBackground(getDrawable(R.drawable.shape_by_gray));
                twoTv.setBackground(getDrawable(R.drawable.shape_by_gray));
                threeTv.setBackground(getDrawable(R.drawable.shape_by_blue));
                fourTv.setBackground(getDrawable(R.drawable.shape_by_gray));
                oneTv.setTextColor(0xff666666);
                twoTv.setTextColor(0xff666666);
                threeTv.setTextColor(0xffffffff);
                fourTv.setTextColor(0xff666666);
                getFloorList(getIntent().getIntExtra("id", 0), id, type, mPageNo, mPageSize);
                break;
            case R.id.tv_four:
                type = 3;
                mPageNo = 1;
                oneTv.setBackground(getDrawable(R.drawable.shape_by_gray));
                twoTv.setBackground(getDrawable(R.drawable.shape_by_gray));
                threeTv.setBackground(getDrawable(R.drawable.shape_by_gray));
                fourTv.setBackground(getDrawable(R.drawable.shape_by_blue));
                oneTv.setTextColor(0xff666666);
                twoTv.setTextColor(0xff666666);
                threeTv.setTextColor(0xff666666);
                fourTv.setTextColor(0xffffffff);
                getFloorList(getIntent().getIntExtra("id", 0), id, type, mPageNo, mPageSize);
                break;
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_floorall;
    }

    private void getFloorTitle() {
        RetrofitFactory.getInstence()
                .API()
                .getFloorTitle(getIntent().getIntExtra("id", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<HotNewsTitleBean>>() {
                    @Override
                    protected void onSuccess(List<HotNewsTitleBean> hotNewsTitleBeans) throws Exception {
                        // Cleared so the list holds only this response plus the extra entry at
                        // index 0.
                        hotNewsTitleBeanList.clear();
                        // Extra first entry with series ID 0 and the name "全部". It becomes the
                        // first tab.
                        HotNewsTitleBean hotNewsTitleBean = new HotNewsTitleBean();
                        hotNewsTitleBean.setSeriesID(0);
                        hotNewsTitleBean.setSeriesName("全部");
                        hotNewsTitleBeanList.add(hotNewsTitleBean);
                        hotNewsTitleBeanList.addAll(hotNewsTitleBeans);
                        for (int i = 0; i < hotNewsTitleBeanList.size(); i++) {
                            // Adding a tab to an empty TabLayout selects it and fires
                            // onTabSelected. Because selected is still false, that call sends no
                            // request.
                            tabLayout.addTab(tabLayout.newTab());
                            tabLayout.getTabAt(i).setText(hotNewsTitleBeanList.get(i).getSeriesName());
                        }
                        // Always 0 here, taken from the entry added above, since the list always
                        // has at least that entry.
                        id = (int) hotNewsTitleBeanList.get(0).getSeriesID();
                        getFloorList(getIntent().getIntExtra("id", 0), id, type, mPageNo, mPageSize);
                        // Set only after the explicit page 1 request, so from now on tab taps
                        // drive loading.
                        selected = true;
                    }
                });
    }

    private void getFloorList(int floorTopID, int seriesID, int dataType, int pageNo, int pageSize) {
        RetrofitFactory.getInstence()
                .API()
                .getFloorList(floorTopID, seriesID, dataType, pageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FloorAllBean>() {
                    @Override
                    protected void onSuccess(FloorAllBean floorAllBean) throws Exception {
                        // A response to a request whose page or filter is no longer current is
                        // dropped.
                        if (pageNo != mPageNo || seriesID != id || dataType != type) {
                            return;
                        }
                        // The row count decides whether load-more stays on. With mPageSize 10, a
                        // page of 10 rows keeps pull-load enabled, and a page of 7 rows disables
                        // it.
                        initRefreshStatus(floorAllBean.getRows().size());
                        // A page 1 response replaces what is shown; any later page is appended.
                        if (mPageNo == 1) {
                            rowsBeanList.clear();
                            mXRefreshView.stopRefresh();
                        } else {
                            mXRefreshView.stopLoadMore();
                        }
                        rowsBeanList.addAll(floorAllBean.getRows());
                        allAdapter.setList(rowsBeanList);
                        // The empty view appears only when page 1 has no rows. An empty later page
                        // leaves the earlier rows on screen.
                        if (mPageNo == 1 && floorAllBean.getRows().size() == 0) {
                            noLl.setVisibility(View.VISIBLE);
                        } else {
                            noLl.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (pageNo == mPageNo && seriesID == id && dataType == type) {
                            // Only a request that is still current rolls the page back. If page 3
                            // fails, mPageNo returns to 2 and the next load-more asks for 3 again;
                            // a failure on page 1 leaves it at 1.
                            if (mPageNo > 1) {
                                mPageNo--;
                            }
                            mXRefreshView.stopLoadMore();
                            mXRefreshView.stopRefresh();
                        }
                        // Runs for every failure, current or stale, so the base error handling
                        // always gets the error.
                        super.onError(e);
                    }
                });
    }

    /**
     * 恢复刷新状态
     */
    private void initRefreshStatus(int pageSize) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        //true可以上拉，false不可以上拉
        if (pageSize >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }
}
