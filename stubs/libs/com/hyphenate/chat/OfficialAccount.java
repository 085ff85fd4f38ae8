/*
 * Stand-in for com.hyphenate.chat.OfficialAccount of the Easemob Kefu (customer-service) SDK (not
 * served by the registry); plain stand-in. The service account that answers a conversation.
 */
package com.hyphenate.chat;

public class OfficialAccount {

    private String name;

    public String getName() {
        return name;
    }
}
