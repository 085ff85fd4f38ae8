/*
 * Binds RecommendTwoFragment's ViewPager field from the vp_recommend id when the binding is
 * created, and sets it to null on unbind. The lookup throws if the view is missing or of another
 * type, and unbind throws IllegalStateException when called a second time.
 */
package cn.net.welnotro.newfragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class RecommendTwoFragment_ViewBinding implements Unbinder {
  private RecommendTwoFragment target;

  @UiThread
  public RecommendTwoFragment_ViewBinding(RecommendTwoFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_recommend, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
