/*
 * Wraps one page of the personal leaderboard. Each row gives a student's name, an int score, the
 * accuracy as text and the time used.
 */
package cn.net.welnotro.bean.fourfrag.exam;

import java.util.List;

/**
 * 随堂测验个人排行榜（getExamGRLeaderboard，分页），rows 按名次排列
 */
public class GRLeaderboardBean {

    /**
     * The rank is not stored, so it comes from list position plus page offset: index 0 on page 2,
     * with 10 rows per page, is rank 11.
     */
    private List<RowsDTO> rows;

    public List<RowsDTO> getRows() {
        return rows;
    }

    /**
     * 一名学员：姓名、得分、正确率、用时（秒）
     */
    public static class RowsDTO {
        private String userName;
        private int score;
        private String accuracy;
        private int durationSeconds;

        public String getUserName() {
            return userName;
        }

        public int getScore() {
            return score;
        }

        public String getAccuracy() {
            return accuracy;
        }

        public int getDurationSeconds() {
            return durationSeconds;
        }
    }
}
