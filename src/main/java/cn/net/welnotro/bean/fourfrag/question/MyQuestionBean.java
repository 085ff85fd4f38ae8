/*
 * Holds one page of question rows in the same shape as the answer page bean: pageNo, totalRows and
 * a list of RowsBean entries, one per question. All methods are plain field reads and writes.
 * Nothing checks that rows has totalRows entries or that pageNo is in range. Unset numbers read 0
 * and unset strings and the list read null.
 */
package cn.net.welnotro.bean.fourfrag.question;

import java.util.List;

public class MyQuestionBean {

    private double pageNo;
    private double totalRows;
    /**
     * The getter hands back the stored list itself, so a caller that edits it edits this bean's
     * rows.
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
     * Static nested type, so each row can exist on its own. Its isReview is an int, while the
     * answer row bean stores isReview as a double, so code comparing the two must convert one
     * side.
     */
    public static class RowsBean {
        private String askText;

        public int getIsReview() {
            return isReview;
        }

        public void setIsReview(int isReview) {
            this.isReview = isReview;
        }

        /**
         * Declared after its accessors; this is legal because method bodies may refer to fields
         * declared anywhere in the class.
         */
        private int isReview;
        private String askTime;
        private double collectionNum;
        private String nickName;
        private String headUrl;
        private String title;
        private String categoryName;
        private double askCategoryID;
        private String specificTime;
        /**
         * askID, askUserID and askCategoryID are doubles. A double holds whole numbers exactly
         * only up to 2^53, so an ID of 9007199254740993 could not be kept exactly; casting 17.0 to
         * int yields 17.
         */
        private double askID;
        private double answernum;
        private double viewingCount;
        private double askUserID;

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

        public double getCollectionNum() {
            return collectionNum;
        }

        public void setCollectionNum(double collectionNum) {
            this.collectionNum = collectionNum;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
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

        public double getAskCategoryID() {
            return askCategoryID;
        }

        public void setAskCategoryID(double askCategoryID) {
            this.askCategoryID = askCategoryID;
        }

        public String getSpecificTime() {
            return specificTime;
        }

        public void setSpecificTime(String specificTime) {
            this.specificTime = specificTime;
        }

        public double getAskID() {
            return askID;
        }

        public void setAskID(double askID) {
            this.askID = askID;
        }

        public double getAnswernum() {
            return answernum;
        }

        public void setAnswernum(double answernum) {
            this.answernum = answernum;
        }

        public double getViewingCount() {
            return viewingCount;
        }

        public void setViewingCount(double viewingCount) {
            this.viewingCount = viewingCount;
        }

        public double getAskUserID() {
            return askUserID;
        }

        public void setAskUserID(double askUserID) {
            this.askUserID = askUserID;
        }
    }
}
