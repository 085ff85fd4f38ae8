/*
 * Holds the graded result of a submitted in-class quiz.
 */
package cn.net.welnotro.bean.fourfrag.exam;

/**
 * 随堂测验交卷结果（postExamCeYanResult）：正确率、用时（秒）、答对数/总题数
 */
public class ExamCeYanEndBean {

    /**
     * Kept as text, so using it as a number needs parsing. It can also be worked out as
     * correctCount over totalCount, for example 8 of 10 gives 0.8.
     */
    private String accuracy;
    /**
     * In seconds, so 125 is 2 minutes 5 seconds.
     */
    private int durationSeconds;
    private int correctCount;
    private int totalCount;

    public String getAccuracy() {
        return accuracy;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
