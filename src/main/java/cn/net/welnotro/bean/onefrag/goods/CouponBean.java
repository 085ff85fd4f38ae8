package cn.net.welnotro.bean.onefrag.goods;

/**
 * 商品上挂的优惠券(ProductBean.couponList)和它的规则项(CouponPickerView 里的 RuleListBean 列表)。
 * 程序只声明这两种类型,不读它们的字段,所以这里没有成员。
 */
public class CouponBean {

    /**
     * 优惠券规则项。
     */
    public static class RuleListBean {
    }
}
