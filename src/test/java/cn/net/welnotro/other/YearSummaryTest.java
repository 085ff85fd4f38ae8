/*
 * Walks the year-end summary flow under Robolectric. The agreement screen decides between the sex
 * screen and the summary, and the sex screen passes the chosen sex on. The summary then loads the
 * user's year, saves the sex and records a share. Screens are started with the sex, isCHeck and
 * type extras, and the test follows the intents each screen starts.
 */
package cn.net.welnotro.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.R;
import cn.net.welnotro.baseactivity.near.NearSexActivity;
import cn.net.welnotro.baseactivity.near.NearSummaryActivity;
import cn.net.welnotro.baseactivity.near.YearSunmmaryActivity;
import cn.net.welnotro.basefragment.near.YearEndOneFragment;
import cn.net.welnotro.basefragment.near.YearEndSevenFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The year-end summary of the other versions: the agreement screen, the sex
 * screen and the summary pages, started with the extras their callers pass (sex, isCHeck, type).
 */
public class YearSummaryTest extends AppTestBase {

    /**
     * Builds the extras as callers pass them; sex -1 stands for a sex not yet chosen, and isCHeck
     * keeps the exact spelling of the key.
     */
    private static Intent entry(Class<? extends Activity> cls, int sex, int isCheck, int type) {
        return new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra("sex", sex).putExtra("isCHeck", isCheck).putExtra("type", type);
    }

    @Test
    public void agreementIsNeededAndAnUnchosenSexLeadsToTheSexScreen() {
        NearSummaryActivity a = start(NearSummaryActivity.class, entry(NearSummaryActivity.class, -1, 0, 1));
        // Confirming before ticking iv_choose only toasts. After the tick, an unchosen sex leads
        // to the sex screen with the same type, and the agreement screen finishes.
        a.findViewById(R.id.tv_sure).performClick();
        assertEquals("请同意协议", latestToast());
        a.findViewById(R.id.iv_choose).performClick();
        a.findViewById(R.id.tv_sure).performClick();
        Intent next = started(a, NearSexActivity.class);
        assertEquals(1, next.getIntExtra("type", -1));
        assertTrue(a.isFinishing());

        // a sex already chosen goes straight to the summary
        NearSummaryActivity b = start(NearSummaryActivity.class, entry(NearSummaryActivity.class, 0, 1, 1));
        // With sex 0 and isCheck 1 the confirmation skips the sex screen.
        b.findViewById(R.id.tv_sure).performClick();
        started(b, YearSunmmaryActivity.class);
    }

    @Test
    public void cancellingTheSexScreenKeepsTheAgreementTicked() {
        NearSummaryActivity a = start(NearSummaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NearSummaryActivity.class).putExtra("type", 1));
        // Started with only type, so the box starts unticked and is ticked here.
        a.findViewById(R.id.iv_choose).performClick();
        a.findViewById(R.id.tv_sure).performClick();
        NearSexActivity sex = follow(started(a, NearSexActivity.class), NearSexActivity.class);
        sex.findViewById(R.id.tv_cancel).performClick();
        // Cancel starts a fresh agreement screen rather than returning to the first one, so the
        // tick has to reach it through that intent or through stored state.
        NearSummaryActivity back = follow(started(sex, NearSummaryActivity.class), NearSummaryActivity.class);
        // the box is still ticked: confirming goes on to the sex screen again
        back.findViewById(R.id.tv_sure).performClick();
        started(back, NearSexActivity.class);
    }

    @Test
    public void theChosenSexGoesOnToTheSummary() {
        NearSexActivity a = start(NearSexActivity.class, entry(NearSexActivity.class, -1, 1, 1));
        // Tapping iv_right hides it and selects sex 0, which the confirmation passes on together
        // with type 1.
        a.findViewById(R.id.iv_right).performClick();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.iv_right).getVisibility());
        a.findViewById(R.id.tv_sure).performClick();
        Intent next = started(a, YearSunmmaryActivity.class);
        assertEquals(0, next.getIntExtra("sex", -1));
        assertEquals(1, next.getIntExtra("type", -1));
    }

    @Test
    public void summaryShowsTheYearsPagesAndSharesThePoster() {
        login("13800000001", "123456");
        YearSunmmaryActivity a = start(YearSunmmaryActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                YearSunmmaryActivity.class).putExtra("sex", 0).putExtra("type", 1));
        // getBean() turns non-null once the year's data has loaded; runFor lets the pager build
        // its pages before they are read.
        waitFor(() -> a.getBean() != null);
        runFor(300);
        // The sex from the extras is saved in the user's yearEnds row and comes back from the
        // store as a Long.
        assertEquals(0L, server.store.find("yearEnds", "userID", 1L).get("sex"));
        View one = page(a, YearEndOneFragment.class);
        assertEquals("128", ((TextView) one.findViewById(R.id.tv_days)).getText().toString());
        assertEquals("大气污染防治实务", ((TextView) one.findViewById(R.id.tv_book)).getText().toString());
        // The pager holds seven pages, and the first one shows the day count and the book from the
        // loaded data.
        assertEquals(7, ((ViewPager) a.findViewById(R.id.vp_yearend)).getAdapter().getCount());

        // Sharing from the last page opens a dialog, and choosing the friend target raises the
        // user's shareCount on the server to 1.
        page(a, YearEndSevenFragment.class).findViewById(R.id.tv_two).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_friend).performClick();
        waitFor(() -> Long.valueOf(1).equals(server.store.find("yearEndSummaries", "userID", 1L).get("shareCount")));
    }
}
