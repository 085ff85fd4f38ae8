/*
 * Holds one page of question records and its paging counters as a three-level tree: the outer
 * object keeps page position and totals plus a list of QuestionListBean, and each question keeps a
 * list of QuestionOptionListBean. Every accessor only reads or writes its own field, with no
 * validation and no link between fields, so totals, page numbers and list sizes agree only if
 * whoever fills the object keeps them in step. All three classes implement Serializable, so a
 * filled tree can go through Java object serialization as long as the List implementations placed
 * in it are serializable too.
 */
package cn.net.welnotro.bean.onefrag.xrqb;

import java.io.Serializable;
import java.util.List;

/**
 * Until a setter runs, the int fields hold 0 and the list holds null, so reading an unfilled
 * instance gives zeros and a null list rather than an empty one.
 */
public class XRQB1Bean  implements Serializable{

    private int targetQuestionID;
    private int targetSeq;
    private int pageNo;
    private int totalPageNo;
    private int totalCount;

    /**
     * The setter stores this reference as passed and the getter hands the same reference back, so
     * changes made to the returned list are visible to anything else holding this object.
     */
    private List<QuestionListBean> questionList;

    public int getTargetQuestionID() {
        return targetQuestionID;
    }

    public void setTargetQuestionID(int targetQuestionID) {
        this.targetQuestionID = targetQuestionID;
    }

    public int getTargetSeq() {
        return targetSeq;
    }

    public void setTargetSeq(int targetSeq) {
        this.targetSeq = targetSeq;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalPageNo() {
        return totalPageNo;
    }

    public void setTotalPageNo(int totalPageNo) {
        this.totalPageNo = totalPageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionListBean> questionList) {
        this.questionList = questionList;
    }

    /**
     * Static nested, so a question holds no reference to an enclosing XRQB1Bean and can be created
     * or serialized on its own; its fields follow the same rule of 0, false or null until set.
     */
    public static class QuestionListBean implements Serializable {
        private int questionBankID;
        private String questionAnswer;
        private int isCollec;
        private String versionNo;
        /**
         * The accessors are named isSure() and setSure(), so JavaBeans introspection reports this
         * as the property "sure", while tools that read fields directly see the name isSure.
         */
        private boolean isSure;
        private String meAnswer;
        private int questionID;
        private int seq;
        private int questionTypeID;
        private int basicType;
        private String questionTitle;
        private String answer;
        private String answerAnalyze;
        private String questionTypeName;

        /**
         * Null until setQuestionOptionList() is called, and kept by reference without copying, in
         * the same way as the outer questionList.
         */
        private List<QuestionOptionListBean> questionOptionList;

        public int getQuestionBankID() {
            return questionBankID;
        }

        public void setQuestionBankID(int questionBankID) {
            this.questionBankID = questionBankID;
        }

        public String getQuestionAnswer() {
            return questionAnswer;
        }

        public void setQuestionAnswer(String questionAnswer) {
            this.questionAnswer = questionAnswer;
        }

        public int getIsCollec() {
            return isCollec;
        }

        public void setIsCollec(int isCollec) {
            this.isCollec = isCollec;
        }

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public boolean isSure() {
            return isSure;
        }

        public void setSure(boolean sure) {
            isSure = sure;
        }

        public String getMeAnswer() {
            return meAnswer;
        }

        public void setMeAnswer(String meAnswer) {
            this.meAnswer = meAnswer;
        }

        public int getQuestionID() {
            return questionID;
        }

        public void setQuestionID(int questionID) {
            this.questionID = questionID;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public int getQuestionTypeID() {
            return questionTypeID;
        }

        public void setQuestionTypeID(int questionTypeID) {
            this.questionTypeID = questionTypeID;
        }

        public int getBasicType() {
            return basicType;
        }

        public void setBasicType(int basicType) {
            this.basicType = basicType;
        }

        public String getQuestionTitle() {
            return questionTitle;
        }

        public void setQuestionTitle(String questionTitle) {
            this.questionTitle = questionTitle;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnswerAnalyze() {
            return answerAnalyze;
        }

        public void setAnswerAnalyze(String answerAnalyze) {
            this.answerAnalyze = answerAnalyze;
        }

        public String getQuestionTypeName() {
            return questionTypeName;
        }

        public void setQuestionTypeName(String questionTypeName) {
            this.questionTypeName = questionTypeName;
        }

        public List<QuestionOptionListBean> getQuestionOptionList() {
            return questionOptionList;
        }

        public void setQuestionOptionList(List<QuestionOptionListBean> questionOptionList) {
            this.questionOptionList = questionOptionList;
        }

        /**
         * Each option keeps its own isCheck flag, so checked state lives on the option object; no
         * code here clears other options, so any number in one list may be checked at once.
         */
        public static class QuestionOptionListBean implements Serializable {
            private boolean isCheck;
            private String optionContent;
            private int optionID;
            private String serialNumber;

            /**
             * As with isSure, the accessor pair isCheck()/setCheck() gives the JavaBeans property
             * name "check" rather than the field name.
             */
            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public int getOptionID() {
                return optionID;
            }

            public void setOptionID(int optionID) {
                this.optionID = optionID;
            }

            public String getSerialNumber() {
                return serialNumber;
            }

            public void setSerialNumber(String serialNumber) {
                this.serialNumber = serialNumber;
            }

            public String getOptionContent() {
                return optionContent;
            }

            public void setOptionContent(String optionContent) {
                this.optionContent = optionContent;
            }
        }
    }
}
