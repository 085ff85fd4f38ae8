/*
 * Holds one exam paper as question groups by type: each group holds questions, and each question
 * holds its options. The same shape is used both for answering and for reviewing records, so some
 * fields are filled in only one mode. Records fill the answers, correctness and time used;
 * answering fills the tkjd text and the option check flags. Every nested class implements
 * Serializable, because Java serialization fails on any object reached through the lists that does
 * not, so the whole paper can be passed as one object.
 */
package cn.net.welnotro.bean.fourfrag.exam;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷题目：getQuestion（答题）与 getExamRecordDetail（考试记录详情）共用。题目按题型分组，
 * basicType 1 单选、2 多选、4 判断、5 填空、6 简答
 */
public class QuestionBean implements Serializable {

    /**
     * paperID and paperNo have the same names and types as the fields SaveAnswerBean sends in each
     * answer and in its common data.
     */
    private int paperID;
    private int paperNo;
    private String paperTitle;
    /**
     * 用时，仅考试记录详情返回
     */
    private String answerTime;
    private List<QuestionTypeListBean> questionTypeList;

    public int getPaperID() {
        return paperID;
    }

    public int getPaperNo() {
        return paperNo;
    }

    public String getPaperTitle() {
        return paperTitle;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public List<QuestionTypeListBean> getQuestionTypeList() {
        return questionTypeList;
    }

    /**
     * One group of questions. Its basicType applies to every question in questionList.
     */
    public static class QuestionTypeListBean implements Serializable {
        private int basicType;
        private List<QuestionListBean> questionList;

        public int getBasicType() {
            return basicType;
        }

        public List<QuestionListBean> getQuestionList() {
            return questionList;
        }

        /**
         * One question. Fields that the current mode does not use stay at their defaults: null for
         * strings, 0 for ints.
         */
        public static class QuestionListBean implements Serializable {
            private int questionID;
            private String questionTitle;
            /**
             * 服务端只在题型上给出，页面把题型的 basicType 复制到每道题上
             */
            private int basicType;
            /**
             * 填空题的空数
             */
            private int answerCount;
            /**
             * 用户答案（选择题为序号以 "," 连接）
             */
            private String answer;
            /**
             * 正确答案（多个以 "、" 连接）
             */
            private String rightAnswer;
            private String answerAnalyze;
            /**
             * 考试记录中本题是否答对：1 对，0 错
             */
            private int isRight;
            /**
             * 填空/简答题的作答内容，只在本地答题时写入
             */
            private String tkjd;
            private List<OptionListBean> optionList;

            public int getQuestionID() {
                return questionID;
            }

            public String getQuestionTitle() {
                return questionTitle;
            }

            public int getBasicType() {
                return basicType;
            }

            /**
             * Call this with the group's basicType before a question is read on its own. Until
             * then the question reads 0, which matches none of the codes 1, 2, 4, 5 or 6.
             */
            public void setBasicType(int basicType) {
                this.basicType = basicType;
            }

            /**
             * The number of blanks. A filled-in answer joins this many parts with "、", so 3 blanks
             * give "a、b、c".
             */
            public int getAnswerCount() {
                return answerCount;
            }

            public String getAnswer() {
                return answer;
            }

            /**
             * Uses "、" where answer uses ",", so "A、C" and "A,C" name the same choice but are not
             * equal as strings.
             */
            public String getRightAnswer() {
                return rightAnswer;
            }

            public String getAnswerAnalyze() {
                return answerAnalyze;
            }

            /**
             * 0 is also the default, so a paper loaded for answering reads every question as wrong
             * here.
             */
            public int getIsRight() {
                return isRight;
            }

            public String getTkjd() {
                return tkjd;
            }

            /**
             * Stores the text as given. Choice answers are kept in the options' check flags
             * instead.
             */
            public void setTkjd(String tkjd) {
                this.tkjd = tkjd;
            }

            public List<OptionListBean> getOptionList() {
                return optionList;
            }

            /**
             * One option. The chosen serialNumbers joined with "," form a choice answer, so
             * choosing A and C gives "A,C".
             */
            public static class OptionListBean implements Serializable {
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

                public void setCheck(boolean check) {
                    this.check = check;
                }
            }
        }
    }
}
