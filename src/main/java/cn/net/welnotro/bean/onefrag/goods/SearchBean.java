/*
 * Wraps one page of search results as CourseBean rows; rows stays null when the key is absent.
 */
package cn.net.welnotro.bean.onefrag.goods;

import java.util.List;

/**
 * 一页搜索结果(getSearchList)。
 */
public class SearchBean {

    private List<CourseBean> rows;

    public List<CourseBean> getRows() {
        return rows;
    }
}
