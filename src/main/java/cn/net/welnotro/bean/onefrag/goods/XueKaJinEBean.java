/*
 * Pairs a total amount kept as text with an int flag; nothing here parses the amount, which stays
 * null until it is set.
 */
package cn.net.welnotro.bean.onefrag.goods;

public class XueKaJinEBean {
    private String totalAmount;
    private int isStudyCardPay;

    public int getIsStudyCardPay() {
        return isStudyCardPay;
    }

    public void setIsStudyCardPay(int isStudyCardPay) {
        this.isStudyCardPay = isStudyCardPay;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }
}
