/*
 * Wraps one code string, which reads null until setCode runs.
 */
package cn.net.welnotro.bean.fourfrag.set;

public class CheckCodeBean {
    String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
