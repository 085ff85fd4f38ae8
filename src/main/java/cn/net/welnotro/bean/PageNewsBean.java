/*
 * Maps one page of the news list, using the news detail type for each row rather than a separate
 * list-item type.
 */
package cn.net.welnotro.bean;

import java.util.List;

import cn.net.welnotro.bean.onefrag.information.HotNewsDetailBean;

/**
 * 资讯列表的一页(getPageNewsBean);每条资讯是 HotNewsDetailBean(其他版本叫 NewsBean)。
 */
public class PageNewsBean {

    private List<HotNewsDetailBean> rows;

    public List<HotNewsDetailBean> getRows() {
        return rows;
    }
}
