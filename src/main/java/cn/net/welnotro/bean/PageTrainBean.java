/*
 * Maps one page of training products, each row an IndexTrainBean.
 */
package cn.net.welnotro.bean;

import java.util.List;

/**
 * 培训列表的一页(getIndexTrainList)。
 */
public class PageTrainBean {

    private List<IndexTrainBean> rows;

    public List<IndexTrainBean> getRows() {
        return rows;
    }
}
