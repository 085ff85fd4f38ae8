/*
 * Carries a single int totalScore, which is 0 until set.
 */
package cn.net.welnotro.bean.fourfrag.pk;

//人机对战提交1
public class PKRenJiTJ1Bean {

    private int totalScore;

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
