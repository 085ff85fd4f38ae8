/*
 * Gathers the details of one certificate record into a single Serializable object: names, number,
 * time range, period, identity card text, two ids and an image address. No accessor checks or
 * converts its value, so strings may be null and numbers read 0.0 until set.
 */
package cn.net.welnotro.newbean;

import java.io.Serializable;

/**
 * Only String and double fields are held, so an instance can be written with standard Java
 * serialization. No serialVersionUID is declared, so the runtime computes one from the class
 * shape, and adding or renaming a field changes it.
 */
public class CertificateQueryBean implements Serializable {

    private String studentName;
    private String institutionName;
    private String certificateClassName;
    private String certificateNumber;
    /**
     * Start and end times are kept as raw strings; nothing here parses them or checks that one
     * comes before the other.
     */
    private String startTime;
    private String endTime;
    private double period;
    private String idCard;
    /**
     * Ids are doubles: casting 42.0 to long gives 42, and whole numbers stay exact only up to
     * 2^53.
     */
    private double certificateID;
    private double certificateClassID;
    private String certificateImage;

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
