/*
 * Unlike HotNewsTitleBean, this label is not Serializable, so it cannot go into an Intent or
 * Bundle as a Serializable extra; both fields have setters.
 */
package cn.net.welnotro.bean.twofrag;

/**
 * VIP 页的分类标签（系列）。seriesID 与其它数字字段一样是 double，取用时转成 int。
 */
public class VipTitleBean {

    private double seriesID;
    private String seriesName;

    public double getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(double seriesID) {
        this.seriesID = seriesID;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }
}
