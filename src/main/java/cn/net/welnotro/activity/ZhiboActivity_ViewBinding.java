/*
 * Binds the video player view into ZhiboActivity by looking up R.id.video_player under the decor
 * view or a given root view. The lookup fails if the view is absent or is not a
 * JZVideoPlayerStandard. unbind clears the field and may run only once; a second call throws
 * IllegalStateException.
 */
package cn.net.welnotro.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;
import cn.net.welnotro.R;

public class ZhiboActivity_ViewBinding implements Unbinder {
  private ZhiboActivity target;

  @UiThread
  public ZhiboActivity_ViewBinding(ZhiboActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ZhiboActivity_ViewBinding(ZhiboActivity target, View source) {
    this.target = target;

    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'mPlayerView'", JZVideoPlayerStandard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiboActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
  }
}
