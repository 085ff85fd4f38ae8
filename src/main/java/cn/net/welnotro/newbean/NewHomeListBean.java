/*
 * Represents one home-page floor: a floor id and name, a list of advertisement entries and a list
 * of product entries, each list typed by its own nested class. Both nested classes carry their own
 * floorID, so each child entry can repeat the id of the floor that holds it, though nothing here
 * keeps those copies equal. The outer accessors store and return both lists as given, without
 * copying or null checks. ProductListBean matches FloorAllBean.RowsBean field for field.
 */
package cn.net.welnotro.newbean;

import java.util.List;

public class NewHomeListBean {

    /**
     * Set independently of the floorID inside each child entry; changing it leaves the children
     * untouched.
     */
    private double floorID;
    private String floorName;
    /**
     * The field is named downAdvertisementList, but its accessors are getAdvertisementList and
     * setAdvertisementList. Tools that follow bean accessors see a property named
     * advertisementList, while tools that read fields directly see downAdvertisementList, so
     * renaming either side changes which name those tools match.
     */
    private List<DownAdvertisementListBean> downAdvertisementList;
    /**
     * Null until setProductList runs; the setter keeps the caller's list, so later edits to that
     * list appear through getProductList.
     */
    private List<ProductListBean> productList;

    public double getFloorID() {
        return floorID;
    }

    public void setFloorID(double floorID) {
        this.floorID = floorID;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public List<DownAdvertisementListBean> getAdvertisementList() {
        return downAdvertisementList;
    }

    public void setAdvertisementList(List<DownAdvertisementListBean> advertisementList) {
        this.downAdvertisementList = advertisementList;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    //广告
    public static class DownAdvertisementListBean {

        /**
         * One advertisement: a name, an id, the owning floor's id, a sequence number, a path
         * string and an image address.
         */
        private String advertisementName;
        private double advertisementID;
        private double floorID;
        /**
         * sequence is only stored; the class neither sorts by it nor rejects duplicates, so two
         * ads may both hold 1.0 and keep whatever order their list gives them.
         */
        private double sequence;
        /**
         * path and imageUrl are separate strings; neither is built from the other or validated
         * here.
         */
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



    /**
     * One product on the floor, holding ids, three prices, two counts, media addresses, a teacher
     * name and an introduction; each member is a private field with a getter and setter and no
     * logic.
     */
    public static class ProductListBean {
        private double productID;
        private double productType;
        private double originalPrice;
        /**
         * floorID and floorName repeat the parent floor's data in each product, so a product taken
         * out of its list still carries the floor it came from.
         */
        private double floorID;
        private double objectID;
        private String floorName;
        private String thumbnailUrl;
        /**
         * basicPrice, originalPrice and vipPrice are independent doubles; decimal prices are held
         * as the nearest binary value, so 0.1 + 0.2 gives 0.30000000000000004, and sums need
         * rounding before display.
         */
        private double basicPrice;
        private String previewImgUrl;
        private String productName;
        private String teacherName;
        private double vipPrice;
        private double buyCount;
        private double likeCount;
        private String trySeeVideoUrl;
        private double relationID;
        private double courseType;
        private String introduction;
        /**
         * The only int member; comparing it with the double ids beside it, such as objectID or
         * relationID, widens it to double.
         */
        private int objectType;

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
}
