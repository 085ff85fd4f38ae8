/*
 * Holds one page of the user's exams: paging totals at the top and one RowsBean per exam with its
 * course, class, paper, attempt counts, time window, score, view flags and school-roll flags.
 * Number types are mixed: most IDs and counts are doubles, while eclassID, the school-roll and
 * question-bank codes and a few counters are ints, and two flags are booleans. The page and each
 * row implement Serializable without a declared serialVersionUID, so field changes alter the
 * computed version.
 */
package cn.net.welnotro.bean.fourfrag.exam;

import java.io.Serializable;
import java.util.List;

public class MineExamBean implements Serializable {

    /**
     * eclassID - 班级ID
     * has_school_roll - 是否有校籍认证（true 是 false否）
     * isHaveQuestionBank - 是否有题库(1是 2否)
     * isHasSchoolRoll - 是否已校籍认证(0否 1是)
     * isNeedSchoolRoll - 是否需要校籍认证(0否 1是)
     * is_city_exam - true校外 false校内
     * userID - 用户ID
     */

    private double pageNo;
    /**
     * Totals are doubles; if totalRows is 12.0, (int) totalRows gives 12, and a fraction such as
     * 12.5 would be cut to 12.
     */
    private double totalRows;
    /**
     * Stays null until it is set, and the reference is kept as given, so later changes to the
     * caller's list show up here.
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

    public static class RowsBean implements Serializable {

        /**
         * IDs are doubles; they hold whole numbers exactly up to 2^53, so a (long) cast of userID
         * returns the exact integer within that range.
         */
        private double userID;
        private double courseID;
        private double examID;
        private double paperID;
        /**
         * paperCount, examCount and surplusCount are separate doubles; nothing here computes one
         * from the others, so read each one as given.
         */
        private double paperCount;
        //规定的考试次数
        private double examCount;
        //是否允许查看成绩(1 允许，0 不允许)
        private double isAllowViewResult;
        //是否允许查看答案(1 允许，0 不允许)
        private double isAllowViewAnswer;
        //是否允许查看对错(1 允许，0 不允许)
        private double isAllowViewRight;
        /**
         * The three view flags above are doubles, so a test such as value == 1 compares 1.0 with
         * 1.0 and is true; limitTime is also a double, and no unit is fixed here.
         */
        private double limitTime;
        private String courseName;
        private String className;
        private String examTitle;
        /**
         * status is a double code whose values are not listed here; Java cannot switch on a
         * double, so cast it to int before using it in a switch.
         */
        private double status;
        /**
         * Start and end times are strings; compare them only after parsing, because text order
         * differs from numeric order when lengths differ.
         */
        private String startTime;
        private String endTime;
        /**
         * score and haveScore are doubles, so sums carry floating-point rounding; format them
         * before display.
         */
        private double score;
        private double haveScore;
        private double surplusCount;
        /**
         * eclassID is an int here but a double in CertificateBean.RowsBean, so matching the two
         * needs a conversion such as an (int) cast on the double.
         */
        private int eclassID;
        private int haveTest;
        /**
         * cutCount and haveTest are ints, and no rule here ties them to the double counts above.
         */
        private int cutCount;
        /**
         * These int codes and the two booleans below read 0 and false when unset; the 0 default
         * for isHaveQuestionBank matches neither value its documented range gives.
         */
        private int isNeedSchoolRoll;
        private int isHasSchoolRoll;
        private int isHaveQuestionBank;
        /**
         * The underscored names produce the accessors isHas_school_roll and isIs_city_exam, which
         * callers must use exactly as spelled.
         */
        private boolean has_school_roll;
        private boolean is_city_exam;

        public boolean isHas_school_roll() {
            return has_school_roll;
        }

        public void setHas_school_roll(boolean has_school_roll) {
            this.has_school_roll = has_school_roll;
        }

        public boolean isIs_city_exam() {
            return is_city_exam;
        }

        public void setIs_city_exam(boolean is_city_exam) {
            this.is_city_exam = is_city_exam;
        }

        public int getIsHaveQuestionBank() {
            return isHaveQuestionBank;
        }

        public void setIsHaveQuestionBank(int isHaveQuestionBank) {
            this.isHaveQuestionBank = isHaveQuestionBank;
        }

        public int getCutCount() {
            return cutCount;
        }

        public void setCutCount(int cutCount) {
            this.cutCount = cutCount;
        }

        public int getEclassID() {
            return eclassID;
        }

        public void setEclassID(int eclassID) {
            this.eclassID = eclassID;
        }

        public int getIsHasSchoolRoll() {
            return isHasSchoolRoll;
        }

        public void setIsHasSchoolRoll(int isHasSchoolRoll) {
            this.isHasSchoolRoll = isHasSchoolRoll;
        }

        public int getIsNeedSchoolRoll() {
            return isNeedSchoolRoll;
        }

        public void setIsNeedSchoolRoll(int isNeedSchoolRoll) {
            this.isNeedSchoolRoll = isNeedSchoolRoll;
        }

        public int getHaveTest() {
            return haveTest;
        }

        public void setHaveTest(int haveTest) {
            this.haveTest = haveTest;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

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

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public double getHaveScore() {
            return haveScore;
        }

        public void setHaveScore(double haveScore) {
            this.haveScore = haveScore;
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

        public double getCourseID() {
            return courseID;
        }

        public void setCourseID(double courseID) {
            this.courseID = courseID;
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
    }
}
