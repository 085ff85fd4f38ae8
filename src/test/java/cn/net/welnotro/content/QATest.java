/*
 * Drives the Q&A community screens end to end under Robolectric and checks both what the views
 * show and the rows a test server's store holds. Every test except myQuestionsAndAnswers starts
 * from qa(), which opens the Q&A list from home and waits for its three questions; that test goes
 * through the me tab instead. Tests that post questions, answers, likes or comments log in first,
 * act through clicks and typed text, then poll until the list or store catches up. The logged-out
 * test makes no login call, so each protected action should lead to LoginActivity.
 */
package cn.net.welnotro.content;

import cn.net.welnotro.activity.LoginActivity;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.fourfrag.qa.MyAnswerActivity;
import cn.net.welnotro.activity.fourfrag.qa.MyQuestionActivity;
import cn.net.welnotro.activity.onefrag.qa.AnswerActivity;
import cn.net.welnotro.activity.onefrag.qa.CommentActivity;
import cn.net.welnotro.activity.onefrag.qa.QADetailActivity;
import cn.net.welnotro.activity.onefrag.qa.QActivity;
import cn.net.welnotro.activity.onefrag.qa.QTypeActivity;
import cn.net.welnotro.activity.onefrag.qa.SeeCommentActivity;
import cn.net.welnotro.activity.onefrag.qa.ToBeAnswerActivity;
import cn.net.welnotro.activity.onefrag.qa.UpSuccessActivity;
import cn.net.welnotro.activity.onefrag.qa.XierQAActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.Map;

import org.junit.Test;

/** H27-H29 and M34: the Q&A community. */
public class QATest extends ContentTestBase {

    /**
     * Opens the list from home tile 6 and blocks until rv_qa holds three rows, so callers can
     * index rows 0 to 2 without racing the load, and later counts measure a change from three.
     */
    private static XierQAActivity qa() {
        XierQAActivity qa = open(home(), R.id.tv_homeindex6, XierQAActivity.class);
        RecyclerView rv = qa.findViewById(R.id.rv_qa);
        waitFor(() -> count(rv) == 3);
        return qa;
    }

    /** H27: newest first, by category, by keyword, and the unanswered list. */
    @Test
    public void browseSearchAndUnanswered() {
        XierQAActivity qa = qa();
        RecyclerView rv = qa.findViewById(R.id.rv_qa);
        // The leading spaces are part of the list title as rendered; the unanswered screen shows
        // the same question without them.
        assertEquals("         危废暂存间需要满足哪些要求？", text(row(rv, 0), R.id.tv_item_qa_title));
        // Row 2 belongs to the question whose answer is answerID 1, whose likeNum is 2 in the
        // store, as the like tests read it.
        assertEquals("2", text(row(rv, 2), R.id.tv_item_qa_zan));
        ((TabLayout) qa.findViewById(R.id.tab_qa)).getTabAt(1).select();
        waitFor(() -> count(rv) == 1);
        assertEquals("         VOCs在线监测设备如何选型？", text(row(rv, 0), R.id.tv_item_qa_title));

        EditText key = qa.findViewById(R.id.et_qa);
        // Firing the search action with an empty field shows a toast instead of querying.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索的内容", latestToast());
        ((TabLayout) qa.findViewById(R.id.tab_qa)).getTabAt(0).select();
        waitFor(() -> count(rv) == 3);
        key.setText("污泥");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword narrows three rows to the one whose title contains it.
        waitFor(() -> count(rv) == 1 && text(row(rv, 0), R.id.tv_item_qa_title).contains("污泥"));

        // The unanswered screen reuses the rv_qa id; its one row is the question with no answers.
        ToBeAnswerActivity todo = open(qa, R.id.tv_qa_three, ToBeAnswerActivity.class);
        RecyclerView trv = todo.findViewById(R.id.rv_qa);
        waitFor(() -> count(trv) == 1);
        assertEquals("危废暂存间需要满足哪些要求？", text(row(trv, 0), R.id.tv_item_tobetitle));
    }

