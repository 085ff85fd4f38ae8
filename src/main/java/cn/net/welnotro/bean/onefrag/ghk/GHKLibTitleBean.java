/*
 * Holds one second-level title for the law library: an int series ID and its name, each with a
 * plain getter and setter.
 */
package cn.net.welnotro.bean.onefrag.ghk;

/**
 * 公海库二级标题
 */
public class GHKLibTitleBean {
    private int lawSeriesID;
    private String lawSeriesName;

    public int getLawSeriesID() {
        return lawSeriesID;
    }

    public void setLawSeriesID(int lawSeriesID) {
        this.lawSeriesID = lawSeriesID;
    }

    public String getLawSeriesName() {
        return lawSeriesName;
    }

    public void setLawSeriesName(String lawSeriesName) {
        this.lawSeriesName = lawSeriesName;
    }
}
