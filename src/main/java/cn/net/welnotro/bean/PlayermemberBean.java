/*
 * Maps the live-room member response: a total count and a list of online members, with each
 * member's role and mute state kept as strings.
 */
package cn.net.welnotro.bean;

import java.util.List;

/**
 * 直播间成员(postActivitememberlist):人数 affiliations_count 和在线成员列表 onlineUserList。
 */
public class PlayermemberBean {

    private int affiliations_count;
    private List<item> onlineUserList;

    public int getAffiliations_count() {
        return affiliations_count;
    }

    public List<item> getOnlineUserList() {
        return onlineUserList;
    }

    /**
     * 一个成员:role 为 "owner" 的是助理;isMute 为 "0" 表示没有被禁言。
     */
    public static class item {

        private String username;
        private String nickname;
        private String role;
        /**
         * The mute state is a String, so a check must compare it with "0" using equals, not ==.
         */
        private String isMute;

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRole() {
            return role;
        }

        public String getIsMute() {
            return isMute;
        }
    }
}
