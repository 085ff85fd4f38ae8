/*
 * Holds the payment parameters for one order in two read-only forms: a nested object with separate
 * weixin fields and a single alipayParmeter string. When a form is absent from the response it
 * stays null.
 */
package cn.net.welnotro.bean.onefrag.goods;

/**
 * 订单支付参数(getPayBean):微信支付用 weixinParmeter 的各项填 PayReq,支付宝用 alipayParmeter 订单串调 payV2。
 */
public class PayBean {

    private WeixinParmeterBean weixinParmeter;
    private String alipayParmeter;

    public WeixinParmeterBean getWeixinParmeter() {
        return weixinParmeter;
    }

    public String getAlipayParmeter() {
        return alipayParmeter;
    }

    /**
     * 微信统一下单返回的参数,名字同微信接口。
     */
    public static class WeixinParmeterBean {

        /**
         * Field names keep the underscore style so that JSON keys such as prepay_id map by name
         * without annotations; renaming a field breaks its parsing.
         */
        private String appid;
        private String mch_id;
        private String prepay_id;
        private String nonce_str;
        /**
         * timestamp is a String here, not a number.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
