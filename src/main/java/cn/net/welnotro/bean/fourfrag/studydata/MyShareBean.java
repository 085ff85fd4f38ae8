/*
 * A one-field response with no setter, so image is filled only by reflective JSON parsing and
 * otherwise stays null.
 */
package cn.net.welnotro.bean.fourfrag.studydata;

/**
 * 本周学习数据分享图（getWeekShare），image 为图片地址
 */
public class MyShareBean {

    private String image;

    public String getImage() {
        return image;
    }
}
