/*
 * One field of an enrolment form, keeping the label, the required flag and the answer.
 */
package cn.net.welnotro.bean.onefrag.goods.xueji;

import java.io.Serializable;

/**
 * 学籍表里的一项:displayName 是项名(如"性别""出生年月""省市县"),isMustFill 为 1 时必填,value 是用户填的值。
 * 整张表经 Intent("data")传递,也作为 propertyJson 提交,所以可序列化。
 */
public class XueJiBean implements Serializable {

    private String displayName;
    /**
     * Any isMustFill other than 1, including a missing key that parses as 0, marks the field
     * optional.
     */
    private int isMustFill;
    private String value;

    public String getDisplayName() {
        return displayName;
    }

    public int getIsMustFill() {
        return isMustFill;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
