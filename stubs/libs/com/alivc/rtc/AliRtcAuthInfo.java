/*
 * Stand-in for com.alivc.rtc.AliRtcAuthInfo of Alibaba's AliRTC SDK (not served by the registry);
 * plain stand-in. The credentials and channel given to AliRtcEngine.joinChannel.
 */
package com.alivc.rtc;

public class AliRtcAuthInfo {
    private String appId;
    private String nonce;
    private String[] gslb;
    private long timestamp;
    private String token;
    private String channelId;
    private String userId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setGslb(String[] gslb) {
        this.gslb = gslb;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Read by AliRtcEngine.joinChannel. */
    String channelId() {
        return channelId;
    }

    String userId() {
        return userId;
    }
}
