/*
 * Shows a two-tab, paged course list fetched through getLearnCourseList, called with a fixed first
 * argument of 3, the selected tab index and the current page number. initView binds the views,
 * initData sets up the RecyclerView, loads the first page and registers three broadcast receivers,
 * and initEvent wires the two tab buttons and pull-to-refresh. Every reload path (tab click, pull
 * down, load more, broadcast) sets mPageNo and calls getData, whose reply either replaces or
 * extends mData before handing it to the adapter. The fields i and mPageNo are shared state that
 * the reply handler reads when the reply arrives, not when the request was sent.
 */
package cn.net.welnotro.fragment.threefrag;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.adapter.threefrag.Learn3Adapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.retrofit.BaseObserverNoCatch;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LearnFragment3 extends BaseFragment implements View.OnClickListener {

    private TextView studyTv,endTimeTv;
    private RecyclerView mRecyclerView;
    private XRefreshView mXRefreshView;
    private Learn3Adapter adapter;
    /**
     * Selected tab: 0 for tv_study, 1 for tv_endtime; it is sent as the second request argument
     * and passed to the adapter.
     */
    private int i = 0;
    private LinearLayout dataLl;
    private TextView textTv;
    private TextView loginTv;

    /**
     * Kept in fields so onDestroy unregisters the same instances that initData registered.
     */
    private LongReceiver aLong;
    private ClassReceiver classReceiver;
    private P5Receiver receiver;
    @Override
    protected void initView()
    {
        mXRefreshView = bindView(R.id.refresh_view);
        mRecyclerView = bindView(R.id.recycler_view_data);
        studyTv = bindView(R.id.tv_study);
        endTimeTv= bindView(R.id.tv_endtime);
        dataLl = bindView(R.id.ll_data);
        textTv = bindView(R.id.tv_text);
        loginTv = bindView(R.id.tv_login);
    }

    @Override
    protected int setLayout()
    {
        return R.layout.frag_learn1;
    }

    @Override
    protected void initData()
    {
        // Starts at page 1 so the first reply clears mData instead of appending to it.
        mPageNo = 1;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView .setLayoutManager(manager);
        adapter = new Learn3Adapter( (Activity) getContext());
        mRecyclerView .setAdapter(adapter);
        getData(i);
        aLong = new LongReceiver();
        IntentFilter intentFilter = new IntentFilter("LONG");
        // Each receiver is registered on the host context under a bare action string, so any
        // broadcast with action LONG, CLASS or P reaches it until onDestroy.
        getContext().registerReceiver(aLong,intentFilter);

        classReceiver = new ClassReceiver();
        IntentFilter intentFilter2 = new IntentFilter("CLASS");
        getContext().registerReceiver(classReceiver,intentFilter2);

        receiver = new P5Receiver();
        IntentFilter receiverf = new IntentFilter("P");
        getContext().registerReceiver(receiver,receiverf);
    }

    /**
     * One-based page number; 1 makes the next reply replace the list, and anything higher makes it
     * append.
     */
    private int mPageNo = 1;
    /**
     * 每页加载条数
     */
    private int mPageSize = 10;
    /**
     * Rows from every page loaded so far for the current tab; the adapter is given this same list
     * after each reply.
     */
    private List<StudyAllBean.RowsBean> mData = new ArrayList<>();

    /**
     * The request runs on an IO thread and the observer methods run on the main thread, so they
     * may change views. The parameter i shadows the field, which lets onSuccess compare the tab
     * the request was made for with the tab selected now.
     */
    private void getData(int i) {
        RetrofitFactory.getInstence().API().getLearnCourseList(3,i,mPageNo,mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoCatch<StudyAllBean>() {

                    @Override
                    protected void onSuccess(StudyAllBean studyAllBean) throws Exception {
                        // A reply for a tab that is no longer selected is dropped.
                        if (i != LearnFragment3.this.i) {
                            return;
                        }
                        // Stops both indicators and decides from this page's row count whether
                        // load-more stays available.
                        initRefreshStatus(mXRefreshView,studyAllBean.getRows().size());
                        // An empty first page hides the list area and the login link and shows the
                        // no-data text; an empty later page leaves the rows already shown in
                        // place.
                        if(mPageNo ==1 && studyAllBean.getRows().size() == 0){
                            dataLl.setVisibility(View.GONE);
                            loginTv.setVisibility(View.GONE);
                            textTv.setText("暂无数据");
                        }else {
                            dataLl.setVisibility(View.VISIBLE);
                        }
                        // mPageNo is read as it stands when the reply arrives, so a page-1 reply
                        // drops older rows while later pages are appended.
                        if (mPageNo == 1) {
                            mData.clear();
                            mXRefreshView.stopRefresh();
                        }else{
                            mXRefreshView.stopLoadMore();
                        }
                        mData.addAll(studyAllBean.getRows());
                        // The adapter receives the current tab before the list, so both are set
                        // when it redraws.
                        adapter.setI(LearnFragment3.this.i);
                        adapter.setList(mData);
                    }

                    @Override
                    protected void onCodeError(int code, String message) throws Exception {
                        super.onCodeError(code, message);
                        // Only code 401 is handled beyond the base observer: the list is replaced
                        // by a login prompt whose link opens LoginActivity, and the listener is
                        // set again on each 401.
                        if(code == 401){
                            dataLl.setVisibility(View.GONE);
                            loginTv.setVisibility(View.VISIBLE);
                            textTv.setText("登录后才能看到课程信息哦~");
                            loginTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }
                });
    }
    /**
     * 停止刷新,加载更多
     *
     * @param xRefreshView
     */
    private void initRefreshStatus(XRefreshView xRefreshView, int size) {
        xRefreshView.stopLoadMore();
        xRefreshView.stopRefresh();
        // With mPageSize 10, a reply of 10 rows enables load-more and a reply of 7 disables it,
        // because a short page is taken as the last one.
        if (size >= mPageSize) {
            xRefreshView.setPullLoadEnable(true);
        } else {
            xRefreshView.setPullLoadEnable(false);
        }
    }
    @Override
    protected void initEvent() {
        studyTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // Pull-down reloads page 1 of the selected tab.
                mPageNo = 1;
                getData(i);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page number is advanced before the request, so the reply takes the append
                // branch in onSuccess.
                mPageNo++;
                getData(i);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both cases highlight the chosen tab, dim the other, set i, reset to page 1 and reload;
        // setting i first makes any reply still pending for the old tab fail the tab check in
        // onSuccess.
        switch (v.getId()) {
            case R.id.tv_study:
                studyTv.setBackground(getResources().getDrawable(R.drawable.shape_by_blue));
                studyTv.setTextColor(0xffffffff);
                endTimeTv.setBackground(getResources().getDrawable(R.drawable.shape_by_find));
                endTimeTv.setTextColor(0xff666666);
                i = 0;
                mPageNo =1;
                getData(i);
                break;

            case R.id.tv_endtime:
                endTimeTv.setBackground(getResources().getDrawable(R.drawable.shape_by_blue));
                endTimeTv.setTextColor(0xffffffff);
                studyTv.setBackground(getResources().getDrawable(R.drawable.shape_by_find));
                studyTv.setTextColor(0xff666666);
                i = 1;
                mPageNo = 1;
                getData(i);
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the three receivers registered in initData.
        getContext().unregisterReceiver(aLong);
        getContext().unregisterReceiver(classReceiver);
        getContext().unregisterReceiver(receiver);
    }
    /**
     * LONG and CLASS broadcasts both reload page 1 of the selected tab without changing it.
     */
    class LongReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPageNo = 1;
            getData(i);
        }
    }
    class ClassReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPageNo = 1;
            getData(i);
        }
    }
    class P5Receiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String index = intent.getStringExtra("index");
            // Index "1" selects the first tab (i = 0) and reloads it; any other value reloads the
            // current tab from page 1.
            if(index.equals("1")){
                studyTv.setBackground(getResources().getDrawable(R.drawable.shape_by_blue));
                studyTv.setTextColor(0xffffffff);
                endTimeTv.setBackground(getResources().getDrawable(R.drawable.shape_by_find));
                endTimeTv.setTextColor(0xff666666);
                i = 0;
                mPageNo =1;
                getData(i);
            }else{
                mPageNo = 1;
                getData(i);
            }

        }
    }
}
