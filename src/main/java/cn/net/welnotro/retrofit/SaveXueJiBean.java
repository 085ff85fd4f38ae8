/*
 * Pairs an eclassID with a list of XueJiBean entries in a plain bean; the setter stores the
 * caller's list itself, not a copy.
 */
package cn.net.welnotro.retrofit;

import cn.net.welnotro.bean.XueJiBean;

import java.util.List;

public class SaveXueJiBean {
    private int eclassID;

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

    private List<XueJiBean> propertyJson;


}
