/*
 * Builds the request body for submitting an exam: one AnswerBean per question, plus the paper's
 * common data and a channel. Most fields have only setters, and only answers, content and type can
 * be read back.
 */
package cn.net.welnotro.bean.fourfrag.exam;

import java.util.List;

/**
 * 考试交卷：ExamActivity 组装后作为 postExamResult 的请求体发送（每题一条作答 + 公共数据）
 */
public class SaveAnswerBean {

    /**
     * Null until setAnswers is called. Nothing here creates the list.
     */
    private List<AnswerBean> answers;
    /**
     * 提交渠道，App 固定传 1
     */
    private int channel;
    private CommonDataBean commonData;

    public List<AnswerBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswerBean> answers) {
        this.answers = answers;
    }

    /**
     * Without this call channel stays 0, not the fixed 1 given in the field comment.
     */
    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCommonData(CommonDataBean commonData) {
        this.commonData = commonData;
    }

    /**
     * 单题作答。content：选择题为所选序号以 "," 连接，填空题各空以 "、" 连接，简答题为作答文字
     */
    public static class AnswerBean {
        private int paperID;
        private String content;
        private int paperNo;
        private int questionID;
        /**
         * The format of content depends on the question type: a multiple-choice answer of A and C
         * is "A,C", and a three-blank fill-in is "x、y、z".
         */
        private int type;
        /**
         * examID, paperID and paperNo are kept both here and in CommonDataBean, and each copy is
         * set separately.
         */
        private int examID;

        public void setPaperID(int paperID) {
            this.paperID = paperID;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPaperNo(int paperNo) {
            this.paperNo = paperNo;
        }

        public void setQuestionID(int questionID) {
            this.questionID = questionID;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setExamID(int examID) {
            this.examID = examID;
        }
    }

    /**
     * 整卷公共数据。answerTime：答题用时（秒）
     */
    public static class CommonDataBean {
        private int examID;
        /**
         * For example, 12 minutes 30 seconds is 750.
         */
        private int answerTime;
        private int paperID;
        private int paperNo;

        public void setExamID(int examID) {
            this.examID = examID;
        }

        public void setAnswerTime(int answerTime) {
            this.answerTime = answerTime;
        }

        public void setPaperID(int paperID) {
            this.paperID = paperID;
        }

        public void setPaperNo(int paperNo) {
            this.paperNo = paperNo;
        }
    }
}
