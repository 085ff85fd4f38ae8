/*
 * Wraps the class products found by name when a course card is activated, each with an ID and a
 * name.
 */
package cn.net.welnotro.bean.fourfrag.card;

import java.util.List;

/**
 * 激活课程卡时按名称搜到的班级(getSearchPro)。
 */
public class SearchCardProBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * 一个班级商品。
     */
    public static class RowsBean {

        /**
         * Held as a double: String.valueOf(12.0) gives "12.0", while (long) 12.0 gives 12.
         */
        private double productID;
        private String productName;

        public double getProductID() {
            return productID;
        }

        public String getProductName() {
            return productName;
        }
    }
}
