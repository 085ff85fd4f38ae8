/*
 * Stand-in for com.tencent.liteav.demo.superplayer.SuperPlayerModel of Tencent's SuperPlayerKit
 * demo module (not served by the registry); plain stand-in. What to play: the address and, when
 * known, the length in seconds.
 */
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerModel {
    public String url = "";
    /** Length in seconds; 0 when unknown. */
    public int duration;
}
