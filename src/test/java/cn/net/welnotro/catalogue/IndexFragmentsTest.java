package cn.net.welnotro.catalogue;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.net.welnotro.R;
import cn.net.welnotro.activity.onefrag.environment.EnvironmentListActivity;
import cn.net.welnotro.activity.onefrag.goods.AllCourseActivity;
import cn.net.welnotro.activity.onefrag.goods.MoreBookActivity;
import cn.net.welnotro.activity.onefrag.qa.XierQAActivity;
import cn.net.welnotro.activity.onefrag.teacher.FamousTeacherActivity;
import cn.net.welnotro.activity.onefrag.xrqb.XRQuesBankActivity;
import cn.net.welnotro.fragment.onefrag.index.Index1Fragment;
import cn.net.welnotro.fragment.onefrag.index.Index2Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The shortcut pages Index1Fragment and Index2Fragment (nothing in the program opens them): hosted, each shortcut opens its screen. */
public class IndexFragmentsTest extends CatalogueTestBase {

    private static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    private static void opens(FragmentActivity a, int id, Class<?> screen) {
        a.findViewById(id).performClick();
        assertEquals(screen.getName(), started(a).getComponent().getClassName());
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        FragmentActivity one = host(new Index1Fragment());
        opens(one, R.id.tv_homeindex1, AllCourseActivity.class);
        opens(one, R.id.tv_homeindex2, MoreBookActivity.class);
        opens(one, R.id.tv_homeindex3, EnvironmentListActivity.class);
        opens(one, R.id.tv_homeindex4, FamousTeacherActivity.class);
        opens(one, R.id.tv_homeindex5, XRQuesBankActivity.class);
        opens(host(new Index2Fragment()), R.id.tv_homeindex1, XierQAActivity.class);
    }
}
