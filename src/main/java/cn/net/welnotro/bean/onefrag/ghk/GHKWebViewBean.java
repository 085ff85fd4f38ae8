/*
 * Carries the data for displaying one law item: its ID, name, type, organ, keyword, publish and
 * implementation times, two text bodies, file path and size, prices, counters and several int
 * flags including isCollect and unlockFlag. Every field is reached only through a plain getter and
 * setter with no checks, so a String reads null and an int reads 0 until set. Fields such as
 * lawID, lawCategoryID, clickRate, isPublish and isTimeliness are ints here but doubles in
 * EnvironmentDetailBean.
 */
package cn.net.welnotro.bean.onefrag.ghk;

/**
 * 法律法规网页
 */
public class GHKWebViewBean {
    
    /**
     * showTop : 1
     * lawType : 法律类型
     * lawID : 1
     * organ : 组织机构
     * originalPrice : 2000
     * lawCategoryID : 1
     * downloadCount : 0
     * size : 21KB
     * clickRate : 0
     * price : 1999
     * isCollect : 1
     */

    private int showTop;
    /**
     * lawType is a String here but an int in EnvironmentOneTitleBean, so the two cannot be
     * compared without converting one of them.
     */
    private String lawType;
    /**
     * publishTime and implementationTime are raw strings that this class neither parses nor
     * orders.
     */
    private String publishTime;
    private int lawID;
    private String implementationTime;
    private String organ;
    /**
     * originalPrice and price are ints. The sample shows 2000 and 1999, and nothing here requires
     * price to be at most originalPrice.
     */
    private int originalPrice;
    private int lawCategoryID;
    private String filePath;
    /**
     * isCollect, isPublish, showTop, isTimeliness and unlockFlag are int flags defaulting to 0.
     * The sample shows isCollect 1 and showTop 1, and no code restricts any of them to 0 or 1.
     */
    private int isCollect;
    /**
     * mobileLawText and lawText are separate text bodies that are set and read independently;
     * setting one leaves the other unchanged.
     */
    private String mobileLawText;
    private int isPublish;
    private String keyWord;
    private int unlockFlag;
    private int sequence;
    private String lawText;
    private int isTimeliness;
    /**
     * size is text such as "21KB" and must be parsed before any numeric use.
     */
    private String size;
    private String lawName;
    private int clickRate;
    private int price;
    /**
     * clickRate and downloadCount are plain int counters that this class never updates itself; the
     * sample shows 0 for both.
     */
    private int downloadCount;
    public int getShowTop() {
        return showTop;
    }

    public void setShowTop(int showTop) {
        this.showTop = showTop;
    }
    public String getOrgan() {
        return organ;
    }

    public void setOrgan(String organ) {
        this.organ = organ;
    }
    public String getLawType() {
        return lawType;
    }

    public void setLawType(String lawType) {
        this.lawType = lawType;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getLawID() {
        return lawID;
    }

    public void setLawID(int lawID) {
        this.lawID = lawID;
    }

    
    public String getImplementationTime() {
        return implementationTime;
    }

    public void setImplementationTime(String implementationTime) {
        this.implementationTime = implementationTime;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getLawCategoryID() {
        return lawCategoryID;
    }

    public void setLawCategoryID(int lawCategoryID) {
        this.lawCategoryID = lawCategoryID;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public String getMobileLawText() {
        return mobileLawText;
    }

    public void setMobileLawText(String mobileLawText) {
        this.mobileLawText = mobileLawText;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getUnlockFlag() {
        return unlockFlag;
    }

    public void setUnlockFlag(int unlockFlag) {
        this.unlockFlag = unlockFlag;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getLawText() {
        return lawText;
    }

    public void setLawText(String lawText) {
        this.lawText = lawText;
    }

    public int getIsTimeliness() {
        return isTimeliness;
    }

    public void setIsTimeliness(int isTimeliness) {
        this.isTimeliness = isTimeliness;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getLawName() {
        return lawName;
    }

    public void setLawName(String lawName) {
        this.lawName = lawName;
    }

    public int getClickRate() {
        return clickRate;
    }

    public void setClickRate(int clickRate) {
        this.clickRate = clickRate;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
    
    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }
}
