/*
 * Carries the newest-version response as four strings with getters only; a null or non-numeric
 * versionCode or forceUpdateVersion makes Integer.parseInt throw NumberFormatException.
 */
package cn.net.welnotro.bean.fourfrag.set;

/**
 * 最新版本信息（get_new_version）。版本号与强制更新标记是数字字符串，调用方用 Integer.parseInt 取值；
 * forceUpdateVersion 为 "1" 时强制更新。
 */
public class VersionBean {

    private String versionCode;
    private String forceUpdateVersion;
    private String versionInfo;
    private String appUrl;

    public String getVersionCode() {
        return versionCode;
    }

    public String getForceUpdateVersion() {
        return forceUpdateVersion;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
