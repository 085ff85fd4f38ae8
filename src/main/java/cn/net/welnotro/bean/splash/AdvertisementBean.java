/*
 * A read-only ad description in which type chooses the fields that matter; fields the chosen type
 * ignores keep null or 0.
 */
package cn.net.welnotro.bean.splash;

/**
 * 广告（开屏广告、首页弹窗广告、"我的"页轮播）。
 * type：0 无广告，1 打开网页 path，2 打开产品（productType 1-5 与 productID），3、6 打开 App 内页面。
 */
public class AdvertisementBean {

    private int type;
    private String imageUrl;
    private String path;
    private int productType;
    /**
     * productID is a long here, while IndexAdvBean keeps its productID as an int.
     */
    private long productID;

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPath() {
        return path;
    }

    public int getProductType() {
        return productType;
    }

    public long getProductID() {
        return productID;
    }
}
