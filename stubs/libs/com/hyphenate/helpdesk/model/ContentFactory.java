/*
 * Stand-in for com.hyphenate.helpdesk.model.ContentFactory of the Easemob Kefu (customer-service)
 * SDK (not served by the registry); plain stand-in.
 */
package com.hyphenate.helpdesk.model;

public class ContentFactory {

    /** The given visitor info, or a new empty one for null. */
    public static VisitorInfo createVisitorInfo(VisitorInfo info) {
        return info != null ? info : new VisitorInfo();
    }
}
