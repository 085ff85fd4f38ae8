/*
 * Read-only practice statistics: three int counts plus the rate as text.
 */
package cn.net.welnotro.bean.onefrag.xrqb;

import java.io.Serializable;

/**
 * 题库练习统计（get_user_question_bank_learning_statistics）：做题数、对、错，
 * correctPercentage 为带 "%" 的正确率文本（如 "45%"），可能为 null。
 */
public class XRQBStatisticsBean implements Serializable {

    private int totalLearnNum;
    private int rightNum;
    private int wrongNum;
    /**
     * To use the rate as a number, check for null, strip the "%" and parse the rest, so "45%"
     * gives 45.
     */
    private String correctPercentage;

    public int getTotalLearnNum() {
        return totalLearnNum;
    }

    public int getRightNum() {
        return rightNum;
    }

    public int getWrongNum() {
        return wrongNum;
    }

    public String getCorrectPercentage() {
        return correctPercentage;
    }
}
