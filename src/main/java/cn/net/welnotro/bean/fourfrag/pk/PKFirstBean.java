/*
 * Holds one flat record with integer IDs, a class name, a product name, start and end times as
 * strings, and paired short and high values for win rate and answer time. There is no logic: every
 * getter returns what its setter last stored, and unset fields stay 0 or null.
 */
package cn.net.welnotro.bean.fourfrag.pk;

public class PKFirstBean {

    /**
     * All IDs here are ints, unlike the double IDs of the order beans, so values copied between
     * them need a cast.
     */
    private int answerBattleID;
    private String className;
    private int eclassID;
    /**
     * endTime and starTime keep whatever text was supplied. Comparing them as times needs parsing,
     * because string order matches time order only for fixed-width formats such as yyyy-MM-dd
     * HH:mm:ss.
     */
    private String endTime;
    private int highAnswerTime;
    /**
     * Win rates are ints, so a stored value cannot carry a fractional part.
     */
    private int highWinRate;
    /**
     * isPublish is an int code rather than a boolean, so checks compare it against specific
     * numbers.
     */
    private int isPublish;
    private int productID;
    private String productName;
    /**
     * Short and high values come in matching pairs of separate fields, and nothing keeps the
     * members of a pair consistent.
     */
    private int shortAnswerTime;
    private int shortWinRate;
    /**
     * The accessors getStarTime and setStarTime follow this field name exactly, so name-based
     * mapping expects the key starTime.
     */
    private String starTime;
    private int userID;

    public int getProductID() {
        return productID;
    }

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public int getAnswerBattleID() {
        return answerBattleID;
    }

    public void setAnswerBattleID(int answerBattleID) {
        this.answerBattleID = answerBattleID;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(int isPublish) {
        this.isPublish = isPublish;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getShortWinRate() {
        return shortWinRate;
    }

    public void setShortWinRate(int shortWinRate) {
        this.shortWinRate = shortWinRate;
    }

    public int getHighWinRate() {
        return highWinRate;
    }

    public void setHighWinRate(int highWinRate) {
        this.highWinRate = highWinRate;
    }

    public String getStarTime() {
        return starTime;
    }

    public void setStarTime(String starTime) {
        this.starTime = starTime;
    }

    public int getHighAnswerTime() {
        return highAnswerTime;
    }

    public void setHighAnswerTime(int highAnswerTime) {
        this.highAnswerTime = highAnswerTime;
    }

    public int getEclassID() {
        return eclassID;
    }

    public void setEclassID(int eclassID) {
        this.eclassID = eclassID;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getShortAnswerTime() {
        return shortAnswerTime;
    }

    public void setShortAnswerTime(int shortAnswerTime) {
        this.shortAnswerTime = shortAnswerTime;
    }
}
