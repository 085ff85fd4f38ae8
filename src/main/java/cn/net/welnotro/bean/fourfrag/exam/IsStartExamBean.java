/*
 * Wraps one int flag. When unset it reads 0, not 1, the value that allows a start.
 */
package cn.net.welnotro.bean.fourfrag.exam;

/**
 * 班级随堂测验开关（getIsStartExam）：isActive 为 1 时可开考
 */
public class IsStartExamBean {

    private int isActive;

    public int getIsActive() {
        return isActive;
    }
}
