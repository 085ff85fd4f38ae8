/*
 * Wraps the teacher list in rows of id, name, photo address and introduction. Putting it into a
 * Bundle serializes the whole list, so the nested RowsBean is Serializable too.
 */
package cn.net.welnotro.bean.onefrag.teacher;

import java.io.Serializable;
import java.util.List;

/**
 * 名师列表(getTeacherList)。经 Bundle("bean")交给每页 FamousTeacherFragment,所以可序列化。
 */
public class TeacherListBean implements Serializable {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    /**
     * 一位老师。
     */
    public static class RowsBean implements Serializable {

        private int teacherID;
        private String teacherName;
        private String photoUrl;
        /**
         * introduction is kept exactly as received; nothing here trims or parses it.
         */
        private String introduction;

        public int getTeacherID() {
            return teacherID;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getPhotoUrl() {
            return photoUrl;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}
