/*
 * Holds two int counters, an int ID and a name string, each with a plain getter and setter and no
 * validation; ints start at 0 and the name at null until set.
 */
package cn.net.welnotro.bean.onefrag.zt;

public class Plat1Bean {


    /**
     * Plat2Bean.RowsBean also has peopleNumber and periodsNumber, but the two classes share no
     * state, so values move between them only by explicit copying.
     */
    private int peopleNumber;
    private int periodsNumber;
    private int topicScrollID;
    private String topicScrollName;

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public int getPeriodsNumber() {
        return periodsNumber;
    }

    public void setPeriodsNumber(int periodsNumber) {
        this.periodsNumber = periodsNumber;
    }

    public int getTopicScrollID() {
        return topicScrollID;
    }

    public void setTopicScrollID(int topicScrollID) {
        this.topicScrollID = topicScrollID;
    }

    public String getTopicScrollName() {
        return topicScrollName;
    }

    public void setTopicScrollName(String topicScrollName) {
        this.topicScrollName = topicScrollName;
    }
}
