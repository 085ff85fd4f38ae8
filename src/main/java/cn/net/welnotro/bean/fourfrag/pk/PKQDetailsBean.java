/*
 * Holds the question-by-question review of a PK game: each question's title, correct answer,
 * explanation and result.
 */
package cn.net.welnotro.bean.fourfrag.pk;

import java.util.List;

//pk题目回顾：每题题干、正确答案、解析与是否答对
public class PKQDetailsBean {

    private List<ResultListBean> resultList;

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String questionTitle;
        /**
         * Only the correct answer is stored. There is no field for what the user chose.
         */
        private String questionAnswer;
        private String answerAnalyze;
        /**
         * 1 答对，0 答错，2 未作答
         */
        private int isRight;

        public String getQuestionTitle() {
            return questionTitle;
        }

        public String getQuestionAnswer() {
            return questionAnswer;
        }

        public String getAnswerAnalyze() {
            return answerAnalyze;
        }

        /**
         * Holds three values, so a test like isRight == 1 treats unanswered (2) the same as wrong
         * (0).
         */
        public int getIsRight() {
            return isRight;
        }
    }
}
