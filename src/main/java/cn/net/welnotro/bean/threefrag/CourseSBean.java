/*
 * Carries one course or product record as Serializable mutable state: over thirty scalar fields
 * plus one nested ActivityMapBean, each behind a getter and setter that simply read or replace it.
 * Both classes implement Serializable and declare no serialVersionUID, so Java derives the version
 * id from the class shape. Adding, removing or retyping a field can therefore make previously
 * serialized instances fail to read back. Flags such as isStudy and isHasSchoolRoll are ints
 * rather than booleans, and any unset int reads as 0, the same as an explicit 0.
 */
package cn.net.welnotro.bean.threefrag;

import java.io.Serializable;

public class CourseSBean implements Serializable {

    private int productID;
    private String productName;
    private int coursewareID;
    private int videoID;
    private int objectID;
    /**
     * Any int is accepted; this class attaches no meaning or range to type.
     */
    private int type;
    private String duration;
    private int courseID;
    private String thumbnailUrl;//图片
    /**
     * A boolean whose accessors follow the isX/setX pattern, as isLoading() and
     * setLoading(boolean) rather than getIsLoading. It is not transient, so it is serialized along
     * with the rest of the object.
     */
    private boolean isLoading;
    /**
     * Unconstrained int; any value, including a negative one, is stored as is.
     */
    private int status;
    /**
     * Start and close times are kept as text, so ordering or comparing them needs parsing
     * elsewhere. Plain string comparison orders them correctly only when both share one
     * fixed-width format.
     */
    private String startTime;
    private String coursewareName; //c端一对多课件名，课程名
    private int classCategoryID;
    private String teacherName;
    private String closeTime;
    private int userStudyID;
    private String address;
    private String key;
    /**
     * Width and high are held as Strings, so any numeric use must parse them and handle null or
     * non-numeric text.
     */
    private String width;
    private String high;
    private String standardVideUrl;
    private String previewImgUrl;
    /**
     * Counts are plain ints, so they can be set negative and will wrap past Integer.MAX_VALUE if a
     * caller keeps incrementing them.
     */
    private int buyCount;
    private int likeCount;
    /**
     * Price is kept as a float, and binary floating point cannot hold most decimal fractions
     * exactly. For example, 0.1f is stored as a nearby value, so sums of prices can drift.
     */
    private float basicPrice;
    private String schedule;
    private int period;
    /**
     * A plain int with no range check, so values outside 0 to 100 pass through unchanged.
     */
    private int percent;
    private int isStudy;
    private String courseName;
    private String classType;
    private int isHasSchoolRoll;
    private int isNeedSchoolRoll;
    /**
     * A nested object that is also Serializable; if it were not, writing a CourseSBean with a
     * non-null activityMap through ObjectOutputStream would throw NotSerializableException. Null
     * is accepted and is serialized as null.
     */
    private ActivityMapBean activityMap;
    private String tips;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Returns the raw int; this class maps no value to a boolean, so callers decide which values
     * count as studied.
     */
    public int getIsStudy() {
        return isStudy;
    }

    public void setIsStudy(int isStudy) {
        this.isStudy = isStudy;
    }

    /**
     * These accessors appear before the field they use; Java resolves instance fields regardless
     * of declaration order, so they behave like the others.
     */
    public String getClassCategoryName() {
        return classCategoryName;
    }

    public void setClassCategoryName(String classCategoryName) {
        this.classCategoryName = classCategoryName;
    }

    /**
     * Declared after its accessors, but it is serialized and defaulted like every other field and
     * starts as null.
     */
    private String classCategoryName;


    public String getPreviewImgUrl() {
        return previewImgUrl;
    }

    public void setPreviewImgUrl(String previewImgUrl) {
        this.previewImgUrl = previewImgUrl;
    }

    public int getClassCategoryID() {
        return classCategoryID;
    }

