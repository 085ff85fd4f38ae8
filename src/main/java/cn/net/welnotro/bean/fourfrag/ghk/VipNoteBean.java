/*
 * Holds one membership record as four text fields: the name, the purchase time, and the start and
 * end of validity.
 */
package cn.net.welnotro.bean.fourfrag.ghk;

/**
 * 会员记录一项（get_membership_record_list）：会员名称、购买时间和有效期起止（"yyyy-MM-dd..." 文本）。
 */
public class VipNoteBean {

    private String membershipName;
    private String payDate;
    /**
     * The first ten characters are the day: substring(0, 10) of "yyyy-MM-dd HH:mm" gives
     * "yyyy-MM-dd".
     */
    private String startTime;
    private String validTime;

    public String getMembershipName() {
        return membershipName;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getValidTime() {
        return validTime;
    }
}
