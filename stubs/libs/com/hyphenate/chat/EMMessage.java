/*
 * Stand-in for com.hyphenate.chat.EMMessage of the Easemob IM SDK (hyphenate-chat): a text message to
 * a user or a room, its string attributes, its sender once sent, and the callback told how sending
 * ended.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    private final EMMessageBody mBody;
    private final String mTo;
    private final Map<String, String> mAttributes = new HashMap<>();
    private ChatType mChatType = ChatType.Chat;
    private String mFrom;
    private EMCallBack mStatusCallback;

    private EMMessage(EMMessageBody body, String to) {
        mBody = body;
        mTo = to;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(new EMTextMessageBody(content), to);
    }

    public EMMessageBody getBody() {
        return mBody;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getTo() {
        return mTo;
    }

    void setFrom(String from) {
        mFrom = from;
    }

    public void setAttribute(String key, String value) {
        mAttributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String v = mAttributes.get(key);
        return v == null ? defaultValue : v;
    }

    public ChatType getChatType() {
        return mChatType;
    }

    public void setChatType(ChatType chatType) {
        mChatType = chatType;
    }

    public synchronized void setMessageStatusCallback(EMCallBack callBack) {
        mStatusCallback = callBack;
    }

    synchronized void succeeded() {
        if (mStatusCallback != null) {
            mStatusCallback.onSuccess();
        }
    }

    synchronized void failed(int code, String error) {
        if (mStatusCallback != null) {
            mStatusCallback.onError(code, error);
        }
    }

    @Override
    public String toString() {
        return "msg{from:" + mFrom + ", to:" + mTo + " body:" + mBody + "}";
    }
}
