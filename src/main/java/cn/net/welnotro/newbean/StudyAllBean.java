/*
 * Holds one page of course rows: the outer object carries a page number, a total row count and a
 * list of RowsBean entries, and each RowsBean is a flat record of course, teacher, product, exam
 * and playback values with one getter and one setter per field. Nothing is computed or checked.
 * Each setter stores its argument as given and each getter returns the stored value, so an object
 * reads back exactly what was last written, or the Java default if a field was never set. Both
 * classes implement Serializable, so a whole page can be written with Java object serialization as
 * long as the lists it holds are serializable too.
 */
package cn.net.welnotro.newbean;

import java.io.Serializable;
import java.util.List;

/**
 * The fields are independent: nothing here keeps totalRows equal to rows.size(), so a page of 10
 * rows can report totalRows 250, and a caller must use the list size to iterate.
 */
public class StudyAllBean implements Serializable {

    /**
     * Page and row numbers are doubles, so an unset value reads 0.0 and a whole number such as 3
     * comes back as 3.0; casting with (int) truncates toward zero.
     */
    private double pageNo;
    private double totalRows;
    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show through getRows(); for Java serialization to succeed, the runtime list class must
     * itself be serializable.
     */
    private List<RowsBean> rows;

    public double getPageNo() {
        return pageNo;
    }

    public void setPageNo(double pageNo) {
        this.pageNo = pageNo;
    }

    public double getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(double totalRows) {
        this.totalRows = totalRows;
    }

    /**
     * Returns null rather than an empty list when no rows were set, so callers iterating it should
     * guard for null.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Being a static nested class, a row can be created without an outer StudyAllBean and is
     * serializable on its own.
     */
    public static class RowsBean implements Serializable {

        /**
         * Identifiers held as double are exact only up to 2^53 (9007199254740992); a larger id
         * would round, and comparing two ids with == is reliable only inside that range.
         */
        private double courseID;
        private String courseName;
        private double episode;
        private String address;
        private String classType;
        /**
         * limitTime is the only long field here, while SuiTangBean stores limitTime as a double,
         * so moving the value between the two needs an explicit conversion.
         */
        private long limitTime;
        /**
         * Flag-like values are plain numbers with no range check; comparing a double flag with an
         * int literal works for whole values, since 1.0 == 1 is true.
         */
        private double isCanLearn;
        /**
         * cutCount, isHaveExam, isHavePlayback and playbackIsExpired are int while the other
         * numeric fields are double, so these four default to 0 rather than 0.0 and need no cast.
         */
        private int cutCount;
        private double isNeedSchoolRoll;
        private double liveType;
        private double isModifySchoolRoll;
        private double status;
        private double isHasSchoolRoll;
        /**
         * Times such as closeTime, createTime, validTime and startTime are kept as raw strings; no
         * parsing or format check happens here, so their layout is whatever the setter was given.
         */
        private String closeTime;
        private int isHaveExam;
        private double teacherID;
        private String teacherName;
        private double userStudyID;
        private double totalTime;
        private String smallPhotoUrl;
        private double productType;
        private double type;
        /**
         * schedule is a String, not a number, so it cannot be used in arithmetic without parsing.
         */
        private String schedule;
        private String productName;
        private String createTime;
        private String classCategoryName;
        private String validTime;
        private String startTime;
        private String previewImgUrl;
        private double objectID;
        private double productID;
        private String thumbnailUrl;
        /**
         * The element type is unspecified (List<?>), so callers must know and cast the element
         * type themselves; serializing a row also requires every element to be serializable.
         */
        private List<?> fileUrlList;
        private double examID;
        private double paperID;
        private double mediaType;
        private double haveTest;
        private String tips;
        private int isHavePlayback;
        private int playbackIsExpired;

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

        public int getCutCount() {
            return cutCount;
        }

        public void setCutCount(int cutCount) {
            this.cutCount = cutCount;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public long getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(long limitTime) {
            this.limitTime = limitTime;
        }

        public int getIsHaveExam() {
            return isHaveExam;
        }

        public void setIsHaveExam(int isHaveExam) {
            this.isHaveExam = isHaveExam;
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

        public String getClassCategoryName() {
            return classCategoryName;
        }

        public void setClassCategoryName(String classCategoryName) {
            this.classCategoryName = classCategoryName;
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

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public double getTeacherID() {
            return teacherID;
        }

        public void setTeacherID(double teacherID) {
            this.teacherID = teacherID;
        }

        public double getHaveTest() {
            return haveTest;
        }

        public void setHaveTest(double haveTest) {
            this.haveTest = haveTest;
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

        public double getMediaType() {
            return mediaType;
        }

        public void setMediaType(double mediaType) {
            this.mediaType = mediaType;
        }

        public String getSmallPhotoUrl() {
            return smallPhotoUrl;
        }

        public void setSmallPhotoUrl(String smallPhotoUrl) {
            this.smallPhotoUrl = smallPhotoUrl;
        }

        public String getSchedule() {
            return schedule;
        }

        public void setSchedule(String schedule) {
            this.schedule = schedule;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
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

        public double getCourseID() {
            return courseID;
        }

        public void setCourseID(double courseID) {
            this.courseID = courseID;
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

        public double getExamID() {
            return examID;
        }

        public void setExamID(double examID) {
            this.examID = examID;
        }

        public double getPaperID() {
            return paperID;
        }

        public void setPaperID(double paperID) {
            this.paperID = paperID;
        }

        /**
         * Returns the stored reference itself, so edits through it change this row's list; it is
         * null when never set.
         */
        public List<?> getFileUrlList() {
            return fileUrlList;
        }

        public void setFileUrlList(List<?> fileUrlList) {
            this.fileUrlList = fileUrlList;
        }
    }
}
