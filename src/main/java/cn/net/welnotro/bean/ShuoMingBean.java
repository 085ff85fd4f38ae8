/*
 * Maps the user-instructions response to its single text field.
 */
package cn.net.welnotro.bean;

/**
 * 用户说明(getShuoMing):说明文字。
 */
public class ShuoMingBean {

    private String instructions;

    public String getInstructions() {
        return instructions;
    }
}
