/*
 * Models one page of the laws inside a compilation: a page number, a total row count and a list of
 * RowsBean entries. Each entry holds a file path, size text, law ID, name, sequence and relation
 * ID. All members are plain getters and setters, and rows stays null until setRows runs.
 */
package cn.net.welnotro.bean.onefrag.ghk;

import java.util.List;

public class GHKCompilationDetailBean {

    /**
     * pageNo : 1
     * totalRows : 1
     * rows : [{"filePath":"文件路径","size":"21KB","lawID":1}]
     */

    private int pageNo;
    /**
     * totalRows is stored exactly as given. The sample shows 1 with one row, but nothing here ties
     * it to rows.size().
     */
    private int totalRows;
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

    public static class RowsBean {
        /**
         * filePath : 文件路径
         * size : 21KB
         * lawID : 1
         */

        private String filePath;
        private String size;
        private int lawID;
        private String lawName;
        /**
         * sequence and relationID are ints defaulting to 0. This class does not sort rows by
         * sequence, so list order is whatever setRows received.
         */
        private int sequence;
        private int relationID;

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public int getLawID() {
            return lawID;
        }

        public void setLawID(int lawID) {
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

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public int getRelationID() {
            return relationID;
        }

        public void setRelationID(int relationID) {
            this.relationID = relationID;
        }
    }
}
