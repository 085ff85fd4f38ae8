/*
 * Holds one leaderboard entry: a city name, a rank, region and player scores and correct counts,
 * time, accuracy and total scores, and an average accuracy and duration. Each field is set on its
 * own; nothing here derives totalScore from the parts or checks the rank against other entries.
 */
package cn.net.welnotro.bean.fourfrag.exam;

public class LeaderboardBean {

    /**
     * cityName : 北京市
     * regionTotalCorrect : 0
     * timeScore : 0
     * regionScore : 0
     * totalScore : 0
     * rank : 0
     * playerTotalCorrect : 0
     * playerScore : 0
     * accuracyScore : 0
     */

    private int accuracyScore;
    /**
     * avgAccuracy and avgDuration are not in the sample above; avgAccuracy is text and needs
     * parsing before arithmetic, while avgDuration is an int.
     */
    private String avgAccuracy;
    private int avgDuration;

    private String cityName;
    private int playerScore;
    private int playerTotalCorrect;
    /**
     * Each count and score, rank included, reads 0 when unset, as every sample value does, so a 0
     * rank cannot be told apart from a missing one.
     */
    private int rank;
    private int regionScore;
    private int regionTotalCorrect;
    private int timeScore;
    /**
     * Summing totalScore over many entries in an int wraps to a negative number past 2147483647;
     * use a long for such sums.
     */
    private int totalScore;

    public int getAccuracyScore() {
        return accuracyScore;
    }

    public void setAccuracyScore(int accuracyScore) {
        this.accuracyScore = accuracyScore;
    }

    public int getRegionScore() {
        return regionScore;
    }

    public void setRegionScore(int regionScore) {
        this.regionScore = regionScore;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getPlayerScore() {
        return playerScore;
    }

    public void setPlayerScore(int playerScore) {
        this.playerScore = playerScore;
    }

    public int getPlayerTotalCorrect() {
        return playerTotalCorrect;
    }

    public void setPlayerTotalCorrect(int playerTotalCorrect) {
        this.playerTotalCorrect = playerTotalCorrect;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getRegionTotalCorrect() {
        return regionTotalCorrect;
    }

    public void setRegionTotalCorrect(int regionTotalCorrect) {
        this.regionTotalCorrect = regionTotalCorrect;
    }

    public int getTimeScore() {
        return timeScore;
    }

    public void setTimeScore(int timeScore) {
        this.timeScore = timeScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getAvgAccuracy() {
        return avgAccuracy;
    }

    public void setAvgAccuracy(String avgAccuracy) {
        this.avgAccuracy = avgAccuracy;
    }

    public int getAvgDuration() {
        return avgDuration;
    }

    public void setAvgDuration(int avgDuration) {
        this.avgDuration = avgDuration;
    }
}
