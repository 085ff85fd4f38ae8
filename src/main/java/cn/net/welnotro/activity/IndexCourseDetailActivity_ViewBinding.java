/*
 * Connects IndexCourseDetailActivity's annotated fields to the inflated layout. It looks up the
 * two title buttons and the pager by ID, stores them in the activity, and sends clicks on both
 * buttons to onViewClick through debouncing listeners. unbind reverses all of this, and a second
 * call throws.
 */
package cn.net.welnotro.activity;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class IndexCourseDetailActivity_ViewBinding implements Unbinder {
    private IndexCourseDetailActivity target;

    private View rlTitleLeftView;
    private View rlTitleRightView;

    @UiThread
    public IndexCourseDetailActivity_ViewBinding(IndexCourseDetailActivity target) {
        // Searching from the decor view covers the whole window, so the content view must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexCourseDetailActivity_ViewBinding(final IndexCourseDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the layout lacks the ID, so a missing view fails at bind
        // time rather than on click.
        view = Utils.findRequiredView(source, R.id.rl_title_left, "field 'mRlLeft' and method 'onViewClick'");
        target.mRlLeft = Utils.castView(view, R.id.rl_title_left, "field 'mRlLeft'", RelativeLayout.class);
        // Kept so unbind can remove the click listener later.
        rlTitleLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_title_right, "field 'mRlRight' and method 'onViewClick'");
        target.mRlRight = Utils.castView(view, R.id.rl_title_right, "field 'mRlRight'", RelativeLayout.class);
        rlTitleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        IndexCourseDetailActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlLeft = null;
        target.mRlRight = null;
        target.mViewPager = null;

        // Clearing the listeners removes the views' references back to the activity.
        rlTitleLeftView.setOnClickListener(null);
        rlTitleLeftView = null;
        rlTitleRightView.setOnClickListener(null);
        rlTitleRightView = null;
    }
}
