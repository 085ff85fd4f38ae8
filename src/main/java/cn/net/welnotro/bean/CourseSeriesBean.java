/*
 * Maps a course series and its child series. Only urlId can be set after parsing, because the home
 * page assigns the icon resource by position.
 */
package cn.net.welnotro.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页宫格里的一个课程系列(getCourseSeriesList):名称、系列 ID 和它的子系列 childrenList。
 * urlId 只在本地用:宫格图标的图片资源,由首页按位置设置。
 * 整个对象经 Intent("indexTitle")传给 IndexMoreCourseActivity,所以可序列化。
 */
public class CourseSeriesBean implements Serializable {

    private int seriesID;
    private String navigationName;
    /**
     * Each child must itself be Serializable, as ChildrenListBean is; otherwise sending the parent
     * through an Intent fails at runtime.
     */
    private List<ChildrenListBean> childrenList;
    /**
     * Stays 0 until setUrlId is called, and 0 is not a valid resource ID.
     */
    private int urlId;

    public int getSeriesID() {
        return seriesID;
    }

    public String getNavigationName() {
        return navigationName;
    }

    public List<ChildrenListBean> getChildrenList() {
        return childrenList;
    }

    public int getUrlId() {
        return urlId;
    }

    public void setUrlId(int urlId) {
        this.urlId = urlId;
    }

    /**
     * 子系列:一个标签页。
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
