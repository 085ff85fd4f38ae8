/*
 * Models one page of a compilation list result: a page number, a total row count and a list of
 * RowsBean summaries. Each row carries the compilation ID and name, introduction, series and
 * category IDs and names, prices, flags and a lawNumber count, all as plain int or String fields.
 * The page and its rows are filled by setters and read back by getters with no validation, so
 * unset values read as 0 or null.
 */
package cn.net.welnotro.bean.onefrag.ghk;

import java.util.List;

/**
 * 汇编-列表查询
 */
public class GHKCompilationListBean {

    /**
     * pageNo : 1
     * totalRows : 20
     * rows : [{"originalPrice":0,"lawCategoryID":3,"isCollect":0,"isPublish":1,"compilationID":12345,"price":999,"lawSeriesName":"中权","lawCategoryName":"劳动权","introduction":"内容","compilationName":"汇编名"}]
     */

    private int pageNo;
    /**
     * totalRows is independent of rows. The sample gives 20 with one entry in rows, so it cannot
     * be read as the list length.
     */
    private int totalRows;
    /**
     * rows is null until set, and getRows returns the stored list itself rather than a copy.
     */
    private List<RowsBean> rows;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so rows exist without any GHKCompilationListBean instance and can be built
     * with new GHKCompilationListBean.RowsBean().
     */
    public static class RowsBean {
        /**
         * originalPrice : 0
         * lawCategoryID : 3
         * isCollect : 0
         * isPublish : 1
         * compilationID : 12345
         * price : 999
         * lawSeriesName : 中权
         * lawCategoryName : 劳动权
         * introduction : 内容
         * compilationName : 汇编名
         */

        private int originalPrice;
        private int lawCategoryID;
        private int isCollect;
        private int isPublish;
        private int showTop;
        /**
         * compilationID is an int here but a double in GHKCompilationDetailsBean, so a row ID of
         * 12345 widens to 12345.0 when passed to that class's setter.
         */
        private int compilationID;
        /**
         * price and originalPrice are ints with no unit given; the sample shows 999 and 0.
         */
        private int price;
        private String lawSeriesName;
        private String lawCategoryName;
        private String introduction;
        private String compilationName;
        /**
         * lawNumber is an int count that defaults to 0 when never set, so a value of 0 cannot tell
         * an empty compilation from an unset one.
         */
        private int lawNumber;
        /**
         * lawSeriesID is an int here, as in GHKLibTitleBean, so series IDs from the two classes
         * compare directly with ==.
         */
        private int lawSeriesID;
        public int getShowTop() {
            return showTop;
        }

        public void setShowTop(int showTop) {
            this.showTop = showTop;
        }

        public int getLawSeriesID() {
            return lawSeriesID;
        }

        public void setLawSeriesID(int lawSeriesID) {
            this.lawSeriesID = lawSeriesID;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getLawCategoryID() {
            return lawCategoryID;
        }

        public void setLawCategoryID(int lawCategoryID) {
            this.lawCategoryID = lawCategoryID;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public int getIsPublish() {
            return isPublish;
        }

        public void setIsPublish(int isPublish) {
            this.isPublish = isPublish;
        }

        public int getCompilationID() {
            return compilationID;
        }

        public void setCompilationID(int compilationID) {
            this.compilationID = compilationID;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getLawSeriesName() {
            return lawSeriesName;
        }

        public void setLawSeriesName(String lawSeriesName) {
            this.lawSeriesName = lawSeriesName;
        }

        public String getLawCategoryName() {
            return lawCategoryName;
        }

        public void setLawCategoryName(String lawCategoryName) {
            this.lawCategoryName = lawCategoryName;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getCompilationName() {
            return compilationName;
        }

        public void setCompilationName(String compilationName) {
            this.compilationName = compilationName;
        }

        public int getLawNumber() {
            return lawNumber;
        }

        public void setLawNumber(int lawNumber) {
            this.lawNumber = lawNumber;
        }
    }
}
