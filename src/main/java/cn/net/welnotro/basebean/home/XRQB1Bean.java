/*
 * Holds one page of questions: paging counters, two target values and a list of QuestionListBean
 * items. Each question carries its text, answers, type codes and a list of QuestionOptionListBean
 * choices. Besides the sample's keys, the classes keep extra state with no sample key: the
 * targets, a question's selection, own answer, collection flag, question answer and version
 * number, and an option's check flag. All three classes implement Serializable, so the whole tree
 * can be written out as one object graph.
 */
package cn.net.welnotro.basebean.home;

import java.io.Serializable;
import java.util.List;

/**
 * The nested classes are Serializable too, because Java serialization fails with
 * NotSerializableException on any element whose class lacks it. The List itself must also be a
 * serializable implementation such as ArrayList. No serialVersionUID is declared, so one is
 * computed from the class shape; adding or removing a field makes data written before the change
 * unreadable.
 */
public class XRQB1Bean implements Serializable {

    /**
     * pageNo : 0
     * totalPageNo : 0
     * totalCount : 0
     * questionList : [{"questionID":0,"seq":0,"questionTypeID":0,"basicType":0,"questionTitle":"val","answer":"val","answerAnalyze":"val","questionTypeName":"val","questionOptionList":[{"optionID":0,"serialNumber":"val","optionContent":"val"}]}]
     */

    //    需要刷新到当前页
    private int             targetQuestionID;
    /**
     * targetSeq pairs with targetQuestionID; both read 0 until set. Nothing here checks that they
     * refer to the same question or that the question is in questionList.
     */
    private int             targetSeq;
    //    % 页码
    private int             pageNo;
    //    总页数
    private int             totalPageNo;
    //    总题数
    private int             totalCount;
    //    %试题列表
    private List<QuestionListBean> questionList;


    public int getTargetQuestionID() {
        return targetQuestionID;
    }

    public void setTargetQuestionID(int targetQuestionID) {
        this.targetQuestionID = targetQuestionID;
    }

    public int getTargetSeq() {
        return targetSeq;
    }

    public void setTargetSeq(int targetSeq) {
        this.targetSeq = targetSeq;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalPageNo() {
        return totalPageNo;
    }

    public void setTotalPageNo(int totalPageNo) {
        this.totalPageNo = totalPageNo;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the stored list itself, not a copy; it is null until setQuestionList is called.
     */
    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuestionListBean> questionList) {
        this.questionList = questionList;
    }

    /**
     * The fields after questionOptionList hold per-question state with no sample key; on each new
     * instance they start as false, null or 0.
     */
    public static class QuestionListBean implements Serializable {
        /**
         * questionID : 0
         * seq : 0
         * questionTypeID : 0
         * basicType : 0
         * questionTitle : val
         * answer : val
         * answerAnalyze : val
         * questionTypeName : val
         * questionOptionList : [{"optionID":0,"serialNumber":"val","optionContent":"val"}]
         */

        //        题号
        private int           questionID;
        //        序号
        private int           seq;
        //        题目类型编号 1、单选 2、多选 3、判断 4、填空 5、问答
        private int           questionTypeID;
        //        题目类型 1、基础题 2、视频题
        private int           basicType;
        //        题目内容
        private String        questionTitle;
        //        题目答案
        private String        answer;
        //        答案解析
        private String        answerAnalyze;
        //        题型名称
        private String        questionTypeName;
        //        题目选项列表
        private List<QuestionOptionListBean> questionOptionList;

        //        是否选中
        private boolean isSure;
        //        我的答案
        private String meAnswer;

        //    是否被收藏
        private int isCollec;

        //        问答模块的专用
        //        试题答案
        private String     questionAnswer;


        //        版本号
        private String    versionNo;

        /**
         * questionAnswer is separate from answer, and setting one leaves the other unchanged, so
         * code that reads an answer must choose which field to use.
         */
        public String getQuestionAnswer() {
            return questionAnswer;
        }

        public void setQuestionAnswer(String questionAnswer) {
            this.questionAnswer = questionAnswer;
        }

        /**
         * isCollec is an int rather than a boolean, and this class does not define the codes it
         * holds.
         */
        public int getIsCollec() {
            return isCollec;
        }

        public void setIsCollec(int isCollec) {
            this.isCollec = isCollec;
        }

        public String getVersionNo() {
        return versionNo;
    }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        /**
         * The accessors follow the bean isX/setX pattern, so introspection sees a property named
         * "sure" while the field is isSure.
         */
        public boolean isSure() {
            return isSure;
        }

        public void setSure(boolean sure) {
            isSure = sure;
        }

        public String getMeAnswer() {
            return meAnswer;
        }

        public void setMeAnswer(String meAnswer) {
            this.meAnswer = meAnswer;
        }

        public int getQuestionID() {
            return questionID;
        }

        public void setQuestionID(int questionID) {
            this.questionID = questionID;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public int getQuestionTypeID() {
            return questionTypeID;
        }

        public void setQuestionTypeID(int questionTypeID) {
            this.questionTypeID = questionTypeID;
        }

        public int getBasicType() {
            return basicType;
        }

        public void setBasicType(int basicType) {
            this.basicType = basicType;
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

        public String getQuestionTypeName() {
            return questionTypeName;
        }

        public void setQuestionTypeName(String questionTypeName) {
            this.questionTypeName = questionTypeName;
        }

        public List<QuestionOptionListBean> getQuestionOptionList() {
            return questionOptionList;
        }

        public void setQuestionOptionList(List<QuestionOptionListBean> questionOptionList) {
            this.questionOptionList = questionOptionList;
        }

        /**
         * isCheck lives on each option, so several options can be checked at once; nothing here
         * clears the other options when one is checked.
         */
        public static class QuestionOptionListBean implements Serializable {
            /**
             * optionID : 0
             * serialNumber : val
             * optionContent : val
             */

            //            选项编号
            private int    optionID;
            //            序列号
            private String serialNumber;
//            是否被选中
            private boolean isCheck;
            //            选项内容
            private String optionContent;

            public boolean isCheck() {
                return isCheck;
            }

            /**
             * By the same pattern, the property name is "check" and the field is isCheck.
             */
            public void setCheck(boolean check) {
                isCheck = check;
            }

            public int getOptionID() {
                return optionID;
            }

            public void setOptionID(int optionID) {
                this.optionID = optionID;
            }

            /**
             * serialNumber is a String, so option labels are compared as text, not as numbers.
             */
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
}
