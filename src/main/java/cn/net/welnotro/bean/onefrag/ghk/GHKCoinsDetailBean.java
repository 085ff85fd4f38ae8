/*
 * Wraps the user's recharge history in rows; each row pairs a payment time, an amount and a coin
 * count.
 */
package cn.net.welnotro.bean.onefrag.ghk;

import java.util.List;

/**
 * 西尔币充值记录（search_user_law_order）：rows 每项为支付时间、金额、币数。
 */
public class GHKCoinsDetailBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        /**
         * payDate is kept as the server's text and is not parsed into a date here.
         */
        private String payDate;
        private double price;
        private int coinNumber;

        public String getPayDate() {
            return payDate;
        }

        public double getPrice() {
            return price;
        }

        public int getCoinNumber() {
            return coinNumber;
        }
    }
}
