/*
 * A plain data holder for one page of a listing: a page number, a total row count and a list of
 * RowsBean items. Each RowsBean carries a product name, several ids, three prices, counts, an
 * introduction text and image or video URL strings. No method computes anything; every getter
 * returns its field and every setter overwrites it. Until a setter runs, numeric fields hold 0
 * (0.0 for the doubles) and object fields hold null.
 */
package cn.net.welnotro.bean.twofrag;

import java.util.List;

public class VipListBean {

    /**
     * Stored as a double, like the other counters and ids here, so a caller that needs a whole
     * number must convert it; a cast such as (int) 2.0 gives 2 and drops any fraction.
     */
    private double pageNo;

    public double getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(double totalRows) {
        this.totalRows = totalRows;
    }

    /**
     * Total row count across all pages, which can be larger than the size of rows on this page.
     */
    private double totalRows;
    /**
     * Null until setRows is called; setRows keeps the very list it is given, so changes made
     * through that list show up through getRows.
     */
    private List<RowsBean> rows;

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
     * One entry of the page, static so it can be created without an outer VipListBean instance.
     */
    public static class RowsBean {

        private String productName;
        private double productType;
        /**
         * The ids below are doubles, so converting one to an integer needs a cast, for example
         * (int) 37.0 gives 37.
         */
        private double productID;
        private double floorID;
        private double objectID;
        /**
         * basicPrice, originalPrice and vipPrice are kept side by side; nothing in this class ties
         * one of them to another.
         */
        private double basicPrice;
        private double buyCount;
        private double courseType;
        private double likeCount;
        private double relationID;

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        private String introduction;

        private String thumbnailUrl;

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        private double originalPrice;

        public String getTrySeeVideoUrl() {
            return trySeeVideoUrl;
        }

        public void setTrySeeVideoUrl(String trySeeVideoUrl) {
            this.trySeeVideoUrl = trySeeVideoUrl;
        }

        private String trySeeVideoUrl;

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

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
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

        public double getProductID() {
            return productID;
        }

        public void setProductID(double productID) {
            this.productID = productID;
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

        public double getBasicPrice() {
            return basicPrice;
        }

        public void setBasicPrice(double basicPrice) {
            this.basicPrice = basicPrice;
        }

        public double getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(double buyCount) {
            this.buyCount = buyCount;
        }

        /**
         * The only int field; every other numeric field in RowsBean is a double.
         */
        private int objectType;

        public int getObjectType() {
            return objectType;
        }

        public void setObjectType(int objectType) {
            this.objectType = objectType;
        }

        public double getLikeCount() {
            return likeCount;
        }

        public void setLikeCount(double likeCount) {
            this.likeCount = likeCount;
        }

        /**
         * The four fields below start at 0.0 or null until their setters run.
         */
        private double vipPrice;
        private String teacherName;
        private String floorName;
        private String previewImgUrl;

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

        public String getPreviewImgUrl() {
            return previewImgUrl;
        }

        public void setPreviewImgUrl(String previewImgUrl) {
            this.previewImgUrl = previewImgUrl;
        }
    }
}
