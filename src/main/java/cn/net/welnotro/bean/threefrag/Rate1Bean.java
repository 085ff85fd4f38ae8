/*
 * Wraps a boxed Boolean, so isFlag() returns null until set.
 */
package cn.net.welnotro.bean.threefrag;

public class Rate1Bean {

    private Boolean flag;

    public Boolean isFlag() {
        return flag;
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }
}
