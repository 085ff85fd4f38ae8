/*
 * Presenter for one tab of a course series. The constructor fixes the series and the index of its
 * child category, and every request asks for that pair's products one page at a time.
 * reqRefreshView requests page 1, binds a vertical list over mDataList and installs handlers that
 * reset or advance mPageNo. Each response replaces or extends the list and decides whether
 * load-more stays on.
 */
package cn.net.welnotro.presenterimpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.IndexCourseSeriesAdapter;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.bean.CourseSeriesBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.contract.IndexMoreFragmentContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IndexMoreFragmentImpl extends BaseMvpPresenter<IndexMoreFragmentContract.IIndexMoreView>
        implements IndexMoreFragmentContract.IIndexMorePresenter {

    private List<CourseBean> mDataList = new ArrayList<>();
    private IndexCourseSeriesAdapter mAdapter;
    private int mPageNo = 1, mPageSize = 10;
    private XRefreshView mXRefreshView;
    private int mType;
    private CourseSeriesBean mCourseSeriesBean;

    /**
     * type is later used as an index into the series' children list, so it must fall within that
     * list's range.
     */
    public IndexMoreFragmentImpl(int type, CourseSeriesBean seriesBean) {
        mType = type;
        mCourseSeriesBean = seriesBean;
    }

    @Override
    public void onMvpAttachView(Context context, IndexMoreFragmentContract.IIndexMoreView mvpView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, mvpView, savedInstanceState);

    }

    @Override
    public void reqRefreshView(XRefreshView mXRefreshView, RecyclerView mRecyclerView) {
        // As in the book presenter, the result arrives on the main thread after this method
        // returns, so mXRefreshView and mAdapter are assigned by then.
        getRefreshData();
        this.mXRefreshView = mXRefreshView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new IndexCourseSeriesAdapter(((Activity) getContext()), R.layout.item_index_course,
                mDataList);
        mRecyclerView.setAdapter(mAdapter);

        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                mPageNo = 1;
                getRefreshData();


            }

            @Override
            public void onLoadMore(boolean isPullUp) {
                // Advancing first makes the callback append this page rather than replace the
                // list.
                mPageNo++;
                getRefreshData();
            }
        });
    }


    private void getRefreshData() {
        // Sends two IDs as strings: the parent series ID and the ID of the child at position
        // mType. For example, type 2 selects the third child.
        RetrofitFactory.getInstence().API()
                .getPageProductList(mCourseSeriesBean.getSeriesID() + "",
                        mCourseSeriesBean
                                .getChildrenList().get(mType).getSeriesID() + "",
                        mPageNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageProductBean>() {
                    /**
                     * 请求成功时执行的方法
                     * @param bean
                     * @throws Exception
                     */
                    @Override
                    protected void onSuccess(PageProductBean bean) throws Exception {
                        // A page of 10 rows keeps load-more enabled, and fewer rows mark the end.
                        // initRefreshStatus also closes whichever header or footer was open, so
                        // this callback does not stop them itself.
                        initRefreshStatus(bean.getRows().size());
                        if (mPageNo == 1) {
                            mDataList.clear();
                        }

                        mDataList.addAll(bean.getRows());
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
