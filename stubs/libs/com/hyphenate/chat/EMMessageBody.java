/*
 * Stand-in for com.hyphenate.chat.EMMessageBody of the Easemob IM SDK (hyphenate-chat): the content of
 * a message (the app sends text only).
 */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
