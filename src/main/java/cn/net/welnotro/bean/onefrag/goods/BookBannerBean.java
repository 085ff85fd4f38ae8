/*
 * Holds one banner entry as plain fields with getters and setters and has no logic. The accessors
 * for pageID, appImageUrl and productID appear before the field declarations, which Java allows;
 * the order of members has no effect.
 */
package cn.net.welnotro.bean.onefrag.goods;

public class BookBannerBean {

    public int getPageID() {
        return pageID;
    }

    public void setPageID(int pageID) {
        this.pageID = pageID;
    }

    public String getAppImageUrl() {
        return appImageUrl;
    }

    public void setAppImageUrl(String appImageUrl) {
        this.appImageUrl = appImageUrl;
    }

    public double getProductID() {
        return productID;
    }

    public void setProductID(double productID) {
        this.productID = productID;
    }

    /**
     * Every numeric field except pageID is a double, including the IDs and flags. Turning one into
     * an int needs a cast, which truncates toward zero, so 42.0 becomes 42 and 42.9 also becomes
     * 42.
     */
    private String rotationName;
    private double rotationID;
    private double isDisplay;
    private double objectType;
    private String imageUrl;
    private String linkUrl;
    private double linkType;
    private String channelName;
    private double channelID;
    private double productType;
    private double objectID;
    private String appImageUrl;
    private double productID;
    /**
     * This is the only int among the numeric fields, so unlike the double IDs it can be used
     * directly wherever an int is expected.
     */
    private int pageID;

    public String getRotationName() {
        return rotationName;
    }

    public void setRotationName(String rotationName) {
        this.rotationName = rotationName;
    }

    public double getRotationID() {
        return rotationID;
    }

    public void setRotationID(double rotationID) {
        this.rotationID = rotationID;
    }

    /**
     * Because isDisplay is a double, testing it with == against a whole number succeeds only when
     * the stored value is exactly that number.
     */
    public double getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(double isDisplay) {
        this.isDisplay = isDisplay;
    }

    public double getObjectType() {
        return objectType;
    }

    public void setObjectType(double objectType) {
        this.objectType = objectType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public double getLinkType() {
        return linkType;
    }

    public void setLinkType(double linkType) {
        this.linkType = linkType;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public double getChannelID() {
        return channelID;
    }

    public void setChannelID(double channelID) {
        this.channelID = channelID;
    }

    public double getProductType() {
        return productType;
    }

    public void setProductType(double productType) {
        this.productType = productType;
    }

    public double getObjectID() {
        return objectID;
    }

    public void setObjectID(double objectID) {
        this.objectID = objectID;
    }
}
