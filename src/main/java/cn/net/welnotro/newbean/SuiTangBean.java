/*
 * Holds one exam entry tied to a course: ids, scores, counts, permission flags, start and end time
 * strings and a title, each behind a getter and setter with no logic, so values read back as last
 * set or as Java defaults when unset.
 */
package cn.net.welnotro.newbean;

/**
 * Not Serializable, unlike StudyAllBean, and no field is validated, so no relation between score
 * and haveScore is enforced, and surplusCount may be negative without any error here.
 */
public class SuiTangBean {

    private double courseID;
    private String courseName;
    private double score;
    private double haveScore;
    /**
     * limitTime is a double here but a long in StudyAllBean.RowsBean; copying from this bean into
     * a row needs a cast, which truncates any fraction, so 90.5 becomes 90.
     */
    private double limitTime;
    private double status;
    private double isStart;
    private double examID;
    /**
     * The isAllowView flags are numbers with no range check; a caller testing == 1 works for whole
     * values because 1.0 == 1 is true.
     */
    private double isAllowViewAnswer;
    private double isAllowViewRight;
    private double paperID;
    /**
     * endTime and startTime are raw strings; nothing here parses or orders them, so an end before
     * the start is not detected.
     */
    private String endTime;
    /**
     * Counts are doubles, so an unset count reads 0.0, the same as a real zero.
     */
    private double surplusCount;
    private double isAllowViewResult;
    private String startTime;
    private double paperCount;
    private String examTitle;
    private double examCount;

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

    public double getIsStart() {
        return isStart;
    }

    public void setIsStart(double isStart) {
        this.isStart = isStart;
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
