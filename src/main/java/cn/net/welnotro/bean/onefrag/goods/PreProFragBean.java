/*
 * Carries one page of product rows with the same totalRows, pageNo and rows shape as FloorAllBean.
 * Its nested RowsBean keeps a smaller set of product fields, including a QR code image URL. Both
 * classes are plain mutable holders whose getters return fields as stored.
 */
package cn.net.welnotro.bean.onefrag.goods;

import java.util.List;

public class PreProFragBean {
    private double totalRows;
    private double pageNo;
    /**
     * rows is null until set, and getRows hands back the same List instance that setRows received.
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
     * This RowsBean shares its simple name with FloorAllBean.RowsBean. Code using both must
     * qualify each by its outer class, since they are unrelated types and neither can be assigned
     * to the other.
     */
    public static class RowsBean {
        private double basicPrice;
        private double productID;
        private String productName;
        private String qrCodeImageUrl;
        private double productType;
        private String thumbnailUrl;
        private String previewImgUrl;
        /**
         * courseType is an int here while productID and productType stay doubles. An ID like 77
         * reads back as 77.0, but a course type of 2 reads back as 2.
         */
        private int courseType;
        private double originalPrice;

        public double getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(double originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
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

        public String getQrCodeImageUrl() {
            return qrCodeImageUrl;
        }

        public void setQrCodeImageUrl(String qrCodeImageUrl) {
            this.qrCodeImageUrl = qrCodeImageUrl;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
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
    }
}
