/*
 * Stand-in for com.hyphenate.chat.ChatClient of the Easemob Kefu (customer-service) SDK (not
 * served by the registry). A plain stand-in: no network. Accounts registered here are kept in
 * memory for the run; register answers 203 for a name already taken, login checks the password
 * (202 for a wrong one, 204 for an unknown user), and isLoggedInBefore tells whether someone is
 * logged in. Callbacks are called before the method returns.
 */
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class ChatClient {

    private static final int USER_AUTHENTICATION_FAILED = 202;
    private static final int USER_ALREADY_EXIST = 203;
    private static final int USER_NOT_FOUND = 204;

    private static ChatClient sInstance;

    private final Map<String, String> accounts = new HashMap<>();
    private final ChatManager chatManager = new ChatManager();
    private String currentUser;

    private ChatClient() {
    }

    public static synchronized ChatClient getInstance() {
        if (sInstance == null) {
            sInstance = new ChatClient();
        }
        return sInstance;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public void register(String username, String password, Callback callback) {
        if (accounts.containsKey(username)) {
            callback.onError(USER_ALREADY_EXIST, "user already exist");
            return;
        }
        accounts.put(username, password);
        callback.onSuccess();
    }

    public void login(String username, String password, Callback callback) {
        String stored = accounts.get(username);
        if (stored == null) {
            callback.onError(USER_NOT_FOUND, "user not found");
        } else if (!stored.equals(password)) {
            callback.onError(USER_AUTHENTICATION_FAILED, "invalid password");
        } else {
            currentUser = username;
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindDeviceToken, Callback callback) {
        currentUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public ChatManager chatManager() {
        return chatManager;
    }
}
