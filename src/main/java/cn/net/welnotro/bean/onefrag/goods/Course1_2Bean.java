/*
 * Holds one courseware or video entry as plain fields with getters and setters and has no logic.
 * Each field that shares a name with a field in CourseBean has the same type there, so those
 * values copy across by direct assignment without a cast. teacherID, mediaType and smallPhotoUrl
 * have no counterpart in CourseBean. Unlike CourseBean, this class does not implement
 * Serializable, so it can't be written with Java object serialization.
 */
package cn.net.welnotro.bean.onefrag.goods;

public class Course1_2Bean {

    /**
     * high and width are Strings, so code that needs them as numbers must parse them first.
     * Integer.parseInt, for example, throws NumberFormatException for null or non-numeric text.
     */
    private String high;
    /**
     * duration is kept as text and no accessor converts it, so any arithmetic on it needs parsing
     * by the caller.
     */
    private String duration;
    private int coursewareID;
    private int teacherID;
    private String width;
    private String coursewareName;
    private int courseID;
    private String key;
    private String thumbnailUrl;
    private int period;
    private String teacherName;
    private int mediaType;
    private String smallPhotoUrl;
    private String standardVideUrl;
    private int videoID;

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
