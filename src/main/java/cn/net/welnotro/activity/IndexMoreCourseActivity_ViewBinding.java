/*
 * Looks up the course list screen's tab strip and pager and stores them in the activity's fields.
 * It searches the window decor view unless a root view is given. The lookup fails if either view
 * is missing. unbind nulls both fields and can be called only once.
 */
package cn.net.welnotro.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class IndexMoreCourseActivity_ViewBinding implements Unbinder {
    private IndexMoreCourseActivity target;

    @UiThread
    public IndexMoreCourseActivity_ViewBinding(IndexMoreCourseActivity target) {
        // Starting from the decor view covers every view in the window's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexMoreCourseActivity_ViewBinding(IndexMoreCourseActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_data, "field 'mViewPager'", ViewPager.class);
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'mTab'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexMoreCourseActivity target = this.target;
        // Clearing target first turns a second unbind into an immediate exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTab = null;
    }
}
