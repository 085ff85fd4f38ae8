/*
 * Binds ReTwoFragment's two ImageView, four TextView and two RelativeLayout fields from the
 * inflated view by id, and nulls them again on unbind. The constructor does every lookup up front,
 * so a layout missing rl_one or any other bound id fails as soon as the binding is created.
 */
package cn.net.welnotro.newfragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class ReTwoFragment_ViewBinding implements Unbinder {
  private ReTwoFragment target;

  @UiThread
  public ReTwoFragment_ViewBinding(ReTwoFragment target, View source) {
    this.target = target;

    target.oneIv = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'oneIv'", ImageView.class);
    target.twoIv = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'twoIv'", ImageView.class);
    target.oneTv = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'oneTv'", TextView.class);
    target.twoTv = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'twoTv'", TextView.class);
    target.threeTv = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'threeTv'", TextView.class);
    target.fourTv = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'fourTv'", TextView.class);
    target.oneRl = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'oneRl'", RelativeLayout.class);
    target.twoRl = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'twoRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReTwoFragment target = this.target;
    // unbind works once. A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneIv = null;
    target.twoIv = null;
    target.oneTv = null;
    target.twoTv = null;
    target.threeTv = null;
    target.fourTv = null;
    target.oneRl = null;
    target.twoRl = null;
  }
}