    public void setClassCategoryID(int classCategoryID) {
        this.classCategoryID = classCategoryID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public float getBasicPrice() {
        return basicPrice;
    }

    public void setBasicPrice(float basicPrice) {
        this.basicPrice = basicPrice;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public int getCoursewareID() {
        return coursewareID;
    }

    public void setCoursewareID(int coursewareID) {
        this.coursewareID = coursewareID;
    }

    public int getObjectID() {
        return objectID;
    }

    public void setObjectID(int objectID) {
        this.objectID = objectID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getDuration() {
        return duration;
    }

    /**
     * Duration is free text here, so any parsing into a number is left to callers.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getCourseID() {
        return courseID;
    }

    public void setCourseID(int courseID) {
        this.courseID = courseID;
    }

    public int getVideoID() {
        return videoID;
    }

    public void setVideoID(int videoID) {
        this.videoID = videoID;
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

    public String getStandardVideUrl() {
        return standardVideUrl;
    }

    public void setStandardVideUrl(String standardVideUrl) {
        this.standardVideUrl = standardVideUrl;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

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

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public int getUserStudyID() {
        return userStudyID;
    }

    public void setUserStudyID(int userStudyID) {
        this.userStudyID = userStudyID;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getIsNeedSchoolRoll() {
        return isNeedSchoolRoll;
    }

    public void setIsNeedSchoolRoll(int isNeedSchoolRoll) {
        this.isNeedSchoolRoll = isNeedSchoolRoll;
    }

    public int getIsHasSchoolRoll() {
        return isHasSchoolRoll;
    }

    public void setIsHasSchoolRoll(int isHasSchoolRoll) {
        this.isHasSchoolRoll = isHasSchoolRoll;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public ActivityMapBean getActivityMap() {
        return activityMap;
    }

    /**
     * Stores the given reference, so later changes to that ActivityMapBean are seen through this
     * course.
     */
    public void setActivityMap(ActivityMapBean activityMap) {
        this.activityMap = activityMap;
    }


    /**
     * Static nested and Serializable on its own, so it can be created, passed and serialized
     * without a CourseSBean. Its fields follow the same plain getter and setter pattern.
     */
    public static class ActivityMapBean implements Serializable{

        private int activityCategoryID;
        private int activityID;
        private String activityCategoryName;
        private String activityName;
        private String activityDescription;
        private String activityAbbreviation;
        /**
         * Start and end dates are raw Strings; nothing checks that the end falls after the start.
         */
        private String activityStartDate;
        private String activityEndDate;
        /**
         * An int with no set of allowed values enforced here.
         */
        private int activityScope;

        public String getActivityAbbreviation() {
            return activityAbbreviation;
        }

        public void setActivityAbbreviation(String activityAbbreviation) {
            this.activityAbbreviation = activityAbbreviation;
        }

        public String getActivityDescription() {
            return activityDescription;
        }

        public void setActivityDescription(String activityDescription) {
            this.activityDescription = activityDescription;
        }

        public int getActivityCategoryID() {
            return activityCategoryID;
        }

        public void setActivityCategoryID(int activityCategoryID) {
            this.activityCategoryID = activityCategoryID;
        }

        public int getActivityScope() {
            return activityScope;
        }

        public void setActivityScope(int activityScope) {
            this.activityScope = activityScope;
        }

        public String getActivityCategoryName() {
            return activityCategoryName;
        }

        public void setActivityCategoryName(String activityCategoryName) {
            this.activityCategoryName = activityCategoryName;
        }

        public String getActivityEndDate() {
            return activityEndDate;
        }

        public void setActivityEndDate(String activityEndDate) {
            this.activityEndDate = activityEndDate;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityStartDate() {
            return activityStartDate;
        }

        public void setActivityStartDate(String activityStartDate) {
            this.activityStartDate = activityStartDate;
        }


        public int getActivityID() {
            return activityID;
        }

        public void setActivityID(int activityID) {
            this.activityID = activityID;
        }
    }
}
