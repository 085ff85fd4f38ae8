/*
 * Holds six int counters: four daily counts split between high and short and between robot and
 * non-robot, a useCount, and a historyTotalScore. All of them default to 0 and are only stored and
 * returned.
 */
package cn.net.welnotro.bean.fourfrag.pk;

//PK次数
public class PKNumsBean {

    /**
     * The counters have no kept relation to each other. For example, useCount is not derived from
     * the daily counts, so each must be set on its own.
     */
    private int dayHighCount;
    private int dayRobotHighCount;
    private int dayRobotShortCount;
    private int dayShortCount;
    private int useCount;
    private int historyTotalScore;

    public int getHistoryTotalScore() {
        return historyTotalScore;
    }

    public void setHistoryTotalScore(int historyTotalScore) {
        this.historyTotalScore = historyTotalScore;
    }

    public int getDayRobotHighCount() {
        return dayRobotHighCount;
    }

    public void setDayRobotHighCount(int dayRobotHighCount) {
        this.dayRobotHighCount = dayRobotHighCount;
    }

    public int getDayHighCount() {
        return dayHighCount;
    }

    public void setDayHighCount(int dayHighCount) {
        this.dayHighCount = dayHighCount;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    public int getDayRobotShortCount() {
        return dayRobotShortCount;
    }

    public void setDayRobotShortCount(int dayRobotShortCount) {
        this.dayRobotShortCount = dayRobotShortCount;
    }

    public int getDayShortCount() {
        return dayShortCount;
    }

    public void setDayShortCount(int dayShortCount) {
        this.dayShortCount = dayShortCount;
    }
}
