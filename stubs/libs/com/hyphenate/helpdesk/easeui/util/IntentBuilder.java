/*
 * Stand-in for com.hyphenate.helpdesk.easeui.util.IntentBuilder of the Easemob Kefu UI library
 * (not served by the registry); plain stand-in. Builds the Intent of the library's chat screen
 * (com.hyphenate.helpdesk.easeui.ui.ChatActivity) with the service number, visitor info and title
 * as extras. The chat screen itself is not part of the stand-in.
 */
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.helpdesk.model.VisitorInfo;

public class IntentBuilder {

    private static final String CHAT_ACTIVITY = "com.hyphenate.helpdesk.easeui.ui.ChatActivity";

    private final Context context;
    private String serviceIMNumber;
    private VisitorInfo visitorInfo;
    private String titleName;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        this.visitorInfo = visitorInfo;
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent();
        intent.setClassName(context, CHAT_ACTIVITY);
        intent.putExtra("im_number", serviceIMNumber);
        intent.putExtra("visitor_info", visitorInfo);
        intent.putExtra("title_name", titleName);
        return intent;
    }
}
