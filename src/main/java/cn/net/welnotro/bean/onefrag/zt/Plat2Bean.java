/*
 * Holds one page of rows: paging counters, an ID, a string and a list of RowsBean, each row
 * carrying region and topic-detail fields. Accessors only read or write their own field, so
 * totalNumber, totalRows, pageNo and the list size are never checked against one another. Neither
 * class implements Serializable.
 */
package cn.net.welnotro.bean.onefrag.zt;

import java.util.List;

public class Plat2Bean {

    private int totalNumber;
    private int pageNo;
    private int totalRows;
    private int baseID;

    /**
     * Stored and returned by reference without copying, and null until setRows() is called, so
     * callers must handle a null list as well as an empty one.
     */
    private List<RowsBean> rows;

    /**
     * Kept exactly as given, with no format check, and null until set.
     */
    private String appVedio;





    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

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

    public int getBaseID() {
        return baseID;
    }

    public void setBaseID(int baseID) {
        this.baseID = baseID;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }



    public String getAppVedio() {
        return appVedio;
    }

    public void setAppVedio(String appVedio) {
        this.appVedio = appVedio;
    }

    /**
     * Static nested, so a row needs no Plat2Bean instance and can be built alone; its peopleNumber
     * and periodsNumber are separate from the fields of the same names on Plat1Bean.
     */
    public static class RowsBean {
        private int isHaveRelation;
        private int topicDetailID;
        private int regionID;
        private int peopleNumber;
        private String regionName;
        private int periodsNumber;
        private String topicDetailName;
        /**
         * seq is only stored; nothing here sorts the rows list by it, so row order is whatever
         * order the list was filled in.
         */
        private int seq;
        public int getIsHaveRelation() {
            return isHaveRelation;
        }

        public void setIsHaveRelation(int isHaveRelation) {
            this.isHaveRelation = isHaveRelation;
        }

        public int getTopicDetailID() {
            return topicDetailID;
        }

        public void setTopicDetailID(int topicDetailID) {
            this.topicDetailID = topicDetailID;
        }

        public int getRegionID() {
            return regionID;
        }

        public void setRegionID(int regionID) {
            this.regionID = regionID;
        }

        public int getPeopleNumber() {
            return peopleNumber;
        }

        public void setPeopleNumber(int peopleNumber) {
            this.peopleNumber = peopleNumber;
        }

        public String getRegionName() {
            return regionName;
        }

        public void setRegionName(String regionName) {
            this.regionName = regionName;
        }

        public int getPeriodsNumber() {
            return periodsNumber;
        }

        public void setPeriodsNumber(int periodsNumber) {
            this.periodsNumber = periodsNumber;
        }

        public String getTopicDetailName() {
            return topicDetailName;
        }

        public void setTopicDetailName(String topicDetailName) {
            this.topicDetailName = topicDetailName;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }
    }

}
