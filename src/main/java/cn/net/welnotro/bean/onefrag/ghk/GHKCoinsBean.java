/*
 * Wraps the recharge packages in rows; each read-only row pairs a coin count with a current and an
 * original price.
 */
package cn.net.welnotro.bean.onefrag.ghk;

import java.util.List;

/**
 * 西尔币充值套餐（search_law_recharge_list）：rows 每项为一档币数及现价、原价。
 */
public class GHKCoinsBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private int coinNumber;
        /**
         * Prices are doubles, so arithmetic on them can be inexact, e.g. 0.1 + 0.2 gives
         * 0.30000000000000004; round before display.
         */
        private double price;
        private double originalPrice;

        public int getCoinNumber() {
            return coinNumber;
        }

        public double getPrice() {
            return price;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }
    }
}
