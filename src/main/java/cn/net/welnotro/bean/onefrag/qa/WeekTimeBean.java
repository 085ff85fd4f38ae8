/*
 * list keeps the week strings in response order; a null or empty list leaves no first item to use
 * as the default.
 */
package cn.net.welnotro.bean.onefrag.qa;

import java.io.Serializable;
import java.util.List;

/**
 * 可查询的学习周（get_learn_query_time）：list 为各周的时间串，第一项是默认周。
 */
public class WeekTimeBean implements Serializable {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
