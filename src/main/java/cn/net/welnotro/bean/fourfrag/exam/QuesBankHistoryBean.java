/*
 * Holds a record ID, a question ID, a has-record value and two category IDs as doubles behind
 * plain getters and setters; unlike most beans in this package it is not Serializable, and any
 * unset field reads 0.0.
 */
package cn.net.welnotro.bean.fourfrag.exam;

public class QuesBankHistoryBean {

    private double questionBankRecordID;
    private double questionID;
    /**
     * A number, not a boolean; test it numerically, e.g. getIsHaveRecord() == 1.
     */
    private double isHaveRecord;
    private double sonCategoryID;
    private double categoryID;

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
