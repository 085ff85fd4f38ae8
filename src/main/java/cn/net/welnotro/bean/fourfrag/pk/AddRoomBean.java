/*
 * Wraps the single room ID returned when a human-versus-machine room is created.
 */
package cn.net.welnotro.bean.fourfrag.pk;

/**
 * 人机对战建房（postQBAddRoom）返回的房间号
 */
public class AddRoomBean {

    private int roomID;

    public int getRoomID() {
        return roomID;
    }
}
