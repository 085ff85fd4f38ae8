package cn.net.welnotro.bean.fourfrag.pk;

import java.util.List;

//pk结果：battleResult 为对战结果（0、1、3 各对应一种结果图），resultList 为各方成绩
public class PKQDetailBean {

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
