package cn.net.welnotro.bean.onefrag.goods;

import java.io.Serializable;

/**
 * 课程楼层的标题:SearchActivity 把搜索词放进 floorName,经 Intent("indexTitle")传给 IndexMoreActivity。
 */
public class IndexCourseBean implements Serializable {

    private String floorName;

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }
}
