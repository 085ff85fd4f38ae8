/*
 * Holds one record of identifiers and a flag, all numeric with plain accessors and no checks; only
 * questionBankID is an int, while the other five fields are doubles.
 */
package cn.net.welnotro.bean.onefrag.xrqb;

/**
 * This class does not implement Serializable, so it cannot go through Java object serialization as
 * the XRQB1Bean tree can.
 */
public class XRQuesBankHistoryBean  {

    private int questionBankID;
    /**
     * A double holds every whole number exactly up to 2^53 (9007199254740992), so an ID stored
     * here comes back unchanged below that; casting a returned 42.0 to int gives 42.
     */
    private double questionBankRecordID;
    private double questionID;
    private double isHaveRecord;
    private double sonCategoryID;
    private double categoryID;

    public int getQuestionBankID() {
        return questionBankID;
    }

    public void setQuestionBankID(int questionBankID) {
        this.questionBankID = questionBankID;
    }

    public double getQuestionBankRecordID() {
        return questionBankRecordID;
    }

    public void setQuestionBankRecordID(double questionBankRecordID) {
        this.questionBankRecordID = questionBankRecordID;
    }

    public double getQuestionID() {
        return questionID;
    }

    public void setQuestionID(double questionID) {
        this.questionID = questionID;
    }

    public double getIsHaveRecord() {
        return isHaveRecord;
    }

    public void setIsHaveRecord(double isHaveRecord) {
        this.isHaveRecord = isHaveRecord;
    }

    public double getSonCategoryID() {
        return sonCategoryID;
    }

    public void setSonCategoryID(double sonCategoryID) {
        this.sonCategoryID = sonCategoryID;
    }

    public double getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(double categoryID) {
        this.categoryID = categoryID;
    }
}
