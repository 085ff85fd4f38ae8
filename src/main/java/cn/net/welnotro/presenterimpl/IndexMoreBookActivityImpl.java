/*
 * Presenter for the paged book list. reqRefreshView requests page 1 for the given sort, binds a
 * vertical list over mDataList and installs pull handlers that reset or advance mPageNo before
 * requesting again. Each response replaces the list on page 1 or appends to it otherwise. The size
 * of each response decides whether pulling up for more stays enabled.
 */
package cn.net.welnotro.presenterimpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.IndexMoreBookAdapter;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.goods.IndexBookBean;
import cn.net.welnotro.bean.onefrag.goods.PageBookBean;
import cn.net.welnotro.contract.IndexMoreBookActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IndexMoreBookActivityImpl extends BaseMvpPresenter<IndexMoreBookActivityContract.IIndexMoreBookView>
        implements IndexMoreBookActivityContract.IIndexMoreBookPresenter {
    /**
     * Pages hold ten rows, and a full page is the sign that more may exist.
     */
    private int mPageNo=1,mPageSize=10;
    private List<IndexBookBean> mDataList = new ArrayList<>();
    private IndexMoreBookAdapter mAdapter;
    private XRefreshView mXRefreshView;


    @Override
    public void onMvpAttachView(Context context, IndexMoreBookActivityContract.IIndexMoreBookView mvpView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, mvpView, savedInstanceState);

    }

    @Override
    public void reqRefreshView(XRefreshView mXRefreshView, RecyclerView mRecyclerView, String sort) {
        mPageNo=1;
        // The request goes out before the refresh view and adapter are assigned. Its result is
        // delivered through the main-thread scheduler after this method has returned, and by then
        // both fields are set.
        getData(sort);
        this.mXRefreshView = mXRefreshView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new IndexMoreBookAdapter(((Activity) getContext()), R.layout.item_index_more_book, mDataList);
        mRecyclerView.setAdapter(mAdapter);

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPageNo=1;
                getData(sort);


            }

            @Override
            public void onLoadMore(boolean isPullUp) {

                // The page number is advanced before the request, so the callback sees mPageNo
                // above 1 and appends instead of replacing.
                mPageNo++;
                getData(sort);


            }
        });
    }


    /**
     * 请求图书list
     */
    private void getData(String sort) {
        RetrofitFactory.getInstence().API()
                .getBookList(mPageNo, mPageSize, sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageBookBean>() {


                    /**
                     * 请求成功时执行的方法
                     * @param ptb
                     * @throws Exception
                     */
                    @Override
                    protected void onSuccess(PageBookBean ptb) throws Exception {
                        // A page of 10 rows keeps load-more on; a page of 7 turns it off because
                        // the last page was reached.
                        initRefreshStatus(ptb.getRows().size());
                        // Page 1 replaces the list and closes the header; later pages append and
                        // close the footer.
                        if (mPageNo == 1) {
                            mDataList.clear();
                            mXRefreshView.stopRefresh();
                        } else {
                            mXRefreshView.stopLoadMore();
                        }

                        mDataList.addAll(ptb.getRows());
                        mAdapter.notifyDataSetChanged();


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
