/*
 * The outer class has no fields of its own. Only the nested DataBean carries data: the
 * free-shipping threshold and a per-province freight list.
 */
package cn.net.welnotro.bean.onefrag.goods;

import java.util.List;

/**
 * 运费设置。getYunMoney 直接返回其中的 DataBean。
 */
public class YunMoneyBean {

    /**
     * 满 freeShippingPrice 元包邮,否则按收货省份 regionFreightList 收运费。
     */
    public static class DataBean {

        /**
         * Example: with freeShippingPrice 99 and a province entry with freightPrice 10, an order
         * of 120 ships free, while an order of 80 pays 10 freight.
         */
        private double freeShippingPrice;
        private List<RegionFreightListBean> regionFreightList;

        public double getFreeShippingPrice() {
            return freeShippingPrice;
        }

        public List<RegionFreightListBean> getRegionFreightList() {
            return regionFreightList;
        }

        /**
         * 一个省份的运费;regionName 与收货地址的 provinceName 比对。
         */
        public static class RegionFreightListBean {

            private String regionName;
            private double freightPrice;

            public String getRegionName() {
                return regionName;
            }

            public double getFreightPrice() {
                return freightPrice;
            }
        }
    }
}
