/*
 * Holds one top-level law series entry: a double series ID, its name and an int law type, each
 * with a plain getter and setter.
 */
package cn.net.welnotro.bean.onefrag.environment;

public class EnvironmentOneTitleBean {
    /**
     * lawSeriesID is a double here but an int in GHKLibTitleBean, so a series ID of 4 stored here
     * reads back as 4.0.
     */
    private double lawSeriesID;
    private String lawSeriesName;
    private int lawType;

    public double getLawSeriesID() {
        return lawSeriesID;
    }

    public void setLawSeriesID(double lawSeriesID) {
        this.lawSeriesID = lawSeriesID;
    }

    public String getLawSeriesName() {
        return lawSeriesName;
    }

    public void setLawSeriesName(String lawSeriesName) {
        this.lawSeriesName = lawSeriesName;
    }

    public int getLawType() {
        return lawType;
    }

    public void setLawType(int lawType) {
        this.lawType = lawType;
    }
}
