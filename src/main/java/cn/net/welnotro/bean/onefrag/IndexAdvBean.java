/*
 * Describes one home-carousel ad in which linkType picks the fields that are used: productType
 * with productID for type 1, linkUrl for type 2, pageID for type 3. Fields the chosen type ignores
 * keep null or 0.
 */
package cn.net.welnotro.bean.onefrag;

/**
 * 首页轮播广告（get_index_adv_list）。
 * linkType：1 打开产品（productType 1-5 与 productID），2 打开网页 linkUrl，3 打开资讯 pageID。
 */
public class IndexAdvBean {

    private String appImageUrl;
    private int linkType;
    private String linkUrl;
    private int productType;
    private int productID;
    private int pageID;

    public String getAppImageUrl() {
        return appImageUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getProductType() {
        return productType;
    }

    public int getProductID() {
        return productID;
    }

    public int getPageID() {
        return pageID;
    }
}
