package cn.net.welnotro.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.ListView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.fourfrag.pk.ChangeLevelActivity;
import cn.net.welnotro.activity.fourfrag.pk.PKQDetailActivity;
import cn.net.welnotro.activity.fourfrag.pk.PKRENJIActivity;
import cn.net.welnotro.adapter.fourfrag.pk.PKRenjiAdapter;
import cn.net.welnotro.bean.fourfrag.pk.RenJIQBean;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** M24: practice against the robot. */
public class PkRobotTest extends PkTestBase {

    static PKRENJIActivity practice() {
        ChangeLevelActivity level = PkMatchTest.difficulty("1");
        level.findViewById(R.id.iv_three).performClick();
        return follow(advanceToStarted(level), PKRENJIActivity.class);
    }

    /** Six of ten right: 30 against the robot's 25 (it gets every second one), a win worth 5 more. */
    @Test
    public void practiceIsScoredAgainstTheRobot() {
        PKRENJIActivity battle = practice();
        ListView options = battle.findViewById(R.id.lv_renji);
        PKRenjiAdapter adapter = (PKRenjiAdapter) options.getAdapter();
        String shown = "";
        for (int i = 0; i < 10; i++) {
            String before = shown;
            advanceUntil(() -> "1!".equals(adapter.getIi()) && !text(battle, R.id.tv_text).equals(before));
            shown = text(battle, R.id.tv_text);
            List<RenJIQBean.QuestionOptionListBean> opts = adapter.getList();
            for (int j = 0; j < opts.size(); j++) {
                if (opts.get(j).getSerialNumber().equals(adapter.getI()) == i < 6) {
                    tapItem(options, j);
                    break;
                }
            }
        }
        advanceUntil(() -> popup() != null && popup().getContentView().findViewById(R.id.iv_four) != null);
        assertEquals("30", popupText(R.id.tv_one));
        assertEquals("恭喜您，获得本局胜利！", popupText(R.id.tv_two));
        assertEquals("获胜奖励+5分", popupText(R.id.tv_three));
        popupClick(R.id.tv_sure);
        PKQDetailActivity result = follow(nextStarted(battle), PKQDetailActivity.class);
        waitFor(() -> text(result, R.id.tv_p2_1).equals("答题达人"));
        assertEquals("35", text(result, R.id.tv_p1_5));
        assertEquals("25", text(result, R.id.tv_p2_5));
    }

    /** Leaving a practice half way still uses the day's count: with one a day, the next try is refused. */
    @Test
    public void leavingAPracticeUsesTheDaysCount() {
        server.store.find("pkContests", "answerBattleID", 1).put("dayRobotShortCount", 1);
        PKRENJIActivity battle = practice();
        ListView options = battle.findViewById(R.id.lv_renji);
        advanceUntil(() -> options.getAdapter().getCount() > 0);
        battle.findViewById(R.id.iv_back).performClick();
        assertEquals("中途退出将视为比赛结束，同时消耗本次pk次数，\n确定退出吗？", popupText(R.id.tv_text));
        popupClick(R.id.tv_no);
        waitFor(battle::isFinishing);
        ChangeLevelActivity level = PkMatchTest.difficulty("1");
        level.findViewById(R.id.iv_three).performClick();
        waitFor(() -> "该类型今日次数已用完!".equals(latestToast()));
        assertNull(nextStarted(level));
    }

    /** A count query that fails (the contest not found) leaves 开始 working: the next tap starts the practice. */
    @Test
    public void aFailedCountQueryLetsTheStartBeTappedAgain() {
        ChangeLevelActivity level = PkMatchTest.difficulty("1");
        Map<String, Object> contest = record("pkContests", "answerBattleID", 1);
        server.store.table("pkContests").remove(contest);
        level.findViewById(R.id.iv_three).performClick();
        waitFor(() -> "没有该竞赛".equals(latestToast()));
        server.store.table("pkContests").add(contest);
        level.findViewById(R.id.iv_three).performClick();
        startedAs(advanceToStarted(level), PKRENJIActivity.class);
    }

    /** A practice without questions still ends when its time is up: a 0 to 0 draw. */
    @Test
    public void aPracticeWithoutQuestionsEndsWhenTheTimeIsUp() {
        server.store.table("pkQuestions").clear();
        PKRENJIActivity battle = practice();
        waitFor(() -> !text(battle, R.id.tv_time).isEmpty());
        runFor(121000);
        advanceUntil(() -> popup() != null && popup().getContentView().findViewById(R.id.iv_four) != null);
        assertEquals("0", popupText(R.id.tv_one));
        assertEquals("您与对手势均力敌，获得平局", popupText(R.id.tv_two));
    }

    /** An answer the server refuses once (its room not found) is not kept: the question can be answered again. */
    @Test
    public void aRefusedAnswerCanBeGivenAgain() {
        PKRENJIActivity battle = practice();
        ListView options = battle.findViewById(R.id.lv_renji);
        advanceUntil(() -> options.getAdapter().getCount() > 0);
        tapRefusedOnceThenAgain(options);
        advanceUntil(() -> "第2题".equals(text(battle, R.id.tv_num1)));
    }
}
