/*
 * Holds a tips string and a double status; while unset, the status reads 0.0 and the string reads
 * null.
 */
package cn.net.welnotro.bean.threefrag;

public class TipsBean {

    private String classTips;
    private double status;

    public String getClassTips() {
        return classTips;
    }

    public void setClassTips(String classTips) {
        this.classTips = classTips;
    }

    public double getStatus() {
        return status;
    }

    public void setStatus(double status) {
        this.status = status;
    }
}
