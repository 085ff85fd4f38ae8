/*
 * Wraps a single questionBankID as a double with a getter and setter; unset it reads 0.0.
 */
package cn.net.welnotro.bean.fourfrag.exam;

public class QuesBankIdBean {

    private double questionBankID;


    public double getQuestionBankID() {
        return questionBankID;
    }

    public void setQuestionBankID(double questionBankID) {
        this.questionBankID = questionBankID;
    }

}
