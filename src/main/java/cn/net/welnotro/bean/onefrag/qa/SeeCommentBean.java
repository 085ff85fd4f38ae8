/*
 * Holds one remark on an answer as plain mutable fields: the answer and remark IDs, the author's
 * nickname and avatar URL, the text, the time and a like count. Values are only stored and
 * returned.
 */
package cn.net.welnotro.bean.onefrag.qa;

/**
 * Not Serializable, unlike HotNewsDetailBean and QAListBean.
 */
public class SeeCommentBean {
    /**
     * All IDs and the like count are doubles that read 0.0 until set, and every String field reads
     * null until set.
     */
    private double answerID;
    private String nickName;
    private String headUrl;
    private String remarkText;
    private String remarkTime;
    private double remarkID;
    private double remarkUserID;
    private double likeNum;

    public double getAnswerID() {
        return answerID;
    }

    public void setAnswerID(double answerID) {
        this.answerID = answerID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getRemarkText() {
        return remarkText;
    }

    public void setRemarkText(String remarkText) {
        this.remarkText = remarkText;
    }

    public String getRemarkTime() {
        return remarkTime;
    }

    public void setRemarkTime(String remarkTime) {
        this.remarkTime = remarkTime;
    }

    public double getRemarkID() {
        return remarkID;
    }

    public void setRemarkID(double remarkID) {
        this.remarkID = remarkID;
    }

    public double getRemarkUserID() {
        return remarkUserID;
    }

    public void setRemarkUserID(double remarkUserID) {
        this.remarkUserID = remarkUserID;
    }

    public double getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(double likeNum) {
        this.likeNum = likeNum;
    }
}
