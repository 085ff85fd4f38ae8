/*
 * Holds the detail of one information page as plain mutable fields, each read and written only
 * through its own getter and setter, with no logic of its own.
 */
package cn.net.welnotro.bean.onefrag.information;

import java.io.Serializable;

/**
 * Java serialization applies here; since no serialVersionUID is declared, the JVM derives one from
 * the class shape, so adding, removing or retyping a field changes it and older serialized copies
 * will no longer load.
 */
public class HotNewsDetailBean implements Serializable{
    private String seriesName;

    private String mobileContent;

    private String pageName;

    private String updateTime;

    private String webContent;

    private String thumbnailUrl;

    /**
     * Both IDs are ints that read 0 until set, while every String field reads null until set.
     */
    private int pageID;

    private int informationID;

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getMobileContent() {
        return mobileContent;
    }

    public void setMobileContent(String mobileContent) {
        this.mobileContent = mobileContent;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getWebContent() {
        return webContent;
    }

    public void setWebContent(String webContent) {
        this.webContent = webContent;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public int getPageID() {
        return pageID;
    }

    public void setPageID(int pageID) {
        this.pageID = pageID;
    }

    public int getInformationID() {
        return informationID;
    }

    public void setInformationID(int informationID) {
        this.informationID = informationID;
    }

}
