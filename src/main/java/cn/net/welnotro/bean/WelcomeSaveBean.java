/*
 * Stores a role id and a level; the public fields and the matching accessors read and write the
 * same two fields.
 */
package cn.net.welnotro.bean;

public class WelcomeSaveBean {
    public int sonRoleID;
    public String level;

    public int getSonRoleID() {
        return sonRoleID;
    }

    public void setSonRoleID(int sonRoleID) {
        this.sonRoleID = sonRoleID;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
