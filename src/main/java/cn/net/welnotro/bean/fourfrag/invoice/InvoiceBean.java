/*
 * Holds one invoice title: its type codes, company and bank details, and the delivery email. The
 * class has only getters, so it cannot be changed here, and Serializable lets the chosen title
 * travel back as one Intent extra.
 */
package cn.net.welnotro.bean.fourfrag.invoice;

import java.io.Serializable;

/**
 * 一张发票抬头(getInvoice),也是订单详情里的 invoiceInfo。经 Intent("bean")传回下单页,所以可序列化。
 * invoiceType 1 = 电子发票;invoiceRise 1 = 个人,其他 = 公司;contentType 1 = 商品明细,其他 = 商品类别。
 */
public class InvoiceBean implements Serializable {

    /**
     * VipOrderBean treats an invoiceID above -1 as invoiced, so 0 counts as a real ID there.
     */
    private int invoiceID;
    private int invoiceType;
    private int invoiceRise;
    /**
     * invoiceRise and contentType treat every value other than 1 as the second choice, so an unset
     * 0 means company and product category.
     */
    private int contentType;
    private String companyName;
    private String taxpayerNo;
    private String companyAddress;
    private String phone;
    private String bankName;
    private String bankAccount;
    private String email;

    public int getInvoiceID() {
        return invoiceID;
    }

    public int getInvoiceType() {
        return invoiceType;
    }

    public int getInvoiceRise() {
        return invoiceRise;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTaxpayerNo() {
        return taxpayerNo;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getPhone() {
        return phone;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getEmail() {
        return email;
    }
}
