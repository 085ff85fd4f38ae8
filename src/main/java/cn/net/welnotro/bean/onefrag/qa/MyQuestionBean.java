/*
 * Holds one page of question rows: the outer class carries the page number, a total row count and
 * the list of rows, and each static nested RowsBean carries one question's text, times, poster,
 * category and counters. Values are only stored and returned, with no checks or derived fields.
 */
package cn.net.welnotro.bean.onefrag.qa;

import java.util.List;

public class MyQuestionBean {

    private double pageNo;

    private double totalRows;

    /**
     * Null until set; the setter stores the given list reference itself rather than a copy.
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
     * A static nested class, so rows can be created without an outer MyQuestionBean instance.
     */
    public static class RowsBean {
        /**
         * Here isReview is an int, while MyAnswerBean.RowsBean holds isReview as a double, so code
         * that moves the value between the two must convert it, for example (int) 1.0 is 1.
         */
        private int isReview;

        public int getIsReview() {
            return isReview;
        }

        public void setIsReview(int isReview) {
            this.isReview = isReview;
        }

        /**
         * The counts and IDs below are doubles; an unset one reads 0.0, and showing it as a whole
         * number needs a cast or formatting, since 5.0 prints as "5.0".
         */
        private double answernum;

        private double askCategoryID;

        private double askUserID;

        /**
         * The String fields read null until set.
         */
        private String askText;

        private String askTime;

        private double collectionNum;

        private String categoryName;

        private String nickName;

        private String headUrl;

        private double viewingCount;

        private String title;

        private String specificTime;

        /**
         * askID is a double here but an int in NoAnswerBean and QAListBean rows, so matching
         * questions across these beans needs a cast.
         */
        private double askID;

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
