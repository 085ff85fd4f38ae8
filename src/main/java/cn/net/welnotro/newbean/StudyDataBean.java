/*
 * Carries study statistics together with the list of studied items behind them. The outer object
 * holds today's minutes, a course count, a day count and a total study time string, plus a list of
 * StudyMapListBean records, each describing one entry with its learned and total time. Both
 * classes are plain getter/setter holders with no logic, so values read back exactly as last set,
 * or as Java defaults when never set. Unlike StudyAllBean, these classes do not implement
 * Serializable, so writing them with ObjectOutputStream throws NotSerializableException.
 */
package cn.net.welnotro.newbean;

import java.util.List;

/**
 * No field is derived from another: learnCourseCount is not updated from studyMapList, so the two
 * can disagree, for example a count of 5 with a list of 3.
 */
public class StudyDataBean {

    /**
     * learnTodayminute is a number while totalStudyTime is a String, so combining them requires
     * parsing the string first; an unset double reads 0.0 and an unset String reads null.
     */
    private double learnTodayminute;
    private double learnCourseCount;
    private double learnDay;
    private String totalStudyTime;
    /**
     * Null until set; the setter stores the given list reference, so the caller and this bean
     * share the same list.
     */
    private List<StudyMapListBean> studyMapList;

    public String getTotalStudyTime() {
        return totalStudyTime;
    }

    public void setTotalStudyTime(String totalStudyTime) {
        this.totalStudyTime = totalStudyTime;
    }

    public double getLearnCourseCount() {
        return learnCourseCount;
    }

    public void setLearnCourseCount(double learnCourseCount) {
        this.learnCourseCount = learnCourseCount;
    }

    public double getLearnDay() {
        return learnDay;
    }

    public void setLearnDay(double learnDay) {
        this.learnDay = learnDay;
    }

    public double getLearnTodayminute() {
        return learnTodayminute;
    }

    public void setLearnTodayminute(double learnTodayminute) {
        this.learnTodayminute = learnTodayminute;
    }

    public List<StudyMapListBean> getStudyMapList() {
        return studyMapList;
    }

    public void setStudyMapList(List<StudyMapListBean> studyMapList) {
        this.studyMapList = studyMapList;
    }

    /**
     * Repeats many RowsBean field names but adds learnedTime, userID and courseType and lacks
     * courseID, teacherID and the exam fields, so the two types cannot be swapped for each other.
     */
    public static class StudyMapListBean {

        private double episode;
        private String classType;
        private double isCanLearn;
        /**
         * totalTime and learnedTime are both doubles with no check that learned time stays within
         * total time; a caller computing learnedTime / totalTime gets NaN or Infinity, not an
         * exception, when totalTime is 0.0.
         */
        private double totalTime;
        private double learnedTime;
        private String teacherName;
        /**
         * Id values held as doubles stay exact only up to 2^53; beyond that, distinct ids can
         * round to the same double.
         */
        private double userStudyID;
        private double isModifySchoolRoll;
        /**
         * startTime, closeTime and validTime are unparsed strings, so their format is whatever was
         * stored.
         */
        private String startTime;
        private double status;
        private double isHasSchoolRoll;
        private double objectID;
        private double productID;
        private double type;
        /**
         * Flags such as isNeedSchoolRoll and isCanLearn are unchecked numbers; testing with == 1
         * works because whole doubles compare exactly, so 1.0 == 1 holds.
         */
        private double isNeedSchoolRoll;
        private String address;
        private String closeTime;
        private String previewImgUrl;
        private String smallPhotoUrl;
        private double productType;
        private String productName;
        private String tips;
        private String validTime;
        private double liveType;
        private double userID;
        private double courseType;
        private String thumbnailUrl;
        private double mediaType;
        /**
         * Elements have no declared type, so callers must cast them to whatever type was stored.
         */
        private List<?> fileUrlList;

        /**
         * courseType is a double like the other codes; converting it with (int) truncates, so 2.9
         * would become 2.
         */
        public double getCourseType() {
            return courseType;
        }

        public void setCourseType(double courseType) {
            this.courseType = courseType;
        }

        public double getProductID() {
            return productID;
        }

        public void setProductID(double productID) {
            this.productID = productID;
        }

        public double getIsCanLearn() {
            return isCanLearn;
        }

        public void setIsCanLearn(double isCanLearn) {
            this.isCanLearn = isCanLearn;
        }

        public double getLiveType() {
            return liveType;
        }

        public void setLiveType(double liveType) {
            this.liveType = liveType;
        }

        /**
         * Returns 0.0 when learned time was never set, which cannot be told apart from a recorded
         * zero.
         */
        public double getLearnedTime() {
            return learnedTime;
        }

        public void setLearnedTime(double learnedTime) {
            this.learnedTime = learnedTime;
        }

        public double getIsModifySchoolRoll() {
            return isModifySchoolRoll;
        }

        public void setIsModifySchoolRoll(double isModifySchoolRoll) {
            this.isModifySchoolRoll = isModifySchoolRoll;
        }

        public double getEpisode() {
            return episode;
        }

        public void setEpisode(double episode) {
            this.episode = episode;
        }

        public double getType() {
            return type;
        }

        public void setType(double type) {
            this.type = type;
        }

        public double getUserID() {
            return userID;
        }

        public void setUserID(double userID) {
            this.userID = userID;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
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

        public double getIsHasSchoolRoll() {
            return isHasSchoolRoll;
        }

        public void setIsHasSchoolRoll(double isHasSchoolRoll) {
            this.isHasSchoolRoll = isHasSchoolRoll;
        }

        public double getProductType() {
            return productType;
        }

        public void setProductType(double productType) {
            this.productType = productType;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public double getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(double totalTime) {
            this.totalTime = totalTime;
        }

        public String getPreviewImgUrl() {
            return previewImgUrl;
        }

        public void setPreviewImgUrl(String previewImgUrl) {
            this.previewImgUrl = previewImgUrl;
        }

        public String getSmallPhotoUrl() {
            return smallPhotoUrl;
        }

        public void setSmallPhotoUrl(String smallPhotoUrl) {
            this.smallPhotoUrl = smallPhotoUrl;
        }

        public String getValidTime() {
            return validTime;
        }

        public void setValidTime(String validTime) {
            this.validTime = validTime;
        }

        public double getIsNeedSchoolRoll() {
            return isNeedSchoolRoll;
        }

        public void setIsNeedSchoolRoll(double isNeedSchoolRoll) {
            this.isNeedSchoolRoll = isNeedSchoolRoll;
        }

        public double getObjectID() {
            return objectID;
        }

        public void setObjectID(double objectID) {
            this.objectID = objectID;
        }

        public String getClassType() {
            return classType;
        }

        public void setClassType(String classType) {
            this.classType = classType;
        }

        public double getStatus() {
            return status;
        }

        public void setStatus(double status) {
            this.status = status;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public double getMediaType() {
            return mediaType;
        }

        public void setMediaType(double mediaType) {
            this.mediaType = mediaType;
        }

        public List<?> getFileUrlList() {
            return fileUrlList;
        }

        public void setFileUrlList(List<?> fileUrlList) {
            this.fileUrlList = fileUrlList;
        }
    }
}
