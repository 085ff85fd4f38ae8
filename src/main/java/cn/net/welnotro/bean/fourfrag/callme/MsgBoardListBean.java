/*
 * Wraps one page of the user's messages. Each row names one message and its thread and carries
 * three int status flags.
 */
package cn.net.welnotro.bean.fourfrag.callme;

import java.util.List;

/**
 * 我的留言列表（search_leave_message_list）：rows 每项为一条留言及其回复、查看、收藏状态。
 */
public class MsgBoardListBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * 一条留言。messageGroupID 以 int 放进 Intent，会话页用 getIntExtra 读。
     */
    public static class RowsBean {
        /**
         * Names this single message. messageGroupID below names the conversation that the detail
         * page loads.
         */
        private int leaveMessageID;
        /**
         * Must stay an int: getIntExtra returns its default value, not the stored value, if the
         * extra was put in as another type.
         */
        private int messageGroupID;
        private String headUrl;
        private String nickName;
        private String createTime;
        private String messageContent;
        /**
         * isReply, isView and isCollect are ints rather than booleans, and a missing value reads
         * as 0.
         */
        private int isReply;
        private int isView;
        private int isCollect;

        public int getLeaveMessageID() {
            return leaveMessageID;
        }

        public int getMessageGroupID() {
            return messageGroupID;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public int getIsReply() {
            return isReply;
        }

        public int getIsView() {
            return isView;
        }

        public int getIsCollect() {
            return isCollect;
        }
    }
}
