/*
 * Models a first-level course category with its second-level children and a local selection flag.
 * Parsing fills the ids, names and children; code then marks an entry selected and can rename it.
 * Java serialization needs every object reachable from the one put in the Intent to be
 * Serializable, so both types implement it.
 */
package cn.net.welnotro.bean.onefrag.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 课程分类(getType):一级分类和它的二级分类 childrenList。
 * select 只在本地用,标出左侧列表里选中的一级分类。
 * 整个对象经 Intent("courseClassify")传给 CourseListActivity,所以可序列化。
 */
public class CourseClassifyBean implements Serializable {

    private int seriesID;
    private String seriesName;
    /**
     * childrenList is null when the key is absent, so read it with a null check.
     */
    private List<ChildrenListBean> childrenList;
    /**
     * select never comes from the response, so every parsed item starts false until setSelect is
     * called.
     */
    private boolean select;

    public int getSeriesID() {
        return seriesID;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public List<ChildrenListBean> getChildrenList() {
        return childrenList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * 二级分类。
     */
    public static class ChildrenListBean implements Serializable {

        private int seriesID;
        private String seriesName;

        public int getSeriesID() {
            return seriesID;
        }

        public String getSeriesName() {
            return seriesName;
        }
    }
}
