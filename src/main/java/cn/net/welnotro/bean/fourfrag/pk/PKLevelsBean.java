/*
 * Wraps one int, the current level. It reads 0 if unset.
 */
package cn.net.welnotro.bean.fourfrag.pk;

//pk闯关 当前关卡
public class PKLevelsBean {

    private int level;

    public int getLevel() {
        return level;
    }
}
