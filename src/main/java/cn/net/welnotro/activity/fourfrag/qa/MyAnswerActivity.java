/*
 * Shows a paged list of answer rows from getMyAnswer, ten per page, in a vertical RecyclerView
 * inside an XRefreshView. initData needs the views bound in initView, then sets up the adapter and
 * requests page one. initOnclick wires pull-to-refresh to go back to page one and load-more to ask
 * for the next page. Each response is merged into the shared beanList, which the adapter gets
 * whole: page one replaces it and later pages are appended. The mPageNo field holds the last page
 * requested, and a failed request steps it back.
 */
package cn.net.welnotro.activity.fourfrag.qa;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.fourfrag.question.MyAnswerAdapter;
import cn.net.welnotro.base.BaseActivity;
import cn.net.welnotro.bean.fourfrag.question.MyAnswerBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 我的回答
 *
 */
public class MyAnswerActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private TextView titleTv;
    private LinearLayout noLl,numLl;
    private TextView numTv;
    private RecyclerView questionRv;
    private MyAnswerAdapter adapter;
    private XRefreshView mXRefreshView;
    /**
     * Page of the latest request: starts at 1, reset to 1 by refresh, raised by load-more, lowered
     * again in onError.
     */
    private int mPageNo = 1;
    /**
     * Sent as the page size and also used by initRefreshStatus, where a page with fewer rows than
     * this is treated as the last one.
     */
    private int mPageSize = 10;
    /**
     * Rows gathered across loaded pages; the whole list is passed to the adapter after each
     * response.
     */
    private List<MyAnswerBean.RowsBean> beanList = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_myanswer;
    }
    @Override
    protected void initView() {
        backIv = (ImageView) findViewById(R.id.iv_back);
        titleTv = (TextView) findViewById(R.id.tv_title);
        numTv = (TextView) findViewById(R.id.tv_myquestion_num);
        noLl = (LinearLayout) findViewById(R.id.ll_no);
        numLl = (LinearLayout) findViewById(R.id.ll_num);
        questionRv = (RecyclerView) findViewById(R.id.rv_answer);
        mXRefreshView = (XRefreshView) findViewById(R.id.refresh_view);
    }
    @Override
    protected void initData() {
        titleTv.setText("我的回答");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        questionRv.setLayoutManager(manager);
        adapter  = new MyAnswerAdapter(this);
        questionRv.setAdapter(adapter);

        // First load; because it is page 1, its response clears beanList before adding rows.
        getList(mPageNo,mPageSize);
    }

    @Override
    protected void initOnclick() {
        backIv.setOnClickListener(this);

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener(){
            @Override
            public void onRefresh(boolean isPullDown) {
                // Back to page 1 so the response replaces the old rows instead of appending to
                // them.
                mPageNo = 1;
                getList(mPageNo,mPageSize);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Raised before the request is sent; onError lowers it again if the request fails.
                mPageNo ++;
                getList(mPageNo,mPageSize);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The parameter mPageNo shadows the field, so the callbacks below read the page captured for
     * this request, not the field's value when the response arrives.
     */
    private void getList(int mPageNo,int pageSize){
        RetrofitFactory.getInstence().API()
                .getMyAnswer(mPageNo,pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<MyAnswerBean>() {
                    @Override
                    protected void onSuccess(MyAnswerBean bean) throws Exception {
                        // The server's total row count, cast to int, shown as 共N条.
                        numTv.setText("共"+(int)bean.getTotalRows()+"条");
                        // Sets load-more from this page's size: with page size 10, a page of 10
                        // rows keeps it on and a page of 7 turns it off.
                        initRefreshStatus(bean.getRows().size());
                        // This is the captured parameter: a page-1 response replaces the list, and
                        // any later page appends to it.
                        if (mPageNo == 1){
                            beanList.clear();
                            mXRefreshView.stopRefresh();
                        }else {
                            mXRefreshView.stopLoadMore();
                        }
                        beanList.addAll(bean.getRows());
                        adapter.setList(beanList);
                        // With no rows at all, the empty placeholder is shown and the count row is
                        // hidden.
                        if (beanList.size() == 0){
                            noLl.setVisibility(View.VISIBLE);
                            numLl.setVisibility(View.GONE);
                        }else {
                            noLl.setVisibility(View.GONE);
                            numLl.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed page is asked for again by the next load-more.
                        if (MyAnswerActivity.this.mPageNo > 1) {
                            // The field is named through the outer instance because the bare name
                            // is the captured parameter. For example, a failed page 3 sets the
                            // field back to 2.
                            MyAnswerActivity.this.mPageNo--;
                        }
                        // Both indicators are stopped because this callback cannot tell whether a
                        // refresh or a load-more started the request.
                        mXRefreshView.stopLoadMore();
                        mXRefreshView.stopRefresh();
                        super.onError(e);
                    }
                }.setToastMsg(false));
    }

    /**
     * Stops both indicators, then turns load-more on only when a full page came back, since a
     * shorter page is taken as the end of the list.
     */
    private void initRefreshStatus(int rowsNum){
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        if (rowsNum >= mPageSize){
            mXRefreshView.setPullLoadEnable(true);
        }else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }
}
