/*
 * Holds a list result made of a page number, a total row count and the rows themselves, where each
 * RowsBean row carries identifiers, names, timestamps, a size, a price and counters as plain
 * fields. Nothing is computed. Each getter returns what its setter last stored, and fields that
 * were never set keep Java defaults, 0 for the ints and null for the strings and the list.
 */
package cn.net.welnotro.bean.fourfrag.ghk;

import java.util.List;

public class MyGHKSCBean {

    private int pageNo;
    /**
     * totalRows is a separate number with no link to rows.size(), so the two can differ, for
     * example totalRows 25 while rows holds 10 entries.
     */
    private int totalRows;
    /**
     * setRows keeps the caller's list object itself, so later changes to that list show through
     * getRows. getRows returns null until a list is set.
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
     * Static nested, so a row can be created with new MyGHKSCBean.RowsBean() without any outer
     * instance.
     */
    public static class RowsBean {

        /**
         * The identifiers are of mixed types: compilationID and lawID are strings compared with
         * equals, while collectID and userID are ints compared with ==.
         */
        private String compilationID;
        private String lawID;
        private String size;
        private String lawName;
        private String createTime;
        private int collectID;
        private int price;
        private int isValid;
        /**
         * downloadCount and size are held as text, unlike the int price. Any arithmetic on them
         * needs a null check and parsing first.
         */
        private String downloadCount;
        private String compilationName;
        private String updateTime;
        private int userID;

        public String getCompilationID() {
            return compilationID;
        }

        public void setCompilationID(String compilationID) {
            this.compilationID = compilationID;
        }

        public String getLawID() {
            return lawID;
        }

        public void setLawID(String lawID) {
            this.lawID = lawID;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getLawName() {
            return lawName;
        }

        public void setLawName(String lawName) {
            this.lawName = lawName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getCollectID() {
            return collectID;
        }

        public void setCollectID(int collectID) {
            this.collectID = collectID;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getIsValid() {
            return isValid;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public int getUserID() {
            return userID;
        }

        public void setUserID(int userID) {
            this.userID = userID;
        }

        public String getDownloadCount() {
            return downloadCount;
        }

        public void setDownloadCount(String downloadCount) {
            this.downloadCount = downloadCount;
        }

        public String getCompilationName() {
            return compilationName;
        }

        public void setCompilationName(String compilationName) {
            this.compilationName = compilationName;
        }
    }
}
