/*
 * Builds the request body for submitting an in-class quiz: the answers list, the city name, the
 * exam and class IDs, and the elapsed seconds, all set through setters.
 */
package cn.net.welnotro.bean.fourfrag.exam;

import java.util.List;

/**
 * 随堂测验交卷：ExamCeYanActivity 组装后作为 postExamCeYanResult 的请求体发送
 */
public class SaveCenYanAnswerBean {

    /**
     * Null until setAnswers is called. It holds one AnswerBean per question, and an unanswered
     * question carries "" as the nested class comment says.
     */
    private List<AnswerBean> answers;
    private String cityName;
    private int examId;
    private int eclassId;
    /**
     * 答题用时（秒）
     */
    private int durationSeconds;

    public List<AnswerBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswerBean> answers) {
        this.answers = answers;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setEclassId(int eclassId) {
        this.eclassId = eclassId;
    }

    /**
     * A 10-minute timeLimit from ExamCeYanBean equals 600 seconds here.
     */
    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    /**
     * 单题作答，userAnswer 为所选序号以 "," 连接，未作答为 ""
     */
    public static class AnswerBean {
        private int questionId;
        private String userAnswer;

        public void setQuestionId(int questionId) {
            this.questionId = questionId;
        }

        public String getUserAnswer() {
            return userAnswer;
        }

        /**
         * Options A and B give "A,B". No selection is documented as "", which is not the same as
         * leaving the field null.
         */
        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }
    }
}
