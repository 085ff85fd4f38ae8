/*
 * Holds one question with its answer text, analysis, type data and a list of
 * QuestionOptionListBean choices, as plain mutable fields with getters and setters and no logic.
 * It matches QuesBankBean.QuestionListBean field for field except that it has no meAnswer, isSure
 * or seq and stores questionBankID as an int rather than a long, so a copy from that type must
 * drop those three values and narrow the ID.
 */
package cn.net.welnotro.bean.fourfrag.exam;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏题的列表bean
 */
public class SCQBBean implements Serializable{

    /**
     * An int flag, not a boolean; unset it reads 0.
     */
    private int isCollec;
    private int questionBankID;
    private String questionTypeName;
    private int basicType;
    private int questionID;
    private String questionTitle;
    private String answer;
    private String answerAnalyze;
    private int questionTypeID;
    /**
     * Null until setQuestionOptionList is called, and the setter keeps the caller's list reference
     * without copying.
     */
    private List<QuestionOptionListBean> questionOptionList;

    public int getIsCollec() {
        return isCollec;
    }

    public void setIsCollec(int isCollec) {
        this.isCollec = isCollec;
    }

    public int getQuestionBankID() {
        return questionBankID;
    }

    public void setQuestionBankID(int questionBankID) {
        this.questionBankID = questionBankID;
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

    public List<QuestionOptionListBean> getQuestionOptionList() {
        return questionOptionList;
    }

    public void setQuestionOptionList(List<QuestionOptionListBean> questionOptionList) {
        this.questionOptionList = questionOptionList;
    }

    /**
     * A separate class from QuesBankBean's option type even though the fields match, so a list of
     * one cannot be assigned to a list of the other without copying each element.
     */
    public static class QuestionOptionListBean implements Serializable{

        /**
         * With accessors named isCheck() and setCheck(), bean introspection sees a property named
         * check, while the field itself is isCheck.
         */
        private boolean isCheck;
        private int optionID;
        private String serialNumber;
        private String optionContent;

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
