/*
 * Shows the questions the user has asked, in a paged vertical list with pull-to-refresh and
 * load-more. The field mPageNo is the last page requested: refresh resets it to 1, load-more
 * increments it first, and onError steps it back after a failed later page. Each response updates
 * the total-count text. It enables load-more only if a full mPageSize page arrived. It then either
 * replaces beanList (page 1) or appends to it. The full list goes to the adapter, and the
 * empty-state layout is toggled by whether anything is held.
 */
package cn.net.welnotro.newactivity.qa;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.newadapter.qa.MyQuestionAdapter;
import cn.net.welnotro.newbean.qa.MyQuestionBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyQuestionActivity extends BaseActivity {
    private TextView numTv;
    private LinearLayout noLl;
    private RecyclerView questionRv;
    private MyQuestionAdapter adapter;
    //刷新加载控件
    private XRefreshView mXRefreshView;
    /**
     * 1-based; page 1 marks a response that replaces the list instead of extending it.
     */
    private int mPageNo = 1;
    /**
     * Both the request size and the cut-off for keeping load-more enabled.
     */
    private int mPageSize = 10;
    /**
     * Holds every row loaded since the last refresh; handed whole to the adapter after each page.
     */
    private List<MyQuestionBean.RowsBean> beanList = new ArrayList<>();


    @Override
    protected void setTitleName(String title) {
        super.setTitleName(title);
        // isShowTitle is always true in this class, so the title becomes this fixed text.
        if (isShowTitle()) {
            super.setTitleName("我的提问");

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myquestion;
    }

    @Override
    public boolean isShowTitle() {
        return true;
    }


    @Override
    protected void initView() {
        mXRefreshView = findViewById(R.id.refresh_view);
        questionRv = findViewById(R.id.rv_myquestion);
        numTv = findViewById(R.id.tv_myquestion_num);
        noLl = findViewById(R.id.ll_no);
    }

    @Override
    protected void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        questionRv.setLayoutManager(linearLayoutManager);
        adapter = new MyQuestionAdapter(this);
        questionRv.setAdapter(adapter);
        // The first page is requested after the adapter is attached so the result can be shown.
        getList(mPageNo, mPageSize);
    }

    @Override
    protected void initOnclick() {
        //刷新监控
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPageNo = 1;
                getList(mPageNo, mPageSize);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Incremented before the call; a failure is rolled back in onError.
                mPageNo++;
                getList(mPageNo, mPageSize);
            }
        });
    }


    /**
     * 获取列表
     *
     * @param pageNo
     * @param pageSize
     */
    private void getList(int pageNo, int pageSize) {
        RetrofitFactory.getInstence().API().getMyAsk(pageNo,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyQuestionBean>() {
                    // The row count is checked before merging: 10 rows with mPageSize 10 leaves
                    // load-more on, 3 rows turns it off; getTotalRows is narrowed to int for the
                    // count text.
                    @Override
                    protected void onSuccess(MyQuestionBean bean) throws Exception {
                        //所有数量
                        numTv.setText("共" + (int) bean.getTotalRows() + "条");
                        //刷新加载
                        initRefreshStatus(bean.getRows().size());
                        //所有对象
                        if (pageNo == 1) {
                            // pageNo is the argument this observer captured, so a page-1 response
                            // clears earlier pages even if the field has moved on.
                            beanList.clear();
                            mXRefreshView.stopRefresh();
                        } else {
                            mXRefreshView.stopLoadMore();
                        }
                        // Appends after any clear, e.g. a second page of 10 rows grows the list
                        // from 10 to 20.
                        beanList.addAll(bean.getRows());
                        adapter.setList(beanList);
                        // Decided on all accumulated rows, so an empty later page does not hide
                        // loaded items.
                        if (beanList.size() == 0) {
                            noLl.setVisibility(View.VISIBLE);
                        } else {
                            noLl.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (mPageNo > 1) {
                            // Never drops below 1: a failed refresh leaves 1, while a failed page
                            // 2 returns to 1 so the next load-more asks for 2 again.
                            mPageNo--;
                        }
                        // Both indicators stop because either refresh or load-more may have
                        // started the failed request.
                        mXRefreshView.stopLoadMore();
                        mXRefreshView.stopRefresh();
                        super.onError(e);
                    }
                }.setToastMsg(false));
    }

    //刷新加载状态
    private void initRefreshStatus(int size) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        // A short page, including 0 rows, disables further load-more; an exact final page of 10
        // needs one more empty request before it turns off.
        if (size >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }

}
