/*
 * Binds the layout's ll_container view to the activity's mLlContainer field and clears that field
 * again on unbind. The one-argument constructor looks the view up in the window's decor view.
 * unbind may run only once, since a second call throws IllegalStateException.
 */
package cn.net.welnotro.newactivity.course;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class MianShouXueJiActivity_ViewBinding implements Unbinder {
  private MianShouXueJiActivity target;

  public MianShouXueJiActivity_ViewBinding(MianShouXueJiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MianShouXueJiActivity_ViewBinding(MianShouXueJiActivity target, View source) {
    this.target = target;

    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MianShouXueJiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContainer = null;
  }
}
