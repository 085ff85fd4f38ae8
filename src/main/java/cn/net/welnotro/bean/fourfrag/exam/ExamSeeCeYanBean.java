/*
 * Holds the review of one quiz attempt: for each question its type, title, options, correct
 * answer, user answer and explanation. The two answer fields use different separators, so
 * comparing them means splitting each one on its own delimiter.
 */
package cn.net.welnotro.bean.fourfrag.exam;

import java.util.List;

/**
 * 随堂测验作答详情（getExamSeeCeYan）：每题的选项、正确答案、用户答案与解析
 */
public class ExamSeeCeYanBean {

    private List<DetailListDTO> detailList;

    public List<DetailListDTO> getDetailList() {
        return detailList;
    }

    /**
     * One reviewed question. Split correctAnswer on "、" and userAnswer on ",": "A、C" and "C,A"
     * both give the set {A, C}. An unanswered "" splits into one empty string, not into zero
     * parts.
     */
    public static class DetailListDTO {
        private int basicType;
        private String questionTitle;
        /**
         * 正确答案，多个以 "、" 连接
         */
        private String correctAnswer;
        /**
         * 用户答案，多个以 "," 连接，未作答为 ""
         */
        private String userAnswer;
        private String answerAnalyze;
        private List<OptionsDTO> options;

        public int getBasicType() {
            return basicType;
        }

        public String getQuestionTitle() {
            return questionTitle;
        }

        public String getCorrectAnswer() {
            return correctAnswer;
        }

        public String getUserAnswer() {
            return userAnswer;
        }

        public String getAnswerAnalyze() {
            return answerAnalyze;
        }

        public List<OptionsDTO> getOptions() {
            return options;
        }

        public static class OptionsDTO {
            private String serialNumber;
            private String optionContent;

            public String getSerialNumber() {
                return serialNumber;
            }

            public String getOptionContent() {
                return optionContent;
            }
        }
    }
}
