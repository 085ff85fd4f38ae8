/*
 * One read-only equipment-introduction item with a page id, title, series name, update time and
 * thumbnail address.
 */
package cn.net.welnotro.bean.onefrag.special;

/**
 * 检测设备介绍的一项（search_equipment_instrument_list）：一篇资讯页，点开进资讯详情。
 */
public class EquipmentBean {

    /**
     * pageID is already an int, unlike the double ids elsewhere, so it needs no cast before use.
     */
    private int pageID;
    private String pageName;
    private String seriesName;
    private String updateTime;
    private String thumbnailUrl;

    public int getPageID() {
        return pageID;
    }

    public String getPageName() {
        return pageName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
