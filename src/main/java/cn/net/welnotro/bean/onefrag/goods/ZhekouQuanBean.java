/*
 * Holds a coupon ID and a discount rate, both as double. The only constructor takes both values,
 * so neither is left at a default when the object is created, and the setters can still change
 * them afterwards.
 */
package cn.net.welnotro.bean.onefrag.goods;

public class ZhekouQuanBean {
    private double userCouponID;
    private double discountRate;

    public ZhekouQuanBean(double userCouponID, double discountRate) {
        this.userCouponID = userCouponID;
        this.discountRate = discountRate;
    }

    public double getUserCouponID() {
        return userCouponID;
    }

    public void setUserCouponID(double userCouponID) {
        this.userCouponID = userCouponID;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }
}
