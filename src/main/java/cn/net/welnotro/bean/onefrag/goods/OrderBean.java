/*
 * Holds an order's header, money amounts, shipping, contact, address, invoice and item lines. Most
 * fields are filled by parsing and have only getters. The setters cover the subset a caller fills
 * when building an order by hand, plus the QR image address and wechatNumber. The object travels
 * in an Intent and Java serialization walks every reachable object, so MineAddressBean,
 * InvoiceBean and OrderDetailListBean all have to be Serializable.
 */
package cn.net.welnotro.bean.onefrag.goods;

import cn.net.welnotro.bean.fourfrag.address.MineAddressBean;
import cn.net.welnotro.bean.fourfrag.invoice.InvoiceBean;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * 订单详情(getOrderDetail)。经 Intent("orderBean")传给 PayActivity,所以它和它带的对象都可序列化。
 * addressInfo 与 invoiceInfo 的字段就是收货地址和发票的字段,所以直接用 MineAddressBean 和 InvoiceBean。
 * 从订单列表去支付时,调用方只填 price/paymentAmount/totalPrice/orderID/productType 新建一个。
 */
public class OrderBean implements Serializable {

    private int orderID;
    /**
     * number is a long kept apart from the int orderID, so it can hold values above 2147483647.
     */
    private long number;
    private String createTime;
    private int status;
    private int productType;
    /**
     * price, totalPrice, paymentAmount, originalPrice and trafficPay are doubles; sums of them can
     * be inexact, so round before display or comparison.
     */
    private double price;
    private double totalPrice;
    private double paymentAmount;
    private double originalPrice;
    private double trafficPay;
    private String carrier;
    private String courierNumber;
    private String qrCodeImageUrl;
    private String wechatNumber;
    /**
     * An order built by hand never sets addressInfo, invoiceInfo or orderDetailList, so they are
     * null there and readers need a null check.
     */
    private MineAddressBean addressInfo;
    private InvoiceBean invoiceInfo;
    private List<OrderDetailListBean> orderDetailList;

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public long getNumber() {
        return number;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(double paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public double getOriginalPrice() {
        return originalPrice;
    }

    public double getTrafficPay() {
        return trafficPay;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getCourierNumber() {
        return courierNumber;
    }

    public String getQrCodeImageUrl() {
        return qrCodeImageUrl;
    }

    public void setQrCodeImageUrl(String qrCodeImageUrl) {
        this.qrCodeImageUrl = qrCodeImageUrl;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public void setWechatNumber(String wechatNumber) {
        this.wechatNumber = wechatNumber;
    }

    public MineAddressBean getAddressInfo() {
        return addressInfo;
    }

    public InvoiceBean getInvoiceInfo() {
        return invoiceInfo;
    }

    public List<OrderDetailListBean> getOrderDetailList() {
        return orderDetailList;
    }

    /**
     * 订单里的一件商品;服务端字段名是 price,与外层的 price 同名,这里叫 priceX。
     */
    public static class OrderDetailListBean implements Serializable {

        private String productName;
        private String thumbnailUrl;
        /**
         * count and priceX are separate values; a line total is count × priceX, e.g. 2 × 15.5 =
         * 31.0.
         */
        private int count;
        /**
         * Gson reads the JSON key price into priceX. Renaming the Java field is harmless, but
         * removing the annotation leaves priceX at 0.0.
         */
        @SerializedName("price")
        private double priceX;

        public String getProductName() {
            return productName;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public int getCount() {
            return count;
        }

        public double getPriceX() {
            return priceX;
        }
    }
}
