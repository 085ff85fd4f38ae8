/*
 * Binds the ll_container LinearLayout of ZhiBoXueJiActivity to its mLlContainer field and clears
 * that field on unbind. The one-argument constructor searches the window's decor view.
 */
package cn.net.welnotro.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class ZhiBoXueJiActivity_ViewBinding implements Unbinder {
  private ZhiBoXueJiActivity target;

  public ZhiBoXueJiActivity_ViewBinding(ZhiBoXueJiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZhiBoXueJiActivity_ViewBinding(ZhiBoXueJiActivity target, View source) {
    this.target = target;

    // Throws if ll_container is missing or is not a LinearLayout.
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZhiBoXueJiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.mLlContainer = null;
  }
}
