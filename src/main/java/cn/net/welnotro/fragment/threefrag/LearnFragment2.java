/*
 * Shows the same two-tab, paged course list as its sibling layout, but requests it with 2 as the
 * first argument of getLearnCourseList and binds rows through Learn1Adapter. initView binds the
 * views, and initData builds the list, loads page 1 of tab i and registers receivers for the LONG,
 * CLASS and P broadcasts. initEvent attaches the delayed refresh and load-more handlers and the
 * tab clicks. Every path resets or moves mPageNo and then calls getData, whose main-thread reply
 * rebuilds or extends mData.
 */
package cn.net.welnotro.fragment.threefrag;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.LoginActivity;
import cn.net.welnotro.adapter.threefrag.Learn1Adapter;
import cn.net.welnotro.base.BaseFragment;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.retrofit.BaseObserverNoCatch;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LearnFragment2 extends BaseFragment implements View.OnClickListener {

    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    private TextView studyTv;
    private TextView endTimeTv;

    private LinearLayout dataLl;
    private TextView textTv;
    private TextView loginTv;


    /**
     * Receives the current tab and the full accumulated rows on every accepted reply.
     */
    private Learn1Adapter adapter;
    private ClassReceiver classReceiver;
    private LongReceiver aLong;
    private P5Receiver receiver;

    /**
     * Holds every loaded page in order; it is emptied only when a page-1 reply comes in.
     */
    private List<StudyAllBean.RowsBean> mData = new ArrayList<>();

    /**
     * Sent with each request and checked against each reply, so a reply whose tab differs from the
     * current value is ignored.
     */
    private int i = 0; //0:学习中,1:已结束
    /**
     * Next page to fetch, starting at 1; load-more raises it and a failed load lowers it again.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;

    @Override
    protected void initView() {
        mXRefreshView = bindView(R.id.refresh_view);
        mRecyclerView = bindView(R.id.recycler_view_data);
        studyTv = bindView(R.id.tv_study);
        endTimeTv = bindView(R.id.tv_endtime);

        dataLl = bindView(R.id.ll_data);
        textTv = bindView(R.id.tv_text);
        loginTv = bindView(R.id.tv_login);
    }

    @Override
    protected void initData() {
        mPageNo = 1;
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        mRecyclerView.setLayoutManager(llm);
        //设置适配器
        adapter = new Learn1Adapter((Activity) getContext());
        mRecyclerView.setAdapter(adapter);
        getData(i);

        aLong = new LongReceiver();
        IntentFilter longFilter = new IntentFilter("LONG");
        getContext().registerReceiver(aLong, longFilter);

        classReceiver = new ClassReceiver();
        IntentFilter clas = new IntentFilter("CLASS");
        getContext().registerReceiver(classReceiver, clas);

        receiver = new P5Receiver();
        IntentFilter p5Filter = new IntentFilter("P");
        getContext().registerReceiver(receiver, p5Filter);
    }

    private void getData(int index) {
        // The page values are taken when the request is built; work runs on an IO thread and
        // results come back on the main thread.
        RetrofitFactory.getInstence().API().getLearnCourseList(2, index, mPageNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserverNoCatch<StudyAllBean>() {

                    @Override
                    protected void onSuccess(StudyAllBean t) throws Exception {
                        // A reply for a tab that is no longer selected is dropped.
                        if (index != i) {
                            return;
                        }
                        // Stops both indicators and sets load-more from the size of this reply
                        // before the list is touched.
                        initRefreshStatus(mXRefreshView,t.getRows().size());

                        // An empty first page hides the list and shows the empty text; an empty
                        // later page leaves the rows as they are.
                        if (mPageNo == 1 && t.getRows().size() == 0){
                            dataLl.setVisibility(View.GONE);
                            loginTv.setVisibility(View.GONE);
                            textTv.setText("暂无数据");
                        }else {
                            dataLl.setVisibility(View.VISIBLE);
                        }

                        // A first page starts a new list, any other page extends it; two full
                        // pages of ten leave 20 rows.
                        if (mPageNo == 1) {
                            mData.clear();
                            mXRefreshView.stopRefresh();
                        }else {
                            mXRefreshView.stopLoadMore();
                        }
                        mData.addAll(t.getRows());
                        adapter.setI(i);
                        adapter.setList(mData);
                    }

                    @Override
                    protected void onCodeError(int code, String msg) throws Exception {
                        super.onCodeError(code, msg);
                        // A 401 reply hides the list and shows the login text with a click that
                        // opens LoginActivity; other codes change nothing here.
                        if (code == 401){
                            dataLl.setVisibility(View.GONE);
                            loginTv.setVisibility(View.VISIBLE);
                            textTv.setText("登录后才能看到课程信息哦~");

                            loginTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(getContext(), LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (mPageNo > 1) {
                            mPageNo--;
                        }
                        mXRefreshView.stopLoadMore();
                        mXRefreshView.stopRefresh();
                        super.onError(e);
                    }
                });
    }

    /**
     * Load-more turns on only for a full page: ten rows with mPageSize 10 enable it, nine disable
     * it.
     */
    private void initRefreshStatus(XRefreshView mXRefreshView, int size) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        if (size >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        }else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }

    @Override
    protected void initEvent() {
        // Load-more starts off and is enabled only by a reply holding a full page.
        mXRefreshView.setPullLoadEnable(false);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The request waits four seconds, and page 1 and the current tab are read when it
                // runs, not when the pull began.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNo = 1;
                        getData(i);
                    }
                }, 4000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Increments only as the delayed request starts, so a failed page can be
                        // retried by the next load-more.
                        mPageNo++;
                        getData(i);
                    }
                }, 2000);
            }
        });
        studyTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.frag_learn1;
    }

    @Override
    public void onClick(View v) {
        // Tapping a tab styles it as selected, sets i, resets the page and reloads, so stale
        // replies for the other tab are dropped.
        switch (v.getId()) {
            case R.id.tv_study:
                studyTv.setBackground(getResources().getDrawable(R.drawable.shape_by_blue));
                studyTv.setTextColor(Color.WHITE);
                endTimeTv.setBackground(getResources().getDrawable(R.drawable.shape_by_find));
                endTimeTv.setTextColor(0xff666666);
                i = 0;
                mPageNo = 1;
                getData(i);
                break;
            case R.id.tv_endtime:
                endTimeTv.setBackground(getResources().getDrawable(R.drawable.shape_by_blue));
                endTimeTv.setTextColor(Color.WHITE);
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
        // Undoes the three registrations made in initData on the same context.
        getContext().unregisterReceiver(aLong);
        getContext().unregisterReceiver(classReceiver);
        getContext().unregisterReceiver(receiver);
    }


    /**
     * Reloads page 1 of the current tab on a CLASS broadcast.
     */
    class ClassReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPageNo = 1;
            getData(i);
        }
    }

    /**
     * Reloads page 1 of the current tab on a LONG broadcast.
     */
    class LongReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            mPageNo = 1;
            getData(i);
        }
    }
    class P5Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // An index extra of "1" forces tab 0 and restyles the buttons to match; any other
            // value just reloads the current tab from page 1.
            if (intent.getStringExtra("index").equals("1")) {
                studyTv.setBackground(getResources().getDrawable(R.drawable.shape_by_blue));
                studyTv.setTextColor(Color.WHITE);
                endTimeTv.setBackground(getResources().getDrawable(R.drawable.shape_by_find));
                endTimeTv.setTextColor(0xff666666);
                i = 0;
                mPageNo = 1;
                getData(i);
            }else {
                mPageNo = 1;
                getData(i);
            }

        }
    }
}
