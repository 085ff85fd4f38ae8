/*
 * Stand-in for com.hyphenate.chat.EMChatRoom of the Easemob IM SDK (hyphenate-chat): a room's id and
 * its mute list (member -> the time the mute ends, in ms).
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatRoom {

    private final String mId;
    private final Map<String, Long> mMuteList = new HashMap<>();

    EMChatRoom(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    /** The room has no name of its own here: its id. */
    public String getName() {
        return mId;
    }

    public synchronized Map<String, Long> getMuteList() {
        return new HashMap<>(mMuteList);
    }

    synchronized void mute(String member, long until) {
        mMuteList.put(member, until);
    }

    synchronized boolean isMuted(String member) {
        Long until = mMuteList.get(member);
        return until != null && until > System.currentTimeMillis();
    }
}
