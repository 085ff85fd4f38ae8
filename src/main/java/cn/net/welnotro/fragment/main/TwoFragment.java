/*
 * Shows a row of VIP series tabs fetched from the API above a paged vertical list of that series'
 * rows, wrapped in an XRefreshView for pull-to-refresh and load-more. initData asks for the
 * titles. On success, a local "全部" entry with series ID 0 is put first, one tab is added per
 * entry, and page 1 of series 0 is requested. Tab selection, refresh and load-more all set the
 * shared fields id and mPageNo and then call getFloorList. Its callbacks compare the page and id
 * of the request with those fields, so responses that no longer match are dropped.
 */
package cn.net.welnotro.fragment.main;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.twofrag.VipListAdapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.twofrag.VipListBean;
import cn.net.welnotro.bean.twofrag.VipTitleBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TwoFragment extends BaseFragment {

    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private VipListAdapter allAdapter;

    /**
     * Entry i matches tab position i, which onTabSelected relies on to map a tab back to its
     * series ID.
     */
    private List<VipTitleBean> vipTitleBeanList = new ArrayList<>();
    private List<VipListBean.RowsBean> rowsBeanList = new ArrayList<>();

    /**
     * Series ID of the current tab; together with mPageNo it names the page the list currently
     * wants.
     */
    private int id;
    private int mPageNo = 1;//第几页
    private int mPageSize = 10;//一页几条
    private XRefreshView rushXv;

    /**
     * Stays false until the tabs are built and the first page is requested, so onTabSelected
     * ignores selection events raised while the tabs are being added.
     */
    private boolean selected = false;

    @Override
    protected void initView() {
        tabLayout = (TabLayout) bindView(R.id.tab_floorall);
        recyclerView = (RecyclerView) bindView(R.id.rv_floorall);
        rushXv = (XRefreshView) bindView(R.id.xv_rush);
    }

    @Override
    protected void initData() {
        getFloorTitle();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        allAdapter = new VipListAdapter(getContext());
        recyclerView.setAdapter(allAdapter);
    }

    private void getFloorTitle() {
        RetrofitFactory.getInstence().API().getVipTitile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VipTitleBean>>() {
                    @Override
                    protected void onSuccess(List<VipTitleBean> t) throws Exception {
                        vipTitleBeanList.clear();
                        //多加的一个本地化数据
                        VipTitleBean vipTitleBean = new VipTitleBean();
                        // getSeriesID holds a double, and callers cast it to int before it goes to
                        // getVipList.
                        vipTitleBean.setSeriesID((double) 0);
                        vipTitleBean.setSeriesName("全部");
                        vipTitleBeanList.add(vipTitleBean);
                        vipTitleBeanList.addAll(t);
                        for (int i = 0; i < vipTitleBeanList.size(); i++) {
                            tabLayout.addTab(tabLayout.newTab());
                            tabLayout.getTabAt(i).setText(vipTitleBeanList.get(i).getSeriesName());
                        }
                        // Index 0 is always the local entry added above, so id starts at 0.
                        id = (int) vipTitleBeanList.get(0).getSeriesID();

                        getFloorList(id, mPageNo, mPageSize);
                        selected = true;
                    }
                });
    }

    /**
     * The parameters shadow the fields of the same names. The callbacks below use the parameters
     * for the request's own page and id, and TwoFragment.this for the current ones.
     */
    private void getFloorList(int id, final int mPageNo, int mPageSize) {
        RetrofitFactory.getInstence().API().getVipList(id, -1, mPageNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VipListBean>() {
                    @Override
                    protected void onSuccess(VipListBean t) throws Exception {
                        // A response for a page or series that is no longer current is dropped.
                        if (mPageNo != TwoFragment.this.mPageNo || id != TwoFragment.this.id) {
                            return;
                        }
                        // With mPageSize 10, a response of 7 rows turns load-more off and a
                        // response of 10 rows leaves it on.
                        initRefreshStatus(t.getRows().size());
                        // This reads the page the request asked for. Page 1 replaces the list on
                        // refresh or tab change, and later pages append.
                        if (mPageNo == 1) {
                            rowsBeanList.clear();
                            rushXv.stopRefresh();
                        } else {
                            rushXv.stopLoadMore();
                        }
                        rowsBeanList.addAll(t.getRows());
                        // The adapter is handed the same list object on every response, with the
                        // rows already cleared or appended.
                        allAdapter.setList(rowsBeanList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (mPageNo == TwoFragment.this.mPageNo) {
                            // Example: page 3 fails and mPageNo drops back to 2; the next
                            // onLoadMore raises it to 3 and asks again. Page 1 is never
                            // decremented, so the counter never goes below 1.
                            if (mPageNo > 1) {
                                TwoFragment.this.mPageNo--;
                            }
                            rushXv.stopLoadMore();
                            rushXv.stopRefresh();
                        }
                        super.onError(e);
                    }
                });
    }

    private void initRefreshStatus(int size) {//加载更多
        rushXv.stopLoadMore();
        rushXv.stopRefresh();
        // A full page suggests more rows may follow; a short page means the series is exhausted.
        if (size >= mPageSize) {
            rushXv.setPullLoadEnable(true);
        } else {
            rushXv.setPullLoadEnable(false);
        }
    }

    @Override
    protected void initEvent() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Choosing a tab restarts paging at page 1 for that series, and the page-1
                // response then replaces the list.
                if (selected) {
                    id = (int) vipTitleBeanList.get(tab.getPosition()).getSeriesID();
                    mPageNo = 1;
                    getFloorList(id, mPageNo, mPageSize);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //加载刷新
        rushXv.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPageNo = 1;
                getFloorList(id, mPageNo, mPageSize);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The counter moves before the request is sent; onError moves it back if this page
                // fails.
                mPageNo++;
                getFloorList(id, mPageNo, mPageSize);
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_two;
    }
}
