/*
 * Presenter for a video player's episode catalogue. reqData builds a vertical list over mDataList
 * and loads the course's episodes. It flags those DownloadUtil is downloading or has downloaded,
 * then asks the hosting VideoPlayerActivity to play the first one. Tapping a row plays that
 * episode, and the adapter's download callback queues it with DownloadUtil. The presenter
 * registers for progress on attach and unregisters on destroy; in between, onBackProgress copies
 * the current task's progress onto the episode with the same video URL.
 */
package cn.net.welnotro.presenterimpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.VideoPlayerActivity;
import cn.net.welnotro.adapter.LearnPlayerAdapter;
import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.onefrag.goods.CourseBean;
import cn.net.welnotro.contract.PlayerCatalogueContract;
import cn.net.welnotro.download.DownloadUtil;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PlayerCatalogueFragmentImpl extends BaseMvpPresenter<PlayerCatalogueContract.IPlayerCatalogueView> implements PlayerCatalogueContract.IPlayerCataloguePresenter ,DownloadUtil.ICallBackProgress{

    private LearnPlayerAdapter mAdapter ;

    private List<CourseBean> mDataList = new ArrayList<>() ;

    /**
     * Chooses which ID of the incoming bean is used to request episodes: 1 selects objectID, and
     * any other value selects courseID.
     */
    private int mFromType ;

    @Override
    public void onMvpAttachView(Context context, PlayerCatalogueContract.IPlayerCatalogueView view, Bundle bundle) {
        super.onMvpAttachView(context, view, bundle);
        // Paired with removeBacker in onMvpDestroy, so DownloadUtil stops calling onBackProgress
        // once the presenter is destroyed.
        DownloadUtil.getInstance().addBacker(this);
    }

    @Override
    public void reqData(CourseBean bean, RecyclerView recyclerView, int type) {
        // Stored before getData runs, so the request uses the ID that matches the caller's type.
        this.mFromType = type  ;

//        1.为recyclerview设置adapter和layoutManager
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(manager);

        mAdapter  = new LearnPlayerAdapter((Activity) getContext() ,
                R.layout.item_player_catagolue , mDataList) ;

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                ((VideoPlayerActivity) getContext()).setPlayerList(mDataList.get(i));
            }
        });

        mAdapter.setClickBack(new LearnPlayerAdapter.IClickBack() {
            @Override
            public void onClickBack(CourseBean bean) {
                // The row is flagged as loading and redrawn immediately, so its download state
                // shows before any progress report arrives.
                DownloadUtil.getInstance().addTask(bean) ;
                bean.setLoading(true);
                mAdapter.notifyDataSetChanged();

            }
        });


        recyclerView.setAdapter(mAdapter);

//        2.请求网络
        getData(bean);

    }

    @Override
    public void onMvpDestroy() {
        super.onMvpDestroy();

        DownloadUtil.getInstance().removeBacker(this);


    }

    private void getData(CourseBean bean){

        RetrofitFactory.getInstence()
                .API()
//              区分adapter的型号对应两个不同的id
                .getLearnCourse( mFromType == 1 ?bean.getObjectID() : bean.getCourseID()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<List<CourseBean>>() {
                    @Override
                    protected void onSuccess(List<CourseBean> list) throws Exception {
                        // A null or empty result keeps the previous list and starts no playback,
                        // so list.get(0) below is only reached when there is at least one episode.
                        if(list != null && list.size() > 0){
                            mDataList.clear();
                            mDataList.addAll(list);

                            // Download flags are applied before notifying, so the first draw
                            // already shows them.
                            dealData();
                            mAdapter.notifyDataSetChanged();

//                            一进来系统默认播放第一集
                            ((VideoPlayerActivity) getContext()).setPlayerList(list.get(0));
                        }
                    }
                });

    }



    private void dealData(){

        // Each episode is matched against each queued task by comparing its standard video URL
        // with the task URL; a match here only sets the loading flag.
        for (int i = 0; i < mDataList.size(); i++) {


            for (int j = 0; j < DownloadUtil.getInstance().getmDownloadingList().size(); j++) {

                if(mDataList.get(i).getStandardVideUrl().equals(DownloadUtil.getInstance().getmDownloadingList().get(j).getUrl())){
                    mDataList.get(i).setLoading(true);


                }
            }

        }


        // This pass runs after the downloading pass, so an episode whose URL appears in both lists
        // ends with percent 100.
        for (int i = 0; i < mDataList.size(); i++) {

            for (int j = 0; j < DownloadUtil.getInstance().getmDownloadedList().size(); j++) {

                if(mDataList.get(i).getStandardVideUrl().equals(DownloadUtil.getInstance().getmDownloadedList().get(j).getUrl())){
                    mDataList.get(i).setLoading(true);
                    mDataList.get(i).setPercent(100);

                }
            }

        }

    }


//    返回下载进度
    @Override
    public void onBackProgress() {

        for (int i = 0; i < mDataList.size(); i++) {


            // Each report reads DownloadUtil's current task and updates every episode with that
            // URL; a task at 40 sets that row's percent to 40, and other rows keep their values.
            if(mDataList.get(i).getStandardVideUrl().equals(DownloadUtil.getInstance().getCurrentInfo().getUrl())){
                mDataList.get(i).setPercent(DownloadUtil.getInstance().getCurrentInfo().getProgress());


            }
        }


        // The whole list is redrawn on every progress report, even when no episode matched.
        mAdapter.notifyDataSetChanged();

    }
}
