/*
 * Holds one information page: a web content string and a mobile content string, plus its name,
 * update time, thumbnail address, two ids and a series name. Accessors are plain, and the class
 * never chooses between the two content strings or checks either for null.
 */
package cn.net.welnotro.newbean;

public class HotNewsDetailBean {

    private String webContent;
    private String mobileContent;
    private String pageName;
    /**
     * updateTime is kept as text, so sorting pages by it compares characters rather than instants
     * unless the caller parses it first.
     */
    private String updateTime;
    private String thumbnailUrl;
    /**
     * Both ids are doubles and read 0.0 when never set.
     */
    private double pageID;
    private double informationID;
    private String seriesName;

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

    public double getPageID() {
        return pageID;
    }

    public void setPageID(double pageID) {
        this.pageID = pageID;
    }

    public double getInformationID() {
        return informationID;
    }

    public void setInformationID(double informationID) {
        this.informationID = informationID;
    }
}
