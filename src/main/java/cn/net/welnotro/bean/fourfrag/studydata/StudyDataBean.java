/*
 * Carries a learner's study summary: totals such as learnCourseCount, learnDay and
 * learnTodayminute, a totalStudyTime string, and a list of StudyMapListBean entries, one per
 * course or product. Every method only stores or returns its field. No total is computed from the
 * list, so learnCourseCount need not equal the list's size. Numbers default to 0.0 and strings and
 * lists to null, and the getters return the stored list objects themselves rather than copies.
 */
package cn.net.welnotro.bean.fourfrag.studydata;

import java.util.List;

public class StudyDataBean {

    private double learnCourseCount;
    private double learnDay;
    private double learnTodayminute;
    /**
     * The list is shared by reference between setter and getter, so clearing it through
     * getStudyMapList also empties it inside this bean.
     */
    private List<StudyMapListBean> studyMapList;
    /**
     * Kept as a String while the other totals are doubles, so it cannot take part in arithmetic
     * without parsing.
     */
    private String totalStudyTime;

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
     * Static nested row type that mixes double flags such as isCanLearn and isNeedSchoolRoll,
     * double IDs, String times and an int objectID; each accessor just stores or returns its
     * field.
     */
    public static class StudyMapListBean {

        private double courseType;
        private double productID;
        /**
         * Flag-like values are doubles, so a test against 1 should compare numbers rather than
         * treat them as booleans; 1.0 == 1 is true in Java because the int is widened.
         */
        private double isCanLearn;
        private String classType;
        private double liveType;
        /**
         * learnedTime and totalTime are stored independently. Nothing here checks that learnedTime
         * does not exceed totalTime or computes progress, so for 30 of 60 the caller must do the
         * division.
         */
        private double learnedTime;
        private double isModifySchoolRoll;
        private double episode;
        /**
         * type, courseType, liveType, productType and mediaType are separate doubles, and no
         * method relates one to another.
         */
        private double type;
        private double userID;
        private String productName;
        private String closeTime;
        private double userStudyID;
        /**
         * startTime, closeTime and validTime are raw strings that this class never parses or
         * orders.
         */
        private String startTime;
        private double isHasSchoolRoll;
        private double productType;
        private String thumbnailUrl;
        private String address;
        private String teacherName;
        private double totalTime;
        private String previewImgUrl;
        private String smallPhotoUrl;
        private String validTime;
        private double isNeedSchoolRoll;
        /**
         * objectID is the only int identifier in the row, while productID, userID and userStudyID
         * are doubles, so joins between them need a cast such as (int) 7.0 giving 7.
         */
        private int objectID;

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

        public int getObjectID() {
            return objectID;
        }

        public void setObjectID(int objectID) {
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

        /**
         * These fields sit after their accessors; their place inside the class body has no effect
         * on how methods see them.
         */
        private double status;
        private String tips;
        private double mediaType;
        /**
         * The wildcard type lets any list be set, but elements come back as Object, and through
         * this type only null can be added, so callers must cast each element after checking its
         * type.
         */
        private List<?> fileUrlList;


        public double getMediaType() {
            return mediaType;
        }

        public void setMediaType(double mediaType) {
            this.mediaType = mediaType;
        }

        public List<?> getFileUrlList() {
            return fileUrlList;
        }

        /**
         * Stores the given list reference without copying, so later changes by the caller are
         * visible through getFileUrlList.
         */
        public void setFileUrlList(List<?> fileUrlList) {
            this.fileUrlList = fileUrlList;
        }
    }
}
