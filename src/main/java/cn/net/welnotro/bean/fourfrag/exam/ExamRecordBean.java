/*
 * Records one attempt at an exam paper: its paper, exam and attempt numbers, score and creation
 * time, plus three int flags for what the user may view afterwards. It implements Serializable
 * with no declared serialVersionUID, so changing its fields changes the computed version.
 */
package cn.net.welnotro.bean.fourfrag.exam;

import java.io.Serializable;

public class ExamRecordBean implements Serializable {

    /**
     * userPaperID : 4526
     * paperID : 35
     * paperNo : 1
     * score : 74
     * createTime : 2021/08/04
     * examID : 8
     * seNumber : 2
     * <p>
     * isAllowViewRight - 是否允许查看对与错
     * isAllowViewAnswer - 是否允许查看答案
     * isAllowViewResult - 是否允许查看成绩
     */
    private int isAllowViewRight;
    /**
     * The three view flags read 0 when unset, so a missing value looks the same as an explicit 0.
     */
    private int isAllowViewAnswer;
    private int isAllowViewResult;

    private int userPaperID;
    private int paperID;
    private int paperNo;
    /**
     * The score is a string ("74" in the sample), so parse it before arithmetic; as text, "9"
     * would sort above "74".
     */
    private String score;
    private String createTime;
    private int examID;
    /**
     * seNumber is 2 in the sample; nothing here ties it to paperNo.
     */
    private int seNumber;

    public int getIsAllowViewRight() {
        return isAllowViewRight;
    }

    public void setIsAllowViewRight(int isAllowViewRight) {
        this.isAllowViewRight = isAllowViewRight;
    }

    public int getIsAllowViewAnswer() {
        return isAllowViewAnswer;
    }

    public void setIsAllowViewAnswer(int isAllowViewAnswer) {
        this.isAllowViewAnswer = isAllowViewAnswer;
    }

    public int getIsAllowViewResult() {
        return isAllowViewResult;
    }

    public void setIsAllowViewResult(int isAllowViewResult) {
        this.isAllowViewResult = isAllowViewResult;
    }

    public int getUserPaperID() {
        return userPaperID;
    }

    public void setUserPaperID(int userPaperID) {
        this.userPaperID = userPaperID;
    }

    public int getPaperID() {
        return paperID;
    }

    public void setPaperID(int paperID) {
        this.paperID = paperID;
    }

    public int getPaperNo() {
        return paperNo;
    }

    public void setPaperNo(int paperNo) {
        this.paperNo = paperNo;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getExamID() {
        return examID;
    }

    public void setExamID(int examID) {
        this.examID = examID;
    }

    public int getSeNumber() {
        return seNumber;
    }

    public void setSeNumber(int seNumber) {
        this.seNumber = seNumber;
    }
}
