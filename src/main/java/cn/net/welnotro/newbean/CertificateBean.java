/*
 * Carries one page of certificate rows: the page number and total row count sit beside a list of
 * RowsBean entries, each with its identifiers, a class name, a certificate address and an entity
 * flag. The outer object and its rows share nothing beyond the list reference. Every accessor only
 * stores or returns a field, with no checks or conversion.
 */
package cn.net.welnotro.newbean;

import java.util.List;

public class CertificateBean {

    private double pageNo;
    private double totalRows;
    /**
     * Null until setRows is called; getRows hands back that same list, so changes made through it
     * show up here.
     */
    private List<RowsBean> rows;

    public double getPageNo() {
        return pageNo;
    }

    public void setPageNo(double pageNo) {
        this.pageNo = pageNo;
    }

    public double getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(double totalRows) {
        this.totalRows = totalRows;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private long productID;
        private double eclassID;
        private String className;
        private String certificateUrl;
        /**
         * Unlike the other numbers in this row, this one is an int, and it reads 0 when never set.
         */
        private int isHaveEntity;

        public int getIsHaveEntity() {
            return isHaveEntity;
        }

        public void setIsHaveEntity(int isHaveEntity) {
            this.isHaveEntity = isHaveEntity;
        }

        public long getProductID() {
            return productID;
        }

        public void setProductID(long productID) {
            this.productID = productID;
        }

        public double getEclassID() {
            return eclassID;
        }

        public void setEclassID(double eclassID) {
            this.eclassID = eclassID;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getCertificateUrl() {
            return certificateUrl;
        }

        public void setCertificateUrl(String certificateUrl) {
            this.certificateUrl = certificateUrl;
        }
    }
}
