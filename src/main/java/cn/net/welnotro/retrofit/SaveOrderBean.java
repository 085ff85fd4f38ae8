/*
 * Holds the fields of an order submission in a plain bean with a getter and setter for each field.
 * No method checks or computes anything, so the amounts and IDs hold only what callers set.
 */
package cn.net.welnotro.retrofit;

import cn.net.welnotro.bean.ShopCartBean;

import java.util.List;

public class SaveOrderBean {
    /**
     * Unset int fields read as 0 and doubles as 0.0, so a missing address or invoice cannot be
     * told apart from ID 0.
     */
    private int addressID;
    private int invoiceID;
    private int distributionMode;

    /**
     * Product entries reuse the cart's ProductListBean type. The setter stores the caller's list
     * by reference, so later changes to that list show here.
     */
    private List<ShopCartBean.ProductListBean> productList;
    //折扣后总金额
    private double discountPrice;
    //实付金额
    private double totalPrice;
    //运费
    private double trafficPay;

    public String getRecommenderName() {
        return recommenderName;
    }

    public void setRecommenderName(String recommenderName) {
        this.recommenderName = recommenderName;
    }

    /**
     * Stays null until set.
     */
    private String recommenderName;

    /**
     * totalPrice is not derived from discountPrice and trafficPay; callers set all three
     * separately.
     */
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

    public void setProductList(List<ShopCartBean.ProductListBean> productList) {
        this.productList = productList;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }
    //支付方式
    private int payMode;


    public int getPayMode() {
        return payMode;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    /**
     * Coupon and rule IDs are each a single string built by the caller; both stay null until set.
     */
    private String couponIDs;
    private String ruleIDs;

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

    //支付渠道
    private int payChannel;

    public int getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }
}
