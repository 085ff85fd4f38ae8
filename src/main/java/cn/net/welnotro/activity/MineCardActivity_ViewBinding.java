/*
 * Binds MineCardActivity's RadioGroup, its three radio buttons and its ViewPager by id from the
 * source view, and unbind sets those five fields back to null. No click listeners are attached
 * here; the activity sets up tab and page behaviour itself.
 */
package cn.net.welnotro.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class MineCardActivity_ViewBinding implements Unbinder {
  private MineCardActivity target;

  public MineCardActivity_ViewBinding(MineCardActivity target) {
    // Uses the window's decor view as the source, so ids are searched across the whole activity.
    this(target, target.getWindow().getDecorView());
  }

  public MineCardActivity_ViewBinding(MineCardActivity target, View source) {
    this.target = target;

    target.mRgTitle = Utils.findRequiredViewAsType(source, R.id.rg_title, "field 'mRgTitle'", RadioGroup.class);
    target.mRbActivate = Utils.findRequiredViewAsType(source, R.id.rb_activate, "field 'mRbActivate'", RadioButton.class);
    target.mRbGet = Utils.findRequiredViewAsType(source, R.id.rb_get, "field 'mRbGet'", RadioButton.class);
    target.companyRb = Utils.findRequiredViewAsType(source, R.id.rb_company, "field 'companyRb'", RadioButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_data, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MineCardActivity target = this.target;
    // A second unbind is rejected because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgTitle = null;
    target.mRbActivate = null;
    target.mRbGet = null;
    target.companyRb = null;
    target.mViewPager = null;
  }
}
