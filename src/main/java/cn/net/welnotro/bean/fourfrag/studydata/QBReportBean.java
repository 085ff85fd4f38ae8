/*
 * Carries one exam report for a question bank: identifiers and titles for the bank, class and
 * user, plus a nested LearningMapBean of counts and text figures. Each accessor only reads or
 * writes its field. The report performs no calculation, so every figure comes from whoever fills
 * it. An unset learningMap stays null, so callers must check it before reading its counts.
 */
package cn.net.welnotro.bean.fourfrag.studydata;

/**
 * 题库考卷报告
 */
public class QBReportBean {

    /**
     * Defaults to false. The getter uses the is-prefix that JavaBeans conventions give boolean
     * properties, so it is isCheck rather than getCheck.
     */
    private boolean check;
    private int questionBankID;
    private String examTitle;
    private String questionBankName;
    private int eclassID;
    private String className;
    private int questionLimitID;
    private int userID;
    /**
     * getLearningMap returns the same nested object that was set, so changes to it show through
     * this report.
     */
    private LearningMapBean learningMap;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getQuestionBankID() {
        return questionBankID;
    }

    public void setQuestionBankID(int questionBankID) {
        this.questionBankID = questionBankID;
    }

    public String getExamTitle() {
        return examTitle;
    }

    public void setExamTitle(String examTitle) {
        this.examTitle = examTitle;
    }

    public String getQuestionBankName() {
        return questionBankName;
    }

    public void setQuestionBankName(String questionBankName) {
        this.questionBankName = questionBankName;
    }

    public int getEclassID() {
        return eclassID;
    }

    public void setEclassID(int eclassID) {
        this.eclassID = eclassID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getQuestionLimitID() {
        return questionLimitID;
    }

    public void setQuestionLimitID(int questionLimitID) {
        this.questionLimitID = questionLimitID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public LearningMapBean getLearningMap() {
        return learningMap;
    }

    public void setLearningMap(LearningMapBean learningMap) {
        this.learningMap = learningMap;
    }

    /**
     * Static nested type that holds int counts alongside String fields such as correct and
     * beatNum; int fields default to 0 and string fields to null.
     */
    public static class LearningMapBean {

        private int totalCount;
        private int rightCount;
        /**
         * Not derived from rightCount and totalCount, because all three are set separately. With
         * totalCount 20 and rightCount 15, this still reads whatever string was last set, or null.
         */
        private String correct;
        private int todayLearnTime;
        /**
         * dangjian, jiance and zhifa are plain strings; their accessors do nothing beyond storing
         * and returning the value.
         */
        private String dangjian;
        private String beatNum;
        private int collectNum;
        private String jiance;
        /**
         * ranking and studyDays are ints, so values beyond 2147483647 cannot be held, and nothing
         * here clamps or checks them.
         */
        private int ranking;
        private int studyDays;
        private String zhifa;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getRightCount() {
            return rightCount;
        }

        public void setRightCount(int rightCount) {
            this.rightCount = rightCount;
        }

        public String getCorrect() {
            return correct;
        }

        public void setCorrect(String correct) {
            this.correct = correct;
        }

        public int getTodayLearnTime() {
            return todayLearnTime;
        }

        public void setTodayLearnTime(int todayLearnTime) {
            this.todayLearnTime = todayLearnTime;
        }

        public String getDangjian() {
            return dangjian;
        }

        public void setDangjian(String dangjian) {
            this.dangjian = dangjian;
        }

        public String getBeatNum() {
            return beatNum;
        }

        public void setBeatNum(String beatNum) {
            this.beatNum = beatNum;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(int collectNum) {
            this.collectNum = collectNum;
        }

        public String getJiance() {
            return jiance;
        }

        public void setJiance(String jiance) {
            this.jiance = jiance;
        }

        public int getRanking() {
            return ranking;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public int getStudyDays() {
            return studyDays;
        }

        public void setStudyDays(int studyDays) {
            this.studyDays = studyDays;
        }

        public String getZhifa() {
            return zhifa;
        }

        public void setZhifa(String zhifa) {
            this.zhifa = zhifa;
        }
    }
}
