/*
 * Binds LearnFragment's radio group, its three radio buttons and the ViewPager to the fragment's
 * fields on construction, and sets them back to null in unbind.
 */
package cn.net.welnotro.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class LearnFragment_ViewBinding implements Unbinder {
  private LearnFragment target;

  @UiThread
  public LearnFragment_ViewBinding(LearnFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has a different class, so the
    // layout must contain all five views.
    target.mRgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'mRgTitle'", RadioGroup.class);
    target.mRbZhibo = Utils.findRequiredViewAsType(source, R.id.rb_zhibo, "field 'mRbZhibo'", RadioButton.class);
    target.mRbClass = Utils.findRequiredViewAsType(source, R.id.rb_class, "field 'mRbClass'", RadioButton.class);
    target.mRbGrade = Utils.findRequiredViewAsType(source, R.id.rb_grade, "field 'mRbGrade'", RadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_data, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LearnFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With no listeners attached, nulling the fields is the whole release.
    target.mRgTitle = null;
    target.mRbZhibo = null;
    target.mRbClass = null;
    target.mRbGrade = null;
    target.mViewPager = null;
  }
}
