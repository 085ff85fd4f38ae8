/*
 * Holds a live room's chat details as read-only values: the room ID, the chat login name and
 * password, and the nickname attached to sent messages.
 */
package cn.net.welnotro.bean;

/**
 * 直播间聊天信息(postActivitePlayerinfo):聊天室 ID,登录环信用的用户名和密码,发消息带的昵称。
 */
public class ChatinfoBean {

    private String roomID;
    private String username;
    private String password;
    private String nickname;

    public String getRoomID() {
        return roomID;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getNickname() {
        return nickname;
    }
}