    /** H28: pick a category, type a title, submit; the list shows the new question. */
    @Test
    public void askAQuestion() {
        // Posting needs a session; logged out, the same button opens the login screen.
        login("13800000001", "123456");
        XierQAActivity qa = qa();
        QActivity q = open(qa, R.id.tv_qa_q, QActivity.class);
        // The missing category is refused before the title is checked.
        q.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择问题类别", latestToast());

        q.findViewById(R.id.ll_type).performClick();
        // The category picker is started for a result, so the test takes its intent, builds
        // QTypeActivity from it and hands the result back with returnTo.
        android.content.Intent forType = nextStarted(q);
        QTypeActivity type = start(QTypeActivity.class, forType);
        RecyclerView types = type.findViewById(R.id.rv_qtype);
        waitFor(() -> count(types) == 3);
        // Row 1 of three categories is picked; the store later records askCategoryID 2 for it.
        row(types, 1).findViewById(R.id.tv_name).performClick();
        type.findViewById(R.id.tv_sure).performClick();
        returnTo(q, forType, type);
        assertEquals("水污染防治", text(q.getWindow().getDecorView(), R.id.tv_type));

        EditText title = q.findViewById(R.id.et_q_text);
        // Four characters, below the minimum, so the length toast fires.
        title.setText("排污许可");
        q.findViewById(R.id.tv_sure).performClick();
        assertEquals("标题需要大于5个字", latestToast());
        title.setText("排污许可证延续需要哪些材料？");
        // A valid title leads to the success screen, which pads the title like list rows.
        UpSuccessActivity done = open(q, R.id.tv_sure, UpSuccessActivity.class);
        assertEquals("         排污许可证延续需要哪些材料？", text(done.getWindow().getDecorView(), R.id.tv_titles));
        // The new question is askID 4, after the three listed; askUserID 1 is the account logged
        // in above.
        Map<String, Object> ask = server.store.find("asks", "askID", 4);
        assertEquals(2L, ask.get("askCategoryID"));
        assertEquals(1L, ask.get("askUserID"));
        RecyclerView rv = qa.findViewById(R.id.rv_qa);
        // The list activity opened earlier refreshes to four rows without being reopened.
        waitFor(() -> count(rv) == 4);
    }

    /** H29: open a question, answer it, like and comment an answer, read the comments. */
    @Test
    public void answerLikeAndComment() {
        login("13800000001", "123456");
        XierQAActivity qa = qa();
        RecyclerView rv = qa.findViewById(R.id.rv_qa);
        // Row 2 is the question that already has one answer.
        QADetailActivity d = open(qa, row(rv, 2), QADetailActivity.class);
        ListView lv = d.findViewById(R.id.lv_qadetail);
        waitFor(() -> items(lv).getCount() == 1);
        // Position 0 of the HeaderViewListAdapter is the header view holding the answer count and
        // view count.
        View head = ((HeaderViewListAdapter) lv.getAdapter()).getView(0, null, lv);
        assertEquals("共回答  1", text(head, R.id.tv_qadetail_num));
        assertEquals("13次", text(head, R.id.tv_see));

        // The answer button is found on the header view.
        AnswerActivity answer = open(d, head.findViewById(R.id.tv_qadetail_answer), AnswerActivity.class);
        EditText et = answer.findViewById(R.id.et_text);
        et.setText("要规范化");
        answer.findViewById(R.id.tv_sure).performClick();
        // Four characters, below the eight-character minimum for an answer.
        assertEquals("回答答案至少8个字", latestToast());
        et.setText("排放口应设置规范化采样平台和标识牌。");
        answer.findViewById(R.id.tv_sure).performClick();
        // The answer screen finishing marks a successful post; the detail list then grows from one
        // to two answers.
        waitFor(answer::isFinishing);
        waitFor(() -> items(lv).getCount() == 2);
        // The count text changes format once more than one answer exists.
        assertEquals("共有2条回答", text(head, R.id.tv_qadetail_num));

        View first = row(lv, 0);
        first.findViewById(R.id.ll_zan).performClick();
        // Liking the first answer raises answerID 1's likeNum from 2 to 3; the poll waits for the
        // request.
        waitFor(() -> Long.valueOf(3).equals(server.store.find("answers", "answerID", 1).get("likeNum")));

        CommentActivity c = open(d, first.findViewById(R.id.tv_item_qadetail_xie), CommentActivity.class);
        ((EditText) c.findViewById(R.id.et_comment)).setText("同意，补充一点");
        c.findViewById(R.id.tv_right).performClick();
        waitFor(c::isFinishing);
        // Two remarks after posting one means one existed before.
        assertEquals(2, server.store.where("remarks", "answerID", 1).size());

        // Position 1 is the first answer because the header takes position 0.
        lv.performItemClick(first, 1, 1);
        SeeCommentActivity see = follow(d, SeeCommentActivity.class);
        ListView comments = see.findViewById(R.id.lv_see);
        waitFor(() -> comments.getAdapter().getCount() == 2);
        // The new comment lands last, at index 1.
        assertEquals("同意，补充一点", text(row(comments, 1), R.id.tv_item_see_text));
    }

