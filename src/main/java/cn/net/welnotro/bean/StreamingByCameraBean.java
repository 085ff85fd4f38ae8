/*
 * Maps a camera-streaming activity response to its single int field, objectID.
 */
package cn.net.welnotro.bean;

/**
 * 推流直播的活动(getActivityStreamingByCamera):objectID 用来取直播间聊天信息。
 */
public class StreamingByCameraBean {

    private int objectID;

    public int getObjectID() {
        return objectID;
    }
}
