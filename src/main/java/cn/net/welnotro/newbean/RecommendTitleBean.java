/*
 * Wraps one page of category titles: pageNo and totalRows describe the page, and rows lists
 * RowsBean entries, each with a category id, a name and a logo image address. Accessors store and
 * return values unchanged.
 */
package cn.net.welnotro.newbean;

import java.util.List;

public class RecommendTitleBean {

    private double pageNo;
    private double totalRows;
    /**
     * Null until setRows is called, and returned as the same reference rather than a copy.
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
     * Shares categoryID and categoryName with RecommendListBean.RowsBean; since both ids are
     * doubles, a title's id can be matched against a product row's categoryID with ==.
     */
    public static class RowsBean {

        private String categoryName;
        private double categoryID;

        private String logoImage;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getLogoImage() {
            return logoImage;
        }

        public void setLogoImage(String logoImage) {
            this.logoImage = logoImage;
        }

        public double getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(double categoryID) {
            this.categoryID = categoryID;
        }
    }
}
