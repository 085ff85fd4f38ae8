/*
 * Lists the unanswered questions of one category page by page, using the category number from the
 * "id" extra. getList requests a page and, on success, clears the rows for page 1 or appends them
 * for later pages, then hands the list to the adapter. Pull-down resets mPageNo to 1 and load-more
 * raises it first. On failure the page counter steps back, so it matches the pages actually shown.
 */
package cn.net.welnotro.activity.onefrag.qa;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.onefrag.qa.ToBeAnswerAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.onefrag.qa.NoAnswerBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ToBeAnswerActivity extends BaseActivity {

    private TextView titleTv;
    private XRefreshView mXRefreshView;
    private RecyclerView qaRv;
    /**
     * One-based number of the last page requested, shared by the refresh listener and the error
     * callback.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private ToBeAnswerAdapter qaAdapter;
    private List<NoAnswerBean.RowsBean> rowsBeans = new ArrayList<>();

    @Override
    protected void initView() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        mXRefreshView = (XRefreshView) findViewById(R.id.refresh_view);
        qaRv = (RecyclerView) findViewById(R.id.rv_qa);
    }

    @Override
    protected void initData() {
        titleTv.setText("待回答");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ToBeAnswerActivity.this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        qaRv.setLayoutManager(linearLayoutManager);
        qaAdapter = new ToBeAnswerAdapter(ToBeAnswerActivity.this);
        qaRv.setAdapter(qaAdapter);
        getList(mPageNo, mPageSize);
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPageNo = 1;
                getList(mPageNo, mPageSize);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                mPageNo++;
                getList(mPageNo, mPageSize);
            }
        });
    }

    /**
     * The parameters hide the fields of the same name, so inside the success callback mPageNo
     * means the page this request asked for. The error callback reaches the field through
     * ToBeAnswerActivity.this.
     */
    private void getList(int mPageNo, int mPageSize) {
        RetrofitFactory.getInstence().API()
                .getNoAsk(mPageNo, mPageSize, getIntent().getIntExtra("id", -1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NoAnswerBean>() {
                    @Override
                    protected void onSuccess(NoAnswerBean noAnswerBean) throws Exception {
                        initRefreshStatus(noAnswerBean.getRows().size());
                        if (mPageNo == 1) {
                            // Page 1 replaces the old rows, so a pull-down refresh does not pile
                            // new rows on top of stale ones.
                            rowsBeans.clear();
                            mXRefreshView.stopRefresh();
                        } else {
                            mXRefreshView.stopLoadMore();
                        }
                        rowsBeans.addAll(noAnswerBean.getRows());
                        qaAdapter.setList(rowsBeans);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (ToBeAnswerActivity.this.mPageNo > 1) {
                            ToBeAnswerActivity.this.mPageNo--;
                        }
                        mXRefreshView.stopLoadMore();
                        mXRefreshView.stopRefresh();
                        super.onError(e);
                    }
                });
    }


    private void initRefreshStatus(int size) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        // Load-more stays on only while a full page comes back. With mPageSize 10, a reply of 10
        // rows enables it and a reply of 7 rows turns it off.
        if (size >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }

    }

    @Override
    protected void initOnclick() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_tobeanswer;
    }
}
