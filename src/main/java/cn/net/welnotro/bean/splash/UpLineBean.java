/*
 * Holds one set of version-related values as plain mutable fields: four int fields and five String
 * fields. Each field has a getter and setter that read or replace it directly, with no checks. An
 * unset int reads as 0 and an unset String reads as null, so through these accessors a caller
 * cannot tell an absent value from an explicit zero.
 */
package cn.net.welnotro.bean.splash;

public class UpLineBean {

    /**
     * Stored as an int while clientVersion is a String, so comparing the two needs a conversion
     * this class does not do.
     */
    private int forceUpdateVersion;
    private int linshi;
    private String onlineDescription;
    private String versionInfo;
    private String clientVersion;
    private String verifyUrl;
    /**
     * Kept as raw text; nothing here parses or validates it as a date.
     */
    private String createDate;
    private int versionID;
    private int xiaomi;

    public int getLinshi() {
        return linshi;
    }

    public void setLinshi(int linshi) {
        this.linshi = linshi;
    }

    public int getXiaomi() {
        return xiaomi;
    }

    public void setXiaomi(int xiaomi) {
        this.xiaomi = xiaomi;
    }

    public int getVersionID() {
        return versionID;
    }

    public void setVersionID(int versionID) {
        this.versionID = versionID;
    }

    public int getForceUpdateVersion() {
        return forceUpdateVersion;
    }

    public void setForceUpdateVersion(int forceUpdateVersion) {
        this.forceUpdateVersion = forceUpdateVersion;
    }

    public String getOnlineDescription() {
        return onlineDescription;
    }

    public void setOnlineDescription(String onlineDescription) {
        this.onlineDescription = onlineDescription;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    public void setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
