/*
 * Pairs a course id with a list of XueJiBean entries. The setter keeps the caller's list
 * reference, so later edits to that list show through.
 */
package cn.net.welnotro.bean.threefrag;

import cn.net.welnotro.bean.onefrag.goods.xueji.XueJiBean;

import java.util.List;

public class SaveXuesJiBean {

    private int liveCourseID;
    private List<XueJiBean> propertyJson;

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
}
