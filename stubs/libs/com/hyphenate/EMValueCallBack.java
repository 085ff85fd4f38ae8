/*
 * Stand-in for com.hyphenate.EMValueCallBack of the Easemob IM SDK (hyphenate-chat): the outcome of a
 * call that answers later with a value.
 */
package com.hyphenate;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int code, String error);
}
