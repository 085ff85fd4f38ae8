/*
 * Carries a page of questions as plain mutable state: paging numbers, a target question ID and
 * sequence, and a list of QuestionListBean entries, each of which owns a list of
 * QuestionOptionListBean choices. Every level of this three-level tree implements Serializable, so
 * the whole tree can be serialized in one piece when the lists used are serializable. There is no
 * logic beyond getters and setters that read or overwrite single fields.
 */
package cn.net.welnotro.bean.fourfrag.exam;

import java.io.Serializable;
import java.util.List;

public class QuesBankBean implements Serializable{

    /**
     * pageNo, totalCount and totalPageNo are stored independently; nothing here computes or checks
     * one from the others, so they agree only if the values passed to the setters agree.
     */
    private int pageNo;
    private int totalCount;
    /**
     * Held as a String while QuestionListBean.questionID is an int, so matching the target against
     * a list entry needs a conversion, e.g. Integer.parseInt("42") == 42; a null or non-numeric
     * value makes parseInt throw NumberFormatException.
     */
    private String targetQuestionID;//历史记录问题id
    /**
     * An int, so an unset value reads 0 and cannot be told apart from a real 0.
     */
    private int targetSeq;//历史标号
    private int totalPageNo;


    public int getTotalPageNo() {
        return totalPageNo;
    }

    public void setTotalPageNo(int totalPageNo) {
        this.totalPageNo = totalPageNo;
    }

    public String getTargetQuestionID() {
        return targetQuestionID;
    }

    public void setTargetQuestionID(String targetQuestionID) {
        this.targetQuestionID = targetQuestionID;
    }

    /**
     * Declared after the accessors above it, which Java allows since field order has no run-time
     * effect; it stays null until setQuestionList runs.
     */
    private List<QuestionListBean> questionList;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTargetSeq() {
        return targetSeq;
    }

    public void setTargetSeq(int targetSeq) {
        this.targetSeq = targetSeq;
    }

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionListBean> questionList) {
        this.questionList = questionList;
    }

    /**
     * Mixes numeric types: questionBankID is a long while questionID, questionTypeID and seq are
     * ints, so values beyond 2147483647 fit only in the bank ID.
     */
    public static class QuestionListBean implements Serializable{

        private int isCollec;
        private long questionBankID;
        /**
         * meAnswer and answer are independent strings; nothing here compares them, so any
         * correctness check lives with the caller.
         */
        private String meAnswer;
        private String questionTypeName;
        /**
         * Because the accessors are isSure() and setSure(), JavaBeans introspection reports a
         * property named sure, while mapping by field name uses isSure; tools of the two kinds see
         * different keys for the same value.
         */
        private boolean isSure;
        private int basicType;
        private int questionID;
        private String questionTitle;
        private String answer;
        private String answerAnalyze;
        private int questionTypeID;
        private int seq;
        /**
         * Stored by reference and null until set, so an entry built without options has no list at
         * all rather than an empty one.
         */
        private List<QuestionOptionListBean> questionOptionList;

        public int getIsCollec() {
            return isCollec;
        }

        public void setIsCollec(int isCollec) {
            this.isCollec = isCollec;
        }

        public long getQuestionBankID() {
            return questionBankID;
        }

        public void setQuestionBankID(long questionBankID) {
            this.questionBankID = questionBankID;
        }

        public String getMeAnswer() {
            return meAnswer;
        }

        public void setMeAnswer(String meAnswer) {
            this.meAnswer = meAnswer;
        }

        public boolean isSure() {
            return isSure;
        }

        public void setSure(boolean sure) {
            isSure = sure;
        }

        public String getQuestionTypeName() {
            return questionTypeName;
        }

        public void setQuestionTypeName(String questionTypeName) {
            this.questionTypeName = questionTypeName;
        }

        public int getBasicType() {
            return basicType;
        }

        public void setBasicType(int basicType) {
            this.basicType = basicType;
        }

        public int getQuestionID() {
            return questionID;
        }

        public void setQuestionID(int questionID) {
            this.questionID = questionID;
        }

        public List<QuestionOptionListBean> getQuestionOptionList() {
            return questionOptionList;
        }

        public void setQuestionOptionList(List<QuestionOptionListBean> questionOptionList) {
            this.questionOptionList = questionOptionList;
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

        public int getQuestionTypeID() {
            return questionTypeID;
        }

        public void setQuestionTypeID(int questionTypeID) {
            this.questionTypeID = questionTypeID;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        /**
         * isCheck defaults to false and setCheck changes only this option; nothing here clears the
         * other options of the same question when one is checked, so single-choice behavior must
         * be enforced by the caller.
         */
        public static class QuestionOptionListBean implements Serializable{

            private boolean isCheck;
            private String optionContent;
            /**
             * serialNumber is text kept apart from the numeric optionID; neither is derived from
             * the other.
             */
            private String serialNumber;
            private int optionID;

            public boolean isCheck() {
                return isCheck;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public String getOptionContent() {
                return optionContent;
            }

            public void setOptionContent(String optionContent) {
                this.optionContent = optionContent;
            }

            public String getSerialNumber() {
                return serialNumber;
            }

            public void setSerialNumber(String serialNumber) {
                this.serialNumber = serialNumber;
            }

            public int getOptionID() {
                return optionID;
            }

            public void setOptionID(int optionID) {
                this.optionID = optionID;
            }
        }
    }
}
