/*
 * Shows one study item's courses in three switchable tabs, each a RecyclerView inside an
 * XRefreshView with its own network request, keyed by the item passed in the launching intent
 * under "learnDetail". initData reads that item first, then sets up every tab (layout manager,
 * adapter, pull listener, first fetch), registers a broadcast receiver and asks for the class
 * tips. Each reply arrives on the main thread, refills that tab's list and adapter, and records a
 * row count through setCourseView1/2/3. onClick switches tabs by restyling the headers and copying
 * the cached count into the number text, and a "LONG" broadcast re-runs all three setups to reload
 * everything.
 */
package cn.net.welnotro.activity.threefrag;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.threefrag.LearnGrade1Adapter;
import cn.net.welnotro.adapter.threefrag.LearnGrade2Adapter;
import cn.net.welnotro.adapter.threefrag.LearnGrade3Adapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.threefrag.TipsBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener for the three tab headers, the tips text and the back
 * icon; initOnclick wires them and onClick dispatches by view id.
 */
public class LearnGradeActivity extends BaseActivity implements View.OnClickListener {

    private XRefreshView mXRefreshView1, mXRefreshView2, mXRefreshView3;
    private RecyclerView mRecyclerView1, mRecyclerView2, mRecyclerView3;
    private TextView mTxtNumber, tipsTv;
    private LinearLayout oneLl, twoLl, threeLl;
    private TextView oneTv, twoTv, threeTv;
    private View oneV, twoV, threeV;
    private ImageView backIv;
    /**
     * Cached row counts per tab, written by setCourseView1/2/3 when a reply arrives and read back
     * by onClick on a tab switch; each stays 0 until its first reply.
     */
    private int one = 0, two = 0, three = 0;
    private LearnGrade1Adapter adapter1;
    private LearnGrade2Adapter adapter2;
    private LearnGrade3Adapter adapter3;
    /**
     * Every request and adapter id below is derived from this item, so it has to be read before
     * any setup method or getTips runs.
     */
    private StudyAllBean.RowsBean mItem;
    /**
     * These lists live as long as the activity and are refilled in place, so the same list object
     * is handed to the adapters each time, including the new adapters built after a broadcast.
     */
    private List<CourseBean> mData1 = new ArrayList<>();
    private List<CourseBean> mData2 = new ArrayList<>();
    private List<CourseBean> mData3 = new ArrayList<>();
    /**
     * Holds the empty string until getTips succeeds, so tapping the tips text before then opens
     * TipsActivity with "" as its "tips" extra.
     */
    private String tips = "";
    /**
     * Kept in a field so onDestroy can unregister the same instance that initData registered.
     */
    private Rush rush;

    @Override
    protected void initView() {
        mXRefreshView1 = findViewById(R.id.refresh_view1);
        mXRefreshView2 = findViewById(R.id.refresh_view2);
        mXRefreshView3 = findViewById(R.id.refresh_view3);
        mRecyclerView1 = findViewById(R.id.recycler_view1);
        mRecyclerView2 = findViewById(R.id.recycler_view2);
        mRecyclerView3 = findViewById(R.id.recycler_view3);
        mTxtNumber = findViewById(R.id.txt_course_number);

        oneLl = findViewById(R.id.ll_one);
        oneTv = findViewById(R.id.tv_one);
        oneV = findViewById(R.id.view_one);
        twoLl = findViewById(R.id.ll_two);
        twoTv = findViewById(R.id.tv_two);
        twoV = findViewById(R.id.view_two);
        threeLl = findViewById(R.id.ll_three);
        threeTv = findViewById(R.id.tv_three);
        threeV = findViewById(R.id.view_three);
        tipsTv = findViewById(R.id.tv_tips);
        backIv = findViewById(R.id.iv_back);
    }

