/*
 * Holds one video courseware entry in fifteen private properties. Each property is reached only
 * through its own getter and setter, and there is no constructor, validation or derived value.
 * Nothing ties one field to another, so any mix of values is accepted. Until set, the int fields
 * read 0 and the String fields read null.
 */
package cn.net.welnotro.basebean.course;

public class Course1_2Bean {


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
     * Width and height are both text, so working out an aspect ratio means parsing them first:
     * "1280" and "720" give 1280/720 ≈ 1.78, while null or non-numeric text makes the parse fail.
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
     * Duration is also text and is returned exactly as set; no unit or format is enforced here.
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

    /**
     * courseID is a plain int; nothing in this class links it to coursewareID or videoID.
     */
    public int getCourseID() {
        return courseID;
    }

    public void setCourseID(int courseID) {
        this.courseID = courseID;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * thumbnailUrl and smallPhotoUrl are independent fields, and setting one leaves the other as
     * it was, so a reader must choose which one to show.
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
