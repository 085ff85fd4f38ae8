/*
 * One online-count message: a count and the list of members, each carrying only a nickname.
 */
package cn.net.welnotro.bean.threefrag;

import java.util.List;

/**
 * 直播间在线人数消息（websocket，msgStatus 0）：在线人数与在线成员列表。
 */
public class IMListBean {

    /**
     * onlineCount is a separate number from onlineUsers.size(); nothing here keeps the two equal.
     */
    private int onlineCount;
    private List<OnlineUsersBean> onlineUsers;

    public int getOnlineCount() {
        return onlineCount;
    }

    public List<OnlineUsersBean> getOnlineUsers() {
        return onlineUsers;
    }

    /**
     * 在线成员
     */
    public static class OnlineUsersBean {

        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }
}
