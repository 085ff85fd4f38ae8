/*
 * Holds only an int levelRecordID, which stays 0 until setLevelRecordID is called.
 */
package cn.net.welnotro.bean.fourfrag.pk;

public class PKLevelsDetailBackBean {

    private int levelRecordID;

    public int getLevelRecordID() {
        return levelRecordID;
    }

    public void setLevelRecordID(int levelRecordID) {
        this.levelRecordID = levelRecordID;
    }
}
