/*
 * Holds one learning card's ID, number, remaining amount and valid date, all as strings, so any
 * arithmetic on them needs parsing first.
 */
package cn.net.welnotro.bean.fourfrag.course;

public class LearnCardBean {

    /**
     * 查询学习卡信息（我的学习卡页面）
     */

    private String learnCardID;
    private String learnCardNo;
    /**
     * As a string, the remaining amount keeps whatever form it arrives in. new BigDecimal("12.50")
     * parses it exactly, but an empty or null value throws.
     */
    private String surplusAmount;
    private String validDate;

    public String getLearnCardID() {
        return learnCardID;
    }

    public void setLearnCardID(String learnCardID) {
        this.learnCardID = learnCardID;
    }

    public String getLearnCardNo() {
        return learnCardNo;
    }

    public void setLearnCardNo(String learnCardNo) {
        this.learnCardNo = learnCardNo;
    }

    public String getSurplusAmount() {
        return surplusAmount;
    }

    public void setSurplusAmount(String surplusAmount) {
        this.surplusAmount = surplusAmount;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
