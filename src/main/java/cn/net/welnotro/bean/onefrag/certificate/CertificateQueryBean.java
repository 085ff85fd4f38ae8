/*
 * Holds one certificate record (image, number, holder name and ID card, institution, class, period
 * and a start and end time) as plain fields, each with a getter and setter. No method reads or
 * changes any other field. The class implements Serializable but declares no serialVersionUID, so
 * the runtime derives one from the class shape. Adding, removing or retyping a field therefore
 * changes that ID, and instances serialized before the change can no longer be read back.
 */
package cn.net.welnotro.bean.onefrag.certificate;

import java.io.Serializable;

/**
 * 证书查询
 * 父节点-certificate
 */
public class CertificateQueryBean implements Serializable{
    /**
     * certificateImage : img
     * period : 0
     * certificateNumber : certificateNumber
     * idCard : idCard
     * certificateID : 0
     * studentName : studentName
     * institutionName : institutionName
     * certificateClassName : certificateClassName
     * certificateClassID : 0
     */
    private String certificateImage;
    /**
     * Numeric fields here are double, so a sample value of 0 is held as 0.0. Doubles start at 0.0
     * and String fields at null until their setter runs.
     */
    private double period;
    private String certificateNumber;
    private String idCard;
    /**
     * The ID is a double: (long) 12345.0 gives 12345, but String.valueOf(12345.0) gives "12345.0",
     * which matters whenever the value is turned back into text.
     */
    private double certificateID;
    private String studentName;
    private String institutionName;
    /**
     * Start and end times are kept as raw strings; nothing here parses them, checks their format
     * or checks that endTime comes after startTime.
     */
    private String startTime;
    private String certificateClassName;
    private String endTime;
    private double certificateClassID;
    public String getCertificateImage() {
        return certificateImage;
    }
    public void setCertificateImage(String certificateImage) {
        this.certificateImage = certificateImage;
    }

    public double getPeriod() {
        return period;
    }
    public void setPeriod(double period) {
        this.period = period;
    }
    public String getCertificateNumber() {
        return certificateNumber;
    }
    public void setCertificateNumber(String certificateNumber) {
        this.certificateNumber = certificateNumber;
    }
    public String getIdCard() {
        return idCard;
    }
    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
    public double getCertificateID() {
        return certificateID;
    }
    public void setCertificateID(double certificateID) {
        this.certificateID = certificateID;
    }
    public String getStudentName() {
        return studentName;
    }
    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
    public String getInstitutionName() {
        return institutionName;
    }
    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }
    public String getStartTime() {
        return startTime;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getCertificateClassName() {
        return certificateClassName;
    }
    public void setCertificateClassName(String certificateClassName) {
        this.certificateClassName = certificateClassName;
    }
    public String getEndTime() {
        return endTime;
    }
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
    public double getCertificateClassID() {
        return certificateClassID;
    }
    public void setCertificateClassID(double certificateClassID) {
        this.certificateClassID = certificateClassID;
    }
}
