/*
 * Maps one VR course record to and from JSON through Gson, with each field tagged by
 * @SerializedName. The annotation fixes the JSON key, so a Java field can be renamed without
 * changing the wire name. Editing the annotation string, however, changes which key is read and
 * written. Fields are plain mutable state exposed through getters and setters with no checks.
 */
package cn.net.welnotro.bean.threefrag;

import com.google.gson.annotations.SerializedName;

public class VRDetailBean {

    /**
     * Timestamps arrive and stay as Strings; Gson does no date parsing for String fields.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("updateTime")
    private String updateTime;
    /**
     * An int rather than a boolean, so Gson expects a JSON number here; a missing key leaves it at
     * 0.
     */
    @SerializedName("isValid")
    private int isValid;
    @SerializedName("vrCourseID")
    private int vrCourseID;
    /**
     * Source, series, parent series and teacher ids are separate ints; nothing here checks that
     * they agree with each other.
     */
    @SerializedName("sourceID")
    private int sourceID;
    @SerializedName("parentSeriesID")
    private int parentSeriesID;
    @SerializedName("seriesID")
    private int seriesID;
    @SerializedName("teacherID")
    private int teacherID;
    @SerializedName("courseName")
    private String courseName;
    /**
     * Stored as given; nothing validates it as a URL.
     */
    @SerializedName("vrUrl")
    private String vrUrl;
    @SerializedName("introduction")
    private String introduction;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public int getVrCourseID() {
        return vrCourseID;
    }

    public void setVrCourseID(int vrCourseID) {
        this.vrCourseID = vrCourseID;
    }

    public int getSourceID() {
        return sourceID;
    }

    public void setSourceID(int sourceID) {
        this.sourceID = sourceID;
    }

    public int getParentSeriesID() {
        return parentSeriesID;
    }

    public void setParentSeriesID(int parentSeriesID) {
        this.parentSeriesID = parentSeriesID;
    }

    public int getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(int seriesID) {
        this.seriesID = seriesID;
    }

    public int getTeacherID() {
        return teacherID;
    }

    public void setTeacherID(int teacherID) {
        this.teacherID = teacherID;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getVrUrl() {
        return vrUrl;
    }

    public void setVrUrl(String vrUrl) {
        this.vrUrl = vrUrl;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
