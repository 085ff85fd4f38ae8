/*
 * Holds one page of recommended products. pageNo and totalRows frame the page, and rows lists
 * RowsBean entries giving each product's category, prices, counts, sequence number, ids and media
 * addresses. Both the page and its rows implement Serializable, so a whole page can go through
 * standard Java serialization as long as the list object holding the rows is serializable too.
 * Accessors only store and return fields.
 */
package cn.net.welnotro.newbean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object also writes the rows list and every RowsBean in it, which is why the
 * nested class implements Serializable as well; without that, writing a page that has rows throws
 * NotSerializableException.
 */
public class RecommendListBean  implements Serializable {

    private double pageNo;
    private double totalRows;
    /**
     * Null until setRows is called; getRows returns that same reference, so adding to it changes
     * this page.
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
     * Each row pairs category data, categoryID and categoryName, with product data, so rows from
     * several categories can share one list.
     */
    public static class RowsBean  implements Serializable{

        private double categoryID;
        private double originalPrice;
        private double productID;
        private String categoryName;
        private double productType;
        /**
         * basicPrice and originalPrice are separate doubles with no relation enforced; unset, both
         * read 0.0, which cannot be told apart from a price of zero.
         */
        private double basicPrice;
        private String previewImgUrl;
        private double buyCount;
        private double likeCount;
        private String productName;
        /**
         * sequence and recommenID are only stored; nothing here sorts rows by sequence, so list
         * order is whatever order the setter received.
         */
        private double sequence;
        private double recommenID;
        /**
         * trySeeVideoUrl is null when never set. Unlike FloorAllBean.RowsBean, this row has no
         * teacherName, vipPrice, relationID, introduction, objectType or floor fields.
         */
        private String trySeeVideoUrl;
        private double courseType;
        private double objectID;
        private String thumbnailUrl;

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

        public double getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(double categoryID) {
            this.categoryID = categoryID;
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

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public double getObjectID() {
            return objectID;
        }

        public void setObjectID(double objectID) {
            this.objectID = objectID;
        }

        public double getRecommenID() {
            return recommenID;
        }

        public void setRecommenID(double recommenID) {
            this.recommenID = recommenID;
        }

        public double getSequence() {
            return sequence;
        }

        public void setSequence(double sequence) {
            this.sequence = sequence;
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

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
