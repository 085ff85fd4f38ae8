/*
 * Holds one course with its courseware: a name, two ids, a CoursewareListBean list and a local
 * upDown flag. upDown has no key in the sample and lives only on the object. Each
 * CoursewareListBean repeats the field set of Course1_2Bean, but the two are separate types, so
 * changing one leaves the other as it was.
 */
package cn.net.welnotro.bean.onefrag.goods;

import java.util.List;

public class Course2_2Bean {


    /**
     * courseName : com
     * coursewareList : [{"standardVideUrl":"val","smallPhotoUrl":"val","teacherName":"val","teacherID":0,"period":0,"mediaType":0,"videoID":0,"coursewareID":0,"width":"val","high":"val","duration":"val","coursewareName":"com","courseID":0,"key":"val","thumbnailUrl":"val"}]
     * eclassID : 0
     */

//            课程名称
    private String courseName;

    //    eclassID
    private int eclassID;
    //            课程编号
    private int courseID;

    //    列表
    private List<CoursewareListBean> coursewareList;
    //    本地用:课程下的课件列表是否展开(Course2_2FrgAdapter)
    private boolean upDown;

    /**
     * upDown starts false on each new instance. Replacing the bean, for example after reloading
     * the list, resets it, so a caller that must keep the state across reloads has to copy it
     * over.
     */
    public boolean isUpDown() {
        return upDown;
    }

    public void setUpDown(boolean upDown) {
        this.upDown = upDown;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * Returns the list by reference, not a copy; it is null until set, so check it before reading
     * its size.
     */
    public List<CoursewareListBean> getCoursewareList() {
        return coursewareList;
    }

    public void setCoursewareList(List<CoursewareListBean> coursewareList) {
        this.coursewareList = coursewareList;
    }

    public int getEclassID() {
        return eclassID;
    }

    public void setEclassID(int eclassID) {
        this.eclassID = eclassID;
    }

    /**
     * This course id and the courseID on each CoursewareListBean are separate fields, and nothing
     * here keeps them equal.
     */
    public int getCourseID() {
        return courseID;
    }

    public void setCourseID(int courseID) {
        this.courseID = courseID;
    }

    /**
     * A static nested class, so entries can be created without an outer Course2_2Bean.
     */
    public static class CoursewareListBean {

        //    视频地址
        private String standardVideUrl;
        //    缩略图
        private String smallPhotoUrl;
        //    老师姓名
        private String teacherName;
        //    老师编号
        private int teacherID;
        //    课时
        private int period;
        //    视频类型
        private int mediaType;
        //    视频编号
        private int videoID;
        //    课件编号
        private int coursewareID;
        //    宽高
        private String width;
        /**
         * Height is kept as text like width; parsing "720" gives 720, while null or non-numeric
         * text makes the parse fail.
         */
        private String high;
        //                 时长
        private String duration;
        //    课件名称
        private String coursewareName;
        //        课程编号
        private int courseID;
        //        key
        private String key;
        //        缩略图
        private String thumbnailUrl;

        public int getPeriod() {
            return period;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getStandardVideUrl() {
            return standardVideUrl;
        }

        public void setStandardVideUrl(String standardVideUrl) {
            this.standardVideUrl = standardVideUrl;
        }

        public int getVideoID() {
            return videoID;
        }

        public void setVideoID(int videoID) {
            this.videoID = videoID;
        }

        public int getMediaType() {
            return mediaType;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public String getSmallPhotoUrl() {
            return smallPhotoUrl;
        }

        public void setSmallPhotoUrl(String smallPhotoUrl) {
            this.smallPhotoUrl = smallPhotoUrl;
        }

        /**
         * duration is also text, so its unit and format come from whoever sets it; summing
         * durations needs each one parsed first.
         */
        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getHigh() {
            return high;
        }

        public void setHigh(String high) {
            this.high = high;
        }

        public int getCoursewareID() {
            return coursewareID;
        }

        public void setCoursewareID(int coursewareID) {
            this.coursewareID = coursewareID;
        }

        public int getTeacherID() {
            return teacherID;
        }

        public void setTeacherID(int teacherID) {
            this.teacherID = teacherID;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getCoursewareName() {
            return coursewareName;
        }

        public void setCoursewareName(String coursewareName) {
            this.coursewareName = coursewareName;
        }

        public int getCourseID() {
            return courseID;
        }

        public void setCourseID(int courseID) {
            this.courseID = courseID;
        }

        /**
         * key is returned exactly as set, with no check or conversion, and is null until set.
         */
        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * thumbnailUrl and smallPhotoUrl are separate fields; setting one leaves the other
         * unchanged.
         */
        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }
}
