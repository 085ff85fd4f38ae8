/*
 * Built through setters only and read when the answers list is serialized; any field that is not
 * set goes out as 0 or null. The answer string joins the chosen options with commas.
 */
package cn.net.welnotro.bean.onefrag.xrqb;

import java.io.Serializable;

/**
 * 交卷时的一道题作答（随 "answers" 列表提交）：questionID、题型 type、所选选项 answer（如 "1,3"）、
 * 题目版本号 versionNo。
 */
public class SaveXRQBBean implements Serializable {

    private int questionID;
    private int type;
    private String answer;
    private String versionNo;

    public void setQuestionID(int questionID) {
        this.questionID = questionID;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
