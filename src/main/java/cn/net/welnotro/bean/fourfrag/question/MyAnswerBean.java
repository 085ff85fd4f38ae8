/*
 * Holds one page of answer rows: pageNo and totalRows describe the page, and rows carries one
 * RowsBean per answer. Every method only reads or writes its own field, with no validation,
 * conversion or derived values, so whatever a caller sets comes back unchanged. Until set, numbers
 * read 0.0 and the strings and the list read null.
 */
package cn.net.welnotro.bean.fourfrag.question;

import java.util.List;

public class MyAnswerBean {

    private double pageNo;
    private double totalRows;
    /**
     * getRows returns the same list object that setRows received, not a copy, so a change made
     * through either is seen by both; it stays null if never set.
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
     * RowsBean is static, so a row can be created without an outer MyAnswerBean. Identifiers such
     * as answerID and askID are doubles, so a caller needing an int must cast: (int) 42.0 gives
     * 42, and any fraction is truncated.
     */
    public static class RowsBean {
        private String answerText;

        private String answerTime;
        private double answerID;
        private String askNickName;
        private String title;
        private String specificTime;
        private double askID;
        public double getAnswerID() {
            return answerID;
        }

        public void setAnswerID(double answerID) {
            this.answerID = answerID;
        }

        public double getRemarknum() {
            return remarknum;
        }

        public void setRemarknum(double remarknum) {
            this.remarknum = remarknum;
        }

        /**
         * Declared after its accessors; Java lets methods use a field declared later in the class,
         * so this order changes nothing.
         */
        private double remarknum;


        public String getAnswerText() {
            return answerText;
        }

        public void setAnswerText(String answerText) {
            this.answerText = answerText;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }

        public String getAskNickName() {
            return askNickName;
        }

        public void setAskNickName(String askNickName) {
            this.askNickName = askNickName;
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

        public double getIsReview() {
            return isReview;
        }

        public void setIsReview(double isReview) {
            this.isReview = isReview;
        }

        private double isReview;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(double likeNum) {
            this.likeNum = likeNum;
        }

        private double likeNum;

    }
}
