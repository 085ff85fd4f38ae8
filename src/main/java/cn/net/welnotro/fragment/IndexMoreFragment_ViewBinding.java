/*
 * Binds IndexMoreFragment's refresh view and data RecyclerView, throwing if either id is missing
 * or holds a view of another type; unbind clears both fields.
 */
package cn.net.welnotro.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.net.welnotro.R;

import com.andview.refreshview.XRefreshView;

public class IndexMoreFragment_ViewBinding implements Unbinder {
  private IndexMoreFragment target;

  @UiThread
  public IndexMoreFragment_ViewBinding(IndexMoreFragment target, View source) {
    this.target = target;

    target.mXRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mXRefreshView'", XRefreshView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_data, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexMoreFragment target = this.target;
    // A second unbind throws, since target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners are set here, so releasing the fields is all that unbind needs to do.
    target.mXRefreshView = null;
    target.mRecyclerView = null;
  }
}
