/*
 * Holds two counts as double values with plain getters and setters; both start at 0.0 until set,
 * so an unset count cannot be told apart from a real zero.
 */
package cn.net.welnotro.bean.fourfrag;

public class MyNumBean {

    /**
     * certificatesCount : 证书数量
     * medalsCount : 勋章数量
     */

    private double certificatesCount;
    private double medalsCount;

    public double getCertificatesCount() {
        return certificatesCount;
    }

    public void setCertificatesCount(double certificatesCount) {
        this.certificatesCount = certificatesCount;
    }

    public double getMedalsCount() {
        return medalsCount;
    }

    public void setMedalsCount(double medalsCount) {
        this.medalsCount = medalsCount;
    }
}
