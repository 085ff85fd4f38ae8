/*
 * An immutable pair built in code, not parsed: the constructor sets name and img once, and there
 * are no setters.
 */
package cn.net.welnotro.bean.onefrag.tg;

/**
 * 首页"部门通告"的一项：单位名称和它的本地图片（R.mipmap.hometgN），由 OneFragment 在本地列出。
 */
public class HomeTgBean {

    private String name;
    private int img;

    public HomeTgBean(String name, int img) {
        this.name = name;
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }
}
