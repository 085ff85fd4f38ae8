/*
 * Stand-in for com.tencent.liteav.demo.superplayer.SuperPlayerModel of Tencent's SuperPlayerKit
 * demo module (not served by the registry); plain stand-in. What to play: the address (of the
 * older stand-in's model, which this one extends so that the newer player, built on the older
 * one, plays it) and, when known, the length in seconds.
 */
package com.tencent.liteav.demo.superplayer;

public class SuperPlayerModel extends com.tencent.liteav.demo.play.SuperPlayerModel {
    /** Length in seconds; 0 when unknown. */
    public int duration;
}
