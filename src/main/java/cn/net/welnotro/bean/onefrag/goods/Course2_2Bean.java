package cn.net.welnotro.bean.onefrag.goods;

import java.util.List;

/**
 * The sample above lists courseName, coursewareList and eclassID, but courseID is not among them.
 */
public class Course2_2Bean {


    /**
     * courseName : com
     * coursewareList : [{"standardVideUrl":"val","smallPhotoUrl":"val","teacherName":"val","teacherID":0,"period":0,"mediaType":0,"videoID":0,"coursewareID":0,"width":"val","high":"val","duration":"val","coursewareName":"com","courseID":0,"key":"val","thumbnailUrl":"val"}]
     * eclassID : 0
     */

//            课程名称
    private String courseName;

    //    eclassID
    private int eclassID;
    //            课程编号
    private int courseID;

    //    列表
    private List<CoursewareListBean> coursewareList;
    //    本地用:课程下的课件列表是否展开(Course2_2FrgAdapter)
    private boolean upDown;

    public boolean isUpDown() {
        return upDown;
    }

    public void setUpDown(boolean upDown) {
        this.upDown = upDown;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this bean. It is null until
     * set.
     */
    public List<CoursewareListBean> getCoursewareList() {
        return coursewareList;
    }

    /**
     * Keeps the reference passed in, not a copy.
     */
    public void setCoursewareList(List<CoursewareListBean> coursewareList) {
        this.coursewareList = coursewareList;
    }

    /**
     * eclassID reads 0 when it is absent.
     */
    public int getEclassID() {
        return eclassID;
    }

    public void setEclassID(int eclassID) {
        this.eclassID = eclassID;
    }

    /**
     * Reads 0 when never set, which cannot be told apart from an ID of 0.
     */
    public int getCourseID() {
        return courseID;
    }

    public void setCourseID(int courseID) {
        this.courseID = courseID;
    }

    /**
     * A courseware entry of the course. Each entry carries its own courseID, and nothing here ties it
     * to the enclosing bean's courseID.
     */
    public static class CoursewareListBean extends Course1_2Bean {
    }
}
