/*
 * Holds one entry in a message thread: the sender's ID, name and avatar, plus either the user's
 * own message or a reply. Every field except replyContent has a setter, so an entry built in code
 * can hold only an own message, never a reply.
 */
package cn.net.welnotro.bean.fourfrag.callme;

/**
 * 留言会话中的一条（search_leave_message_detail_list）：userID 与当前用户相同的是自己的留言
 * （messageContent），否则是回复（replyContent）。
 */
public class MsgBoardDetailBean {

    /**
     * Compared with the current user's ID to pick which content field to show. It reads 0 if never
     * set.
     */
    private int userID;
    private String userName;
    private String headUrl;
    private String messageContent;
    private String replyContent;

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getReplyContent() {
        return replyContent;
    }
}
