/*
 * Presenter for the video player that reports study progress to the server through
 * postUpdateSchedule. The request runs on the io scheduler and delivers on the main thread. On
 * success it only writes a log line, and nothing is passed back to the view.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.contract.VideoPlayerActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.HttpPackageParams;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VideoPlayerActivityImpl
        extends BaseMvpPresenter<VideoPlayerActivityContract.IVideoPlayerView>
        implements VideoPlayerActivityContract.IVideoPlayerPresenter {

    @Override
    public void onMvpAttachView(Context context, VideoPlayerActivityContract.IVideoPlayerView iVideoPlayerView, Bundle savedInstanceState) {
        super.onMvpAttachView(context, iVideoPlayerView, savedInstanceState);
    }

    @Override
    public void postUpdateSchedule(int courseID, int userStudyID, String mwqsrq, String endTime) {
        // HttpPackageParams receives userStudyID before courseID, the reverse of this method's
        // parameter order; mwqsrq and endTime pass through unchanged. The observer is built with
        // setToastMsg(false) before it subscribes.
        RetrofitFactory.getInstence().API()
                .postStudySchedule(HttpPackageParams.PostUpdateSchedule(userStudyID, courseID, mwqsrq, endTime))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object bean) throws Exception {
                        Log.i("postUpdateSchedule", "成功1111");
                    }
                }.setToastMsg(false));
    }
}
