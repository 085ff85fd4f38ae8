/*
 * Shows VIP list entries filtered by a series tab and one of four type buttons, with
 * pull-to-refresh and paging. initData asks for the series titles. When they arrive, getFloorTitle
 * puts a "全部" entry with series id 0 ahead of them, builds one tab per entry, loads the first page
 * and only then sets selected, so later tab picks reload the list. Tab picks, type buttons,
 * refresh and load-more all change the shared id, type and mPageNo fields and call getFloorList.
 * Its callback drops replies that no longer match those fields, then replaces or extends
 * rowsBeanList.
 */
package cn.net.welnotro.newactivity.vip;

import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.adapter.twofrag.VipListAdapter;
import cn.net.welnotro.bean.twofrag.VipListBean;
import cn.net.welnotro.bean.twofrag.VipTitleBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: VIP专区
 */
public class VipActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tab_floorall)
    TabLayout tabLayout;

    @BindView(R.id.rv_floorall)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_view)
    XRefreshView mXRefreshView;

    @BindView(R.id.tv_one)
    TextView oneTv;
    @BindView(R.id.tv_two)
    TextView twoTv;
    @BindView(R.id.tv_three)
    TextView threeTv;
    @BindView(R.id.tv_four)
    TextView fourTv;

    private VipListAdapter allAdapter;
    /**
     * Tab entries in tab order, so a tab's position indexes its series here; element 0 is the
     * added "全部" entry.
     */
    private List<VipTitleBean> hotNewsTitleBeanList = new ArrayList<>();
    /**
     * Series id of the chosen tab, cast to int; 0 for the "全部" tab.
     */
    private int id;
    /**
     * Type filter sent with each list request: -1 for the first button, 1, 2 and 3 for the other
     * three.
     */
    private int type = -1;
    /**
     * Stays false until the tabs are built, so selections that happen while getFloorTitle adds
     * tabs do not send a second request for the first page.
     */
    private boolean selected = false;

    /**
     * Page to request next; reset to 1 on any change of series or type and on refresh.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private List<VipListBean.RowsBean> rowsBeanList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    protected void initData() {
        setTitleName("VIP专区");

        getFloorTitle();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        allAdapter = new VipListAdapter(this);
        recyclerView.setAdapter(allAdapter);

    }

    @Override
    protected void initOnclick() {
        oneTv.setOnClickListener(this);
        twoTv.setOnClickListener(this);
        threeTv.setOnClickListener(this);
        fourTv.setOnClickListener(this);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (selected) {
                    // The position maps to the same index in hotNewsTitleBeanList because tabs
                    // were added in list order.
                    id = (int) hotNewsTitleBeanList.get(tab.getPosition()).getSeriesID();
                    // A new series starts from page one so its reply replaces the list rather than
                    // appending to rows of the old series.
                    mPageNo = 1;
                    getFloorList(id, type, mPageNo, mPageSize);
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
                // Refresh keeps the current series and type and only restarts paging.
                mPageNo = 1;
                getFloorList(id, type, mPageNo, mPageSize);
            }

            @Override
            public void onLoadMore(boolean isPullDown) {
                mPageNo++;
                getFloorList(id, type, mPageNo, mPageSize);
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Each button stores its type and resets paging. It gives itself the shape_xier10
        // background and the first text colour, gives the other three shape_xier11 and the second
        // colour, then reloads page one for the current series.
        switch (view.getId()) {
            case R.id.tv_one:
                type = -1;
                mPageNo = 1;
                oneTv.setBackground(getDrawable(R.drawable.shape_xier10));
                twoTv.setBackground(getDrawable(R.drawable.shape_xier11));
                threeTv.setBackground(getDrawable(R.drawable.shape_xier11));
                fourTv.setBackground(getDrawable(R.drawable.shape_xier11));

                oneTv.setTextColor(0xff4AA1F0);
                twoTv.setTextColor(0xff4F4F4F);
                threeTv.setTextColor(0xff4F4F4F);
                fourTv.setTextColor(0xff4F4F4F);

                getFloorList(id, type, mPageNo, mPageSize);
                break;
            case R.id.tv_two:
                type = 1;
                mPageNo = 1;
                oneTv.setBackground(getDrawable(R.drawable.shape_xier11));
                twoTv.setBackground(getDrawable(R.drawable.shape_xier10));
                threeTv.setBackground(getDrawable(R.drawable.shape_xier11));
                fourTv.setBackground(getDrawable(R.drawable.shape_xier11));

                oneTv.setTextColor(0xff4F4F4F);
                twoTv.setTextColor(0xff4AA1F0);
                threeTv.setTextColor(0xff4F4F4F);
                fourTv.setTextColor(0xff4F4F4F);

                getFloorList(id, type, mPageNo, mPageSize);
                break;
            case R.id.tv_three:
                type = 2;
                mPageNo = 1;
                oneTv.setBackground(getDrawable(R.drawable.shape_xier11));
                twoTv.setBackground(getDrawable(R.drawable.shape_xier11));
                threeTv.setBackground(getDrawable(R.drawable.shape_xier10));
                fourTv.setBackground(getDrawable(R.drawable.shape_xier11));

                oneTv.setTextColor(0xff4F4F4F);
                twoTv.setTextColor(0xff4F4F4F);
                threeTv.setTextColor(0xff4AA1F0);
                fourTv.setTextColor(0xff4F4F4F);

                getFloorList(id, type, mPageNo, mPageSize);
                break;
            case R.id.tv_four:
                type = 3;
                mPageNo = 1;
                oneTv.setBackground(getDrawable(R.drawable.shape_xier11));
                twoTv.setBackground(getDrawable(R.drawable.shape_xier11));
                threeTv.setBackground(getDrawable(R.drawable.shape_xier11));
                fourTv.setBackground(getDrawable(R.drawable.shape_xier10));

                oneTv.setTextColor(0xff4F4F4F);
                twoTv.setTextColor(0xff4F4F4F);
                threeTv.setTextColor(0xff4F4F4F);
                fourTv.setTextColor(0xff4AA1F0);

                getFloorList(id, type, mPageNo, mPageSize);
                break;
            default:
                break;
        }
    }

    private void getFloorTitle() {
        RetrofitFactory.getInstence()
                .API()
                .getVipTitile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VipTitleBean>>() {
                    @Override
                    protected void onSuccess(List<VipTitleBean> baseResult) throws Exception {
                        hotNewsTitleBeanList.clear();

                        // A made-up entry with series id 0 is put first so the first tab stands
                        // for all series.
                        VipTitleBean titleBean = new VipTitleBean();
                        titleBean.setSeriesID(0);
                        titleBean.setSeriesName("全部");
                        hotNewsTitleBeanList.add(titleBean);
                        hotNewsTitleBeanList.addAll(baseResult);

                        for (int i = 0; i < hotNewsTitleBeanList.size(); i++) {
                            tabLayout.addTab(tabLayout.newTab());
                            tabLayout.getTabAt(i).setText(hotNewsTitleBeanList.get(i).getSeriesName());
                        }
                        // The first entry is the "全部" one, so the initial load uses series id 0
                        // with the current type.
                        id = (int) hotNewsTitleBeanList.get(0).getSeriesID();
                        getFloorList(id, type, mPageNo, mPageSize);

                        // Set only after the initial load is requested, so the tab listener
                        // reloads just for picks made from here on.
                        selected = true;
                    }
                });
    }

    /**
     * The parameters shadow the fields of the same names, so the callbacks can compare what this
     * request asked for with what is current now.
     */
    private void getFloorList(int id, int type, final int mPageNo, int pageSize) {
        RetrofitFactory.getInstence()
                .API()
                .getVipList(id, type, mPageNo, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VipListBean>() {
                    @Override
                    protected void onSuccess(VipListBean allBean) throws Exception {
                        // A response whose series, type or page is no longer current is dropped.
                        if (id != VipActivity.this.id || type != VipActivity.this.type
                                || mPageNo != VipActivity.this.mPageNo) {
                            // Example: with page 2 in flight, tapping another type button changes
                            // type and resets mPageNo to 1, so the late page-2 reply returns here
                            // instead of appending rows for the old type.
                            return;
                        }
                        // The page number checked below is the one the request asked for.
                        initRefreshStatus(allBean.getRows().size());
                        // The page number is the one the request asked for.
                        if (mPageNo == 1) {
                            rowsBeanList.clear();
                            mXRefreshView.stopRefresh();
                        } else {
                            mXRefreshView.stopLoadMore();
                        }
                        rowsBeanList.addAll(allBean.getRows());
                        allAdapter.setList(rowsBeanList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (mPageNo == VipActivity.this.mPageNo) {
                            if (mPageNo > 1) {
                                VipActivity.this.mPageNo--;
                            }
                            mXRefreshView.stopLoadMore();
                            mXRefreshView.stopRefresh();
                        }
                        // Passed on to the base observer whether or not the page was current.
                        super.onError(e);
                    }
                });
    }

    private void initRefreshStatus(int size) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();

        // With mPageSize 10, a full page of 10 keeps load-more enabled; fewer rows mark the last
        // page and disable it.
        if (size >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }

}
