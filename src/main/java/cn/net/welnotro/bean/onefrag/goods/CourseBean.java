/*
 * Holds one course record as a large set of plain fields with getters and setters, together with a
 * nested ActivityMapBean for an activity attached to the course. Values go in only through setters
 * and come out only through getters. There is no computation, validation or cross-field rule, so
 * pairs such as percent and learnPercentage, or productID and objectID, can disagree without
 * anything detecting it. Both the outer class and the nested one implement Serializable, so an
 * instance, including its activity map, can be written and read with Java object serialization.
 */
package cn.net.welnotro.bean.onefrag.goods;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the shape of the class. Adding,
 * removing or retyping a field changes that value, and bytes serialized before such a change fail
 * to deserialize with InvalidClassException.
 */
public class CourseBean implements Serializable {

    private String key;
    private String classType;
    private String classCategoryName;
    /**
     * startTime, closeTime, endTime and validTime are Strings, so comparing them as times needs
     * parsing. String.compareTo orders them character by character, which matches time order only
     * if every value uses the same fixed-width format.
     */
    private String startTime;
    private String closeTime;
    private int userStudyID;
    private String address;
    private String tips;
    private String schedule;
    /**
     * This is the only long field. IDs above Integer.MAX_VALUE (2147483647) fit here, but they
     * overflow if narrowed with an (int) cast; for example, 2147483648L becomes -2147483648.
     */
    private long userEclassCourseID;
    private int videoID;
    private String duration;
    private String width;
    private String coursewareName;
    private String standardVideUrl;
    /**
     * high and width have the same String type here as in Course1_2Bean, so they copy across
     * directly but still need parsing before any numeric use.
     */
    private String high;
    private int courseID;
    private int period;
    private String teacherName;
    /**
     * basicPrice is a float, so a price with no exact binary form, such as 0.1, is stored as the
     * nearest float. Display code should round the value rather than print it raw.
     */
    private float basicPrice;
    private int objectID;
    private int likeCount;
    private String productName;
    private int coursewareID;
    private int productID;
    /**
     * buyCount and likeCount are ints, whereas BookOnlyBean keeps likeCount as a double, so
     * copying from there needs an (int) cast that drops any fractional part.
     */
    private int buyCount;
    private String previewImgUrl;
    private int classCategoryID;
    private int isNeedSchoolRoll;
    private int isHasSchoolRoll;
    /**
     * percent is an int while learnPercentage is a double. The two are set separately and nothing
     * keeps them in step, so code that shows progress must choose one of them.
     */
    private int percent;
    private int isCanWatch;
    private int isHaveExam;
    private int type;
    /**
     * seconds is a float, unlike the String duration. A float holds whole numbers exactly only up
     * to 16777216; beyond that, not every consecutive integer can be represented.
     */
    private float seconds;
    private String thumbnailUrl;
    private int productType;
    private int isStudy;
    private String courseName;
    private int liveType;
    private double learnPercentage;
    private String validTime;
    private int courseType;
    /**
     * The accessors for this flag are named isLoading and setLoading, so JavaBeans-style
     * introspection sees a property called loading, not isLoading.
     */
    private boolean isLoading;
    private String endTime;
    private int isCanLearn;
    private int limitTime;
    /**
     * Several IDs follow (liveCourseID, examID, paperID, vrCourseID, liveTeacherID). Each defaults
     * to 0 when never set, so a stored 0 can't be told apart from an unset value.
     */
    private int liveCourseID;
    private int examID;
    private int paperID;
    private int isHavePlayback;
    private int playbackIsExpired;
    private int episode;
    private int vrCourseID;
    private int liveCourseType;
    private int liveTeacherID;
    /**
     * Null until setActivityMap is called, so callers reading activity fields must check for null
     * first or get a NullPointerException.
     */
    private ActivityMapBean activityMap;

    /**
     * getStatus and setStatus sit above the status field they use. Java resolves a field declared
     * anywhere in the class, so this placement has no effect.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    private int status;

    public int getVrCourseID() {
        return vrCourseID;
    }

    public void setVrCourseID(int vrCourseID) {
        this.vrCourseID = vrCourseID;
    }

    public int getLiveTeacherID() {
        return liveTeacherID;
    }

    public void setLiveTeacherID(int liveTeacherID) {
        this.liveTeacherID = liveTeacherID;
    }

    /**
     * As with status, managerUserID is declared after its accessors, which is legal and changes
     * nothing at run time.
     */
    public int getManagerUserID() {
        return managerUserID;
    }

