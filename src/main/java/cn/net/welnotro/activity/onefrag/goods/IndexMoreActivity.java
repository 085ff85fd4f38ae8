/*
 * Shows a titled list of courses for one index floor, taken from the intent's "indexTitle" extra.
 * When "fromType" is 1, which is also the default, the list gets an adapter but no request is
 * made, load-more is off, and the refresh gestures only stop their spinner after two seconds. Any
 * other fromType runs a paged search keyed by the floor name through getData; refresh resets to
 * page 1 and load-more advances mPageNo. Each getData response replaces or extends mDataList,
 * depending on mPageNo, and sets the load-more state from its row count.
 */
package cn.net.welnotro.activity.onefrag.goods;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.goods.IndexCourseAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.onefrag.goods.IndexCourseBean;
import cn.net.welnotro.bean.onefrag.goods.SearchBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IndexMoreActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private IndexCourseBean mIndexTitle;
    private LinearLayout noLl;
    private XRefreshView mXRefreshView;
    private RecyclerView mRecyclerView;
    private IndexCourseAdapter adapter;
    private TextView titleTv;
    /**
     * Rows of every search page loaded so far; cleared when a page 1 response arrives.
     */
    private List<CourseBean> mDataList = new ArrayList<>();
    /**
     * 1-based page, read by getData when it builds the request and read again when the response
     * arrives.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;

    @Override
    protected int setLayout() {
        return R.layout.activity_index_more;
    }

    @Override
    protected void initView() {
        titleTv = findViewById(R.id.tv_title);
        backIv = findViewById(R.id.iv_back);
        noLl = findViewById(R.id.ll_no);
        mRecyclerView = findViewById(R.id.rv_data);
        mXRefreshView = findViewById(R.id.refresh_view);
    }

    @Override
    protected void initData() {
        int fromType = getIntent().getIntExtra("fromType", 1);
        mIndexTitle = (IndexCourseBean) getIntent().getSerializableExtra("indexTitle");

        if (mIndexTitle != null) {
            titleTv.setText(mIndexTitle.getFloorName());
        }
        if (fromType == 1) {
            reqRefreshView(mXRefreshView, mRecyclerView, mIndexTitle, noLl);
        } else {
            //api
            reqRefreshView(mXRefreshView, mRecyclerView, mIndexTitle, mIndexTitle.getFloorName(), noLl);
        }
    }


    //初始化刷新View
    public void reqRefreshView(final XRefreshView xRefreshView, RecyclerView recyclerView, IndexCourseBean bean, final LinearLayout layout) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new IndexCourseAdapter(this);
        recyclerView.setAdapter(adapter);

        // 关闭上拉加载
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(final boolean isPullDown) {
                // Nothing is reloaded. The spinner is simply stopped after 2000 ms through a
                // Handler on the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.stopRefresh();
                    }
                }, 2000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        xRefreshView.stopLoadMore();
                    }
                }, 2000);
            }
        });
    }

    public void reqRefreshView(final XRefreshView xRefreshView, RecyclerView recyclerView, IndexCourseBean bean, final String searchContent, final LinearLayout layout) {
        // Requests page 1 straight away with the given key, since mPageNo starts at 1.
        getData(searchContent, layout);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new IndexCourseAdapter(this);
        recyclerView.setAdapter(adapter);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(final boolean isPullDown) {
                // Refresh restarts at page 1 so the response replaces mDataList; load-more moves
                // to the next page so the response appends.
                mPageNo = 1;
                getData(searchContent, layout);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                mPageNo++;
                getData(searchContent, layout);
            }
        });
    }

    private void getData(String key, LinearLayout layout) {
        RetrofitFactory.getInstence()
                .API()
                .getSearchList(key, mPageNo, mPageSize, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SearchBean>() {
                    @Override
                    protected void onSuccess(SearchBean searchBean) throws Exception {
                        // With mPageSize 10, a response of 10 rows enables pull-load and anything
                        // shorter disables it.
                        initRefreshStatus(searchBean.getRows().size());
                        if(mPageNo==1){
                            mDataList.clear();
                        }
                        mDataList.addAll(searchBean.getRows());
                        adapter.notifyDataSetChanged();
                        // The empty view is shown only for an empty first page; an empty later
                        // page keeps the earlier rows visible.
                        if (searchBean.getRows().size() == 0 && mPageNo == 1) {
                            layout.setVisibility(View.VISIBLE);
                        } else {
                            layout.setVisibility(View.GONE);
                        }
                        adapter.setList(mDataList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (mPageNo > 1) {
                            // For example, a failed page 2 sets mPageNo back to 1, so the next
                            // load-more asks for page 2 again; a failure on page 1 leaves it at 1.
                            mPageNo--;
                        }
                        mXRefreshView.stopLoadMore();
                        mXRefreshView.stopRefresh();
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

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
