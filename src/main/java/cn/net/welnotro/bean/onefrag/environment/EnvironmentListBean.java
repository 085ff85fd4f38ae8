/*
 * Models one page of a law list: a page number, a total row count and a list of RowsBean entries.
 * Each entry summarizes one law item with its type, code, organ, dates, ID, prices, flags, file
 * path, size and counters. Callers fill the outer bean through setters and read entries through
 * getRows; the nested class has no link back to the page that holds it. Every member is a plain
 * getter or setter, with no validation and no derived values.
 */
package cn.net.welnotro.bean.onefrag.environment;

import java.util.List;

public class EnvironmentListBean {

    /**
     * pageNo : 1
     * totalRows : 20
     * rows : [{"lawType":"中国法律","code":"编号12345","organ":"全国人大常委会","originalPrice":0,"lawCategoryID":3,"isRead":0,"isPublish":1,"size":"21K","clickRate":680,"price":999,"downloadCount":500}]
     */

    private int pageNo;
    private int totalRows;
    /**
     * rows is null until setRows is called. getRows hands back the very list object that was set,
     * so edits made through either reference are seen by both.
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
     * Static nested, so a RowsBean can be created on its own with new
     * EnvironmentListBean.RowsBean(), without an enclosing page instance.
     */
    public static class RowsBean {
        /**
         * lawType : 中国法律
         * code : 编号12345
         * organ : 全国人大常委会
         * originalPrice : 0
         * lawCategoryID : 3
         * isRead : 0
         * isPublish : 1
         * size : 21K
         * clickRate : 680
         * price : 999
         * downloadCount : 500
         */
        private String filePath;
        private String keyWord;
        /**
         * These accessors sit above the lawName field they use; Java lets a method use a field
         * declared later in the class, so the order has no effect.
         */
        public String getLawName() {
            return lawName;
        }
        public void setLawName(String lawName) {
            this.lawName = lawName;
        }
        private String lawName;

        private String lawType;
        /**
         * showTop and the other flags are ints defaulting to 0. The sample gives isRead 0 and
         * isPublish 1, and no code here limits them to those values.
         */
        private int showTop;
        private String code;
        private String implementationTime;
        private String organ;
        private String publishTime;
        /**
         * lawID and lawCategoryID are int here, while EnvironmentDetailBean and
         * EnvironmentTwoTitleBean use double. Comparing lawCategoryID 3 with 3.0 via == is true
         * because the int is promoted.
         */
        private int lawID;
        /**
         * Prices are whole ints with no unit stated. The sample shows price 999 and originalPrice
         * 0, and no relation between the two is enforced.
         */
        private int originalPrice;
        private int lawCategoryID;
        private int isRead;
        private int isPublish;
        private int isTimeliness;
        /**
         * size is text such as "21K", so it cannot be summed or sorted numerically without parsing
         * first.
         */
        private String size;
        private int clickRate;
        private int price;
        /**
         * downloadCount and clickRate are plain ints that nothing here increments; an int tops out
         * at 2147483647.
         */
        private int downloadCount;
        
        public String getOrgan() {
            return organ;
        }

        public void setOrgan(String organ) {
            this.organ = organ;
        }

        public int getShowTop() {
            return showTop;
        }

        public void setShowTop(int showTop) {
            this.showTop = showTop;
        }

        public String getLawType() {
            return lawType;
        }

        public void setLawType(String lawType) {
            this.lawType = lawType;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public int getLawID() {
            return lawID;
        }

        public void setLawID(int lawID) {
            this.lawID = lawID;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getImplementationTime() {
            return implementationTime;
        }

        public void setImplementationTime(String implementationTime) {
            this.implementationTime = implementationTime;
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

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public int getIsPublish() {
            return isPublish;
        }

        public void setIsPublish(int isPublish) {
            this.isPublish = isPublish;
        }

        public String getKeyWord() {
            return keyWord;
        }

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        public int getIsTimeliness() {
            return isTimeliness;
        }

        public void setIsTimeliness(int isTimeliness) {
            this.isTimeliness = isTimeliness;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public int getClickRate() {
            return clickRate;
        }

        public void setClickRate(int clickRate) {
            this.clickRate = clickRate;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getDownloadCount() {
            return downloadCount;
        }

        public void setDownloadCount(int downloadCount) {
            this.downloadCount = downloadCount;
        }
    }
}
