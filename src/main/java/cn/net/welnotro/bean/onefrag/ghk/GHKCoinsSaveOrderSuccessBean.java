/*
 * A one-field result; with no setter, lawOrderID stays 0.0 when the response omits it.
 */
package cn.net.welnotro.bean.onefrag.ghk;

/**
 * 西尔币下单成功的返回：lawOrderID 交给支付页。与其他订单号一样按 double 收。
 */
public class GHKCoinsSaveOrderSuccessBean {

    private double lawOrderID;

    public double getLawOrderID() {
        return lawOrderID;
    }
}
