/*
 * Stand-in for com.hyphenate.EMCallBack of the Easemob IM SDK (hyphenate-chat; see stubs/libs/README.md
 * for why the served AAR is not used): the outcome of a call that answers later.
 */
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    default void onProgress(int progress, String status) {
    }
}
