/*
 * The presenter posts study progress for a course and a user study record, with start and end
 * times passed as strings in a format set by the caller; the view declares nothing.
 */
package cn.net.welnotro.contract;

import cn.net.welnotro.base.MvpPresenter;
import cn.net.welnotro.base.MvpView;

public class VideoPlayerActivityContract {
    public interface IVideoPlayerView extends MvpView{

    }

    public interface IVideoPlayerPresenter extends MvpPresenter<IVideoPlayerView >{

        /**
         * 上传心跳及记录
         * @param courseID
         * @param userStudyID
         * @param startDate
         * @param endTime
         */
        void postUpdateSchedule(int courseID, int userStudyID,String startDate,String endTime);
    }
}
