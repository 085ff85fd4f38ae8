/*
 * Holds a started in-class quiz: its time limit and its questions, each question with its options.
 * The options carry a check flag with a setter, so the quiz screen stores selections on the same
 * objects it shows.
 */
package cn.net.welnotro.bean.fourfrag.exam;

import java.util.List;

/**
 * 随堂测验开考（postCeYanQuestion）：限时（分钟）与题目列表
 */
public class ExamCeYanBean {

    /**
     * In minutes. Multiply by 60 to compare it with second counts such as durationSeconds, so a
     * limit of 10 becomes 600.
     */
    private int timeLimit;
    private List<DataDTO> data;

    public int getTimeLimit() {
        return timeLimit;
    }

    public List<DataDTO> getData() {
        return data;
    }

    /**
     * 题目，basicType 1 单选、2 多选、4 判断
     */
    public static class DataDTO {
        /**
         * Has the same name and type as the questionId set on SaveCenYanAnswerBean.AnswerBean.
         */
        private int questionId;
        private int basicType;
        private String questionTitle;
        private List<OptionsDTO> options;

        public int getQuestionId() {
            return questionId;
        }

        public int getBasicType() {
            return basicType;
        }

        public String getQuestionTitle() {
            return questionTitle;
        }

        public List<OptionsDTO> getOptions() {
            return options;
        }

        public static class OptionsDTO {
            private String serialNumber;
            private String optionContent;
            /**
             * 本地勾选状态
             */
            private boolean check;

            public String getSerialNumber() {
                return serialNumber;
            }

            public String getOptionContent() {
                return optionContent;
            }

            public boolean isCheck() {
                return check;
            }

            /**
             * Changes only this option. For single-choice and true/false questions nothing here
             * clears the other options, so the caller must clear them.
             */
            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
