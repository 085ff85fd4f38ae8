/*
 * Connects the three view fields of IndexCourseBinder.ViewHolder to views in an item layout and
 * later releases them. The constructor must run before the holder touches any of those fields, and
 * unbind undoes it exactly once.
 */
package cn.net.welnotro.binders;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;
import cn.net.welnotro.util.zdyview.NoScrollRecyclerView;

public class IndexCourseBinder$ViewHolder_ViewBinding implements Unbinder {
  private IndexCourseBinder.ViewHolder target;

  @UiThread
  public IndexCourseBinder$ViewHolder_ViewBinding(IndexCourseBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails rather than returning null when the id is absent or the view has another
    // type; the quoted text names the field in that error.
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head_title, "field 'rlHead'", RelativeLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_header_title, "field 'txtTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'recyclerView'", NoScrollRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexCourseBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHead = null;
    target.txtTitle = null;
    target.recyclerView = null;
  }
}
