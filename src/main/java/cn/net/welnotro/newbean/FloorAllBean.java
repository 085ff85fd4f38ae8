/*
 * Models one page of floor items. pageNo and totalRows describe the page, and rows holds RowsBean
 * entries that each combine floor fields with a product's ids, three prices, two counts, a
 * teacher, text and media addresses. The outer object only wraps the list, and nothing is computed
 * from any field. RowsBean has the same nineteen fields, with the same names and types, as
 * NewHomeListBean.ProductListBean, so values copy across one by one.
 */
package cn.net.welnotro.newbean;

import java.util.List;

public class FloorAllBean {

    /**
     * Both counters default to 0.0; a total of 45 rows is held as 45.0 and must be cast, as (int)
     * 45.0 = 45, before use as a size or index.
     */
    private double pageNo;
    private double totalRows;
    /**
     * Null until setRows runs, so iterating getRows() on a fresh instance throws
     * NullPointerException; the list is kept as given, not copied.
     */
    private List<RowsBean> rows;

    public double getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(double totalRows) {
        this.totalRows = totalRows;
    }

    public double getPageNo() {
        return pageNo;
    }

    public void setPageNo(double pageNo) {
        this.pageNo = pageNo;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One entry of the page. Each row carries its own floorID and floorName beside the product
     * data, so rows from different floors can sit in one list and still be grouped by floorID.
     */
    public static class RowsBean {

        private double floorID;
        private String floorName;
        private double objectID;
        private double productType;
        /**
         * originalPrice, basicPrice and vipPrice are independent; none is derived from another, so
         * each must be set on its own, and an unset one reads 0.0.
         */
        private double originalPrice;
        private double productID;
        private String previewImgUrl;
        private String teacherName;
        private double basicPrice;
        private double vipPrice;
        /**
         * buyCount and likeCount are doubles, so a count of 3 reads back as 3.0, and printing it
         * directly shows the decimal part.
         */
        private double buyCount;
        private double likeCount;
        private String trySeeVideoUrl;
        /**
         * relationID, objectID and productID are three ids stored side by side; the class never
         * links or checks them against each other.
         */
        private double relationID;
        private double courseType;
        private String productName;
        private String thumbnailUrl;
        private String introduction;
        /**
         * The only int in the row; in arithmetic with any of the double fields it is widened to
         * double.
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

        public String getFloorName() {
            return floorName;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public double getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(double buyCount) {
            this.buyCount = buyCount;
        }

        public double getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(double likeCount) {
            this.likeCount = likeCount;
        }

        public double getBasicPrice() {
            return basicPrice;
        }

        public void setBasicPrice(double basicPrice) {
            this.basicPrice = basicPrice;
        }

        public String getPreviewImgUrl() {
            return previewImgUrl;
        }

        public void setPreviewImgUrl(String previewImgUrl) {
            this.previewImgUrl = previewImgUrl;
        }

        public double getProductID() {
            return productID;
        }

        public void setProductID(double productID) {
            this.productID = productID;
        }

        public double getProductType() {
            return productType;
        }

        public void setProductType(double productType) {
            this.productType = productType;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public double getFloorID() {
            return floorID;
        }

        public void setFloorID(double floorID) {
            this.floorID = floorID;
        }

        public double getObjectID() {
            return objectID;
        }

        public void setObjectID(double objectID) {
            this.objectID = objectID;
        }


        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }


        public String getTrySeeVideoUrl() {
            return trySeeVideoUrl;
        }

        public void setTrySeeVideoUrl(String trySeeVideoUrl) {
            this.trySeeVideoUrl = trySeeVideoUrl;
        }

        public double getCourseType() {
            return courseType;
        }

        public void setCourseType(double courseType) {
            this.courseType = courseType;
        }

        public double getRelationID() {
            return relationID;
        }

        public void setRelationID(double relationID) {
            this.relationID = relationID;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }
    }
}
