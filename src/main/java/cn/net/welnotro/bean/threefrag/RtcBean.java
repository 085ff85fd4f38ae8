/*
 * Read-only join data for the interactive live room, filled by parsing.
 */
package cn.net.welnotro.bean.threefrag;

import java.io.Serializable;
import java.util.List;

/**
 * 互动直播入会信息（get_ali_live_token 返回）：频道、用户、随机数、调度节点、时间戳、鉴权token。
 * 作为 "bean" 传给 AliRtcActivity，所以可序列化。
 */
public class RtcBean implements Serializable {

    private String channelId;
    private String userID;
    private String nonce;
    /**
     * gslb can list several nodes and is null when the key is absent.
     */
    private List<String> gslb;
    /**
     * timestamp is a long, so values in seconds or milliseconds beyond the int range still fit.
     */
    private long timestamp;
    private String token;

    public String getChannelId() {
        return channelId;
    }

    public String getUserID() {
        return userID;
    }

    public String getNonce() {
        return nonce;
    }

    public List<String> getGslb() {
        return gslb;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }
}
