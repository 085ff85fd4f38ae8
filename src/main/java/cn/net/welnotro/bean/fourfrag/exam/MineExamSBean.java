/*
 * Holds a paged result as plain mutable state: a page number, a row total and a list of RowsBean
 * entries, each carrying identifiers, numeric flags, counts, time strings and image links for one
 * exam row. There is no logic; each getter returns its field and each setter overwrites it, so
 * values change only through the setters. Both classes implement Serializable, so the outer object
 * and its rows can be serialized together as long as the list implementation is itself
 * serializable.
 */
package cn.net.welnotro.bean.fourfrag.exam;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class's shape; adding,
 * removing or retyping a field changes it, and previously serialized instances then fail to
 * deserialize.
 */
public class MineExamSBean implements Serializable {

    /**
     * Kept as a double, so page 3 reads back as 3.0; a caller needing an index must cast, and
     * (int) 3.0 gives 3. It reads 0.0 until set.
     */
    private double pageNo;
    /**
     * Independent of rows.size(): nothing here keeps the two in step, so totalRows can hold 57
     * while rows holds 10 entries.
     */
    private double totalRows;
    /**
     * Null until setRows is called, not an empty list, so iterating an unset object without a null
     * check throws NullPointerException.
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

    /**
     * Stores the caller's list reference as is; later changes to that list, or to the one getRows
     * returns, show up in this object because no copy is made.
     */
    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Every numeric property here is a double, including identifiers such as examID, paperID and
     * userID; a double holds whole numbers exactly only up to 2^53, so an ID of 12345 reads back
     * as 12345.0 and needs a cast wherever an integer is expected.
     */
    public static class RowsBean implements Serializable {

        /**
         * The is-prefixed flags are doubles rather than booleans, so a test must compare numbers,
         * e.g. getIsStart() == 1; an unset flag reads 0.0 and cannot be told apart from one
         * explicitly set to 0.
         */
        private double isNeedSchoolRoll;
        private double isHasSchoolRoll;
        /**
         * The three time values stay as text with no format enforced here; ordering or comparing
         * them as instants requires the caller to parse them first.
         */
        private String startTime;
        private String endTime;
        private String closeTime;
        private double status;
        private double eclassID;
        private double examID;
        private double paperID;
        private double isAllowViewAnswer;
        /**
         * A double score keeps fractions, so 87.5 survives as is; formatting it for display
         * without a decimal point is left to the caller.
         */
        private double score;
        private double limitTime;
        /**
         * examCount, paperCount and surplusCount are stored separately; no method derives one from
         * the others, so any relation between them holds only if whoever calls the setters keeps
         * it.
         */
        private double examCount;
        private double paperCount;
        private double surplusCount;
        private double haveTest;
        private double userID;
        private double isAllowViewRight;
        private double isStart;
        private String courseName;
        private String className;
        private double isAllowViewResult;
        /**
         * Image links are plain strings and read null until their setters run.
         */
        private String previewImgUrl;
        private String thumbnailUrl;
        private String examTitle;

        public String getExamTitle() {
            return examTitle;
        }

        public void setExamTitle(String examTitle) {
            this.examTitle = examTitle;
        }

        public double getIsAllowViewResult() {
            return isAllowViewResult;
        }

        public void setIsAllowViewResult(double isAllowViewResult) {
            this.isAllowViewResult = isAllowViewResult;
        }

        public String getPreviewImgUrl() {
            return previewImgUrl;
        }

        public void setPreviewImgUrl(String previewImgUrl) {
            this.previewImgUrl = previewImgUrl;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public double getIsStart() {
            return isStart;
        }

        public void setIsStart(double isStart) {
            this.isStart = isStart;
        }

        public double getUserID() {
            return userID;
        }

        public void setUserID(double userID) {
            this.userID = userID;
        }

        public double getLimitTime() {
            return limitTime;
        }

        public void setLimitTime(double limitTime) {
            this.limitTime = limitTime;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public double getHaveTest() {
            return haveTest;
        }

        public void setHaveTest(double haveTest) {
            this.haveTest = haveTest;
        }

        public double getSurplusCount() {
            return surplusCount;
        }

        public void setSurplusCount(double surplusCount) {
            this.surplusCount = surplusCount;
        }

        public double getPaperCount() {
            return paperCount;
        }

        public void setPaperCount(double paperCount) {
            this.paperCount = paperCount;
        }

        public double getIsAllowViewRight() {
            return isAllowViewRight;
        }

        public void setIsAllowViewRight(double isAllowViewRight) {
            this.isAllowViewRight = isAllowViewRight;
        }

        public double getExamID() {
            return examID;
        }

        public void setExamID(double examID) {
            this.examID = examID;
        }

        public String getCloseTime() {
            return closeTime;
        }

        public void setCloseTime(String closeTime) {
            this.closeTime = closeTime;
        }

        public double getEclassID() {
            return eclassID;
        }

        public void setEclassID(double eclassID) {
            this.eclassID = eclassID;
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

        public double getIsHasSchoolRoll() {
            return isHasSchoolRoll;
        }

        public void setIsHasSchoolRoll(double isHasSchoolRoll) {
            this.isHasSchoolRoll = isHasSchoolRoll;
        }

        public double getIsNeedSchoolRoll() {
            return isNeedSchoolRoll;
        }

        public void setIsNeedSchoolRoll(double isNeedSchoolRoll) {
            this.isNeedSchoolRoll = isNeedSchoolRoll;
        }

        public double getExamCount() {
            return examCount;
        }

        public void setExamCount(double examCount) {
            this.examCount = examCount;
        }

        public double getIsAllowViewAnswer() {
            return isAllowViewAnswer;
        }

        public void setIsAllowViewAnswer(double isAllowViewAnswer) {
            this.isAllowViewAnswer = isAllowViewAnswer;
        }

        public double getPaperID() {
            return paperID;
        }

        public void setPaperID(double paperID) {
            this.paperID = paperID;
        }

        public double getStatus() {
            return status;
        }

        public void setStatus(double status) {
            this.status = status;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }
}
