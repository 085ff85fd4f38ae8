/*
 * Carries an orderID and a payPrice, both doubles, plus a poNumber string. Because it is
 * Serializable, an instance can pass through Java object serialization as one piece.
 */
package cn.net.welnotro.bean.fourfrag.order;

import java.io.Serializable;

public class VipBuyBean implements Serializable {

    private double orderID;
    private String poNumber;
    private double payPrice;

    public double getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(double payPrice) {
        this.payPrice = payPrice;
    }

    public double getOrderID() {
        return orderID;
    }

    public void setOrderID(double orderID) {
        this.orderID = orderID;
    }

    public String getPoNumber() {
        return poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }
}
