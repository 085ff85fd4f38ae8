/*
 * Describes one entry of the study centre list: a product and class with their names, image
 * addresses and a closeTime string. All accessors are direct field reads and writes with no
 * parsing, so closeTime stays text and is never compared as a date here.
 */
package cn.net.welnotro.bean.fourfrag.studydata;

/**
 * 学习中心
 */
public class StudyCentreBean {
    private String className;
    /**
     * IDs are ints here, unlike the double IDs in StudyDataBean's rows, so matching entries across
     * the two needs a conversion such as (int) 12.0 giving 12.
     */
    private int productID;
    private String previewImgUrl;
    private String closeTime;
    private int userStudyID;
    private int eclassID;
    private String productName;
    private String thumbnailUrl;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public String getPreviewImgUrl() {
        return previewImgUrl;
    }

    public void setPreviewImgUrl(String previewImgUrl) {
        this.previewImgUrl = previewImgUrl;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public int getUserStudyID() {
        return userStudyID;
    }

    public void setUserStudyID(int userStudyID) {
        this.userStudyID = userStudyID;
    }

    public int getEclassID() {
        return eclassID;
    }

    public void setEclassID(int eclassID) {
        this.eclassID = eclassID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
