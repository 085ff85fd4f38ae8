package cn.net.welnotro.learn;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.welnotro.AppTestBase;
import cn.net.welnotro.R;
import cn.net.welnotro.activity.MainActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/** Helpers of the learn tests: the Learn tab and its lists. */
abstract class LearnTestBase extends AppTestBase {

    /** MainActivity on the Learn tab (logged in as 13800000001 when login is true), on the sub-tab view. */
    static MainActivity learnTab(boolean login, int subTab) {
        if (login) {
            login("13800000001", "123456");
        }
        MainActivity main = mainTab(R.id.rb_three);
        if (subTab != R.id.tv_one) {
            main.findViewById(subTab).performClick();
            settle();
            while (nextStarted(main) != null) {
                // what the main screen opened by itself meanwhile
            }
        }
        return main;
    }

    /** The list of the Learn tab's sub-tab once it holds rows. */
    static RecyclerView list(Activity a, int rows) {
        RecyclerView rv = a.findViewById(R.id.recycler_view_data);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    /** Adds n copies of that user-study row to the server, each under an id of its own. */
    static void moreStudiesLike(int userStudyID, int n) {
        Map<String, Object> study = record("userStudies", "userStudyID", userStudyID);
        for (int i = 0; i < n; i++) {
            Map<String, Object> more = new LinkedHashMap<>(study);
            more.remove("userStudyID");
            server.store.insert("userStudies", more, "userStudyID");
        }
    }
}
