/*
 * Carries one page of floor listing results: a page number, a row total and a list of RowsBean
 * entries, each describing one product shown on a floor. The outer class and its nested RowsBean
 * are plain mutable holders. Every getter returns its field as stored, and every setter overwrites
 * it with no validation or conversion. Until a setter runs, numeric fields read 0.0 (or 0 for
 * objectType) and String and List fields read null, so callers must handle an unset rows list.
 */
package cn.net.welnotro.bean.onefrag.goods;

import java.util.List;

public class FloorAllBean {
    /**
     * Counts and page numbers are doubles, so a value of 3 reads back as 3.0. Callers that need an
     * int index must cast, and (int) 3.0 gives 3.
     */
    private double totalRows;
    private double pageNo;
    /**
     * getRows returns the same List reference that setRows received, so changes made through
     * either side are visible to the other.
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
     * Each identifier in a row (floorID, objectID, productID, relationID) is a double. A double
     * holds whole numbers exactly only up to 2^53, and an ID of 1024 reads back as 1024.0. It must
     * be cast before it is compared with the int IDs in IndexBookBean.
     */
    public static class RowsBean {
        private double basicPrice;
        private double buyCount;
        private double courseType;
        private double floorID;
        private String floorName;
        private String introduction;
        private double likeCount;
        private double objectID;
        private double originalPrice;
        private String previewImgUrl;
        private double productID;
        private String productName;
        private double productType;
        private double relationID;
        private String teacherName;
        private String thumbnailUrl;

        private String trySeeVideoUrl;

        /**
         * vipPrice, basicPrice and originalPrice are independent; nothing here computes one from
         * another.
         */
        private double vipPrice;

        /**
         * objectType is the only int in this row. Its field is declared below the accessors, which
         * Java allows because field order does not affect access within a class.
         */
        public int getObjectType() {
            return objectType;
        }

        public void setObjectType(int objectType) {
            this.objectType = objectType;
        }

        private int objectType;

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
