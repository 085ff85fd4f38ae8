/*
 * Binds RecommendOneFragment's ViewPager field from the vp_recommend id when the binding is
 * created, and clears it on unbind. The required lookup throws if the view is absent or is not a
 * ViewPager, and a second unbind throws IllegalStateException.
 */
package cn.net.welnotro.newfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class RecommendOneFragment_ViewBinding implements Unbinder {
  private RecommendOneFragment target;

  @UiThread
  public RecommendOneFragment_ViewBinding(RecommendOneFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_recommend, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
