/*
 * Carries the full record for one law item: issuing organ, name, keyword, mobile text body,
 * publish and implementation times, and numeric ID, category, click count and flags. Each field
 * has a plain getter and setter with no checks, so a value reads null (text) or 0.0 (number) until
 * set.
 */
package cn.net.welnotro.bean.onefrag.environment;

public class EnvironmentDetailBean {

    /**
     * organ : organ
     * lawID : 0
     * isTimeliness : 0
     * lawCategoryID : 0
     * lawName : lawName
     * clickRate : 0
     * mobileLawText : mobileLawText
     * isPublish : 0
     * keyWord : keyWord
     */

    private String organ;
    private String publishTime;
    /**
     * lawID is a double here but an int in EnvironmentListBean.RowsBean. A row ID of 7 widens to
     * 7.0 without a cast, while going the other way needs (int), which drops any fraction.
     */
    private double lawID;
    private String implementationTime;
    /**
     * isTimeliness and isPublish are doubles; the sample shows 0, and a test such as isPublish ==
     * 1 matches 1.0 exactly.
     */
    private double isTimeliness;
    private double lawCategoryID;
    private String lawName;
    private double clickRate;
    /**
     * mobileLawText is a plain String; this class neither limits its length nor processes it.
     */
    private String mobileLawText;
    private double isPublish;
    private String keyWord;

    public String getOrgan() {
        return organ;
    }

    public void setOrgan(String organ) {
        this.organ = organ;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public double getLawID() {
        return lawID;
    }

    public void setLawID(double lawID) {
        this.lawID = lawID;
    }

    public String getImplementationTime() {
        return implementationTime;
    }

    public void setImplementationTime(String implementationTime) {
        this.implementationTime = implementationTime;
    }

    public double getIsTimeliness() {
        return isTimeliness;
    }

    public void setIsTimeliness(double isTimeliness) {
        this.isTimeliness = isTimeliness;
    }

    public double getLawCategoryID() {
        return lawCategoryID;
    }

    public void setLawCategoryID(double lawCategoryID) {
        this.lawCategoryID = lawCategoryID;
    }

    public String getLawName() {
        return lawName;
    }

    public void setLawName(String lawName) {
        this.lawName = lawName;
    }

    public double getClickRate() {
        return clickRate;
    }

    public void setClickRate(double clickRate) {
        this.clickRate = clickRate;
    }

    public String getMobileLawText() {
        return mobileLawText;
    }

    public void setMobileLawText(String mobileLawText) {
        this.mobileLawText = mobileLawText;
    }

    public double getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(double isPublish) {
        this.isPublish = isPublish;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
