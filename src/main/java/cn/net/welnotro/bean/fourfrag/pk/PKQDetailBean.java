/*
 * Holds one PK result: the outcome code, plus each side's nickname, avatar, question count and
 * three scores.
 */
package cn.net.welnotro.bean.fourfrag.pk;

import java.util.List;

//pk结果：battleResult 为对战结果（0 胜/闯关成功，1 负/未过关，2 尚未分出胜负，3 平局），resultList 为各方成绩（自己在前）
public class PKQDetailBean {

    /**
     * 0 means a win in a battle and a pass in a level run, so the same value reads differently by
     * mode. 2 means the result is not yet decided.
     */
    private int battleResult;
    private List<ResultListBean> resultList;

    public int getBattleResult() {
        return battleResult;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String nickName;
        private String headUrl;
        private String questionCount;
        /**
         * totalScore, addScore and sumScore are three separate ints, and this class does not
         * relate them.
         */
        private int totalScore;
        private int addScore;
        private int sumScore;

        public String getNickName() {
            return nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getQuestionCount() {
            return questionCount;
        }

        public int getTotalScore() {
            return totalScore;
        }

        public int getAddScore() {
            return addScore;
        }

        public int getSumScore() {
            return sumScore;
        }
    }
}
