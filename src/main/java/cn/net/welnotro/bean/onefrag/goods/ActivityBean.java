/*
 * Holds one promotion's data as plain fields with getters and setters, plus a nested list of its
 * rule entries, and has no logic. An ActivityBean owns a List of RuleListBean, and each rule entry
 * repeats the promotion ID alongside its own count, price, discount rate and total. Nothing here
 * validates or links these values. A getter returns what the matching setter last stored, or the
 * Java default (0, 0.0 or null) if that setter was never called.
 */
package cn.net.welnotro.bean.onefrag.goods;

import java.util.List;

public class ActivityBean {

    private int count;
    /**
     * Four fields here (discountPrice, price, productRange, totalPrice) are typed Object, so they
     * accept a value of any type. A caller must check the type with instanceof before casting, or
     * a wrong cast throws ClassCastException.
     */
    private Object discountPrice;
    private int promotionID;
    private int mode;
    private int ruleType;
    private Object price;
    private String promotionName;
    private int isOnly;
    private String explain;
    /**
     * This field is a double, while the same-named field in RuleListBean is a float. Assigning
     * this value there needs an explicit cast, which can lose precision.
     */
    private double discountRate;
    private int userRange;
    private Object productRange;
    private Object totalPrice;
    /**
     * The setter keeps the caller's own list object and the getter hands that same object back, so
     * a change made through either side shows up in the bean. The field is null until set.
     */
    private List<RuleListBean> ruleList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Object getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(Object discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getPromotionID() {
        return promotionID;
    }

    public void setPromotionID(int promotionID) {
        this.promotionID = promotionID;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public Object getPrice() {
        return price;
    }

    public void setPrice(Object price) {
        this.price = price;
    }

    public String getPromotionName() {
        return promotionName;
    }

    public void setPromotionName(String promotionName) {
        this.promotionName = promotionName;
    }

    public int getIsOnly() {
        return isOnly;
    }

    public void setIsOnly(int isOnly) {
        this.isOnly = isOnly;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    public int getUserRange() {
        return userRange;
    }

    public void setUserRange(int userRange) {
        this.userRange = userRange;
    }

    public Object getProductRange() {
        return productRange;
    }

    public void setProductRange(Object productRange) {
        this.productRange = productRange;
    }

    public Object getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Object totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<RuleListBean> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<RuleListBean> ruleList) {
        this.ruleList = ruleList;
    }

    /**
     * One rule entry of a promotion. The class is static, so it can be created without an
     * ActivityBean instance. Its price is an int, so a fractional amount can only be stored
     * through a cast that truncates; for example, 9.9 becomes 9.
     */
    public static class RuleListBean {

        private int ruleID;
        private int count;
        private int promotionID;
        private int price;
        private float discountRate;
        private float totalPrice;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getRuleID() {
            return ruleID;
        }

        public void setRuleID(int ruleID) {
            this.ruleID = ruleID;
        }

        public float getDiscountRate() {
            return discountRate;
        }

        public void setDiscountRate(float discountRate) {
            this.discountRate = discountRate;
        }

        public int getPromotionID() {
            return promotionID;
        }

        public void setPromotionID(int promotionID) {
            this.promotionID = promotionID;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public float getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(float totalPrice) {
            this.totalPrice = totalPrice;
        }
    }
}
