/*
 * Holds one page of the user's coupons: paging totals at the top and a list of RowsBean, each
 * describing one coupon's type, prices, scope, receive window and validity. RowsBean implements
 * Serializable, so a single coupon can be put into an Intent or Bundle. The outer page object does
 * not implement it and cannot be written that way.
 */
package cn.net.welnotro.bean.fourfrag.coupon;

import java.io.Serializable;
import java.util.List;

public class MeCouponBean {


    /**
     * totalRows : 3.0
     * pageNo : 1.0
     * rows : [{"couponType":1.0,"userCouponID":1.0,"promotionID":1.0,"totalPrice":200.0,"discountRate":88.0,"productScope":1.0,"receiveStartTime":"1631696659000","receiveEndTime":"1631873258000","promotionCouponDetialID":1.0,"reductionPrice":110.0},{"couponType":1.0,"userCouponID":1.0,"promotionID":1.0,"totalPrice":200.0,"discountRate":88.0,"productScope":1.0,"receiveStartTime":"1631696659000","receiveEndTime":"1631873290000","promotionCouponDetialID":1.0,"reductionPrice":110.0},{"couponType":1.0,"userCouponID":1.0,"promotionID":1.0,"totalPrice":200.0,"discountRate":88.0,"productScope":1.0,"receiveStartTime":"1631696659000","receiveEndTime":"1631873315000","promotionCouponDetialID":1.0,"reductionPrice":110.0}]
     */

    private double totalRows;
    /**
     * In the sample the totals are 3.0 and 1.0; an (int) cast gives 3 rows on page 1.
     */
    private double pageNo;
    /**
     * Stays null until it is set, because no empty list is created here, so check it before
     * iterating.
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
     * Serialization covers every non-transient field, including the extra fields below that the
     * sample lacks. No serialVersionUID is declared, so adding or removing a field changes the
     * computed one, and coupons written before such a change then fail to read back.
     */
    public static class RowsBean implements Serializable {
        /**
         * couponType : 1.0
         * userCouponID : 1.0
         * promotionID : 1.0
         * totalPrice : 200.0
         * discountRate : 88.0
         * productScope : 1.0
         * receiveStartTime : 1631696659000
         * receiveEndTime : 1631873258000
         * promotionCouponDetialID : 1.0
         * reductionPrice : 110.0
         */
        private double couponType;
        /**
         * All three sample rows share userCouponID 1.0, so in that data this ID alone does not
         * tell the rows apart.
         */
        private double userCouponID;
        private double promotionID;
        /**
         * Price fields are doubles, so a sum such as 0.1 + 0.2 gives 0.30000000000000004; round
         * before display or comparison.
         */
        private double totalPrice;
        private double discountRate;
        private double productScope;
        /**
         * Receive times are digit strings; parse them with Long.parseLong before doing arithmetic,
         * which throws NumberFormatException on a blank or null value.
         */
        private String receiveStartTime;
        private String receiveEndTime;
        private double promotionCouponDetialID;
        private double reductionPrice;

        /**
         * The sample lacks these fields. productScopeStr is text held next to the numeric
         * productScope. The three ints read 0 when unset, which cannot be told apart from a real
         * 0.
         */
        private String productScopeStr;
        private int crowdScope;
        private int validTime;
        private int validDate;

        public String getProductScopeStr() {
            return productScopeStr;
        }

        public void setProductScopeStr(String productScopeStr) {
            this.productScopeStr = productScopeStr;
        }

        public int getValidTime() {
            return validTime;
        }

        public void setValidTime(int validTime) {
            this.validTime = validTime;
        }

        public int getValidDate() {
            return validDate;
        }

        public void setValidDate(int validDate) {
            this.validDate = validDate;
        }

        public int getCrowdScope() {
            return crowdScope;
        }

        public void setCrowdScope(int crowdScope) {
            this.crowdScope = crowdScope;
        }

        public double getProductScope() {
            return productScope;
        }

        public void setProductScope(double productScope) {
            this.productScope = productScope;
        }

        public String getReceiveStartTime() {
            return receiveStartTime;
        }

        public void setReceiveStartTime(String receiveStartTime) {
            this.receiveStartTime = receiveStartTime;
        }

        public String getReceiveEndTime() {
            return receiveEndTime;
        }

        public void setReceiveEndTime(String receiveEndTime) {
            this.receiveEndTime = receiveEndTime;
        }

        public double getPromotionCouponDetialID() {
            return promotionCouponDetialID;
        }

        public void setPromotionCouponDetialID(double promotionCouponDetialID) {
            this.promotionCouponDetialID = promotionCouponDetialID;
        }

        public double getReductionPrice() {
            return reductionPrice;
        }

        public void setReductionPrice(double reductionPrice) {
            this.reductionPrice = reductionPrice;
        }

        public double getCouponType() {
            return couponType;
        }

        public void setCouponType(double couponType) {
            this.couponType = couponType;
        }

        public double getUserCouponID() {
            return userCouponID;
        }

        public void setUserCouponID(double userCouponID) {
            this.userCouponID = userCouponID;
        }

        public double getPromotionID() {
            return promotionID;
        }

        public void setPromotionID(double promotionID) {
            this.promotionID = promotionID;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public double getDiscountRate() {
            return discountRate;
        }

        public void setDiscountRate(double discountRate) {
            this.discountRate = discountRate;
        }
    }
}
