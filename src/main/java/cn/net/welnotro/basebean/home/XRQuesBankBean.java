/*
 * Carries three learning totals as doubles through plain accessors.
 */
package cn.net.welnotro.basebean.home;

public class XRQuesBankBean {


    /**
     * totalLearnNum : 0
     * todayLearnNum : 0
     * totalLearnDay : 0
     */
//            总学习道数
    private double totalLearnNum;
    //    今日学习道数
    private double todayLearnNum;
    //    累计学习天数
    private double totalLearnDay;

    /**
     * Counts are held as double, so String.valueOf(3.0) shows "3.0"; cast to int or format the
     * value before display to show "3".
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
