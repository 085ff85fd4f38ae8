/*
 * Binds the book detail screen's views into the activity's fields and sends clicks on the left and
 * right title-bar containers to the activity's onViewClick through a debouncing listener. The
 * one-argument constructor searches the window's decor view, and the two-argument constructor does
 * the lookups. A required view that is absent makes the lookup fail instead of leaving a null
 * field. unbind can run only once: it clears the fields and detaches both click listeners.
 */
package cn.net.welnotro.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class IndexBookDetailActivity_ViewBinding implements Unbinder {
    private IndexBookDetailActivity target;

    /**
     * Holds the two clicked containers so that unbind can remove their listeners. The activity's
     * own fields are nulled first, so these are the remaining references.
     */
    private View view2131231282;
    private View view2131231283;

    @UiThread
    public IndexBookDetailActivity_ViewBinding(IndexBookDetailActivity target) {
        // The decor view is the root of the whole window, so the search covers every view that
        // setContentView inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IndexBookDetailActivity_ViewBinding(final IndexBookDetailActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rl_title_left, "field 'mRlLeft' and method 'onViewClick'");
        target.mRlLeft = Utils.castView(view, R.id.rl_title_left, "field 'mRlLeft'", RelativeLayout.class);
        view2131231282 = view;
        // A debounced listener drops repeated taps that arrive in quick succession, so one fast
        // double tap calls onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_title_right, "field 'mRlRight' and method 'onViewClick'");
        target.mRlRight = Utils.castView(view, R.id.rl_title_right, "field 'mRlRight'", RelativeLayout.class);
        view2131231283 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'mTab'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before any other work, so a second unbind call reaches the exception
        // instead of touching fields that are already null.
        IndexBookDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlLeft = null;
        target.mRlRight = null;
        target.mTab = null;
        target.mViewPager = null;

        // Removing the listeners drops the anonymous classes' hold on the activity, so a bound
        // view that outlives it does not keep it in memory.
        view2131231282.setOnClickListener(null);
        view2131231282 = null;
        view2131231283.setOnClickListener(null);
        view2131231283 = null;
    }
}
