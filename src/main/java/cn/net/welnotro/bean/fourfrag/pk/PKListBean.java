/*
 * Holds the PK ranking: the user's own rank as text, plus ranked entries with nickname, avatar URL
 * and score.
 */
package cn.net.welnotro.bean.fourfrag.pk;

import java.util.List;

//pk排行榜
public class PKListBean {

    /**
     * 我的排名，无排名时为空
     */
    private String myRanking;
    private List<ResultListBean> resultList;

    /**
     * Check for both null and isEmpty before showing the rank, since "" means no rank.
     */
    public String getMyRanking() {
        return myRanking;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String nickName;
        private String headUrl;
        /**
         * The score is text, so parse it before comparing: as strings, "9" sorts after "10".
         */
        private String rankScore;

        public String getNickName() {
            return nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getRankScore() {
            return rankScore;
        }
    }
}
