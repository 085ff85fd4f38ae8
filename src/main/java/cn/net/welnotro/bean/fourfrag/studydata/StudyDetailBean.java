/*
 * Holds one class's study detail: counts, a score value, two int flags and two lists of nested
 * course and exam items. Every field is read-only and filled by parsing. All three types implement
 * Serializable, so Java serialization can write out the whole object.
 */
package cn.net.welnotro.bean.fourfrag.studydata;

import java.io.Serializable;
import java.util.List;

/**
 * 学情中心班级详情（getStudyDetail）：课程数、已学数、成绩、勋章、课程列表与考试列表
 */
public class StudyDetailBean implements Serializable {

    /**
     * 勋章：1 有，0 无
     */
    private int isHasGuard;
    /**
     * isHasFullMark is a separate int from isHasGuard; each defaults to 0 when its key is absent.
     */
    private int isHasFullMark;
    private int courseCount;
    /**
     * learnCount and courseCount are independent ints; nothing here keeps learnCount at or below
     * courseCount, and any ratio of the two has to guard against courseCount being 0.
     */
    private int learnCount;
    private int schedule;
    /**
     * Both lists stay null when their keys are absent. Their element types implement Serializable
     * because serializing this object also writes every list element.
     */
    private List<CourseListBean> courseList;
    private List<ExamListBean> examList;

    public int getIsHasGuard() {
        return isHasGuard;
    }

    public int getIsHasFullMark() {
        return isHasFullMark;
    }

    public int getCourseCount() {
        return courseCount;
    }

    public int getLearnCount() {
        return learnCount;
    }

    public int getSchedule() {
        return schedule;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public List<ExamListBean> getExamList() {
        return examList;
    }

    public static class CourseListBean implements Serializable {
        private String courseName;
        private String thumbnailUrl;

        public String getCourseName() {
            return courseName;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }
    }

    /**
     * 一场考试：题数、答对/答错数、我的得分与平均分、我的用时与平均用时
     */
    public static class ExamListBean implements Serializable {
        private String examName;
        private int questionsCount;
        private int rightCount;
        private int wrongCount;
        /**
         * score is an int while average, examTime and averageTime are Strings, so comparing a
         * result with the average needs parsing the String side first.
         */
        private int score;
        private String average;
        private String examTime;
        private String averageTime;

        public String getExamName() {
            return examName;
        }

        public int getQuestionsCount() {
            return questionsCount;
        }

        public int getRightCount() {
            return rightCount;
        }

        public int getWrongCount() {
            return wrongCount;
        }

        public int getScore() {
            return score;
        }

        public String getAverage() {
            return average;
        }

        public String getExamTime() {
            return examTime;
        }

        public String getAverageTime() {
            return averageTime;
        }
    }
}
