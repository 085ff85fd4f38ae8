/*
 * Binds the title bar's left and right RelativeLayouts, the TabLayout and the ViewPager of an
 * IndexTrainDetailActivity to its fields, and sends clicks on both title areas to the activity's
 * onViewClick. The constructor looks up each view under the given root, and a missing view or one
 * of the wrong type throws. unbind undoes the binding by clearing the fields and the two click
 * listeners, and it may run only once.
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

public class IndexTrainDetailActivity_ViewBinding implements Unbinder {
  private IndexTrainDetailActivity target;

  /**
   * Held so that unbind can remove the click listener from the left title view.
   */
  private View view2131231282;

  /**
   * Held so that unbind can remove the click listener from the right title view.
   */
  private View view2131231283;

  @UiThread
  public IndexTrainDetailActivity_ViewBinding(IndexTrainDetailActivity target) {
    // When only the activity is given, its window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndexTrainDetailActivity_ViewBinding(final IndexTrainDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_title_left, "field 'mRlLeft' and method 'onViewClick'");
    target.mRlLeft = Utils.castView(view, R.id.rl_title_left, "field 'mRlLeft'", RelativeLayout.class);
    view2131231282 = view;
    // Both title views use the same onViewClick, which receives the clicked view; the debouncing
    // listener drops a click that comes too soon after one already handled.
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
    IndexTrainDetailActivity target = this.target;
    // A second call finds target already null and throws instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLeft = null;
    target.mRlRight = null;
    target.mTab = null;
    target.mViewPager = null;

    // The listeners are removed so that neither view still reaches the activity after unbind.
    view2131231282.setOnClickListener(null);
    view2131231282 = null;
    view2131231283.setOnClickListener(null);
    view2131231283 = null;
  }
}
