/*
 * Stand-in for com.hyphenate.chat.EMChatManager of the Easemob IM SDK (hyphenate-chat). Sending a
 * message answers its status callback later: an error when no one is logged in, when a chat-room
 * message goes to a room the user has not joined (or in which the user is muted), else success, the
 * message then carrying the sender. Listeners are told of messages that arrive for the user; in this
 * process no other client sends any.
 */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {

    private static final int USER_MUTED = 215;
    private static final int CHATROOM_NOT_JOINED = 603;

    private final EMClient mClient;
    private final List<EMMessageListener> mListeners = new ArrayList<>();

    EMChatManager(EMClient client) {
        mClient = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        mListeners.remove(listener);
    }

    /** The conversations are kept in memory only: there is nothing to load. */
    public void loadAllConversations() {
    }

    public void sendMessage(final EMMessage message) {
        final String user = mClient.currentUser();
        int error = 0;
        if (user == null) {
            error = EMClient.USER_NOT_LOGIN;
        } else if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
            EMChatRoom room = mClient.chatroomManager().joined(message.getTo());
            if (room == null) {
                error = CHATROOM_NOT_JOINED;
            } else if (room.isMuted(user)) {
                error = USER_MUTED;
            }
        }
        final int code = error;
        if (code == 0) {
            message.setFrom(user);
        }
        mClient.later(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    message.succeeded();
                } else {
                    message.failed(code, code == USER_MUTED ? "you are muted" : code == CHATROOM_NOT_JOINED ? "not in the chat room" : "User is not logged in");
                }
            }
        });
    }
}
