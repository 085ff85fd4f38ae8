/*
 * Presenter for a course detail screen. reqRefreshView sets up a vertical list backed by mData and
 * forwards item taps to the view for playback, while reqData loads the course's lessons into that
 * list. The XRefreshView here never reloads anything: load-more is disabled, and the refresh and
 * load-more gestures only stop their spinners after a fixed delay.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.adapter.LearnCourseItemAdapter;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.contract.LearnDetailContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.andview.refreshview.XRefreshView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class LearnDetailActivityImpl extends BaseMvpPresenter<LearnDetailContract.ILearnDetailView> implements LearnDetailContract.ILearnDetailPresenter{

    private LearnCourseItemAdapter mAdapter ;

    /**
     * Shared with the adapter by reference and indexed by adapter position in the click handler,
     * so its order must match what the list shows.
     */
    private List<CourseBean> mData = new ArrayList<>() ;

    @Override
    public void onMvpAttachView(Context context, LearnDetailContract.ILearnDetailView view, Bundle bundle) {
        super.onMvpAttachView(context, view, bundle);
    }

    @Override
    public void reqRefreshView(XRefreshView xRefreshView , RecyclerView recyclerView) {


        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);

        mAdapter = new LearnCourseItemAdapter( R.layout.item_learn_detail , mData) ;

        recyclerView.setAdapter(mAdapter);


        xRefreshView.setPullLoadEnable(false);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                // Refresh requests no data; a Handler on the calling thread's looper stops the
                // spinner after 4000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 刷新完成必须调用此方法停止加载
                        xRefreshView.stopRefresh();
                    }
                }, 4000);
            }

            @Override
            public void onLoadMore(boolean b) {
                // Load-more is disabled above; if it fires anyway, the spinner is stopped after
                // 2000 ms without loading anything.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 刷新完成必须调用此方法停止加载
                        xRefreshView.stopLoadMore();
                    }
                }, 2000);
            }
        });


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes mData directly, which lines up because the adapter was built
                // over this same list.
                getView().setIntentPlay(mData.get(i));

            }
        });


    }


    @Override
    public void reqData(CourseBean bean) {
        RetrofitFactory.getInstence()
                .API()
                .getLearnCourse(bean.getObjectID()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseBean>>() {
                    @Override
                    protected void onSuccess(List<CourseBean> o) throws Exception {
                        // A null or empty result leaves the current list untouched rather than
                        // clearing it, so a later call that returns nothing keeps the previous
                        // lessons on screen.
                        if(o != null && o.size()> 0){
                            mData.clear();
                            mData.addAll(o) ;


                            mAdapter.notifyDataSetChanged();

                        }

                    }
                });

    }
}
