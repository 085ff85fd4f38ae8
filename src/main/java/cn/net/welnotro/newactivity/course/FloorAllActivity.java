/*
 * Shows a filtered, sorted, paged list for the floor whose id arrives in the intent. getFloorTitle
 * first fetches the series tabs, prepends a "全部" tab with series ID 0, and requests page 1 for it.
 * After that, tab changes, the four sort buttons, refresh and load-more each call getFloorList
 * with the current series, sort type and page. The fields id, type and mPageNo hold the current
 * filter, and a response is applied only if its request still matches all three, so a late answer
 * cannot overwrite newer results. Page 1 replaces the rows, later pages append to them, and
 * initRefreshStatus turns load-more off once a page comes back short.
 */
package cn.net.welnotro.newactivity.course;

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

public class FloorAllActivity extends BaseActivity implements View.OnClickListener{
    private TabLayout tabLayout;
    private TextView oneTv,twoTv,threeTv,fourTv;
    private RecyclerView recyclerView;
    private XRefreshView mXRefreshView;
    private FloorAllAdapter allAdapter;
    /**
     * Tab models in tab order. Index 0 is the added "全部" entry, so tab positions map straight onto
     * this list.
     */
    private  List<HotNewsTitleBean> hotNewsTitleBeanList=new ArrayList<>();
    /**
     * Sort type sent with each request, from 0 to 3, set by the four buttons.
     */
    private int type=0;
    /**
     * Stays false until the tabs are built and the first list request is sent, so tab selections
     * fired during setup request nothing.
     */
    private boolean selected =false;
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * Rows gathered across pages, handed whole to the adapter after each page.
     */
    private List<FloorAllBean.RowsBean> rowsBeanList=new ArrayList<>();
    /**
     * Series ID of the current tab; 0 for "全部".
     */
    private  int id;

    @Override
    protected void seTitleView() {
        super.seTitleView();
        if (isShowTitle()) {
            // The title text comes from the "title" extra.
            setTitleName(getIntent().getStringExtra("title"));
        }

    }

    @Override
    protected void initView() {
        tabLayout=(TabLayout) findViewById(R.id.tab_floorall);
        oneTv=(TextView)findViewById(R.id.tv_one);
        twoTv=(TextView)findViewById(R.id.tv_two);
        threeTv=(TextView) findViewById(R.id.tv_three);
        fourTv=(TextView)findViewById(R.id.tv_four);
        recyclerView=(RecyclerView)findViewById(R.id.rv_floorall);
        mXRefreshView = (XRefreshView) findViewById(R.id.refresh_view);
    }

