/*
 * Carries three study counters as plain double fields, each with a getter and setter and no
 * checks, so any value, including fractions or negatives, is stored as given.
 */
package cn.net.welnotro.bean.onefrag.xrqb;

public class XRQuesBankBean {


    /**
     *总学习题数
     */
    private double totalLearnNum;
    /**
     * 今日学习题目数
     */
    private double todayLearnNum;
    /**
     * 累计学习天数
     */
    private double totalLearnDay;

    /**
     * The counts are doubles, so a whole count such as 12 comes back as 12.0 and needs a cast
     * where an int is wanted.
     */
    public double getTotalLearnNum() {
        return totalLearnNum;
    }

    public void setTotalLearnNum(double totalLearnNum) {
        this.totalLearnNum = totalLearnNum;
    }

    public double getTodayLearnNum() {
        return todayLearnNum;
    }

    public void setTodayLearnNum(double todayLearnNum) {
        this.todayLearnNum = todayLearnNum;
    }

    public double getTotalLearnDay() {
        return totalLearnDay;
    }

    public void setTotalLearnDay(double totalLearnDay) {
        this.totalLearnDay = totalLearnDay;
    }
}
