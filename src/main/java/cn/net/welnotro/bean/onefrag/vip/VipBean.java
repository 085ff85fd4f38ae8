/*
 * Holds one membership offer as mutable fields: an ID, a name, an effectiveDate int, several
 * prices and two version strings. The prices use mixed types: membershipPrice is a double, while
 * iosMembershipPrice, originalPrice and oldPrice are ints, so only membershipPrice can hold a
 * fractional amount such as 9.9. Getters and setters do no conversion or validation.
 */
package cn.net.welnotro.bean.onefrag.vip;

public class VipBean {

    /**
     * effectiveDate is a plain int; this class gives it no unit or format and does no date
     * handling.
     */
    private int effectiveDate;
    private int iosMembershipPrice;
    private int membershipID;
    private String membershipName;
    private double membershipPrice;
    private String versionInfo;

    /**
     * priceVerison and versionInfo are separate strings, and nothing here relates one to the
     * other.
     */
    private String priceVerison;
    private int originalPrice;
    private int oldPrice;

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPriceVerison() {
        return priceVerison;
    }

    public void setPriceVerison(String priceVerison) {
        this.priceVerison = priceVerison;
    }

    public int getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(int oldPrice) {
        this.oldPrice = oldPrice;
    }

    public int getIosMembershipPrice() {
        return iosMembershipPrice;
    }

    public void setIosMembershipPrice(int iosMembershipPrice) {
        this.iosMembershipPrice = iosMembershipPrice;
    }

    public int getMembershipID() {
        return membershipID;
    }

    public void setMembershipID(int membershipID) {
        this.membershipID = membershipID;
    }

    public double getMembershipPrice() {
        return membershipPrice;
    }

    public void setMembershipPrice(double membershipPrice) {
        this.membershipPrice = membershipPrice;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(String versionInfo) {
        this.versionInfo = versionInfo;
    }

    public int getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(int effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getMembershipName() {
        return membershipName;
    }

    public void setMembershipName(String membershipName) {
        this.membershipName = membershipName;
    }
}
