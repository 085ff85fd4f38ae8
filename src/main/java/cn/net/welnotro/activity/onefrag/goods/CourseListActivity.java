/*
 * Lists the courses of one series, or of all series, in a vertical list with pull-to-refresh and
 * load-more. initData reads the "courseClassify" bean and the "position" index from the Intent,
 * sets the title and loads page 1. The listener resets or advances mPageNo and calls getData
 * again. Each page's rows replace (page 1) or extend mDataList, and the whole list is passed to
 * the adapter.
 */
package cn.net.welnotro.activity.onefrag.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.goods.IndexCourseSeriesAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.CourseClassifyBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 *@Description:课程列表
 */
public class CourseListActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleTv;
    private ImageView backIv;
    private RecyclerView mRecyclerView;
    private CourseClassifyBean mBean;
    /**
     * Index into mBean's children list, defaulting to 0. It picks both the title and the child
     * series ID sent with each request.
     */
    private int mIndex;
    private List<CourseBean> mDataList = new ArrayList<>();
    private IndexCourseSeriesAdapter mAdapter;
    //分页参数
    private int mPageNo = 1;
    private int mPageSize = 10;
    private XRefreshView mXRefreshView;

    @Override
    protected int setLayout() {
        return R.layout.activity_courselist;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        mXRefreshView = findViewById(R.id.refresh_view);
        mRecyclerView = findViewById(R.id.recycler_view);
    }

    @Override
    protected void initData() {
        mBean = (CourseClassifyBean) getIntent().getSerializableExtra("courseClassify");
        mIndex = getIntent().getIntExtra("position", 0);
        // A null bean means no series filter. The title falls back, and getData sends both series
        // IDs as empty strings.
        if (mBean != null) {
            titleTv.setText(mBean.getChildrenList().get(mIndex).getSeriesName());
        } else {
            //全部
            titleTv.setText("全部");
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new IndexCourseSeriesAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        getData();
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPageNo = 1;
                getData();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                mPageNo++;
                getData();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getData() {
        // Snapshot of the page this request asks for. A refresh or load-more started meanwhile
        // changes mPageNo.
        final int pageNo = mPageNo;
        RetrofitFactory
                .getInstence()
                .API()
                .getPageProductList(mBean == null ? "" : "" + mBean.getSeriesID(),
                        mBean == null ? "" : "" + mBean.getChildrenList().get(mIndex).getSeriesID(),
                        mPageNo, mPageSize, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mPageNo > 1) {
                            mPageNo--;
                        }
                        mXRefreshView.stopLoadMore();
                        mXRefreshView.stopRefresh();
                    }
                })
                .subscribe(new BaseObserver<PageProductBean>() {
                    @Override
                    protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                        // A late answer for a page that is no longer current is dropped.
                        if (pageNo != mPageNo) {
                            return;
                        }
                        // With mPageSize 10, a page of 10 rows keeps load-more on, while fewer
                        // rows turn it off.
                        initRefreshStatus(pageProductBean.getRows().size());
                        if (mPageNo == 1) {
                            mDataList.clear();

                        }
                        mDataList.addAll(pageProductBean.getRows());
                        // The adapter receives the same accumulated list every time.
                        mAdapter.setList(mDataList);
                    }
                });
    }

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
