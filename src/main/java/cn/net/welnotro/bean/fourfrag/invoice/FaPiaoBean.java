/*
 * Carries a single invoiceID as a double, which stays 0.0 until it is set.
 */
package cn.net.welnotro.bean.fourfrag.invoice;

public class FaPiaoBean {

    private double invoiceID;

    public double getInvoiceID() {
        return invoiceID;
    }

    public void setInvoiceID(double invoiceID) {
        this.invoiceID = invoiceID;
    }
}
