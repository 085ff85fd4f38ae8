/*
 * A read-only result. A missing status parses as 0, which matches neither 1 nor 2, so callers that
 * branch on status need to handle that case.
 */
package cn.net.welnotro.bean.onefrag.goods;

/**
 * 提交订单(postSaveOrder)的结果:status 1 = 待支付,2 = 已支付(金额为 0 或学习卡付清)。
 */
public class OrderSuccessBean {

    private int orderID;
    private int status;

    public int getOrderID() {
        return orderID;
    }

    public int getStatus() {
        return status;
    }
}
