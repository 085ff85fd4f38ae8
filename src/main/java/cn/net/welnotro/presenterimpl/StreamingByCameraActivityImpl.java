/*
 * Loads data for the camera streaming screen with three independent requests: chat room info by a
 * numeric room id, the room's online member list by a string room id, and stream info by object
 * id. Each request runs on the io scheduler, returns on the main thread and goes to its own view
 * setter. The requests share no state, so callers may issue them in any order.
 */
package cn.net.welnotro.presenterimpl;

import android.content.Context;
import android.os.Bundle;

import cn.net.welnotro.base.BaseMvpPresenter;
import cn.net.welnotro.bean.ChatinfoBean;
import cn.net.welnotro.bean.PlayermemberBean;
import cn.net.welnotro.bean.StreamingByCameraBean;
import cn.net.welnotro.contract.StreamingByCameraActivityContract;
import cn.net.welnotro.retrofit.BaseObserver;
import cn.net.welnotro.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class StreamingByCameraActivityImpl extends BaseMvpPresenter<StreamingByCameraActivityContract.StreamingByCameraView> implements StreamingByCameraActivityContract.StreamingByCameraActivityPresenter {
    /**
     * Only delegates to the base attach.
     */
    @Override
    public void onMvpAttachView(Context context, StreamingByCameraActivityContract.StreamingByCameraView iregisterView, Bundle bundle) {
        super.onMvpAttachView(context, iregisterView, bundle);
    }

    /**
     * 请求聊天室信息
     * @param roomId 房间ID
     */

    @Override
    public void reqchatinfo(int roomId) {
        // roomId is an int here, while reqroommemberlist takes it as a String; the value goes to
        // postActivitePlayerinfo unchanged.
        RetrofitFactory.getInstence().API().postActivitePlayerinfo(roomId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<ChatinfoBean >() {
            @Override
            protected void onSuccess(ChatinfoBean  chatinfoBean) throws Exception {
                getView().setStreamingByCamerachatinfoSuccess(chatinfoBean);
            }
        });
    }
    /**
     * 请求成员在线列表
     */
    @Override
    public void reqroommemberlist(String roomId) {
        // The member list is requested afresh on each call, and the view receives the whole
        // PlayermemberBean.
        RetrofitFactory.getInstence().API()
                .postActivitememberlist(roomId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<PlayermemberBean>() {
                    @Override
                    protected void onSuccess(PlayermemberBean playermemberBean) throws Exception {
                        getView().setplayerroommemberlistSuccess(playermemberBean);
                    }
                });
    }

    /**
     * 请求直播信息
     * @param objectId 对象ID
     */
    @Override
    public void reqinfourl(String objectId) {
        // objectId is passed directly to getActivityStreamingByCamera, with no HttpPackageParams
        // packing.
        RetrofitFactory.getInstence().API().getActivityStreamingByCamera(objectId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<StreamingByCameraBean>() {
            @Override
            protected void onSuccess(StreamingByCameraBean streamingByCameraBean) throws Exception {
                getView().setStreamingByCameraobjectidSuccess(streamingByCameraBean);
            }
        });
    }
}
