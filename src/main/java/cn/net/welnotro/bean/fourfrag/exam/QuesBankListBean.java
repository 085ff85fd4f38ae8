/*
 * Holds one question-bank category as an ID and a name.
 */
package cn.net.welnotro.bean.fourfrag.exam;

/**
 * 题库分类（getQuesBankList），parentID 为 0 时是一级分类，否则为该分类的二级分类
 */
public class QuesBankListBean {

    /**
     * Passing this ID as parentID lists the category's second-level categories, as the class
     * comment describes.
     */
    private int categoryID;
    private String categoryName;

    public int getCategoryID() {
        return categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
