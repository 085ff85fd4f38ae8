/*
 * Models one page of certificate rows: a page number and total count at the top, and a list of
 * RowsBean, each carrying one class's product, class and certificate link fields. The outer object
 * keeps the list reference it is given, so the caller and this object share that one list.
 */
package cn.net.welnotro.bean.fourfrag.certificate;

import java.util.List;

public class CertificateBean {

    /**
     * Page number and total are doubles, so use an (int) cast before treating one as an index or
     * count; the cast truncates, turning 2.9 into 2.
     */
    private double pageNo;
    private double totalRows;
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

    /**
     * One certificate row; isHaveEntity is an int flag whose values are not checked here, so an
     * unset field reads 0.
     */
    public static class RowsBean {

        private int isHaveEntity;
        /**
         * productID is a long while eclassID is a double, so the two IDs need different
         * conversions when compared or passed on.
         */
        private long productID;
        private double eclassID;
        private String className;
        private String certificateUrl;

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
