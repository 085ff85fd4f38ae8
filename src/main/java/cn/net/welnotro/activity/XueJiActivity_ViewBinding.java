/*
 * Connects XueJiActivity's row container to its field, searching the window's decor view by
 * default or a given root. unbind clears the field and throws if it is called again.
 */
package cn.net.welnotro.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class XueJiActivity_ViewBinding implements Unbinder {
  private XueJiActivity target;

  @UiThread
  public XueJiActivity_ViewBinding(XueJiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XueJiActivity_ViewBinding(XueJiActivity target, View source) {
    this.target = target;

    // This container receives the field rows and dividers that setView builds.
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XueJiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContainer = null;
  }
}
