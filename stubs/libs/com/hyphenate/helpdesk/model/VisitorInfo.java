/*
 * Stand-in for com.hyphenate.helpdesk.model.VisitorInfo of the Easemob Kefu (customer-service)
 * SDK (not served by the registry); plain stand-in. The visitor's details shown to the agent.
 */
package com.hyphenate.helpdesk.model;

import java.io.Serializable;

public class VisitorInfo implements Serializable {
    private String nickName;
    private String name;

    public VisitorInfo nickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public VisitorInfo name(String name) {
        this.name = name;
        return this;
    }
}
