/*
 * ButterKnife binding for HomeFragment: the constructor finds the required lv_newhome view in the
 * given root and assigns it to homeList. unbind clears that field and throws an
 * IllegalStateException if it is called a second time.
 */
package cn.net.welnotro.newfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.homeList = Utils.findRequiredViewAsType(source, R.id.lv_newhome, "field 'homeList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeList = null;
  }
}
