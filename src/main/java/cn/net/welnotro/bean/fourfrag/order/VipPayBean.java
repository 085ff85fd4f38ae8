package cn.net.welnotro.bean.fourfrag.order;

import cn.net.welnotro.bean.onefrag.goods.PayBean;

/**
 * 会员和西尔币订单的支付参数(getVipPay / getGHKCoinsPay),与 PayBean 同形。
 */
public class VipPayBean extends PayBean {
}
