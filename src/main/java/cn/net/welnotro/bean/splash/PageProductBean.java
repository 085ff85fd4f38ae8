/*
 * Wraps one page of products as CourseBean rows; rows stays null when the key is absent.
 */
package cn.net.welnotro.bean.splash;

import cn.net.welnotro.bean.onefrag.goods.CourseBean;

import java.util.List;

/**
 * 一页产品（get_page_product_list、推荐列表）：rows 是产品行。
 */
public class PageProductBean {

    private List<CourseBean> rows;

    public List<CourseBean> getRows() {
        return rows;
    }
}