    @Override
    protected void initData() {
        // Read first because reqRefreshView, liveRefreshView, vrRefreshView and getTips all
        // dereference mItem.
        mItem = (StudyAllBean.RowsBean) getIntent().getSerializableExtra("learnDetail");
        reqRefreshView(mXRefreshView1, mRecyclerView1);
        liveRefreshView(mXRefreshView2, mRecyclerView2);
        vrRefreshView(mXRefreshView3, mRecyclerView3);
        rush = new Rush();
        // Any broadcast with the action "LONG" reaches Rush, which rebuilds and reloads all three
        // tabs.
        IntentFilter intentFilter = new IntentFilter("LONG");
        registerReceiver(rush, intentFilter);
        getTips();
    }

    private void getTips() {
        RetrofitFactory.getInstence().API()
                .getTips(mItem.getObjectID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<TipsBean>() {
                    @Override
                    protected void onSuccess(TipsBean tipsBean) throws Exception {
                        // The tips text is stored whatever the status, so the tips button can
                        // still show it later.
                        tips = tipsBean.getClassTips();
                        // Only status 0 opens the tips page on its own; any other status just
                        // keeps the text for the button.
                        if (tipsBean.getStatus() == 0) {
                            // 没读过提示 默认跳转
                            Intent intent = new Intent(LearnGradeActivity.this, TipsActivity.class);
                            intent.putExtra("tips", tips);
                            startActivity(intent);
                        }
                    }
                }.setToastMsg(false));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_learn_grade;
    }

