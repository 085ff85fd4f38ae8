/*
 * Wraps the book categories in rows; each row holds an id and a name. Unlike most beans here, the
 * rows have setters, so entries can be built in code too.
 */
package cn.net.welnotro.bean.onefrag.goods;

import java.util.List;

/**
 * 图书分类(getBookType):rows 是分类列表,MoreBookActivity 把它们排成 tab。
 */
public class BookTypeBean {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * 一个图书分类;categoryID 是 getBookList 的分类参数(0 = 全部)。
     */
    public static class RowsBean {

        /**
         * categoryID is a double, so turning it straight into text gives "3.0" for 3; cast it to
         * int first when it goes into a request.
         */
        private double categoryID;
        private String categoryName;

        public double getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(double categoryID) {
            this.categoryID = categoryID;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
