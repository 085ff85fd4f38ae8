/*
 * Carries one question from a question bank together with its options, the correct answer, the
 * user's answer and a collected flag. The question and each QuestionOptionListBean implement
 * Serializable, so a question and its options can be written out as one unit. This works only if
 * the list implementation is itself serializable.
 */
package cn.net.welnotro.bean.fourfrag.exam;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class's shape. Adding or
 * removing a field here or in the option class stops objects written earlier from reading back.
 */
public class CTQBBean implements Serializable {


    /**
     * answer :
     * questionAnswer : A
     * answerAnalyze :
     * questionTypeID : 1
     * questionTypeName : 单选
     * basicType : 1
     * questionID : 302
     * questionTitle : 到20世纪50年代初期，提出教学理论的旧三中心论者专指（）
     * questionOptionList : [{"optionContent":"杜威","serialNumber":"A","optionID":2},{"optionContent":"赫尔巴特","serialNumber":"B","optionID":1}]
     * isCollec : 0
     * questionBankID : 1
     */

    private String answer;
    /**
     * In the sample, questionAnswer is "A", one option has serialNumber "A" and answer is empty;
     * all three are plain strings, and nothing here checks one against another.
     */
    private String questionAnswer;
    private String answerAnalyze;
    /**
     * The type ID, the basic type and the type name are stored separately with nothing linking
     * them, so changing one does not update the others.
     */
    private int questionTypeID;
    private String questionTypeName;
    private int basicType;
    private int questionID;
    private String questionTitle;
    /**
     * isCollec is an int flag; the sample shows 0, and an unset field also reads 0.
     */
    private int isCollec;
    private int questionBankID;
    /**
     * The list reference is stored as given and stays null when absent, so check it before
     * indexing; get(0) on an empty list throws.
     */
    private List<QuestionOptionListBean> questionOptionList;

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

    public String getQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(String questionAnswer) {
        this.questionAnswer = questionAnswer;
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

    public int getIsCollec() {
        return isCollec;
    }

    public void setIsCollec(int isCollec) {
        this.isCollec = isCollec;
    }


    /**
     * One answer choice; optionID need not follow letter order, since the sample gives A the ID 2
     * and B the ID 1.
     */
    public static class QuestionOptionListBean implements Serializable {
        /**
         * optionContent : 杜威
         * serialNumber : A
         * optionID : 2
         */

        private String optionContent;
        private String serialNumber;
        private int optionID;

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