    public void reqRefreshView(XRefreshView xRefreshView, RecyclerView recyclerView) {
        // 第一步 设置LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Vertical scrolling; the same layout setup is repeated for the other two tabs.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 第二步 初始化XRefreshView
        xRefreshView.setPullLoadEnable(false);
        // 第三步 设置Adapter
        recyclerView.setAdapter(adapter1 = new LearnGrade1Adapter(this));
        // This tab's adapter gets the object ID as its id, while the live and VR adapters get the
        // product ID as id and the object ID as ids.
        adapter1.setId(mItem.getObjectID());
        // 第四步 设置XRefreshView的监听器
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The stop below fires on a fixed timer, not when the reply lands: a pull at 0 s
                // ends its spinner at 4 s whether the reply came at 1 s or has not come yet, and
                // each pull posts its own stop.
                getData1(recyclerView);
                // 4秒后关闭刷新
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        xRefreshView.stopRefresh();
                    }
                }, 4000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // No data request happens on load more; the footer is only closed 2 seconds later.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // 刷新完成必须调用此方法停止加载
                        xRefreshView.stopLoadMore();
                    }
                }, 2000);
            }
        });
        // First fetch as soon as the tab is set up; Rush reaches this again through the whole
        // setup method.
        getData1(recyclerView);
    }

    private void getData1(RecyclerView recyclerView) {
        // The graded course list is keyed by the user study ID, narrowed to int by the cast, just
        // as the VR list is.
        RetrofitFactory.getInstence().API()
                .getGradeCourse((int) mItem.getUserStudyID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseBean>>() {
                    @Override
                    protected void onSuccess(List<CourseBean> list) throws Exception {
                        // The list is hidden when the reply is empty and shown otherwise, so an
                        // empty tab shows no rows at all.
                        if (list.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        // On an empty reply this tab only sets its count to 0; mData1 and the
                        // adapter keep the rows from the previous reply, though the list is
                        // hidden.
                        if (list != null && list.size() > 0) {
                            mData1.clear();
                            mData1.addAll(list);
                            // The adapter receives the same mData1 object on every reply, so
                            // mData1 has to be refilled in place rather than replaced.
                            adapter1.setList(mData1);
                            setCourseView1(list.size());
                        } else {
                            setCourseView1(0);
                        }
                    }
                });
    }

    public void liveRefreshView(XRefreshView xRefreshView, RecyclerView recyclerView) {
        // 第一步 设置LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 第三步 设置Adapter
        recyclerView.setAdapter(adapter2 = new LearnGrade2Adapter(this));
        // The product ID is narrowed to int by the cast before it is handed to the adapter.
        adapter2.setId((int) mItem.getProductID());
        adapter2.setIds(mItem.getObjectID());
        // 第四步 设置XRefreshView的监听器
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                getData2(recyclerView);
                // 4秒后关闭刷新
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        xRefreshView.stopRefresh();

                    }
                }, 4000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // 刷新完成必须调用此方法停止加载
                        xRefreshView.stopLoadMore();
                    }
                }, 2000);
            }
        });
        // Initial fetch for the live tab, repeated whenever Rush runs this setup again.
        getData2(recyclerView);
    }

    private void getData2(RecyclerView recyclerView) {
        // The live list is keyed by the object ID, while the graded and VR lists use the user
        // study ID.
        RetrofitFactory.getInstence().API()
                .getLive(mItem.getObjectID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseBean>>() {
                    @Override
                    protected void onSuccess(List<CourseBean> list) throws Exception {
                        if (list.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        // An empty reply empties mData2 and sets the count in two to 0.
                        if (list != null && list.size() > 0) {
                            mData2.clear();
                            mData2.addAll(list);
                            adapter2.setList(mData2);
                            setCourseView2(list.size());
                        } else {
                            mData2.clear();
                            adapter2.setList(mData2);
                            setCourseView2(0);
                        }
                    }
                });
    }

    private void vrRefreshView(XRefreshView xRefreshView, RecyclerView recyclerView) {
        // 第一步 设置LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // 第三步 设置Adapter
        recyclerView.setAdapter(adapter3 = new LearnGrade3Adapter(this));
        adapter3.setId((int) mItem.getProductID());
        adapter3.setIds(mItem.getObjectID());
        // 第四步 设置XRefreshView的监听器
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull refetches the VR list; the spinner stops 4 seconds later whatever the
                // reply time.
                getData3(recyclerView);
                // 4秒后关闭刷新
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        xRefreshView.stopRefresh();

                    }
                }, 4000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // 刷新完成必须调用此方法停止加载
                        xRefreshView.stopLoadMore();
                    }
                }, 2000);
            }
        });

        // Initial fetch for the VR tab, repeated whenever Rush runs this setup again.
        getData3(recyclerView);
    }

    private void getData3(RecyclerView recyclerView) {
        // The user study ID is narrowed to int by the cast, as for the graded list.
        RetrofitFactory.getInstence().API()
                .getVR((int) mItem.getUserStudyID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseBean>>() {
                    @Override
                    protected void onSuccess(List<CourseBean> list) throws Exception {
                        if (list.size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                        // As for the live tab, an empty reply empties mData3 and sets three to 0.
                        if (list != null && list.size() > 0) {
                            mData3.clear();
                            mData3.addAll(list);
                            adapter3.setList(mData3);
                            setCourseView3(list.size());
                        } else {
                            mData3.clear();
                            adapter3.setList(mData3);
                            setCourseView3(0);
                        }
                    }
                });
    }

    @Override
    protected void initOnclick() {
        // Only these five views react to taps; the list rows take their clicks through their
        // adapters.
        oneLl.setOnClickListener(this);
        twoLl.setOnClickListener(this);
        threeLl.setOnClickListener(this);
        tipsTv.setOnClickListener(this);
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab case applies the same pattern: restyle all three headers, show only the chosen
        // list, then copy that tab's cached count into the header number.
        switch (v.getId()) {
            case R.id.ll_one:
                // The chosen header gets dark text 0xFF333333 at size 17 with its indicator
                // visible; the others get 0xFF666666 at size 15 with their indicators INVISIBLE,
                // so they keep their space and the headers do not shift.
                oneTv.setTextColor(0xFF333333);
                oneV.setVisibility(View.VISIBLE);
                oneTv.setTextSize(17);
                twoTv.setTextColor(0xFF666666);
                twoV.setVisibility(View.INVISIBLE);
                twoTv.setTextSize(15);
                threeTv.setTextColor(0xFF666666);
                threeV.setVisibility(View.INVISIBLE);
                threeTv.setTextSize(15);
                // The hidden lists are GONE rather than INVISIBLE, so only one list takes space,
                // and setCourseView1/2/3 test this visibility to decide whether to write the
                // header.
                mXRefreshView1.setVisibility(View.VISIBLE);
                mXRefreshView2.setVisibility(View.GONE);
                mXRefreshView3.setVisibility(View.GONE);
                // The shown number comes from the cache, not a new fetch: if the live reply gave 5
                // rows while tab one was shown, the header kept tab one's count, and tapping the
                // second tab now shows "5".
                mTxtNumber.setText(one + "");
                break;
            case R.id.ll_two:
                oneTv.setTextColor(0xFF666666);
                oneV.setVisibility(View.INVISIBLE);
                oneTv.setTextSize(15);
                twoTv.setTextColor(0xFF333333);
                twoV.setVisibility(View.VISIBLE);
                twoTv.setTextSize(17);
                threeTv.setTextColor(0xFF666666);
                threeV.setVisibility(View.INVISIBLE);
                threeTv.setTextSize(15);
                mXRefreshView1.setVisibility(View.GONE);
                mXRefreshView2.setVisibility(View.VISIBLE);
                mXRefreshView3.setVisibility(View.GONE);
                mTxtNumber.setText(two + "");
                break;
            case R.id.ll_three:
                oneTv.setTextColor(0xFF666666);
                oneV.setVisibility(View.INVISIBLE);
                oneTv.setTextSize(15);
                twoTv.setTextColor(0xFF666666);
                twoV.setVisibility(View.INVISIBLE);
                twoTv.setTextSize(15);
                threeTv.setTextColor(0xFF333333);
                threeV.setVisibility(View.VISIBLE);
                threeTv.setTextSize(17);
                mXRefreshView1.setVisibility(View.GONE);
                mXRefreshView2.setVisibility(View.GONE);
                mXRefreshView3.setVisibility(View.VISIBLE);
                mTxtNumber.setText(three + "");
                break;
            case R.id.tv_tips:
                // Opens the tips page with whatever text getTips has stored so far.
                Intent intent = new Intent(this, TipsActivity.class);
                intent.putExtra("tips", tips);
                startActivity(intent);
                break;
            case R.id.iv_back:
                // Closing the activity leads to onDestroy, which unregisters Rush.
                finish();
                break;
        }
    }

    /**
     * The parameter shadows the field, so the count is stored through this.one after the header
     * check.
     */
    public void setCourseView1(int one) {
        // Each count is also written to the header at once, but only while its own tab is shown.
        if (mXRefreshView1.getVisibility() == View.VISIBLE) {
            mTxtNumber.setText(one + "");
        }
        // Stored even when the tab is hidden, so a later tap on the tab can show it.
        this.one = one;
    }

    public void setCourseView2(int two) {
        if (mXRefreshView2.getVisibility() == View.VISIBLE) {
            mTxtNumber.setText(two + "");
        }
        this.two = two;
    }

    public void setCourseView3(int three) {
        if (mXRefreshView3.getVisibility() == View.VISIBLE) {
            mTxtNumber.setText(three + "");
        }
        this.three = three;
    }

    /**
     * As an inner class it reaches the activity's fields; each broadcast builds new adapters,
     * replaces all three refresh listeners and refetches, while the mData lists are reused and
     * only cleared when their replies come back.
     */
    class Rush extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Calls the setup methods rather than the fetches alone, so the adapter fields point
            // at fresh adapters before the replies arrive.
            reqRefreshView(mXRefreshView1, mRecyclerView1);
            liveRefreshView(mXRefreshView2, mRecyclerView2);
            vrRefreshView(mXRefreshView3, mRecyclerView3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initData and removes the same Rush instance.
        unregisterReceiver(rush);
    }
}
