/*
 * Holds the income summary: three running totals as floats and a per-month list, where each month
 * pairs a date string with an amount.
 */
package cn.net.welnotro.bean;

import java.util.List;

/**
 * 我的收益(getIncome):累计、今日、昨日的销售收益,以及按月的收益列表。
 */
public class IncomeBean {

    /**
     * A float keeps about seven significant digits, so totals above 100000 can lose their cents.
     */
    private float totalSaleIncome;
    private float todaySaleIncome;
    private float yestodaySaleIncome;
    private List<SaleIncomeByMonthsListBean> saleIncomeByMonthsList;

    public float getTotalSaleIncome() {
        return totalSaleIncome;
    }

    public float getTodaySaleIncome() {
        return todaySaleIncome;
    }

    public float getYestodaySaleIncome() {
        return yestodaySaleIncome;
    }

    public List<SaleIncomeByMonthsListBean> getSaleIncomeByMonthsList() {
        return saleIncomeByMonthsList;
    }

    /**
     * 一个月的收益:月份和金额。
     */
    public static class SaleIncomeByMonthsListBean {

        private String saleDate;
        private float rewardAmount;

        public String getSaleDate() {
            return saleDate;
        }

        public float getRewardAmount() {
            return rewardAmount;
        }
    }
}
