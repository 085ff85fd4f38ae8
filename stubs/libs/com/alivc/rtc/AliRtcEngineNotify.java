/*
 * Stand-in for com.alivc.rtc.AliRtcEngineNotify of Alibaba's AliRTC SDK (not served by the
 * registry); plain stand-in. Events from the channel: remote users coming and going, their tracks,
 * and the end of the session.
 */
package com.alivc.rtc;

public abstract class AliRtcEngineNotify {

    public void onRemoteUserOnLineNotify(String uid, int elapsed) {
    }

    public void onRemoteUserOffLineNotify(String uid, AliRtcEngine.AliRtcUserOfflineReason reason) {
    }

    public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack,
                                             AliRtcEngine.AliRtcVideoTrack videoTrack) {
    }

    public void onBye(int code) {
    }
}
