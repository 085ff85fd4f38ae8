/*
 * Holds one training product as parsed from a list response. Every field is read-only here, so
 * other values need a new object.
 */
package cn.net.welnotro.bean;

import java.io.Serializable;

/**
 * 首页/更多里的一个培训产品:名称、图片、价格、购买人数、地点(省-市)、角标类型(0 精品,1 VIP)。
 * 整个对象经 Intent("indexTrainBean")传给 IndexTrainDetailActivity,所以可序列化。
 */
public class IndexTrainBean implements Serializable {

    private int productID;
    private String productName;
    private String thumbnailUrl;
    private String previewImgUrl;
    /**
     * The price is a float, so text built from it shows a decimal part; for example, 120 becomes
     * "120.0".
     */
    private float basicPrice;
    private int buyCount;
    private String provinceName;
    private String cityName;
    private int courseType;

    public int getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getPreviewImgUrl() {
        return previewImgUrl;
    }

    public float getBasicPrice() {
        return basicPrice;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCourseType() {
        return courseType;
    }
}
