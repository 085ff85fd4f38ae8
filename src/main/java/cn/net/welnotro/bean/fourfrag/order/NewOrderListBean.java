/*
 * Holds an order list made of two top-level counts and rows, where each row is an order with
 * amounts, codes, a poNumber and a list of detail lines for its products. Every numeric field, IDs
 * and flags included, is a double. All three nested levels implement Serializable, so the whole
 * tree can go through Java object serialization. No value is derived here, and getters return what
 * setters stored.
 */
package cn.net.welnotro.bean.fourfrag.order;

import java.io.Serializable;
import java.util.List;

/**
 * Writing this object only works if RowsBean and DetailListBean are serializable, which they are,
 * and if the List objects held are serializable too. A non-serializable element makes writing fail
 * with NotSerializableException. No serialVersionUID is declared, so Java derives one from the
 * class structure, and adding or renaming a field makes earlier serialized data fail to read with
 * InvalidClassException.
 */
public class NewOrderListBean implements Serializable {

    /**
     * Counts are doubles, so a value of 3 reads back as 3.0 and needs an (int) cast before it can
     * be used as an index or loop bound.
     */
    private double totalRows;
    private double pageNo;
    /**
     * The list is stored by reference and is null until setRows is called.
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
     * One order row. It is static nested, so it is built without an outer NewOrderListBean.
     */
    public static class RowsBean implements Serializable {

        private String createTime;
        /**
         * paymentAmount, price and trafficPay are stored independently, and none of them is
         * computed from the others here.
         */
        private double paymentAmount;
        /**
         * isPay, status, isPublish and payChannel hold codes as doubles with no constants defined.
         * Checks must compare exact values such as 1.0, or cast first.
         */
        private double isPay;
        private double price;
        /**
         * A double holds whole numbers exactly only up to 2^53 (9007199254740992). An ID of 123 is
         * kept as 123.0 and prints with the decimal point unless it is cast to long or int first.
         */
        private double orderID;
        private double status;
        private double invoiceID;
        private String poNumber;
        private double trafficPay;
        private double isPublish;
        private String recommenderName;
        private double payChannel;
        /**
         * Null until set. The detail lines are kept in the order of the list supplied.
         */
        private List<DetailListBean> detailList;

        public String getRecommenderName() {
            return recommenderName;
        }

        public void setRecommenderName(String recommenderName) {
            this.recommenderName = recommenderName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public double getPaymentAmount() {
            return paymentAmount;
        }

        public void setPaymentAmount(double paymentAmount) {
            this.paymentAmount = paymentAmount;
        }

        public double getIsPay() {
            return isPay;
        }

        public void setIsPay(double isPay) {
            this.isPay = isPay;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getOrderID() {
            return orderID;
        }

        public void setOrderID(double orderID) {
            this.orderID = orderID;
        }

        public double getStatus() {
            return status;
        }

        public void setStatus(double status) {
            this.status = status;
        }

        public double getInvoiceID() {
            return invoiceID;
        }

        public void setInvoiceID(double invoiceID) {
            this.invoiceID = invoiceID;
        }

        public String getPoNumber() {
            return poNumber;
        }

        public void setPoNumber(String poNumber) {
            this.poNumber = poNumber;
        }

        public double getTrafficPay() {
            return trafficPay;
        }

        public void setTrafficPay(double trafficPay) {
            this.trafficPay = trafficPay;
        }

        public double getIsPublish() {
            return isPublish;
        }

        public void setIsPublish(double isPublish) {
            this.isPublish = isPublish;
        }

        public double getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(double payChannel) {
            this.payChannel = payChannel;
        }

        public List<DetailListBean> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<DetailListBean> detailList) {
            this.detailList = detailList;
        }

        /**
         * One product line of an order. It is static nested inside RowsBean and needs no order
         * instance to create.
         */
        public static class DetailListBean implements Serializable {

            /**
             * price and count are kept apart, and any line total is left to the caller. Double
             * arithmetic can add rounding error, for example 0.1 times 3 gives
             * 0.30000000000000004.
             */
            private double price;
            private double count;
            private double productType;
            private double productID;
            private String productName;
            /**
             * refundStatus is a per-line code held as a double, separate from the order-level
             * status.
             */
            private double refundStatus;
            /**
             * The three URL strings are independent, and each is null when not supplied, so image
             * loading needs a null check for each.
             */
            private String thumbnailUrl;
            private String qrCodeImageUrl;
            private String previewImgUrl;


            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getRefundStatus() {
                return refundStatus;
            }

            public void setRefundStatus(double refundStatus) {
                this.refundStatus = refundStatus;
            }

            public double getCount() {
                return count;
            }

            public void setCount(double count) {
                this.count = count;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public void setThumbnailUrl(String thumbnailUrl) {
                this.thumbnailUrl = thumbnailUrl;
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
}
