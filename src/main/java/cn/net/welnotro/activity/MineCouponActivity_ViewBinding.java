/*
 * Binds the title RadioGroup, the three RadioButtons for unused, used and overdue coupons, and the
 * ViewPager of a MineCouponActivity to its fields. unbind clears them again. The constructor
 * throws if any of the five views is missing or has the wrong type.
 */
package cn.net.welnotro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class MineCouponActivity_ViewBinding implements Unbinder {
  private MineCouponActivity target;

  @UiThread
  public MineCouponActivity_ViewBinding(MineCouponActivity target) {
    // When only the activity is given, its window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineCouponActivity_ViewBinding(MineCouponActivity target, View source) {
    this.target = target;

    // The strings name the field being bound and appear only in the error raised when a lookup
    // fails.
    target.mRgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'mRgTitle'", RadioGroup.class);
    target.mRbUnused = Utils.findRequiredViewAsType(source, R.id.rb_unused, "field 'mRbUnused'", RadioButton.class);
    target.mRbUsed = Utils.findRequiredViewAsType(source, R.id.rb_used, "field 'mRbUsed'", RadioButton.class);
    target.mRbOverdue = Utils.findRequiredViewAsType(source, R.id.rb_overdue, "field 'mRbOverdue'", RadioButton.class);
    // This ViewPager comes from the support v4 package, so the activity's field must have that
    // same type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_data, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineCouponActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Binding attached no listeners, so unbind only has to null the five fields.
    target.mRgTitle = null;
    target.mRbUnused = null;
    target.mRbUsed = null;
    target.mRbOverdue = null;
    target.mViewPager = null;
  }
}
