/*
 * Binds the weixin_band text view from an AccountManagementActivity's layout into its field, and
 * clears it again on unbind. The one-argument constructor searches the window's decor view.
 * Binding throws if the view is missing or has the wrong type.
 */
package cn.net.welnotro.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class AccountManagementActivity_ViewBinding implements Unbinder {
  private AccountManagementActivity target;

  @UiThread
  public AccountManagementActivity_ViewBinding(AccountManagementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManagementActivity_ViewBinding(AccountManagementActivity target, View source) {
    this.target = target;

    target.weixin_band = Utils.findRequiredViewAsType(source, R.id.weixin_band, "field 'weixin_band'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManagementActivity target = this.target;
    // The target is cleared before the field, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weixin_band = null;
  }
}
