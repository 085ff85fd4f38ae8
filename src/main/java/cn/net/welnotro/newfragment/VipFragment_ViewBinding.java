/*
 * Connects VipFragment to its inflated layout. The constructor looks up each of the seven views by
 * ID and assigns it to the matching fragment field, and unbind later sets those fields back to
 * null. Utils.findRequiredViewAsType throws if a view is missing or has the wrong type, so a
 * layout without one of these IDs fails at binding time.
 */
package cn.net.welnotro.newfragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

import com.andview.refreshview.XRefreshView;

public class VipFragment_ViewBinding implements Unbinder {
  private VipFragment target;

  @UiThread
  public VipFragment_ViewBinding(VipFragment target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_floorall, "field 'tabLayout'", TabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_floorall, "field 'recyclerView'", RecyclerView.class);
    target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mXRefreshView'", XRefreshView.class);
    target.oneTv = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'oneTv'", TextView.class);
    target.twoTv = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'twoTv'", TextView.class);
    target.threeTv = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'threeTv'", TextView.class);
    target.fourTv = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'fourTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipFragment target = this.target;
    // unbind works only once; a second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.recyclerView = null;
    target.mXRefreshView = null;
    target.oneTv = null;
    target.twoTv = null;
    target.threeTv = null;
    target.fourTv = null;
  }
}
