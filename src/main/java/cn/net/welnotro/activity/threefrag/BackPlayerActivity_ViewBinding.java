/*
 * Binds BackPlayerActivity's mLlTitle to the LinearLayout with id ll_title, so the full-screen
 * callbacks can hide and show it, and nulls that field on unbind. A second unbind throws
 * IllegalStateException because target has already been cleared.
 */
package cn.net.welnotro.activity.threefrag;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class BackPlayerActivity_ViewBinding implements Unbinder {
  private BackPlayerActivity target;

  public BackPlayerActivity_ViewBinding(BackPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BackPlayerActivity_ViewBinding(BackPlayerActivity target, View source) {
    this.target = target;

    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BackPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlTitle = null;
  }
}
