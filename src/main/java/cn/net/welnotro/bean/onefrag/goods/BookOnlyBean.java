/*
 * Holds one product listing as plain fields with getters and setters and has no logic. A getter
 * returns what its setter last stored, or 0.0 or null if that setter was never called.
 */
package cn.net.welnotro.bean.onefrag.goods;

public class BookOnlyBean {

    /**
     * All numeric fields here are double, while CourseBean declares productID, objectID, likeCount
     * and productType as int and basicPrice as float. Moving a value across needs a cast. For an
     * ID the cast truncates (7.0 becomes 7); for a price it rounds to the nearest float, so 19.9
     * becomes about 19.8999996.
     */
    private double productID;
    private double starsCount;
    private String pageName;
    private String previewImgUrl;
    private double basicPrice;
    private double objectID;
    private double likeCount;
    private String productName;
    private double productType;
    private String thumbnailUrl;

    public double getProductID() {
        return productID;
    }

    public void setProductID(double productID) {
        this.productID = productID;
    }

    public double getStarsCount() {
        return starsCount;
    }

    public void setStarsCount(double starsCount) {
        this.starsCount = starsCount;
    }

    public String getPreviewImgUrl() {
        return previewImgUrl;
    }

    public void setPreviewImgUrl(String previewImgUrl) {
        this.previewImgUrl = previewImgUrl;
    }

    public double getBasicPrice() {
        return basicPrice;
    }

    public void setBasicPrice(double basicPrice) {
        this.basicPrice = basicPrice;
    }

    public double getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(double likeCount) {
        this.likeCount = likeCount;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public double getObjectID() {
        return objectID;
    }

    public void setObjectID(double objectID) {
        this.objectID = objectID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public double getProductType() {
        return productType;
    }

    public void setProductType(double productType) {
        this.productType = productType;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
