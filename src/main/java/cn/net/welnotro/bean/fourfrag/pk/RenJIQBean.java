package cn.net.welnotro.bean.fourfrag.pk;

import java.io.Serializable;
import java.util.List;

//人机
public class RenJIQBean implements Serializable {

    /**
     * Holds one question shaped like PKRenRen1Bean, plus a totalScore and an answerTime int. Both
     * the class and its option type implement Serializable, so an instance and its option list can
     * be written out whole by Java serialization. No serialVersionUID is declared, so changing the
     * fields makes previously serialized instances fail to read with InvalidClassException.
     */
    private String questionTypeName;
    private int basicType;
    private int questionID;
    private String questionTitle;
    private String answer;
    private String answerAnalyze;
    private int questionTypeID;
    /**
     * totalScore is stored with each question as given and is not summed or updated here.
     */
    private int totalScore;
    /**
     * answerTime is an int, so a value supplied with a fraction loses it.
     */
    private int answerTime;
    /**
     * Serialization also needs the held List object itself to be serializable, or writing fails
     * with NotSerializableException. The list is null until it is set.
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

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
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

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public List<QuestionOptionListBean> getQuestionOptionList() {
        return questionOptionList;
    }

    public void setQuestionOptionList(List<QuestionOptionListBean> questionOptionList) {
        this.questionOptionList = questionOptionList;
    }

    /**
     * It must stay Serializable. Otherwise writing any RenJIQBean whose option list has entries
     * fails with NotSerializableException.
     */
    public static class QuestionOptionListBean implements Serializable {

        private String optionContent;
        /**
         * serialNumber is a String, so it is compared with equals.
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
