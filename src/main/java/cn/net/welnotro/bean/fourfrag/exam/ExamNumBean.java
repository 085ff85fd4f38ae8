/*
 * Wraps one Boolean result that can be null; unboxing it while it is null throws
 * NullPointerException.
 */
package cn.net.welnotro.bean.fourfrag.exam;

public class ExamNumBean {


    /**
     * result : true
     */

    private Boolean result;

    public Boolean isResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
