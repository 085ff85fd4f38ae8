/*
 * Carries a roomID, an isWin int code, a totalScore and an addScore, all ints.
 */
package cn.net.welnotro.bean.fourfrag.pk;

//人机对战提交2
public class PKRenJiTJ2Bean {

    private int roomID;
    private int isWin;
    /**
     * totalScore is stored as given and is not recomputed from addScore.
     */
    private int totalScore;
    private int addScore;

    public int getRoomID() {
        return roomID;
    }

    public void setRoomID(int roomID) {
        this.roomID = roomID;
    }

    public int getIsWin() {
        return isWin;
    }

    public void setIsWin(int isWin) {
        this.isWin = isWin;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getAddScore() {
        return addScore;
    }

    public void setAddScore(int addScore) {
        this.addScore = addScore;
    }
}