    public void setManagerUserID(int managerUserID) {
        this.managerUserID = managerUserID;
    }

    public int getLiveCourseType() {
        return liveCourseType;
    }

    public void setLiveCourseType(int liveCourseType) {
        this.liveCourseType = liveCourseType;
    }

    private int managerUserID;

    public int getIsHavePlayback() {
        return isHavePlayback;
    }

    public void setIsHavePlayback(int isHavePlayback) {
        this.isHavePlayback = isHavePlayback;
    }

    public int getPlaybackIsExpired() {
        return playbackIsExpired;
    }

    public void setPlaybackIsExpired(int playbackIsExpired) {
        this.playbackIsExpired = playbackIsExpired;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public double getLearnPercentage() {
        return learnPercentage;
    }

    public void setLearnPercentage(double learnPercentage) {
        this.learnPercentage = learnPercentage;
    }

    public int getLiveCourseID() {
        return liveCourseID;
    }

    public void setLiveCourseID(int liveCourseID) {
        this.liveCourseID = liveCourseID;
    }

    public int getIsCanLearn() {
        return isCanLearn;
    }

    public void setIsCanLearn(int isCanLearn) {
        this.isCanLearn = isCanLearn;
    }

    public int getLimitTime() {
        return limitTime;
    }

    public void setLimitTime(int limitTime) {
        this.limitTime = limitTime;
    }

    public int getExamID() {
        return examID;
    }

    public void setExamID(int examID) {
        this.examID = examID;
    }

    public int getPaperID() {
        return paperID;
    }

    public void setPaperID(int paperID) {
        this.paperID = paperID;
    }

    public long getUserEclassCourseID() {
        return userEclassCourseID;
    }

    public void setUserEclassCourseID(long userEclassCourseID) {
        this.userEclassCourseID = userEclassCourseID;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getIsCanWatch() {
        return isCanWatch;
    }

    public void setIsCanWatch(int isCanWatch) {
        this.isCanWatch = isCanWatch;
    }

    public int getIsHaveExam() {
        return isHaveExam;
    }

    public void setIsHaveExam(int isHaveExam) {
        this.isHaveExam = isHaveExam;
    }

    public float getSeconds() {
        return seconds;
    }

    public void setSeconds(float seconds) {
        this.seconds = seconds;
    }

    public int getLiveType() {
        return liveType;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    // the passed value is ignored
    public void setCourseType(int courseType) {
    }

    public int getCourseType() {
        return courseType;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }

    /**
     * Returns false until setLoading(true) is called. Like every other non-transient field, this
     * flag is part of the serialized state.
     */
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

    public int getIsStudy() {
        return isStudy;
    }

    public void setIsStudy(int isStudy) {
        this.isStudy = isStudy;
    }

    public String getClassCategoryName() {
        return classCategoryName;
    }

    public void setClassCategoryName(String classCategoryName) {
        this.classCategoryName = classCategoryName;
    }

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

    /**
     * productID is an int here, while BookBannerBean and BookOnlyBean store productID as a double.
     * Comparing across classes needs care: the int widens to double under ==, so 5 equals 5.0, but
     * 5 does not equal 5.5.
     */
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

    /**
     * Returns the same ActivityMapBean object that was set, so a change made to it through either
     * reference is visible through both.
     */
    public ActivityMapBean getActivityMap() {
        return activityMap;
    }

    public void setActivityMap(ActivityMapBean activityMap) {
        this.activityMap = activityMap;
    }

    /**
     * A static nested class, so it holds no reference to an enclosing CourseBean and can be
     * created or serialized on its own. It must stay Serializable; otherwise serializing a
     * CourseBean whose activityMap is non-null throws NotSerializableException.
     */
    public static class ActivityMapBean implements Serializable {

        private String activityAbbreviation;
        private String activityDescription;
        private int activityCategoryID;
        /**
         * activityScope is a plain int with no range check, and any value set is returned
         * unchanged.
         */
        private int activityScope;
        private String activityCategoryName;
        /**
         * activityStartDate and activityEndDate are plain Strings that nothing parses or orders,
         * so a start after the end is stored exactly as given.
         */
        private String activityEndDate;
        private String activityName;
        private String activityStartDate;
        private int activityID;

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
