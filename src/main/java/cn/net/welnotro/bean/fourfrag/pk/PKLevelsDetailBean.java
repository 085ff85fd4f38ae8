package cn.net.welnotro.bean.fourfrag.pk;

import java.util.List;

//pk等级 详情
public class PKLevelsDetailBean {

    /**
     * Holds one question: its type name and IDs, a title, an answer, an answer analysis and a list
     * of options, where each option has content, a serialNumber and an optionID. The answer and
     * the options are stored side by side, and nothing here checks one against the other.
     */
    private String questionTypeName;
    /**
     * basicType and questionTypeID are separate int codes with no constants defined for them here.
     */
    private int basicType;
    private int questionID;
    private String questionTitle;
    /**
     * answer is text, not an option ID. Matching it to an option means comparing it with an option
     * field, which this class does not do.
     */
    private String answer;
    private String answerAnalyze;
    private int questionTypeID;
    /**
     * Stored by reference and null until set. The options keep the order of the supplied list.
     */
    private List<QuestionOptionListBean> questionOptionList;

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
     * This type is distinct from the identically shaped QuestionOptionListBean types in
     * PKRenRen1Bean and RenJIQBean. They cannot be assigned to one another, so moving data between
     * them means copying the fields.
     */
    public static class QuestionOptionListBean {

        private String optionContent;
        /**
         * serialNumber is a String, so it is compared with equals, and any ordering is by text.
         */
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
