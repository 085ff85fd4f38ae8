/*
 * Same shape as SaveXueJiBean but keyed by liveCourseID. liveCourseID reads 0 and propertyJson
 * null until set.
 */
package cn.net.welnotro.retrofit;

import cn.net.welnotro.bean.XueJiBean;

import java.util.List;

public class SaveXuesJiBean {
    private int liveCourseID;

    public int getLiveCourseID() {
        return liveCourseID;
    }

    public void setLiveCourseID(int liveCourseID) {
        this.liveCourseID = liveCourseID;
    }

    public List<XueJiBean> getPropertyJson() {
        return propertyJson;
    }

    public void setPropertyJson(List<XueJiBean> propertyJson) {
        this.propertyJson = propertyJson;
    }

    private List<XueJiBean> propertyJson;
}
