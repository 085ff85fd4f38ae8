/*
 * A label with an id and a name; both fields have setters, so a label can be built in code as well
 * as parsed.
 */
package cn.net.welnotro.bean.onefrag.information;

import java.io.Serializable;

/**
 * 资讯（及楼层）标签：get_information_category_list / search_floor_category_list 返回的一项。
 * seriesID 与其他接口的数字一样按 double 收，用时强转 int。
 */
public class HotNewsTitleBean implements Serializable {

    /**
     * Example: seriesID 4.0 cast to int gives 4; printed without the cast it reads "4.0".
     */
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
