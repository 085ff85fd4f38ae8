/*
 * Pairs an int eclassID with a list of XueJiBean entries; the setter keeps the caller's list
 * reference, so later changes to that list show here.
 */
package cn.net.welnotro.bean.onefrag.goods.xueji;

import java.util.List;

public class SaveXueJiBean {
    private int eclassID;
    private List<XueJiBean> propertyJson;

    public int getEclassID() {
        return eclassID;
    }

    public void setEclassID(int eclassID) {
        this.eclassID = eclassID;
    }

    public List<XueJiBean> getPropertyJson() {
        return propertyJson;
    }

    public void setPropertyJson(List<XueJiBean> propertyJson) {
        this.propertyJson = propertyJson;
    }
}
