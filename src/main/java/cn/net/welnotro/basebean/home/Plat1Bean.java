/*
 * Carries four values for one topic scroll entry (two counts, an id and a name) through plain
 * getters and setters with no checks.
 */
package cn.net.welnotro.basebean.home;

public class Plat1Bean {

//    参加人数
    private int    peopleNumber;
//    课时
    private int    periodsNumber;
//    topicScrollID
    private int    topicScrollID;
//    topicScrollName
    private String topicScrollName;

    /**
     * The counts are ints that default to 0, so an unset count and a real zero read the same.
     */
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
