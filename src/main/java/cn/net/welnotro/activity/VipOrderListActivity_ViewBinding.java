/*
 * Connects VipOrderListActivity's tab strip and pager to its fields by id, using the window's
 * decor view by default or a given root. unbind nulls both fields and throws if it is called a
 * second time.
 */
package cn.net.welnotro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class VipOrderListActivity_ViewBinding implements Unbinder {
  private VipOrderListActivity target;

  @UiThread
  public VipOrderListActivity_ViewBinding(VipOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipOrderListActivity_ViewBinding(VipOrderListActivity target, View source) {
    this.target = target;

    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'mTab'", TabLayout.class);
    // The pager is looked up under the id viewpager_data.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_data, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipOrderListActivity target = this.target;
    // A null target shows the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewPager = null;
  }
}
