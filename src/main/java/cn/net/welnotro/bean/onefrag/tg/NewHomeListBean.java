/*
 * Models one block of a home list: a block name, ID and instruction text, plus a list of
 * advertisement entries and a list of product entries, each typed by a nested static class. Both
 * nested classes also carry their own floorID, but nothing here links them to the outer floorID,
 * so any matching is up to the code that fills them. Accessors only store and return fields, with
 * no validation or copying, so a returned list is the same object the bean holds.
 */
package cn.net.welnotro.bean.onefrag.tg;

import java.util.List;

public class NewHomeListBean {

    private String floorName;
    /**
     * IDs in this file are doubles, so a whole-number ID such as 12 is held as 12.0 and becomes
     * the text "12.0" if concatenated into a string. Whole values up to 2^53 stay exact, so ==
     * comparison of whole IDs still holds.
     */
    private double floorID;
    /**
     * The accessors for this list are named getAdvertisementList and setAdvertisementList rather
     * than after the field. Code that works by property name therefore sees advertisementList,
     * while code that reads fields directly sees downAdvertisementList.
     */
    private List<DownAdvertisementListBean> downAdvertisementList;
    private List<ProductListBean> productList;
    private String instructions;

    public double getFloorID() {
        return floorID;
    }

    public void setFloorID(double floorID) {
        this.floorID = floorID;
    }

    public String getFloorName() {
        return floorName;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public List<DownAdvertisementListBean> getAdvertisementList() {
        return downAdvertisementList;
    }

    public void setAdvertisementList(List<DownAdvertisementListBean> downAdvertisementList) {
        this.downAdvertisementList = downAdvertisementList;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * One product entry in a block. objectType is the only int among the numeric fields, while
     * counts, IDs and prices are doubles, so a buyCount of 3 is read back as 3.0 and must be cast
     * before use as an int.
     */
    public static class ProductListBean {
        private int objectType;
        /**
         * Three prices are kept side by side (vipPrice, originalPrice and basicPrice), and this
         * class neither chooses between them nor compares them.
         */
        private double vipPrice;
        private String teacherName;
        private double buyCount;
        private double courseType;
        private double productID;
        private double originalPrice;
        /**
         * trySeeVideoUrl, previewImgUrl and thumbnailUrl are separate strings with no format
         * checks, and any of them is null if never set.
         */
        private String trySeeVideoUrl;
        private String previewImgUrl;
        private double relationID;
        private double likeCount;
        private String productName;
        /**
         * floorID and floorName repeat the outer block's fields but are set independently, so they
         * can disagree with the enclosing NewHomeListBean.
         */
        private double floorID;
        private double basicPrice;

        private String floorName;
        private double objectID;
        private double productType;
        private String introduction;
        private String thumbnailUrl;

        /**
         * These accessors use int, matching the field, unlike the double accessors around them, so
         * passing a double value needs an explicit cast such as (int) 2.0.
         */
        public int getObjectType() {
            return objectType;
        }

        public void setObjectType(int objectType) {
            this.objectType = objectType;
        }

        public double getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(double vipPrice) {
            this.vipPrice = vipPrice;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public double getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(double buyCount) {
            this.buyCount = buyCount;
        }

        public double getCourseType() {
            return courseType;
        }

        public void setCourseType(double courseType) {
            this.courseType = courseType;
        }

        public double getProductID() {
            return productID;
        }

        public void setProductID(double productID) {
            this.productID = productID;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public String getTrySeeVideoUrl() {
            return trySeeVideoUrl;
        }

        public void setTrySeeVideoUrl(String trySeeVideoUrl) {
            this.trySeeVideoUrl = trySeeVideoUrl;
        }

        public String getPreviewImgUrl() {
            return previewImgUrl;
        }

        public void setPreviewImgUrl(String previewImgUrl) {
            this.previewImgUrl = previewImgUrl;
        }

        public double getRelationID() {
            return relationID;
        }

        public void setRelationID(double relationID) {
            this.relationID = relationID;
        }

        public double getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(double likeCount) {
            this.likeCount = likeCount;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public double getFloorID() {
            return floorID;
        }

        public void setFloorID(double floorID) {
            this.floorID = floorID;
        }

        public double getBasicPrice() {
            return basicPrice;
        }

        public void setBasicPrice(double basicPrice) {
            this.basicPrice = basicPrice;
        }

        public String getFloorName() {
            return floorName;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public double getObjectID() {
            return objectID;
        }

        public void setObjectID(double objectID) {
            this.objectID = objectID;
        }

        public double getProductType() {
            return productType;
        }

        public void setProductType(double productType) {
            this.productType = productType;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }

    /**
     * One advertisement entry. sequence is stored as a double and never used for ordering here, so
     * the list order is whatever the setter received.
     */
    public static class DownAdvertisementListBean {
        private double floorID;
        private String advertisementName;
        private double advertisementID;
        private double sequence;
        private String path;
        private String imageUrl;

        public double getFloorID() {
            return floorID;
        }

        public void setFloorID(double floorID) {
            this.floorID = floorID;
        }


        public String getAdvertisementName() {
            return advertisementName;
        }

        public void setAdvertisementName(String advertisementName) {
            this.advertisementName = advertisementName;
        }

        public double getAdvertisementID() {
            return advertisementID;
        }

        public void setAdvertisementID(double advertisementID) {
            this.advertisementID = advertisementID;
        }

        public double getSequence() {
            return sequence;
        }

        public void setSequence(double sequence) {
            this.sequence = sequence;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
