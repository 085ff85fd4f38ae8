/*
 * Wraps one page of past quiz attempts, each with an ID, an integer score and a date as text.
 */
package cn.net.welnotro.bean.fourfrag.exam;

import java.util.List;

/**
 * 随堂测验记录列表（getExamCeYanRecordList，分页）
 */
public class ExamCeYanRecordBean {

    private List<RowsDTO> rows;

    public List<RowsDTO> getRows() {
        return rows;
    }

    /**
     * 一次测验记录，id 用于查看该次作答详情
     */
    public static class RowsDTO {
        private int id;
        private int score;
        /**
         * Kept as text, so sorting or comparing dates needs parsing first.
         */
        private String examDate;

        public int getId() {
            return id;
        }

        public int getScore() {
            return score;
        }

        public String getExamDate() {
            return examDate;
        }
    }
}
