package cn.net.welnotro.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;
import cn.net.welnotro.activity.threefrag.CourseRateActivity;
import cn.net.welnotro.activity.threefrag.LearnPlayerActivity;

import com.tencent.liteav.demo.superplayer.SuperPlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** L2: watching a course's episodes saves progress, reopening resumes there, the last episode asks for a rating. */
public class CoursePlayerTest extends LearnTestBase {

    /** The player as the Learn tab's first course opens it. */
    private static ActivityController<LearnPlayerActivity> openFirstCourse() {
        MainActivity main = learnTab(true, R.id.tv_one);
        row(list(main, 1), 0).performClick();
        Intent play = nextStarted(main);
        main.finish();
        ActivityController<LearnPlayerActivity> c = Robolectric.buildActivity(LearnPlayerActivity.class, play).setup();
        ListView lv = c.get().findViewById(R.id.lv_player);
        waitFor(() -> lv.getAdapter().getCount() == 3);
        runFor(600);
        return c;
    }

    @Test
    public void progressIsSavedResumedAndTheLastEpisodeAsksForARating() {
        ActivityController<LearnPlayerActivity> c = openFirstCourse();
        LearnPlayerActivity player = c.get();
        SuperPlayerView video = player.findViewById(R.id.tx_video);
        assertEquals("(共 3 个)", text(player, R.id.tv_num));
        runFor(7000);
        assertEquals(7, video.getProgress());
        c.pause().stop();
        waitFor(() -> record("playRecords", "userID", 1, "coursewareID", 1, "seconds", 7) != null);
        waitFor(() -> record("studySchedules", "userStudyID", 801, "coursewareID", 1) != null);
        c.destroy();

        // reopened, the first episode goes on from second 7 and the course row shows its progress
        ActivityController<LearnPlayerActivity> again = openFirstCourse();
        assertEquals(7, ((SuperPlayerView) again.get().findViewById(R.id.tx_video)).getProgress());
        ListView lv = again.get().findViewById(R.id.lv_player);
        assertEquals("0.8%", text(lv.getAdapter().getView(0, null, lv), R.id.tv_percent));

        // the last episode: the rating screen opens; rated, it is not asked again
        tapItem(lv, 2);
        Intent rate = waitStarted(again.get(), CourseRateActivity.class);
        waitFor(() -> record("seeHistory", "userID", 1, "objectID", 1, "episode", 2) != null);
        CourseRateActivity rating = follow(rate, CourseRateActivity.class);
        assertEquals("大气污染防治技术精讲", text(rating, R.id.tv_name));
        rating.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择评分", latestToast());
        ((RatingBar) rating.findViewById(R.id.rb_rate)).setRating(4);
        ((TextView) rating.findViewById(R.id.et_content)).setText("讲得清楚");
        rating.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> "评价成功".equals(latestToast()));
        assertNotNull(record("appraises", "userID", 1, "objectID", 1, "score", 4, "content", "讲得清楚"));
        again.pause().stop().destroy();

        // opened again at the last episode it was left on: no rating prompt, no rate button
        ActivityController<LearnPlayerActivity> third = openFirstCourse();
        settle();
        assertNull(nextStarted(third.get()));
        assertEquals(View.GONE, third.get().findViewById(R.id.tv_pj).getVisibility());
    }

    @Test
    public void theEpisodesShowAndPlayWhenTheRatingRequestFails() {
        // a record the rating-state endpoint cannot read: it answers with a server error
        server.store.table("appraises").add(null);
        ActivityController<LearnPlayerActivity> c = openFirstCourse();
        assertEquals("(共 3 个)", text(c.get(), R.id.tv_num));
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.tx_video).getVisibility());
        c.pause().stop().destroy();
    }
}
