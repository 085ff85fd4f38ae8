package cn.net.welnotro.bean.fourfrag.order;

import java.io.Serializable;

/**
 * 会员和西尔币订单的支付参数(getVipPay / getGHKCoinsPay),与 PayBean 同形。
 */
public class VipPayBean implements Serializable {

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
    public static class WeixinParmeterBean implements Serializable {

        private String appid;
        private String mch_id;
        private String prepay_id;
        private String nonce_str;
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