    /** H27: a like from the list counts on the server and on the row; an unanswered question has nothing to like. */
    @Test
    public void likeFromTheList() {
        // Uses the second account, 13800000002.
        login("13800000002", "123456");
        RecyclerView rv = qa().findViewById(R.id.rv_qa);
        // Row 0 is the unanswered question; the likeNum of 3 below shows this click reached no
        // answer.
        row(rv, 0).findViewById(R.id.ll_zan).performClick();
        row(rv, 2).findViewById(R.id.ll_zan).performClick();
        // Only row 2's click counts: its text goes from 2 to 3 and the store agrees.
        waitFor(() -> "3".equals(text(row(rv, 2), R.id.tv_item_qa_zan)));
        assertEquals(3L, server.store.find("answers", "answerID", 1).get("likeNum"));
    }

    /** M34: my questions and my answers, each opening the question. */
    @Test
    public void myQuestionsAndAnswers() {
        login("13800000001", "123456");
        // Both personal lists open from the me tab of MainActivity.
        MainActivity me = me();
        MyQuestionActivity mq = open(me, R.id.tv_question, MyQuestionActivity.class);
        RecyclerView qrv = mq.findViewById(R.id.rv_myquestion);
        waitFor(() -> count(qrv) == 1);
        assertEquals("共1条", text(mq.getWindow().getDecorView(), R.id.tv_myquestion_num));
        assertEquals("污水处理厂的污泥怎样处置才合规？", text(row(qrv, 0), R.id.tv_title));

        MyAnswerActivity ma = open(me, R.id.tv_answer, MyAnswerActivity.class);
        RecyclerView arv = ma.findViewById(R.id.rv_answer);
        waitFor(() -> count(arv) == 1);
        assertEquals("VOCs在线监测设备如何选型？", text(row(arv, 0), R.id.tv_title));
        // Tapping the answer row starts the question detail with id "1" as a string extra.
        row(arv, 0).performClick();
        assertEquals("1", nextStarted(ma).getStringExtra("id"));
    }

    /** H28 input limit: the 49th title character warns. */
    @Test
    public void lengthWarnings() {
        login("13800000001", "123456");
        QActivity q = open(qa(), R.id.tv_qa_q, QActivity.class);
        ((EditText) q.findViewById(R.id.et_q_text)).setText(new String(new char[49]).replace('\0', '问'));
        assertEquals("标题最多输入49个字", latestToast());
        assertEquals("49", ((TextView) q.findViewById(R.id.tv_num)).getText().toString());
    }

    /** Logged out: asking, answering and commenting open the login screen; a like is refused by the server (401) and does too. */
    @Test
    public void loggedOutUserIsSentToLogin() {
        // No login call, so this runs with no session.
        XierQAActivity qa = qa();
        qa.findViewById(R.id.tv_qa_q).performClick();
        started(qa, LoginActivity.class);
        RecyclerView rv = qa.findViewById(R.id.rv_qa);
        // The like reaches the server, which refuses it with 401; waitStarted polls because the
        // redirect follows the response.
        row(rv, 2).findViewById(R.id.ll_zan).performClick();
        waitStarted(qa, LoginActivity.class);
        // likeNum stays 2, so the refused like changed nothing.
        assertEquals(2L, server.store.find("answers", "answerID", 1).get("likeNum"));

        // The detail still opens while logged out; only answering and commenting are gated.
        QADetailActivity d = open(qa, row(rv, 2), QADetailActivity.class);
        ListView lv = d.findViewById(R.id.lv_qadetail);
        waitFor(() -> items(lv).getCount() == 1);
        ((HeaderViewListAdapter) lv.getAdapter()).getView(0, null, lv).findViewById(R.id.tv_qadetail_answer).performClick();
        started(d, LoginActivity.class);
        row(lv, 0).findViewById(R.id.tv_item_qadetail_xie).performClick();
        started(d, LoginActivity.class);
    }
}
