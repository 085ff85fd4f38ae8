/*
 * Holds one second-level category: its double ID, its name and the double ID of the series it
 * belongs to, all set and read through plain accessors.
 */
package cn.net.welnotro.bean.onefrag.environment;

public class EnvironmentTwoTitleBean {
    private double lawCategoryID;
    private String  lawCategoryName;
    /**
     * Matching this lawSeriesID against EnvironmentOneTitleBean.getLawSeriesID() with == compares
     * two doubles, which is exact for whole numbers such as 4.0.
     */
    private double lawSeriesID;

    public double getLawCategoryID() {
        return lawCategoryID;
    }

    public void setLawCategoryID(double lawCategoryID) {
        this.lawCategoryID = lawCategoryID;
    }

    public String getLawCategoryName() {
        return lawCategoryName;
    }

    public void setLawCategoryName(String lawCategoryName) {
        this.lawCategoryName = lawCategoryName;
    }

    public double getLawSeriesID() {
        return lawSeriesID;
    }

    public void setLawSeriesID(double lawSeriesID) {
        this.lawSeriesID = lawSeriesID;
    }
}
