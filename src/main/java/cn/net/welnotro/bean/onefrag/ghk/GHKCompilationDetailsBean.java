/*
 * Holds the header of one compilation: name, introduction, series and category IDs and names,
 * prices, create and update times, sequence and several flags including unlockFlag. Every numeric
 * field except unlockFlag is a double, while GHKCompilationListBean.RowsBean stores the same kinds
 * of values as int, so moving data from here to there needs casts. Accessors are plain, with no
 * checks or derived values.
 */
package cn.net.welnotro.bean.onefrag.ghk;

public class GHKCompilationDetailsBean {

    /**
     * updateTime : updateTime
     * lawCategoryID : 0
     * originalPrice : 0
     * isCollect : 0
     * isValid : 0
     * showTop : 0
     * isPublish : 0
     * compilationID : 0
     * createTime : createTime
     * price : 0
     * lawSeriesName : lawSeriesName
     * lawCategoryName : lawCategoryName
     * lawSeriesID : 0
     * introduction : introduction
     */

    private String updateTime;
    /**
     * Whole IDs such as compilationID 12345 are held exactly as 12345.0, since doubles represent
     * integers exactly up to 2^53, and (int) casts them back to 12345.
     */
    private double lawCategoryID;
    /**
     * Prices are doubles here. A list row's int price of 999 widens to 999.0 when copied in, while
     * (int) 999.5 would truncate to 999 going the other way.
     */
    private double originalPrice;
    /**
     * isCollect, isValid, showTop and isPublish are double flags starting at 0.0. The sample shows
     * 0 for each, and nothing here restricts their range.
     */
    private double isCollect;
    private double isValid;
    private double showTop;
    private double isPublish;
    private double compilationID;
    /**
     * createTime and updateTime are raw strings; nothing parses them or checks that updateTime is
     * not before createTime.
     */
    private String createTime;
    private double price;
    private String lawSeriesName;
    private String lawCategoryName;
    private double lawSeriesID;
    private String introduction;
    private String compilationName;
    /**
     * sequence is a double here but an int in GHKCompilationDetailBean.RowsBean and in
     * GHKWebViewBean.
     */
    private double sequence;

    /**
     * unlockFlag is the one int field in this class. Its field declaration follows these
     * accessors, which Java allows.
     */
    public int getUnlockFlag() {
        return unlockFlag;
    }

    public void setUnlockFlag(int unlockFlag) {
        this.unlockFlag = unlockFlag;
    }

    private int unlockFlag;
    public double getShowTop() {
        return showTop;
    }

    public void setShowTop(double showTop) {
        this.showTop = showTop;
    }

    public double getLawSeriesID() {
        return lawSeriesID;
    }

    public void setLawSeriesID(double lawSeriesID) {
        this.lawSeriesID = lawSeriesID;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public double getLawCategoryID() {
        return lawCategoryID;
    }

    public void setLawCategoryID(double lawCategoryID) {
        this.lawCategoryID = lawCategoryID;
    }

    public double getIsValid() {
        return isValid;
    }

    public void setIsValid(double isValid) {
        this.isValid = isValid;
    }

    public double getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(double isCollect) {
        this.isCollect = isCollect;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public double getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(double isPublish) {
        this.isPublish = isPublish;
    }

    public double getCompilationID() {
        return compilationID;
    }

    public void setCompilationID(double compilationID) {
        this.compilationID = compilationID;
    }

    public double getSequence() {
        return sequence;
    }

    public void setSequence(double sequence) {
        this.sequence = sequence;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getLawSeriesName() {
        return lawSeriesName;
    }

    public void setLawSeriesName(String lawSeriesName) {
        this.lawSeriesName = lawSeriesName;
    }

    public String getLawCategoryName() {
        return lawCategoryName;
    }

    public void setLawCategoryName(String lawCategoryName) {
        this.lawCategoryName = lawCategoryName;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getCompilationName() {
        return compilationName;
    }

    public void setCompilationName(String compilationName) {
        this.compilationName = compilationName;
    }
}
