/*
 * Shows a paged list of VIP entries, filtered two ways: by a series chosen from tabs built from a
 * title list the server sends, and by one of four filter buttons. getFloorTitle builds the tabs
 * and requests the first page. After that, the tab listener, the four buttons and
 * pull-to-refresh/load-more each reset or advance the page and call getFloorList. The fields id,
 * type and mPageNo hold the current query, and getFloorList checks its own arguments against them
 * when a response arrives, so answers to replaced queries are dropped. Rows collect in
 * rowsBeanList, which is cleared only when a page 1 arrives.
 */
package cn.net.welnotro.newfragment;

import android.annotation.SuppressLint;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseFragment;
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

/*
 * @Description :  VIP封面
 */
public class VipFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The ButterKnife binding class assigns these view fields directly, so they cannot be private
     * and stay null until binding has run.
     */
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


    /**
     * Tab titles in tab order: entry 0 is the local "全部" entry with series ID 0 and the rest come
     * from the server, so tab position i maps to entry i.
     */
    private List<VipTitleBean> hotNewsTitleBeanList=new ArrayList<>();

    private VipListAdapter allAdapter;
    /**
     * Series ID of the selected tab. It starts at 0, the same ID the "全部" entry uses, so a button
     * tapped before the titles arrive queries that series.
     */
    private int id;
    /**
     * Filter set by the four buttons: -1 for tv_one, which is the default, then 1, 2 and 3 for
     * tv_two to tv_four.
     */
    private int type=-1;
    //标题加载完成后才响应切换
    private boolean selected=false;
    /**
     * getFloorList's success handler reads its pageNo argument, the page the request asked for.
     */
    private int mPageNo = 1;
    /**
     * Rows asked for per request, and also the threshold initRefreshStatus uses to decide whether
     * another page may exist.
     */
    private int mPageSize = 10;

    /**
     * Every row loaded so far for the current query; a page 1 replaces it and later pages append
     * to it.
     */
    private List<VipListBean.RowsBean> rowsBeanList=new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip;
    }

    @Override
    public void initUI() {
        initDatas();
        onClick();
    }

    private void initDatas() {
        getFloorTitle();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        allAdapter = new VipListAdapter(getContext());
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
                    // The tab position indexes hotNewsTitleBeanList directly; this holds because
                    // the tabs were built from that list in order.
                    id = (int) hotNewsTitleBeanList.get(tab.getPosition()).getSeriesID();
                    mPageNo = 1;
                    getFloorList(id,type,mPageNo,mPageSize);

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
                // A refresh always restarts at page 1 with the current series and filter, and the
                // page-1 response then clears the old rows.
                mPageNo = 1;
                getFloorList(id, type, mPageNo, mPageSize);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The counter moves before the request so the response check sees the new value.
                // With page 1 shown, mPageNo becomes 2 and the page-2 response is accepted; if it
                // fails, onError sets mPageNo back to 1.
                mPageNo++;
                getFloorList(id, type, mPageNo, mPageSize);
            }
        });
    }

    /**
     * Context.getDrawable(int) needs API 21; this annotation turns off lint's check for it.
     */
    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        // Each button sets its filter value and restarts at page 1. It gives itself the
        // shape_xier10 background and the highlight text colour, gives the other three
        // shape_xier11 and the plain colour, then reloads the list.
        switch (view.getId()) {
            case R.id.tv_one:
                type=-1;
                mPageNo=1;
                oneTv.setBackground(getContext().getDrawable(R.drawable.shape_xier10));
                twoTv.setBackground(getContext().getDrawable(R.drawable.shape_xier11));
                threeTv.setBackground(getContext().getDrawable(R.drawable.shape_xier11));
                fourTv.setBackground(getContext().getDrawable(R.drawable.shape_xier11));
                oneTv.setTextColor(0xFF4AA1F0);
                twoTv.setTextColor(0xFF4F4F4F);
                threeTv.setTextColor(0xFF4F4F4F);
                fourTv.setTextColor(0xFF4F4F4F);

                getFloorList(id,type,mPageNo,mPageSize);

                break;
            case R.id.tv_two:

                type=1;
                mPageNo=1;

                oneTv.setBackground(getContext().getDrawable(R.drawable.shape_xier11));
                twoTv.setBackground(getContext().getDrawable(R.drawable.shape_xier10));
                threeTv.setBackground(getContext().getDrawable(R.drawable.shape_xier11));
                fourTv.setBackground(getContext().getDrawable(R.drawable.shape_xier11));

                oneTv.setTextColor(0xFF4F4F4F);
                twoTv.setTextColor(0xFF4AA1F0);
                threeTv.setTextColor(0xFF4F4F4F);
                fourTv.setTextColor(0xFF4F4F4F);

                getFloorList(id,type,mPageNo,mPageSize);

                break;
            case R.id.tv_three:
                type=2;
                mPageNo=1;

                oneTv.setBackground(getContext().getDrawable(R.drawable.shape_xier11));
                twoTv.setBackground(getContext().getDrawable(R.drawable.shape_xier11));
                threeTv.setBackground(getContext().getDrawable(R.drawable.shape_xier10));
                fourTv.setBackground(getContext().getDrawable(R.drawable.shape_xier11));

                oneTv.setTextColor(0xFF4F4F4F);
                twoTv.setTextColor(0xFF4F4F4F);
                threeTv.setTextColor(0xFF4AA1F0);
                fourTv.setTextColor(0xFF4F4F4F);


                getFloorList(id,type,mPageNo,mPageSize);


                break;
            case R.id.tv_four:
                type=3;
                mPageNo=1;
                oneTv.setBackground(getContext().getDrawable(R.drawable.shape_xier11));
                twoTv.setBackground(getContext().getDrawable(R.drawable.shape_xier11));
                threeTv.setBackground(getContext().getDrawable(R.drawable.shape_xier11));
                fourTv.setBackground(getContext().getDrawable(R.drawable.shape_xier10));

                oneTv.setTextColor(0xFF4F4F4F);
                twoTv.setTextColor(0xFF4F4F4F);
                threeTv.setTextColor(0xFF4F4F4F);
                fourTv.setTextColor(0xFF4AA1F0);
                getFloorList(id,type,mPageNo,mPageSize);

                break;

        }
    }

    private void getFloorTitle() {
        RetrofitFactory.getInstence().API().getVipTitile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<VipTitleBean>>() {
                    @Override
                    protected void onSuccess(List<VipTitleBean> hotNewsTitleBeanLists) throws Exception {

                        hotNewsTitleBeanList.clear();
                        // A local "全部" entry with series ID 0 is put ahead of the server titles,
                        // so it becomes tab 0.
                        VipTitleBean hotNewsTitle=new VipTitleBean();
                        hotNewsTitle.setSeriesID(0);
                        hotNewsTitle.setSeriesName("全部");
                        hotNewsTitleBeanList.add(hotNewsTitle);
                        hotNewsTitleBeanList.addAll(hotNewsTitleBeanLists);


                        // The loop assumes the tab layout starts empty, so tab i gets the label of
                        // entry i. Adding the first tab selects it and fires onTabSelected, but
                        // selected is still false here, so no second request is sent.
                        for (int i = 0; i < hotNewsTitleBeanList.size(); i++) {
                            tabLayout.addTab(tabLayout.newTab());
                            tabLayout.getTabAt(i).setText(hotNewsTitleBeanList.get(i).getSeriesName());
                        }
                        // The first tab's ID becomes the current series and its first page is
                        // requested here; only after that does selected let the tab listener act.
                        id=(int) hotNewsTitleBeanList.get(0).getSeriesID();

                        getFloorList(id,type,mPageNo,mPageSize);

                        selected=true;
                    }
                });
    }

    /**
     * Sends one page request for the given series, filter and page. Because seriesId, num and
     * pageNo are captured, a late answer can be checked against the current fields. Example:
     * filter 1 is on and its page 1 is still loading when tv_three sets type to 2. That response
     * has num 1, fails the check and is ignored, while the type-2 request fills the list.
     */
    private void getFloorList(int seriesId, int num, final int pageNo, int pageSize) {
        RetrofitFactory.getInstence().API().getVipList(seriesId,num,pageNo,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<VipListBean>() {
                    @Override
                    protected void onSuccess(VipListBean floorAllBean) throws Exception {
                        // A response for a page, series or type that is no longer current is dropped.
                        if (pageNo != mPageNo || seriesId != id || num != type) {
                            return;
                        }

                        initRefreshStatus(floorAllBean.getRows().size());

                        // A page 1 starts the list again; any other page is added after what is
                        // already shown.
                        if (pageNo == 1) {
                            rowsBeanList.clear();
                            mXRefreshView.stopRefresh();
                        } else {
                            mXRefreshView.stopLoadMore();
                        }

                        rowsBeanList.addAll(floorAllBean.getRows());
                        allAdapter.setList(rowsBeanList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (pageNo == mPageNo) {
                            if (mPageNo > 1) {
                                mPageNo--;
                            }
                            mXRefreshView.stopLoadMore();
                            mXRefreshView.stopRefresh();
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * Load-more stays on only when a full page came back. With mPageSize 10, 10 rows keep it on
     * and 7 rows turn it off. A last page of exactly 10 rows leaves it on, and the next page,
     * which comes back empty, then turns it off.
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
