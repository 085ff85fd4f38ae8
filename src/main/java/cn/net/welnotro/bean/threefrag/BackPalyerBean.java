/*
 * Wraps a list response: an int code beside a list of DataBean entries. Each entry describes one
 * playback item with ids, a name, media URLs, and size and length values. The outer accessors
 * store and return the list reference itself, so changes made through getData() are seen by every
 * holder of this object. Nothing fills in defaults, so data stays null until it is set.
 */
package cn.net.welnotro.bean.threefrag;

import java.util.List;

public class BackPalyerBean {

    private int code;
    /**
     * Null until setData is called, so callers iterating it need a null check; an empty list is a
     * different state from null.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be created and filled without an enclosing BackPalyerBean
     * instance.
     */
    public static class DataBean {

        private int playbackCourseID;
        private int liveCourseID;
        private int userStudyID;
        private String playbackCourseName;
        /**
         * Text form of the length, kept separately from the numeric seconds field; this class
         * never reconciles the two.
         */
        private String duration;
        private String highVideUrl;
        private String humbnailUrl;
        private String size;
        private float seconds;

        public int getUserStudyID() {
            return userStudyID;
        }

        public void setUserStudyID(int userStudyID) {
            this.userStudyID = userStudyID;
        }

        public float getSeconds() {
            return seconds;
        }

        public void setSeconds(float seconds) {
            this.seconds = seconds;
        }

        public int getPlaybackCourseID() {
            return playbackCourseID;
        }

        public void setPlaybackCourseID(int playbackCourseID) {
            this.playbackCourseID = playbackCourseID;
        }

        public int getLiveCourseID() {
            return liveCourseID;
        }

        public void setLiveCourseID(int liveCourseID) {
            this.liveCourseID = liveCourseID;
        }

        public String getPlaybackCourseName() {
            return playbackCourseName;
        }

        public void setPlaybackCourseName(String playbackCourseName) {
            this.playbackCourseName = playbackCourseName;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getHighVideUrl() {
            return highVideUrl;
        }

        public void setHighVideUrl(String highVideUrl) {
            this.highVideUrl = highVideUrl;
        }

        public String getHumbnailUrl() {
            return humbnailUrl;
        }

        public void setHumbnailUrl(String humbnailUrl) {
            this.humbnailUrl = humbnailUrl;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }
}
