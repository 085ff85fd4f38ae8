/*
 * Three read-only strings for a live course: mobileIntroduce holds HTML to render, playUrl the
 * address to play and teacherName a label. Each is null when absent.
 */
package cn.net.welnotro.bean.onefrag.goods;

/**
 * 直播课的商品信息(postActivitePlayerproductdetail):介绍 HTML、播放地址和老师名。
 */
public class ProductdetailBean {

    private String mobileIntroduce;
    private String playUrl;
    private String teacherName;

    public String getMobileIntroduce() {
        return mobileIntroduce;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
