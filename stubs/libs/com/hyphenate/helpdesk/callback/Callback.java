/*
 * Stand-in for com.hyphenate.helpdesk.callback.Callback of the Easemob Kefu (customer-service)
 * SDK (not served by the registry); plain stand-in. Result of a ChatClient request.
 */
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
