/*
 * A write-only pair of product id and quantity; with no getters, the values are read only when the
 * object is converted to JSON.
 */
package cn.net.welnotro.bean.onefrag.goods;

/**
 * 下单商品的数量项:OrderConfirmActivity 把它们转成 JSON 放进 productCountList,用来查可用优惠券。
 */
public class CountListBean {

    private int productID;
    private int count;

    public void setProductID(int productID) {
        this.productID = productID;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
