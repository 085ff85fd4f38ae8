/*
 * A request body filled through setters only. With no getters, its values are read only when a
 * serializer walks the fields, and any field that is not set is sent as 0.
 */
package cn.net.welnotro.bean.onefrag.ghk;

/**
 * 西尔币下单的请求体（save_law_order）：所选套餐的现价、原价、币数和支付渠道。
 */
public class GHKCoinsSaveOrderBean {

    private double price;
    private double originalPrice;
    private int coinNumber;
    private int payChannel;

    public void setPrice(double price) {
        this.price = price;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setCoinNumber(int coinNumber) {
        this.coinNumber = coinNumber;
    }

    public void setPayChannel(int payChannel) {
        this.payChannel = payChannel;
    }
}
