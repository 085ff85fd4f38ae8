/*
 * Describes one questionnaire: its ID, name, publish and evaluation settings, time window and
 * sending options. Numeric codes are stored as doubles and times and texts as strings, and nothing
 * here checks or converts them.
 */
package cn.net.welnotro.bean.fourfrag.certificate;

public class QuestionNaireBean {

    /**
     * questionnaireID : 37.0
     * information :
     * startTime : 1647143255000
     * endTime : 1647143255000
     * isPublish : 1.0
     * evaluationWay : 1.0
     * questionnaireName : 港澳台教育融入教育教学情况调查问卷
     * sendLimit :
     * sendWay :
     * display :
     * sendID : 0.0
     */

    private double questionnaireID;
    /**
     * information, sendLimit, sendWay and display can be empty, as the sample shows, so callers
     * must handle both empty and null.
     */
    private String information;
    /**
     * Start and end times are kept as digit strings; comparing them as text gives the numeric
     * order only when both have the same length, since "999" sorts after "1000".
     */
    private String startTime;
    private String endTime;
    /**
     * isPublish and evaluationWay hold codes as doubles, so compare them after an (int) cast: 1.0
     * becomes 1.
     */
    private double isPublish;
    private double evaluationWay;
    private String questionnaireName;
    private String sendLimit;
    private String sendWay;
    private String display;
    /**
     * sendID reads 0 when it is unset, the same value the sample shows, so an unset field and a
     * zero ID look alike.
     */
    private double sendID;

    public double getSendID() {
        return sendID;
    }

    public void setSendID(double sendID) {
        this.sendID = sendID;
    }

    public String getSendLimit() {
        return sendLimit;
    }

    public void setSendLimit(String sendLimit) {
        this.sendLimit = sendLimit;
    }

    public String getSendWay() {
        return sendWay;
    }

    public void setSendWay(String sendWay) {
        this.sendWay = sendWay;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public double getQuestionnaireID() {
        return questionnaireID;
    }

    public void setQuestionnaireID(double questionnaireID) {
        this.questionnaireID = questionnaireID;
    }

    public String getInformation() {
        return information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getIsPublish() {
        return isPublish;
    }

    public void setIsPublish(double isPublish) {
        this.isPublish = isPublish;
    }

    public double getEvaluationWay() {
        return evaluationWay;
    }

    public void setEvaluationWay(double evaluationWay) {
        this.evaluationWay = evaluationWay;
    }

    public String getQuestionnaireName() {
        return questionnaireName;
    }

    public void setQuestionnaireName(String questionnaireName) {
        this.questionnaireName = questionnaireName;
    }
}
