/*
 * Holds one page of questions with their answers as a serializable tree: the outer class holds the
 * page number, total row count and a list of RowsBean, each RowsBean holds one question with a
 * list of AnswerListBean, and each AnswerListBean holds one answer. Every level implements
 * Serializable so the whole tree can be written with Java serialization, and the classes only
 * store and return values.
 */
package cn.net.welnotro.bean.onefrag.qa;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this object also writes the rows list and every nested bean in it, so each element
 * type must stay Serializable or writing fails with NotSerializableException.
 */
public class QAListBean implements Serializable{

    private double pageNo;

    private double totalRows;

    /**
     * The list object itself must be serializable too, as ArrayList is; it is null until set and
     * is stored by reference.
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
     * Implements Serializable because it is written as an element of the outer rows list; it
     * declares no serialVersionUID, so changing its fields changes the derived one.
     */
    public static class RowsBean implements Serializable{

        /**
         * Null until setAnswerList is called; answernum is held separately and is not computed
         * from this list's size.
         */
        private List<AnswerListBean> answerList;

        private double collectionNum;

        private String nickName;

        private String headUrl;

        private double askCategoryID;

        private String categoryName;

        private String askImagePath;

        private double answernum;

        private double viewingCount;

        private double askUserID;

        private String title;

        private String askTextRaw;

        private String askTime;

        /**
         * askID is an int and reads 0 until set, while the other IDs and counts in this row are
         * doubles that read 0.0.
         */
        private int askID;
        private String askText;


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

        public String getAskTextRaw() {
            return askTextRaw;
        }

        public void setAskTextRaw(String askTextRaw) {
            this.askTextRaw = askTextRaw;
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

        public String getAskImagePath() {
            return askImagePath;
        }

        public void setAskImagePath(String askImagePath) {
            this.askImagePath = askImagePath;
        }

        public int getAskID() {
            return askID;
        }

        public void setAskID(int askID) {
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

        public List<AnswerListBean> getAnswerList() {
            return answerList;
        }

        public void setAnswerList(List<AnswerListBean> answerList) {
            this.answerList = answerList;
        }

        /**
         * Also Serializable, because it is reached through answerList when a QAListBean is
         * serialized.
         */
        public static class AnswerListBean implements Serializable{

            private double answerUserID;

            private String answerText;

            private double answerID;

            private String nickName;

            private String headUrl;

            /**
             * Counts and IDs here are doubles; (int) likeNum turns 12.0 into 12.
             */
            private double likeNum;

            private String answerTime;

            private double remarknum;

            /**
             * appAnswerText is kept apart from answerText; neither is derived from the other in
             * this class.
             */
            private String appAnswerText;

            public String getAppAnswerText() {
                return appAnswerText;
            }

            public void setAppAnswerText(String appAnswerText) {
                this.appAnswerText = appAnswerText;
            }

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

            public double getAnswerUserID() {
                return answerUserID;
            }

            public void setAnswerUserID(double answerUserID) {
                this.answerUserID = answerUserID;
            }

            public double getLikeNum() {
                return likeNum;
            }

            public void setLikeNum(double likeNum) {
                this.likeNum = likeNum;
            }
        }
    }
}
