/*
 * Holds a paged list of study rows: a page number and row total plus a list of RowsBean entries,
 * each carrying course, product, teacher, exam, live and playback data. Both levels implement
 * Serializable and contain no logic, only getters and setters over mutable fields. Numeric types
 * are mixed inside RowsBean, with most values as doubles, some as ints and limitTime as a long, so
 * callers must follow each accessor's declared type rather than assume one.
 */
package cn.net.welnotro.bean.fourfrag.exam;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's shape; any field
 * change alters it and makes earlier serialized forms unreadable.
 */
public class StudyAllBean implements Serializable {

    /**
     * A double, so page 2 reads back as 2.0 and needs a cast where an int index is expected; it
     * reads 0.0 until set.
     */
    private double pageNo;
    /**
     * Not tied to rows.size(); the two agree only if the setter calls make them agree.
     */
    private double totalRows;
    /**
     * Null until setRows runs; the setter stores the given reference, so changes to that list are
     * visible through getRows.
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

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Fields are declared in three groups, some after the accessors that read them; Java resolves
     * field references in method bodies regardless of declaration order, so moving declarations
     * changes nothing at run time.
     */
    public static class RowsBean implements Serializable {

        private String classCategoryName;
        /**
         * courseID, teacherID and examID are doubles while objectID, eclassID and liveTeacherID
         * are ints; a double holds an integer exactly only up to 2^53, an int only up to
         * 2147483647, so the same kind of ID can overflow in one field and not another.
         */
        private double courseID;
        private double episode;
        private double type;
        private String productName;
        /**
         * An int, so unlike the double IDs around it, it can be used directly as an int key
         * without a cast.
         */
        private int objectID;
        private String tips;
        private String address;
        private double teacherID;
        private String teacherName;
        private double haveTest;
        private String previewImgUrl;
        /**
         * Kept as text; no numeric progress value is derived from it here.
         */
        private String schedule;
        /**
         * closeTime, startTime, createTime and validTime are unparsed strings; comparing them as
         * instants needs parsing by the caller.
         */
        private String closeTime;
        private double totalTime;
        private double mediaType;
        private double userStudyID;
        /**
         * A numeric flag rather than a boolean; compare it with a number, and note that an unset
         * value reads 0.0.
         */
        private double isCanLearn;
        private String startTime;
        private String createTime;
        private double isHasSchoolRoll;
        private double isNeedSchoolRoll;
        private double examID;
        private double status;
        private double productType;
        private double isModifySchoolRoll;
        private double liveType;
        private String validTime;
        private String classType;
        /**
         * Its element type is unspecified, so elements read back as Object and setFileUrlList
         * accepts a list of any element type; through the List<?> returned by getFileUrlList, only
         * null can be added.
         */
        private List<?> fileUrlList;
        private double paperID;

        /**
         * Reads eclassID, which is declared further down; the forward reference compiles because
         * method bodies see all fields of the class.
         */
        public int getEclassID() {
            return eclassID;
        }

        public void setEclassID(int eclassID) {
            this.eclassID = eclassID;
        }
        public int getLiveTeacherID() {
            return liveTeacherID;
        }

        public void setLiveTeacherID(int liveTeacherID) {
            this.liveTeacherID = liveTeacherID;
        }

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
        /**
         * Read and written through getSmallPhotoUrl and setSmallPhotoUrl, which sit far below; it
         * stays null until set.
         */
        private String smallPhotoUrl;


        private double productID;
        /**
         * A long here, while MineExamSBean.RowsBean keeps limitTime as a double, so copying
         * between them needs a cast, e.g. (long) 90.5 gives 90 and the fraction is dropped.
         */
        private long limitTime;
        private String courseName;
        private String thumbnailUrl;
        private int liveTeacherID;
        private int managerUserID;
        /**
         * An int here but a double in MineExamSBean.RowsBean, so a value read from one must be
         * cast before it can be set on the other.
         */
        private int eclassID;
        private int liveCourseType;//是否是录播，1是 2是直播
        private int isHavePlayback;//是否存在回放，0无1有
        private int playbackIsExpired;//回放是否过期，0未过期1已经过期
        private int cutCount;//切片数量

        public double getPaperID() {
            return paperID;
        }

        public void setPaperID(double paperID) {
            this.paperID = paperID;
        }

        /**
         * Returns the stored reference itself, so changes made to the returned list affect this
         * row.
         */
        public List<?> getFileUrlList() {
            return fileUrlList;
        }

        public void setFileUrlList(List<?> fileUrlList) {
            this.fileUrlList = fileUrlList;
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

        /**
         * Declared between methods after its accessors; as an int it reads 0 until set, the same
         * as an explicit 0.
         */
        private int isHaveExam;//是否存在考试，0无1有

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

        public double getCourseID() {
            return courseID;
        }

        public void setCourseID(double courseID) {
            this.courseID = courseID;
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

        public double getExamID() {
            return examID;
        }

        public void setExamID(double examID) {
            this.examID = examID;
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
    }
}
