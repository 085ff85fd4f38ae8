/*
 * Holds cart data: promotion and rule fields at the top level, a list of ProductListBean items,
 * and RuleListBean objects for the rules. Both nested classes are static, so they can be created
 * and used without an enclosing ShopCartBean, which lets SaveOrderBean hold ProductListBean items
 * directly. Only ProductListBean implements Serializable; the outer class and RuleListBean do not.
 * Every member is a plain field with accessors, so totals, discounts and checked states are set
 * from outside rather than derived here.
 */
package cn.net.welnotro.bean.onefrag.goods;

import java.io.Serializable;
import java.util.List;

public class ShopCartBean {
    /**
     * mode, ruleType, promotionType and promotionID also exist on each ProductListBean; the two
     * levels are set separately, and nothing copies values between them.
     */
    private int mode;
    private int ruleType;
    private int promotionType;
    /**
     * Typed as Object, so it holds whatever was set, possibly null or a non-number; check the
     * runtime type, for example instanceof Number, before doing arithmetic with it.
     */
    private Object discountPrice;
    private int promotionID;
    private List<ProductListBean> productList;
    /**
     * A float keeps about seven significant digits, so a total such as 123456.78 is stored only
     * approximately; it is also not summed from productList here.
     */
    private float totalAmount;
    /**
     * rule is a separate single reference, and nothing ensures it is one of the entries in
     * ruleList.
     */
    private List<RuleListBean> ruleList;
    private RuleListBean rule;

    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public int getPromotionType() {
        return promotionType;
    }

    public void setPromotionType(int promotionType) {
        this.promotionType = promotionType;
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

    /**
     * Returns the live list, not a copy, so changes made through it, such as unchecking items, act
     * on this bean.
     */
    public List<ProductListBean> getProductList() {
        return productList;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public List<RuleListBean> getRuleList() {
        return ruleList;
    }

    public void setRuleList(List<RuleListBean> ruleList) {
        this.ruleList = ruleList;
    }

    public RuleListBean getRule() {
        return rule;
    }

    public void setRule(RuleListBean rule) {
        this.rule = rule;
    }

    /**
     * price and count are int while discountRate and totalPrice are float, so a fractional price
     * cannot be stored in this class.
     */
    public static class RuleListBean {
        /**
         * price : 0
         * count : 0
         * ruleID : 0
         * promotionID : 0
         * discountRate : 0
         * totalPrice : 0
         */

        private int price;
        private int count;
        /**
         * ruleID and promotionID are kept without any check against the outer ShopCartBean's
         * promotionID.
         */
        private int ruleID;
        private int promotionID;
        /**
         * No range is enforced on the rate; any float, including 0 or a negative value, is stored
         * as given.
         */
        private float discountRate;
        private float totalPrice;

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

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

        public int getPromotionID() {
            return promotionID;
        }

        public void setPromotionID(int promotionID) {
            this.promotionID = promotionID;
        }

        public float getDiscountRate() {
            return discountRate;
        }

        public void setDiscountRate(float discountRate) {
            this.discountRate = discountRate;
        }

        public float getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(float totalPrice) {
            this.totalPrice = totalPrice;
        }
    }

    /**
     * Every field is a primitive or a String, so serializing an item needs no further Serializable
     * types.
     */
    public static class ProductListBean implements Serializable {

        /**
         * previewImgUrl : string
         * type : 0
         * productID : 0
         * promotionID : 0
         * mode : 0
         * ruleType : 0
         * price : 0
         * cardID : 0
         * count : 0
         * thumbnailUrl : string
         * isOnly : 0
         * productName :
         */

        private int cardID;
        /**
         * count has no bounds check, so 0 or negative values are stored as given.
         */
        private int count;
        private String previewImgUrl;
        private int type;
        private int productID;
        private int promotionID;
        private int mode;
        private int ruleType;
        /**
         * price is a float but vipPrice is a double; mixing them widens the float, for example
         * 0.1f becomes 0.10000000149011612, so comparisons between the two can differ from the
         * decimal values.
         */
        private float price;
        private String thumbnailUrl;
        /**
         * Flag-like values such as isOnly and isStudyCardPay are int, so any integer is accepted,
         * not just 0 and 1.
         */
        private int isOnly;
        private String productName;
        /**
         * Starts as true, so a newly created item counts as checked until setCheck(false) is
         * called; every other field starts at 0 or null.
         */
        private boolean isCheck = true;
        private int promotionType;
        private int remainingAmount;
        private int isStudyCardPay;
        private double vipPrice;
        private int courseType;

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public double getVipPrice() {
            return vipPrice;
        }

        public void setVipPrice(double vipPrice) {
            this.vipPrice = vipPrice;
        }

        public int getIsStudyCardPay() {
            return isStudyCardPay;
        }

        public void setIsStudyCardPay(int isStudyCardPay) {
            this.isStudyCardPay = isStudyCardPay;
        }

        public int getRemainingAmount() {
            return remainingAmount;
        }

        public void setRemainingAmount(int remainingAmount) {
            this.remainingAmount = remainingAmount;
        }

        public int getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(int promotionType) {
            this.promotionType = promotionType;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getCardID() {
            return cardID;
        }

        public void setCardID(int cardID) {
            this.cardID = cardID;
        }

        public String getPreviewImgUrl() {
            return previewImgUrl;
        }

        public void setPreviewImgUrl(String previewImgUrl) {
            this.previewImgUrl = previewImgUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getProductID() {
            return productID;
        }

        public void setProductID(int productID) {
            this.productID = productID;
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

        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public int getIsOnly() {
            return isOnly;
        }

        public void setIsOnly(int isOnly) {
            this.isOnly = isOnly;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        /**
         * The accessors follow the boolean bean pattern for a property named check, while the
         * field itself is named isCheck.
         */
        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }


    }
}
