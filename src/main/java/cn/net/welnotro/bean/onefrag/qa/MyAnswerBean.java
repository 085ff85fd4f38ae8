/*
 * Holds one page of answer rows: the outer class carries the page number, a total row count and
 * the list of rows, and each static nested RowsBean carries one answer's text, times, counts and
 * the ID of the question it belongs to. The class only stores and returns values and does no
 * computing or checking.
 */
package cn.net.welnotro.bean.onefrag.qa;

import java.util.List;

/**
 * This class is not Serializable, unlike QAListBean in the same package.
 */
public class MyAnswerBean {

    private double pageNo;

    private double totalRows;

    /**
     * Stays null until setRows is called, so callers must check before iterating; the setter keeps
     * the caller's list reference, so later changes to that list show through getRows.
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
     * Being static, RowsBean holds no link to an outer instance and can be built on its own with
     * new MyAnswerBean.RowsBean().
     */
    public static class RowsBean {

        /**
         * IDs, counts and isReview are doubles, so integer use needs a cast: (int) 42.0 gives 42,
         * and whole numbers stay exact only up to 2^53.
         */
        private double answerID;

        private double remarknum;

        private double isReview;

        private double askID;

        private String answerText;

        private String askNickName;

        private String answerTime;

        private String title;

        private String specificTime;

        /**
         * The likeNum accessors sit above the field they use; Java lets instance methods refer to
         * fields declared later, so this order is harmless.
         */
        public double getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(double likeNum) {
            this.likeNum = likeNum;
        }

        private double likeNum;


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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
