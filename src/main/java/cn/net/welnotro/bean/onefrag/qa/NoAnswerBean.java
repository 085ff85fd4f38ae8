/*
 * Holds one page of question rows with a page number and total row count, where each static nested
 * RowsBean keeps one question's title, text, image path, poster and category. The class only
 * stores values through getters and setters.
 */
package cn.net.welnotro.bean.onefrag.qa;

import java.util.List;

public class NoAnswerBean {

    private double pageNo;

    private double totalRows;

    /**
     * Null until setRows is called; the list passed in is kept as is, not copied.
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

    /**
     * Static nested class that can be built alone as new NoAnswerBean.RowsBean().
     */
    public static class RowsBean {

        private String askText;
        /**
         * Unlike askID, the category ID, view count and user ID are doubles, so they need a cast
         * where an int is expected.
         */
        private double askCategoryID;
        private String categoryName;
        private String askTime;
        private String headUrl;
        private String title;
        private double viewingCount;
        /**
         * askTextRaw and askText are separate fields with no link in this class; setting one
         * leaves the other unchanged.
         */
        private String askTextRaw;
        private String nickName;
        /**
         * askID is an int and reads 0 until set.
         */
        private int askID;

        /**
         * A plain String path, null until set.
         */
        private String askImagePath;
        private double askUserID;

        public double getAskCategoryID() {
            return askCategoryID;
        }

        public void setAskCategoryID(double askCategoryID) {
            this.askCategoryID = askCategoryID;
        }

        public String getAskImagePath() {
            return askImagePath;
        }

        public void setAskImagePath(String askImagePath) {
            this.askImagePath = askImagePath;
        }

        public String getAskText() {
            return askText;
        }

        public void setAskText(String askText) {
            this.askText = askText;
        }

        public String getAskTime() {
            return askTime;
        }

        public void setAskTime(String askTime) {
            this.askTime = askTime;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAskTextRaw() {
            return askTextRaw;
        }

        public void setAskTextRaw(String askTextRaw) {
            this.askTextRaw = askTextRaw;
        }

        public int getAskID() {
            return askID;
        }

        public void setAskID(int askID) {
            this.askID = askID;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public double getViewingCount() {
            return viewingCount;
        }

        public void setViewingCount(double viewingCount) {
            this.viewingCount = viewingCount;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public double getAskUserID() {
            return askUserID;
        }

        public void setAskUserID(double askUserID) {
            this.askUserID = askUserID;
        }
    }
}
