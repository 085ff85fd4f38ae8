/*
 * Stand-in for com.hyphenate.chat.EMClient of the Easemob IM SDK (hyphenate-chat 3.9.2, dropped from
 * pom.xml: see stubs/libs/README.md). A plain stand-in: no network, one client in this process. It
 * keeps who is logged in and the chat rooms joined; the managers below do the rest. Calls that answer
 * later (login, joining a room, sending) answer on the main thread after the caller's current task,
 * as the SDK answers from its own threads once the server replied.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {

    static final int INVALID_USER_NAME = 101;
    static final int INVALID_PASSWORD = 102;
    static final int USER_ALREADY_LOGIN = 200;
    static final int USER_NOT_LOGIN = 201;

    private static EMClient sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final EMChatManager mChatManager = new EMChatManager(this);
    private final EMChatRoomManager mChatRoomManager = new EMChatRoomManager(this);
    private final EMGroupManager mGroupManager = new EMGroupManager();
    private String mCurrentUser;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (sInstance == null) {
            sInstance = new EMClient();
        }
        return sInstance;
    }

    public void login(final String username, String password, final EMCallBack callBack) {
        final int error;
        if (username == null || username.isEmpty()) {
            error = INVALID_USER_NAME;
        } else if (password == null || password.isEmpty()) {
            error = INVALID_PASSWORD;
        } else if (mCurrentUser != null) {
            error = USER_ALREADY_LOGIN;
        } else {
            error = 0;
            mCurrentUser = username;
        }
        later(new Runnable() {
            @Override
            public void run() {
                if (error == 0) {
                    callBack.onSuccess();
                } else {
                    callBack.onError(error, error == USER_ALREADY_LOGIN ? "User is already login" : "invalid user or password");
                }
            }
        });
    }

    /** Logs out (leaving the rooms joined); 0 when done. */
    public int logout(boolean unbindToken) {
        mCurrentUser = null;
        mChatRoomManager.leaveAll();
        return 0;
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return mChatRoomManager;
    }

    public EMGroupManager groupManager() {
        return mGroupManager;
    }

    String currentUser() {
        return mCurrentUser;
    }

    void later(Runnable r) {
        mMainHandler.post(r);
    }
}
