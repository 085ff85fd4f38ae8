/*
 * A question-category label with setters for both fields, so it can be parsed or built in code.
 */
package cn.net.welnotro.bean.onefrag.qa;

import java.io.Serializable;

/**
 * 问答分类（search_ask_category_list 的一项）。askCategoryID 按 double 收，用时强转 int。
 */
public class QATitleBean implements Serializable {

    /**
     * Example: askCategoryID 2.0 becomes 2 after an int cast; a cast truncates, so 2.7 would also
     * become 2.
     */
    private double askCategoryID;
    private String categoryName;

    public double getAskCategoryID() {
        return askCategoryID;
    }

    public void setAskCategoryID(double askCategoryID) {
        this.askCategoryID = askCategoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
