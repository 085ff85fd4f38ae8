/*
 * Holds one answered question of a level run. It has only setters, so its values are written by
 * code and never read back here.
 */
package cn.net.welnotro.bean.fourfrag.pk;

//pk闯关 单题作答，放入 answers 列表随 postSaveLevelAnswer 提交
public class PKLevelsSaveBean {

    private int questionID;
    private String answer;
    /**
     * level and answerBattleID are repeated on every answer in the list.
     */
    private int level;
    private int answerBattleID;
    private int score;
    /**
     * 1 答对，0 答错或超时
     */
    private int isRight;

    public void setQuestionID(int questionID) {
        this.questionID = questionID;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAnswerBattleID(int answerBattleID) {
        this.answerBattleID = answerBattleID;
    }

    /**
     * score and isRight are set separately, and nothing here ties an isRight of 0 to a score of
     * zero.
     */
    public void setScore(int score) {
        this.score = score;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }
}
