/*
 * Stand-in for com.hyphenate.chat.EMGroupManager of the Easemob IM SDK (hyphenate-chat): the app uses
 * no groups; loading them from the local store finds none.
 */
package com.hyphenate.chat;

public class EMGroupManager {

    EMGroupManager() {
    }

    public synchronized void loadAllGroups() {
    }
}
