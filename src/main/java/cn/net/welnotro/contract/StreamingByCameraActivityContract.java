/*
 * Pairs a view with three result callbacks and a presenter taking an int id or strings.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;
import cn.net.welnotro.bean.ChatinfoBean;
import cn.net.welnotro.bean.PlayermemberBean;
import cn.net.welnotro.bean.StreamingByCameraBean;

public class StreamingByCameraActivityContract {
    public interface StreamingByCameraView extends MvpView{
        void setStreamingByCamerachatinfoSuccess(ChatinfoBean chatinfoBean);

        void setStreamingByCameraobjectidSuccess(StreamingByCameraBean cameraBean);

        /**
         * Has the same name and parameter type as the member-list callback in
         * PlayerActivityContract's view, so one class could implement both views with a single
         * method.
         */
        void setplayerroommemberlistSuccess(PlayermemberBean memberBean);
    }

    public interface StreamingByCameraActivityPresenter extends MvpPresenter<StreamingByCameraView>{

        void reqchatinfo(int id);
        void reqinfourl(String productcode);

        void reqroommemberlist(String roomid);
    }
}
