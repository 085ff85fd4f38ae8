/*
 * Pairs a teacher category's display name with its integer ID as two mutable fields; the ID
 * defaults to 0 and the name to null until set.
 */
package cn.net.welnotro.bean.onefrag.teacher;

public class TeacherTypeBean {

    private String categoryName;
    private int teacherCategoryID;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getTeacherCategoryID() {
        return teacherCategoryID;
    }

    public void setTeacherCategoryID(int teacherCategoryID) {
        this.teacherCategoryID = teacherCategoryID;
    }
}
