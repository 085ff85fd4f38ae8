/*
 * Read-only sign-in info; classSigninID stays 0 when the response omits it.
 */
package cn.net.welnotro.bean.threefrag;

/**
 * 班级签到（get_user_class_sign 返回）：签到名称与签到ID，签到时回传 classSigninID。
 */
public class SignBean {

    private int classSigninID;
    private String classSigninName;

    public int getClassSigninID() {
        return classSigninID;
    }

    public String getClassSigninName() {
        return classSigninName;
    }
}
