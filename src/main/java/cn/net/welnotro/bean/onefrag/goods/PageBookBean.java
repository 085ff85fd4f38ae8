/*
 * Wraps one page of books in rows; rows stays null when the response omits it.
 */
package cn.net.welnotro.bean.onefrag.goods;

import java.util.List;

/**
 * 一页图书(getBookList)。
 */
public class PageBookBean {

    private List<IndexBookBean> rows;

    public List<IndexBookBean> getRows() {
        return rows;
    }
}
