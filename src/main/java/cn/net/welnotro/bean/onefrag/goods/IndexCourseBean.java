/*
 * Holds a floor title and its course list; only floorName has a setter, so an object built in code
 * carries a title and a null courseList.
 */
package cn.net.welnotro.bean.onefrag.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 课程楼层的标题:SearchActivity 把搜索词放进 floorName,经 Intent("indexTitle")传给 IndexMoreActivity。
 * courseList:楼层里的课程(其他版本的首页楼层、IndexMoreActivityImpl 读)。
 */
public class IndexCourseBean implements Serializable {

    private String floorName;
    /**
     * Writing this object into an Intent serializes courseList too, so a non-null list requires
     * CourseBean to implement Serializable.
     */
    private List<CourseBean> courseList;

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public List<CourseBean> getCourseList() {
        return courseList;
    }
}
