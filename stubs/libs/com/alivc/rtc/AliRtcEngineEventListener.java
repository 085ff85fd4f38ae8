/*
 * Stand-in for com.alivc.rtc.AliRtcEngineEventListener of Alibaba's AliRTC SDK (not served by the
 * registry); plain stand-in. Results of the app's own requests to the engine.
 */
package com.alivc.rtc;

public abstract class AliRtcEngineEventListener {

    /** result 0: joined. */
    public void onJoinChannelResult(int result, String channel, int elapsed) {
    }
}
