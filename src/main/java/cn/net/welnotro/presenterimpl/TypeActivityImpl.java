/*
 * Presenter for a paged course list filtered by a category and one of its sub-categories.
 * reqRefreshView stores the refresh view, category and sub-category index, starts the first load,
 * and wires the RecyclerView and the pull listeners. Every later load goes through getData using
 * the shared mPageNo. Each response either replaces mDataList (page 1) or extends it, and
 * initRefreshStatus decides whether load-more stays enabled.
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
import cn.net.welnotro.bean.onefrag.goods.CourseClassifyBean;
import cn.net.welnotro.bean.splash.PageProductBean;
import cn.net.welnotro.contract.TypeActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TypeActivityImpl extends BaseMvpPresenter<TypeActivityContract.ITypeView>
        implements TypeActivityContract.ITypePresenter {

    private List<CourseBean> mDataList = new ArrayList<>();
    private IndexCourseSeriesAdapter mAdapter;
    /**
     * Selected parent category. When it is null, getData sends empty strings for both series IDs.
     */
    private CourseClassifyBean mCourseSeriesBean;
    /**
     * An index into the parent's childrenList, not a series ID; getData reads the child at this
     * index.
     */
    private int mType;//右侧类型

    private XRefreshView mXRefreshView;
    /**
     * Page number of the next request, starting at 1. Pull-to-refresh resets it, and load-more
     * increments it before calling getData.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;

    @Override
    public void onMvpAttachView(Context context, TypeActivityContract.ITypeView iMainView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iMainView, savedInstanceState);
    }

    @Override
    public void reqRefreshView(XRefreshView refreshView, RecyclerView recyclerView, CourseClassifyBean recordBean, int type) {
        mXRefreshView = refreshView;
        mCourseSeriesBean = recordBean;
        mType = type;
        // The response is delivered through the main-thread scheduler, so when this runs on the
        // main thread the adapter below is assigned before onSuccess uses it.
        getData();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new IndexCourseSeriesAdapter((Activity) getContext(), R.layout.item_index_course, mDataList);
        recyclerView.setAdapter(mAdapter);

        refreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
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

    private void getData() {
        RetrofitFactory.getInstence().API()
                .getPageProductList(mCourseSeriesBean == null ? "" : mCourseSeriesBean.getSeriesID() + "",
                        mCourseSeriesBean == null ? "" : mCourseSeriesBean.getChildrenList().get(mType).getSeriesID() + "",
                        mPageNo, mPageSize
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PageProductBean>() {
                    @Override
                    protected void onSuccess(PageProductBean pageProductBean) throws Exception {
                        initRefreshStatus(pageProductBean.getRows().size());
                        // Page 1 replaces the list; any later page appends to it.
                        if (mPageNo == 1) {
                            mDataList.clear();
                        }
                        mDataList.addAll(pageProductBean.getRows());
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more rolls the page back so the next attempt asks for the
                        // same page. Failing on page 3 leaves mPageNo at 2, and the next load-more
                        // requests 3 again.
                        if (mPageNo > 1) {
                            mPageNo--;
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
        // A full page (10 rows with the default size) may have more after it, so load-more stays
        // on; a short page such as 7 rows turns it off.
        if (size >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }
}
