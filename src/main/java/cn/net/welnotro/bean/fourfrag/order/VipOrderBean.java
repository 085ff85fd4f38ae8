/*
 * Wraps one page of membership orders. Each row carries the order number, two times, the
 * membership type and name, the price, the status and the invoice ID. The outer class and the rows
 * both implement Serializable, which Java serialization needs for every element of the list.
 */
package cn.net.welnotro.bean.fourfrag.order;

import java.io.Serializable;
import java.util.List;

/**
 * 会员订单列表(getVipOrderList)。
 */
public class VipOrderBean implements Serializable {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * 一个会员订单:membershipType 1 = 课程VIP,其他 = 干货库会员;status 1 = 待支付,4 = 已取消;invoiceID > -1 表示已开发票。
     */
    public static class RowsBean implements Serializable {

        /**
         * Held as a double: String.valueOf gives "1234.0" for order 1234, while (long) orderID
         * gives 1234.
         */
        private double orderID;
        private String poNumber;
        private String createTime;
        private String expireDate;
        private int membershipType;
        private String membershipName;
        /**
         * A double, so String.format("%.2f", 19.9) is needed to show "19.90".
         */
        private double payPrice;
        /**
         * Only 1 and 4 have a meaning here. Any other value matches neither check.
         */
        private int status;
        /**
         * An unset invoiceID reads 0, which passes the > -1 test, so only -1 means no invoice.
         */
        private int invoiceID;

        public double getOrderID() {
            return orderID;
        }

        public String getPoNumber() {
            return poNumber;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getExpireDate() {
            return expireDate;
        }

        public int getMembershipType() {
            return membershipType;
        }

        public String getMembershipName() {
            return membershipName;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public int getStatus() {
            return status;
        }

        public int getInvoiceID() {
            return invoiceID;
        }
    }
}
