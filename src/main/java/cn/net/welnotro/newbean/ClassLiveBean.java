/*
 * Describes one live course entry: its ids, course and product names, teacher, start and end
 * strings, a study record id, a learn flag and two image addresses, all exposed through unchecked
 * getters and setters. There are no nested types and no behaviour beyond storing what callers set.
 */
package cn.net.welnotro.newbean;

public class ClassLiveBean {

    /**
     * Every numeric field here is a double, so an id of 1001 is held as 1001.0 and needs a cast
     * such as (long) before use as an integer key.
     */
    private double liveCourseID;
    private double productID;
    private String liveCourseName;
    private String startTime;
    private String endTime;
    private String teacherName;
    private double userStudyID;
    private String productName;
    /**
     * Held as a double instead of a boolean, so any check on it is a numeric comparison; unset, it
     * reads 0.0.
     */
    private double isCanLearn;
    /**
     * previewImgUrl and thumbnailUrl are two separate strings; the class never falls back from one
     * to the other when one is null.
     */
    private String previewImgUrl;
    private String thumbnailUrl;

    public String getLiveCourseName() {
        return liveCourseName;
    }

    public void setLiveCourseName(String liveCourseName) {
        this.liveCourseName = liveCourseName;
    }

    public double getProductID() {
        return productID;
    }

    public void setProductID(double productID) {
        this.productID = productID;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public double getIsCanLearn() {
        return isCanLearn;
    }

    public void setIsCanLearn(double isCanLearn) {
        this.isCanLearn = isCanLearn;
    }

    public String getPreviewImgUrl() {
        return previewImgUrl;
    }

    public void setPreviewImgUrl(String previewImgUrl) {
        this.previewImgUrl = previewImgUrl;
    }

    public double getUserStudyID() {
        return userStudyID;
    }

    public void setUserStudyID(double userStudyID) {
        this.userStudyID = userStudyID;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getLiveCourseID() {
        return liveCourseID;
    }

    public void setLiveCourseID(double liveCourseID) {
        this.liveCourseID = liveCourseID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
