/*
 * Holds one chat comment record: sender nickname and user id, comment text and id, a live id and a
 * status int. Each has a plain getter and setter with no checks.
 */
package cn.net.welnotro.bean.threefrag;

public class IMBean {

    private String nickName;
    private int commentID;
    private String comment;
    private int liveID;
    private int userID;
    /**
     * Status is a bare int; this class defines no allowed values, and 0 is also the default when
     * it is unset.
     */
    private int msgStatus;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getCommentID() {
        return commentID;
    }

    public void setCommentID(int commentID) {
        this.commentID = commentID;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getLiveID() {
        return liveID;
    }

    public void setLiveID(int liveID) {
        this.liveID = liveID;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
