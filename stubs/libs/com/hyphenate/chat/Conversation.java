/*
 * Stand-in for com.hyphenate.chat.Conversation of the Easemob Kefu (customer-service) SDK (not
 * served by the registry); plain stand-in. No message ever arrives here, so no official account
 * has answered the conversation: officialAccount() is null.
 */
package com.hyphenate.chat;

public class Conversation {

    private OfficialAccount officialAccount;

    Conversation() {
    }

    public OfficialAccount officialAccount() {
        return officialAccount;
    }
}