    @Override
    protected void initData() {
        // Started before the adapter exists, but its callback is delivered on the main thread, so
        // it runs only after initData has finished setting the adapter.
        getFloorTitle();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        allAdapter=new FloorAllAdapter(this);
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
                // Selections fired while getFloorTitle is still adding tabs are ignored, because
                // that code sends the first request itself.
                if(selected){
                    // Switching series restarts from page 1 and keeps the current sort type.
                    id =(int) hotNewsTitleBeanList.get(tab.getPosition()).getSeriesID();
                    mPageNo = 1;
                    getFloorList(getIntent().getIntExtra("id",0),id,type,mPageNo,mPageSize);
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
                // Refresh keeps the current series and sort type and reloads page 1.
                mPageNo = 1;
                getFloorList(getIntent().getIntExtra("id",0),id,type,mPageNo,mPageSize);
            }

            @Override
            public void onLoadMore(boolean isPullDown) {
                // Asks for the next page under the same filter; getFloorList appends the answer.
                mPageNo++;
                getFloorList(getIntent().getIntExtra("id",0),id,type,mPageNo,mPageSize);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_floorall;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Each button sets its sort type and restarts at page 1. It gives itself the shape_xier10
        // background and the highlight text color, gives the other three shape_xier11 and the
        // plain color, then reloads with the current series.
        switch (view.getId()){
            case R.id.tv_one:
                type=0;
                mPageNo = 1;
                oneTv.setBackground(getDrawable(R.drawable.shape_xier10));
                twoTv.setBackground(getDrawable(R.drawable.shape_xier11));
                threeTv.setBackground(getDrawable(R.drawable.shape_xier11));
                fourTv.setBackground(getDrawable(R.drawable.shape_xier11));
                oneTv.setTextColor(0xFF4AA1F0);
                twoTv.setTextColor(0XFF4F4F4F);
                threeTv.setTextColor(0XFF4F4F4F);
                fourTv.setTextColor(0XFF4F4F4F);
                getFloorList(getIntent().getIntExtra("id",0),id,type,mPageNo,mPageSize);
                break;

            case R.id.tv_two:
                type=1;
                mPageNo = 1;
                oneTv.setBackground(getDrawable(R.drawable.shape_xier11));
                twoTv.setBackground(getDrawable(R.drawable.shape_xier10));
                threeTv.setBackground(getDrawable(R.drawable.shape_xier11));
                fourTv.setBackground(getDrawable(R.drawable.shape_xier11));
                oneTv.setTextColor(0xFF4F4F4F);
                twoTv.setTextColor(0XFF4AA1F0);
                threeTv.setTextColor(0XFF4F4F4F);
                fourTv.setTextColor(0XFF4F4F4F);
                getFloorList(getIntent().getIntExtra("id",0),id,type,mPageNo,mPageSize);
                break;

            case R.id.tv_three:
                type=2;
                mPageNo = 1;
                oneTv.setBackground(getDrawable(R.drawable.shape_xier11));
                twoTv.setBackground(getDrawable(R.drawable.shape_xier11));
                threeTv.setBackground(getDrawable(R.drawable.shape_xier10));
                fourTv.setBackground(getDrawable(R.drawable.shape_xier11));
                oneTv.setTextColor(0xFF4F4F4F);
                twoTv.setTextColor(0XFF4F4F4F);
                threeTv.setTextColor(0XFF4AA1F0);
                fourTv.setTextColor(0XFF4F4F4F);
                getFloorList(getIntent().getIntExtra("id",0),id,type,mPageNo,mPageSize);
                break;

            case R.id.tv_four:
                type=3;
                mPageNo = 1;
                oneTv.setBackground(getDrawable(R.drawable.shape_xier11));
                twoTv.setBackground(getDrawable(R.drawable.shape_xier11));
                threeTv.setBackground(getDrawable(R.drawable.shape_xier11));
                fourTv.setBackground(getDrawable(R.drawable.shape_xier10));
                oneTv.setTextColor(0xFF4F4F4F);
                twoTv.setTextColor(0XFF4F4F4F);
                threeTv.setTextColor(0XFF4F4F4F);
                fourTv.setTextColor(0XFF4AA1F0);
                getFloorList(getIntent().getIntExtra("id",0),id,type,mPageNo,mPageSize);
                break;
        }

    }

    private void getFloorTitle() {
        RetrofitFactory.getInstence().API().getFloorTitle(getIntent().getIntExtra("id", 0))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<HotNewsTitleBean>>() {
                    @Override
                    protected void onSuccess(List<HotNewsTitleBean> list) throws Exception {
                        // The list is rebuilt with "全部" (series ID 0) in front of the server's
                        // series.
                        hotNewsTitleBeanList.clear();
                        HotNewsTitleBean bean=new HotNewsTitleBean();
                        bean.setSeriesID(0);
                        bean.setSeriesName("全部");
                        hotNewsTitleBeanList.add(bean);
                        hotNewsTitleBeanList.addAll(list);
                        // One tab is added per entry in the same order, so tab position i matches
                        // index i of hotNewsTitleBeanList.
                        for (int i=0;i<hotNewsTitleBeanList.size();i++){
                            tabLayout.addTab(tabLayout.newTab());
                            tabLayout.getTabAt(i).setText(hotNewsTitleBeanList.get(i).getSeriesName());
                        }
                        // The first request uses the "全部" series with the current sort type and
                        // page.
                        id =(int) hotNewsTitleBeanList.get(0).getSeriesID();
                        getFloorList(getIntent().getIntExtra("id", 0),id,type,mPageNo,mPageSize);
                        // Set only after the first request is sent, which enables the tab listener
                        // from here on.
                        selected =true;

                    }

                });
    }


    /**
     * funTyp is the floor id from the intent. seriesID, sortType and pageNo are kept so the answer
     * can be checked against the state at the time it arrives.
     */
    private void getFloorList(int funTyp,int seriesID,int sortType,int pageNo,int pageSize) {
        RetrofitFactory.getInstence().API().getFloorList(funTyp,seriesID,sortType,pageNo,pageSize)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<FloorAllBean>() {
                    @Override
                    protected void onSuccess(FloorAllBean bean) throws Exception {
                        // An answer for a page or filter that is no longer current is dropped.
                        if (pageNo != mPageNo || seriesID != id || sortType != type) {
                            return;
                        }
                        initRefreshStatus(bean.getRows().size());
                        // Page 1 replaces the rows; any other page adds to them.
                        if(mPageNo==1){
                            rowsBeanList.clear();
                            mXRefreshView.stopRefresh();
                        }else {
                            mXRefreshView.stopLoadMore();
                        }
                        rowsBeanList.addAll(bean.getRows());
                        // The same list object is passed each time after it has been updated.
                        allAdapter.setList(rowsBeanList);

                    }

                });
    }
    private void initRefreshStatus(int count) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        // Load-more stays on only for a full page. With a page size of 10, 10 rows keep it on and
        // 4 rows turn it off.
        if (count >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }

    }
}
