/*
 * Describes one client version record with seven properties, set and read through plain accessors.
 * The field names match the keys in the sample inside the block comment. Nothing here compares
 * versions or decides on an update.
 */
package cn.net.welnotro.basebean.home;

public class Plat1_1Bean {


    /**
     * versionID : 0
     * createDate : val
     * clientVersion : 2
     * versionInfo : ios
     * verifyUrl : val
     * onlineDescription : val
     * forceUpdateVersion : 0
     */

//    版本编号
    private int    versionID;
//    创建时间
    private String createDate;
//    客户端版本
    private String clientVersion;
//    版本信息
    private String versionInfo;
//    验证地址
    private String verifyUrl;
//    上线描述
    private String onlineDescription;
//    强制版本
    private int    forceUpdateVersion;

    public int getVersionID() {
        return versionID;
    }

    public void setVersionID(int versionID) {
        this.versionID = versionID;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * clientVersion is stored as text even though the sample shows a bare number, so ordering two
     * versions needs parsing first; compared as strings, "10" sorts before "9".
     */
    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    public void setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
    }

    public String getOnlineDescription() {
        return onlineDescription;
    }

    public void setOnlineDescription(String onlineDescription) {
        this.onlineDescription = onlineDescription;
    }

    /**
     * Held as an int, unlike clientVersion, so the two kinds of version cannot be compared without
     * converting one of them; reads 0 when never set.
     */
    public int getForceUpdateVersion() {
        return forceUpdateVersion;
    }

    public void setForceUpdateVersion(int forceUpdateVersion) {
        this.forceUpdateVersion = forceUpdateVersion;
    }
}
