/*
 * Carries one coupon's data as plain fields, each with a getter and a setter, and adds no logic of
 * its own: nothing is validated, derived or kept consistent across fields. It implements
 * Serializable, and every field is a primitive or a String, so the whole object serializes with no
 * extra handling. Numeric values are split between int and double, and the ID-like fields are
 * double, which callers must allow for when comparing or formatting them.
 */
package cn.net.welnotro.bean.onefrag.goods;

import java.io.Serializable;

public class ProductCouponBean implements Serializable{
    /**
     * 展示说明
     */
    private String showExplain;
    /**
     * 领取状态
     */
    private int receiveStatus;
    /**
     * 有效时间
     */
    private int validTime;
    /**
     * 用户优惠券ID
     */
    private double userCouponID;
    /**
     * 适用商品范围
     */
    private double productScope;
    /**
     * 领取开始时间
     */
    private String receiveStartTime;
    /**
     * 优惠券ID;
     */
    private double promotionCouponDetialID;
    /**
     * 领取结束时间
     */
    private String receiveEndTime;
    /**
     * 优惠券面值(满减券)
     */
    private double reductionPrice;
    /**
     * 优惠券类型
     */
    private double couponType;
    /**
     * 适用人群类型
     */
    private double crowdScope;
    /**
     * 有效期
     */
    private double validDate;
    /**
     * 活动ID
     */
    private double promotionID;
    /**
     * 优惠券折扣率(折扣券)
     */
    private double discountRate;
    /**
     * 订单总金额
     */
    private double totalPrice;

    /**
     * String fields start as null until a setter runs, so this getter returns null for a coupon
     * whose explanation was never filled in.
     */
    public String getShowExplain() {
        return showExplain;
    }

    public void setShowExplain(String showExplain) {
        this.showExplain = showExplain;
    }

    /**
     * An int field defaults to 0, so a receive status that was never set reads back as 0 and
     * cannot be told apart from an explicit 0.
     */
    public int getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(int receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public int getValidTime() {
        return validTime;
    }

    public void setValidTime(int validTime) {
        this.validTime = validTime;
    }

    /**
     * The ID comes back as a double, and string concatenation of 15 gives "15.0", not "15", so
     * convert it to an integral type wherever integer text or integer equality is needed.
     */
    public double getUserCouponID() {
        return userCouponID;
    }

    public void setUserCouponID(double userCouponID) {
        this.userCouponID = userCouponID;
    }

    public double getProductScope() {
        return productScope;
    }

    public void setProductScope(double productScope) {
        this.productScope = productScope;
    }

    /**
     * Start and end times stay as unparsed text, and this class never compares them, so a start
     * later than the end is stored as given.
     */
    public String getReceiveStartTime() {
        return receiveStartTime;
    }

    public void setReceiveStartTime(String receiveStartTime) {
        this.receiveStartTime = receiveStartTime;
    }

    public double getPromotionCouponDetialID() {
        return promotionCouponDetialID;
    }

    public void setPromotionCouponDetialID(double promotionCouponDetialID) {
        this.promotionCouponDetialID = promotionCouponDetialID;
    }

    public String getReceiveEndTime() {
        return receiveEndTime;
    }

    public void setReceiveEndTime(String receiveEndTime) {
        this.receiveEndTime = receiveEndTime;
    }

    public double getReductionPrice() {
        return reductionPrice;
    }

    public void setReductionPrice(double reductionPrice) {
        this.reductionPrice = reductionPrice;
    }

    /**
     * The type is a double, so comparing it with an int code widens the int: couponType == 2 is
     * true when the stored value is 2.0.
     */
    public double getCouponType() {
        return couponType;
    }

    public void setCouponType(double couponType) {
        this.couponType = couponType;
    }

    public double getCrowdScope() {
        return crowdScope;
    }

    public void setCrowdScope(double crowdScope) {
        this.crowdScope = crowdScope;
    }

    /**
     * validDate (double) and validTime (int) are separate values, and nothing converts between
     * them.
     */
    public double getValidDate() {
        return validDate;
    }

    public void setValidDate(double validDate) {
        this.validDate = validDate;
    }

    public double getPromotionID() {
        return promotionID;
    }

    public void setPromotionID(double promotionID) {
        this.promotionID = promotionID;
    }

    /**
     * Discount rate and reduction price are stored independently, and nothing here reads
     * couponType to decide which of the two applies.
     */
    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    /**
     * The total is only held here; no other field feeds into it.
     */
    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }
}
