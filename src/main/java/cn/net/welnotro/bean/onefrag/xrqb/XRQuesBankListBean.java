/*
 * One flat category. The same type serves both levels, because the level comes from the parentID
 * sent in the request, not from a field here.
 */
package cn.net.welnotro.bean.onefrag.xrqb;

import java.io.Serializable;

/**
 * 练习题库分类（search_publish_question_category 的一项，按 parentID 取一级或二级）。
 */
public class XRQuesBankListBean implements Serializable {

    private int categoryID;
    private String categoryName;

    public int getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
