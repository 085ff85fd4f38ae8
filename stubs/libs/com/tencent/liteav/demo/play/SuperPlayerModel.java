/*
 * Stand-in for com.tencent.liteav.demo.play.SuperPlayerModel of Tencent's older SuperPlayer demo
 * module (not served by the registry); plain stand-in. What to play: the address.
 */
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {
    public String url = "";
}
