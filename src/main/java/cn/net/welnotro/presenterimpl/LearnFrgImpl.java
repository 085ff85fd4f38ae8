/*
 * Loads one kind of course list into a RecyclerView with paging and pull-to-refresh. The
 * constructor's type picks which of three adapters reqRefreshView builds over the shared mData
 * list, and which type getData sends with the request. reqRefreshView also stores the status
 * filter and loads the first page. onMvpAttachView registers the presenter with XueJiController
 * and onMvpDestroy removes it; while registered, updateUserXueJi reloads page one. Each response
 * clears mData on page one or appends to it, then notifies whichever adapter matches the type.
 */
package cn.net.welnotro.presenterimpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.LearnGradeItemAdapter;
import cn.net.welnotro.adapter.LearnItemAdapter;
import cn.net.welnotro.adapter.LearnZhiboItemAdapter;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.LearnFrgContract;
import cn.net.welnotro.controller.XueJiController;
import cn.net.welnotro.bean.fourfrag.exam.StudyAllBean;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LearnFrgImpl extends BaseMvpPresenter<LearnFrgContract.ILearnFrgView> implements LearnFrgContract.ILearnFrgPresenter, XueJiController.IXueJiBack {
    private LearnItemAdapter mAdapter;
    private LearnZhiboItemAdapter mZhiboAdapter;
    private LearnGradeItemAdapter mGradeAdapter;
    /**
     * Single list shared by all three adapters and changed in place; item clicks index into it
     * with the adapter position.
     */
    private List<StudyAllBean.RowsBean> mData = new ArrayList<>();

    /**
     * Status filter sent with every request; reqRefreshView sets it, and the refresh callbacks and
     * updateUserXueJi reuse it.
     */
    private int status = 0;
    private int mPageNo = 1;
    private int mPageSize = 10;
    /**
     * Selects the adapter and is sent as the request type: 1 uses LearnGradeItemAdapter, 2 uses
     * LearnItemAdapter and 3 uses LearnZhiboItemAdapter. Any other value builds no adapter, and no
     * notify call runs.
     */
    private int mType;

    public LearnFrgImpl(int type) {
        this.mType = type;
    }

    @Override
    public void onMvpAttachView(Context context, LearnFrgContract.ILearnFrgView iLearnFrgView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iLearnFrgView, savedInstanceState);
        // This registration is what lets updateUserXueJi be called back; onMvpDestroy undoes it.
        XueJiController.getInstance().add(this);
    }

    @Override
    public void reqRefreshView(final XRefreshView xRefreshView, RecyclerView mRecyclerViewHaveBuy, final int status) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewHaveBuy.setLayoutManager(linearLayoutManager);
        // Each call restarts paging at page 1 and records the status before the adapters are
        // built, because the adapters receive this.status.
        mPageNo = 1;
        this.status = status;
        if (mType == 2) {
            mAdapter = new LearnItemAdapter((Activity) getContext(), R.layout.item_learn, mData, this.status);
            mRecyclerViewHaveBuy.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Here the captured parameter status, not the field, decides clicks: for type
                    // 2 only status 0 opens the detail view, while types 1 and 3 open it for any
                    // status.
                    if (status == 0) {
                        getView().setIntentDetail(mData.get(position));
                    }
                }
            });


        } else if (mType == 1) {
            mGradeAdapter = new LearnGradeItemAdapter(R.layout.item_learn_grade, mData, getContext(),this.status);
            mRecyclerViewHaveBuy.setAdapter(mGradeAdapter);
            mGradeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    getView().setIntentDetail(mData.get(i));
                }
            });

        } else if (mType == 3) {
            mZhiboAdapter = new LearnZhiboItemAdapter(getContext(),R.layout.item_learn_zhibo,mData,this.status);
            mRecyclerViewHaveBuy.setAdapter(mZhiboAdapter);

            mZhiboAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                    getView().setIntentDetail(mData.get(i));
                }
            });
        }


        // Load-more starts disabled; initRefreshStatus enables it once a full page arrives.
        xRefreshView.setPullLoadEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onRefresh(boolean isPullDown) {

                // The reload runs 4000 ms after the pull and reads the status field at that
                // moment; load-more below waits 2000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageNo = 1;
                        getData(xRefreshView, LearnFrgImpl.this.status);
                    }
                }, 4000);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page number is advanced before the request, so onSuccess appends
                        // instead of replacing.
                        mPageNo++;
                        getData(xRefreshView, LearnFrgImpl.this.status);
                    }
                }, 2000);
            }
        });


        // Loads the first page straight after the listener is in place.
        getData(xRefreshView, this.status);

    }




    @Override
    public void updateUserXueJi() {
        // Resets paging and reloads through the overload that always asks for page 1 with 10 rows
        // and touches no refresh view.
        mPageNo = 1;
        getData(status);
    }

    @Override
    public void onMvpDestroy() {
        super.onMvpDestroy();
        XueJiController.getInstance().remove(this);
    }

    private void getData(final XRefreshView xRefreshView, int status) {
        RetrofitFactory.getInstence().API().getLearnCourseList(mType, status, mPageNo, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StudyAllBean>() {

                    @Override
                    protected void onSuccess(StudyAllBean studyAllBean) throws Exception {
                        // Stops both indicators and sets load-more from the row count before the
                        // list changes.
                        initRefreshStatus(xRefreshView, studyAllBean.getRows().size());
                        // The empty state is shown only for an empty first page; an empty later
                        // page keeps the current items and switches the view to its data state.
                        if (mPageNo == 1 && studyAllBean.getRows().size() == 0) {
                            getView().setNullData();
                        } else {
                            getView().setHaveData();
                        }
                        // mPageNo is read when the response arrives, so page 1 replaces the list
                        // and any later page appends.
                        if (mPageNo == 1) {
                            mData.clear();
                            xRefreshView.stopRefresh();


                        } else {
                            xRefreshView.stopLoadMore();
                        }
                        mData.addAll(studyAllBean.getRows());
                        if (mType == 2) {
                            mAdapter.notifyDataSetChanged();

                        } else if (mType == 1) {

                            mGradeAdapter.notifyDataSetChanged();
                        } else if (mType == 3) {
                            mZhiboAdapter.notifyDataSetChanged();

                        }
                    }
                });
    }

    private void getData(int status) {
        RetrofitFactory.getInstence().API().getLearnCourseList(mType, status, 1, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<StudyAllBean>() {

                    @Override
                    protected void onSuccess(StudyAllBean studyAllBean) throws Exception {

                        // Always replaces the list, because this path always fetches page 1, so
                        // the empty state depends on this response alone.
                        mData.clear();
                        if (studyAllBean.getRows().size() == 0) {
                            getView().setNullData();
                        } else {
                            getView().setHaveData();


                        }
                        mData.addAll(studyAllBean.getRows());
                        if (mType == 2) {
                            mAdapter.notifyDataSetChanged();

                        } else if (mType == 1) {

                            mGradeAdapter.notifyDataSetChanged();
                        } else if (mType == 3) {
                            mZhiboAdapter.notifyDataSetChanged();

                        }
                    }
                });
    }


    /**
     * With mPageSize 10, a response of 10 rows enables load-more and 4 rows disable it, so a short
     * page is taken as the end of the list.
     */
    private void initRefreshStatus(XRefreshView mXRefreshView, int size) {
        mXRefreshView.stopLoadMore();
        mXRefreshView.stopRefresh();
        if (size >= mPageSize) {
            mXRefreshView.setPullLoadEnable(true);
        } else {
            mXRefreshView.setPullLoadEnable(false);
        }
    }
}
