/*
 * Holds one page of a paged list: page counters, an id, a string, and a list of RowsBean rows.
 * Each row describes one entry with counts, a region and a name. Callers set the page fields and
 * the row list separately. Nothing here checks that the size of rows agrees with totalRows, or
 * that pageNo stays within totalNumber. The field names match the keys of the sample in the block
 * comment.
 */
package cn.net.welnotro.basebean.home;

import java.util.List;

public class Plat2Bean {

    /**
     * totalNumber : 0
     * pageNo : 0
     * totalRows : 0
     * baseID : 0
     * rows : [{"isHaveRelation":0,"topicDetailID":0,"regionID":0,"peopleNumber":0,"regionName":"com","periodsNumber":0,"topicDetailName":"com","seq":0}]
     * appVedio : val
     */

//    总页数
    private int                totalNumber;
    //    页码
    private int                pageNo;
    //    总行数
    private int                totalRows;
    //    id
    private int                baseID;
    //    %列表
    private List<RowsBean>     rows;
    //    iosURl
    private String             appVedio;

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

    /**
     * Returns the same list reference that was set, not a copy, so changes made through it are
     * seen by every holder of this bean. It is null until setRows is called, so check it before
     * iterating.
     */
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
     * Declared static, so rows can be created without an outer Plat2Bean instance; each row stands
     * apart from the page that lists it.
     */
    public static class RowsBean {
        /**
         * isHaveRelation : 0
         * topicDetailID : 0
         * regionID : 0
         * peopleNumber : 0
         * regionName : com
         * periodsNumber : 0
         * topicDetailName : com
         * seq : 0
         */

        //        是否有关系
        private int    isHaveRelation;
        //        三级分类编号
        private int    topicDetailID;
        //        区域编号
        private int    regionID;
        //        参加人数
        private int    peopleNumber;
        //        区域名称
        private String regionName;
        //        课时
        private int    periodsNumber;
        //        三级分类名称
        private String topicDetailName;
        //        序列号
        private int    seq;

        /**
         * isHaveRelation is an int rather than a boolean, so callers test it against a number;
         * this class does not fix which values it may take.
         */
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

        /**
         * seq is only stored; rows are not sorted by it here, so a caller that wants that order
         * must sort the list itself.
         */
        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }
    }
}
