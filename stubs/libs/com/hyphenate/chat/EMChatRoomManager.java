/*
 * Stand-in for com.hyphenate.chat.EMChatRoomManager of the Easemob IM SDK (hyphenate-chat). The
 * logged-in user joins and leaves rooms by id (a room is made at its first join); muting members
 * records them in the room's mute list until the given time and tells the change listeners.
 */
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatRoomManager {

    private final EMClient mClient;
    private final Map<String, EMChatRoom> mRooms = new HashMap<>();
    private final Map<String, EMChatRoom> mJoined = new HashMap<>();
    private final List<EMChatRoomChangeListener> mListeners = new ArrayList<>();

    EMChatRoomManager(EMClient client) {
        mClient = client;
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeChatRoomListener(EMChatRoomChangeListener listener) {
        mListeners.remove(listener);
    }

    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callBack) {
        final EMChatRoom room;
        if (mClient.currentUser() == null || roomId == null || roomId.isEmpty()) {
            room = null;
        } else {
            synchronized (this) {
                EMChatRoom r = mRooms.get(roomId);
                if (r == null) {
                    r = new EMChatRoom(roomId);
                    mRooms.put(roomId, r);
                }
                mJoined.put(roomId, r);
                room = r;
            }
        }
        mClient.later(new Runnable() {
            @Override
            public void run() {
                if (room != null) {
                    callBack.onSuccess(room);
                } else {
                    callBack.onError(EMClient.USER_NOT_LOGIN, "User is not logged in or the room id is empty");
                }
            }
        });
    }

    public synchronized void leaveChatRoom(String roomId) {
        mJoined.remove(roomId);
    }

    /** Mutes the members in the room for the duration (ms); answers the room with its mute list. */
    public EMChatRoom muteChatRoomMembers(final String roomId, final List<String> members, long duration) {
        final EMChatRoom room = joined(roomId);
        if (mClient.currentUser() == null || room == null) {
            throw new IllegalStateException("not in the chat room " + roomId);
        }
        final long until = System.currentTimeMillis() + duration;
        for (String m : members) {
            room.mute(m, until);
        }
        final List<EMChatRoomChangeListener> listeners = new ArrayList<>(mListeners);
        mClient.later(new Runnable() {
            @Override
            public void run() {
                for (EMChatRoomChangeListener l : listeners) {
                    l.onMuteListAdded(roomId, new ArrayList<>(members), until);
                }
            }
        });
        return room;
    }

    synchronized EMChatRoom joined(String roomId) {
        return mJoined.get(roomId);
    }

    synchronized void leaveAll() {
        mJoined.clear();
    }
}
