/*
 * Holds the user's total PK score and a list of past battle and level records.
 */
package cn.net.welnotro.bean.fourfrag.pk;

import java.util.List;

//pk记录：总积分与历次对战/闯关记录
public class PKNoteBean {

    private int finalScore;
    private List<ResultListBean> resultList;

    public int getFinalScore() {
        return finalScore;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    /**
     * 一条记录。对战记录用 roomID 查详情，闯关记录用 levelRecordID
     */
    public static class ResultListBean {
        /**
         * The ID a record does not use reads 0 if not sent, so check which one is nonzero to
         * choose the detail query.
         */
        private int roomID;
        private int levelRecordID;
        /**
         * 难度文字，如 "初级"
         */
        private String difficulty;
        /**
         * questionCount is text, while addScore and totalScore are ints.
         */
        private String questionCount;
        private String createTime;
        private int addScore;
        private int totalScore;

        public int getRoomID() {
            return roomID;
        }

        public int getLevelRecordID() {
            return levelRecordID;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public String getQuestionCount() {
            return questionCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getAddScore() {
            return addScore;
        }

        public int getTotalScore() {
            return totalScore;
        }
    }
}
