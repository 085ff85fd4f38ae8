/*
 * Stand-in for com.hyphenate.chat.ChatManager of the Easemob Kefu (customer-service) SDK (not
 * served by the registry); plain stand-in. Hands out one conversation per service number.
 */
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class ChatManager {

    private final Map<String, Conversation> conversations = new HashMap<>();

    ChatManager() {
    }

    public Conversation getConversation(String username) {
        Conversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new Conversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }
}
