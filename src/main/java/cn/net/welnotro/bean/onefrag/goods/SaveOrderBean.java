/*
 * Gathers the values of one order into a single object: address, invoice, delivery and payment
 * choices, price figures, coupon and rule selections, and the products, which reuse
 * ShopCartBean.ProductListBean. It holds values and offers accessors only, and no field is derived
 * from another. Unlike ProductListBean, it does not implement Serializable.
 */
package cn.net.welnotro.bean.onefrag.goods;

import java.util.List;

public class SaveOrderBean {
    /**
     * The int IDs and modes default to 0 when never set, so an unset address or invoice reads as
     * 0.
     */
    private int addressID;
    private int invoiceID;
    private int distributionMode;
    /**
     * totalPrice, discountPrice and trafficPay are independent: nothing here sums the productList
     * prices or subtracts the discount, so each figure must be set on its own.
     */
    private double totalPrice;
    private double discountPrice;
    private int payMode;
    /**
     * Several IDs share one String here, and this class defines no separator or format for them.
     */
    private String couponIDs;
    private String ruleIDs;
    private int payChannel;
    private List<ShopCartBean.ProductListBean> productList;
    private double trafficPay;
    private String recommenderName;

    public String getRecommenderName() {
        return recommenderName;
    }

    public void setRecommenderName(String recommenderName) {
        this.recommenderName = recommenderName;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public double getTrafficPay() {
        return trafficPay;
    }

    public void setTrafficPay(double trafficPay) {
        this.trafficPay = trafficPay;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getAddressID() {
        return addressID;
    }

    public void setAddressID(int addressID) {
        this.addressID = addressID;
    }

    public int getInvoiceID() {
        return invoiceID;
    }

    public void setInvoiceID(int invoiceID) {
        this.invoiceID = invoiceID;
    }

    public int getDistributionMode() {
        return distributionMode;
    }

    public void setDistributionMode(int distributionMode) {
        this.distributionMode = distributionMode;
    }

    public List<ShopCartBean.ProductListBean> getProductList() {
        return productList;
    }

    /**
     * The list reference is stored as passed, so later adds or removes on the caller's list also
     * show through getProductList.
     */
    public void setProductList(List<ShopCartBean.ProductListBean> productList) {
        this.productList = productList;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public String getCouponIDs() {
        return couponIDs;
    }

    public void setCouponIDs(String couponIDs) {
        this.couponIDs = couponIDs;
    }

    public String getRuleIDs() {
        return ruleIDs;
    }

    public void setRuleIDs(String ruleIDs) {
        this.ruleIDs = ruleIDs;
    }

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }

}
